/*
 * Runs a swipeable card deck whose cards show random wallpaper images from the app's assets, with
 * random levels. afterOnCreate fills the first batch of six items, then hands the list to a
 * CardAdapter on the CardSlidePanel. onShow appends another batch when the third-to-last card
 * appears, so the deck keeps growing. While a card is dragged, onCardMove tilts it and shows a
 * delete or save icon depending on direction. The like and unlike buttons tag that icon, so a
 * later tap on it removes the top card in the matching direction.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.widget.view.LevelView;
import com.stone.card.library.CardAdapter;
import com.stone.card.library.CardSlidePanel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import lib.util.DisplayUtil;

public class OyuActivity extends BaseActivity {


    private CardSlidePanel csp_;

    private ArrayList<CardDataItem> mCardDataItems;
    CardAdapter mAdapter;
    ImageView ivOyuStatus;

    private Random random = new Random();

    /**
     * Asset file names; random.nextInt(12) in addData picks among exactly these twelve, so that
     * bound must match the array length.
     */
    private String[] imagePaths = new String[]{
            "wall01.jpg",
            "wall02.jpg",
            "wall03.jpg",
            "wall04.jpg",
            "wall05.jpg",
            "wall06.jpg",
            "wall07.jpg",
            "wall08.jpg",
            "wall09.jpg",
            "wall10.jpg",
            "wall11.jpg",
            "wall12.jpg"
    };

    /**
     * This counter runs across all batches, so labels never repeat: the first batch gets 0 to 5,
     * the second 6 to 11.
     */
    private int dataIndex=0;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, OyuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_oyu);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mCardDataItems = new ArrayList<>();
        // Called before the adapter exists, so addData's null check skips the notify on this first
        // fill.
        addData();
        mAdapter = new MyAdapter();
        csp_.setAdapter(mAdapter);
        csp_.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
                Log.e("Card", "正在显示- " + index+" ----"+ mCardDataItems.get(index).getUserName());
                ivOyuStatus.setVisibility(View.INVISIBLE);
                // Clearing the tag means a tap on the status icon does nothing until like or
                // unlike sets a direction again.
                ivOyuStatus.setTag("");
                // With six items, showing index 3 adds six more, for twelve in total; the next
                // batch follows at index 9.
                if (index==mCardDataItems.size()-3){
                    addData();
                }
            }

            @Override
            public void onCardVanish(int index, int type) {
                Log.e("Card", "正在消失-" + mCardDataItems.get(index).getUserName() + " 消失type=" + type);
            }

            @Override
            public void onCardRetract(int index, int type) {
                Log.e("Card", "正在撤回-" + (index == 1 ? "撤回成功 " : "已经没有可以撤回的数据") + " 撤回type=" + type);
            }

            @Override
            public void onCardMove(float distance, View startView, View lastView) {
                Log.e("Card", "移动距离百分比---=" + distance);
                // Tilts the card in proportion to the drag: a distance of 0.5 turns it 10 degrees.
                lastView.setRotation(20*distance);
                if (distance==0){
                    ivOyuStatus.setVisibility(View.INVISIBLE);
                }else {
                    ivOyuStatus.setVisibility(View.VISIBLE);

                    // The icon appears only for drags strictly between 0.15 and 1 in size: a
                    // negative distance shows the delete icon and a positive one the save icon.
                    // Anything at or beyond those ends hides it.
                    if (distance < -0.15 && distance > -1) {
                        ivOyuStatus.setBackgroundResource(R.mipmap.ic_oyu_del);
                    } else if (distance > 0.15 && distance < 1) {
                        ivOyuStatus.setBackgroundResource(R.mipmap.ic_oyu_save);
                    } else {
                        ivOyuStatus.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public int onFunctionEnabled() {
                return 7;
            }

        });

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        csp_ = (CardSlidePanel) findViewById(R.id.csp_);
        ivOyuStatus=(ImageView) findViewById(R.id.ivOyuStatus);
    }

    /**
     * Appends six items per call and refreshes the adapter once it has been created.
     */
    private void addData() {

        for (int i = 0; i < 6; i++) {
            mCardDataItems.add(new CardDataItem(imagePaths[random.nextInt(12)], ("这个还行"+dataIndex)));
            dataIndex++;
        }
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ivBack:
            case R.id.ivFilter:
                finish();
                break;
            case R.id.ivOyuStatus:
                // Acts only while the icon is visible and carries a direction tag set by ivUnlike
                // or ivLike.
                if (ivOyuStatus.getVisibility()==View.VISIBLE){
                    if (ivOyuStatus.getTag().equals("left")){
                        csp_.delItem(0);
                    }else if (ivOyuStatus.getTag().equals("right")){
                        csp_.delItem(1);
                    }
                }
                break;
            // readyDelItem gets 0 for unlike and 1 for like, and a later tap on the status icon
            // passes the same number to delItem.
            case R.id.ivUnlike:
                csp_.readyDelItem(0);
                ivOyuStatus.setTag("left");
                break;
            case R.id.ivLike:
                csp_.readyDelItem(1);
                ivOyuStatus.setTag("right");
                break;
        }
    }

    class MyAdapter extends CardAdapter {

        @Override
        public int getCount() {
            return mCardDataItems.size();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_oyu;
        }

        @Override
        public void bindView(View view,int index) {
            // Each card view keeps its ViewHolder in its tag, so the view lookups and the cover
            // resize run only once per view.
            Object tag = view.getTag();
            ViewHolder viewHolder = null;
            if (null != tag) {
                viewHolder = (ViewHolder) tag;
            } else {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            viewHolder.bindData(mCardDataItems.get(index));
        }

        @Override
        public Object getItem(int index) {
            return mCardDataItems.get(index);
        }

    }

    class ViewHolder extends BaseViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvSign;
        LevelView lvLevel;
        LevelView lvLevel2;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
            // The cover height is the screen height minus 249 dp; for example, at density 3 a 1920
            // px screen gives 1920 minus 747, or 1173 px.
            ivCover.getLayoutParams().height = DisplayUtil.getScreenHeight(OyuActivity.this)
                    - DisplayUtil.dip2px(249, OyuActivity.this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSign= (TextView) itemView.findViewById(R.id.tvSign);
            lvLevel = (LevelView) itemView.findViewById(R.id.lvLevel);
            lvLevel2 = (LevelView) itemView.findViewById(R.id.lvLevel2);

        }

        public void bindData(CardDataItem cardDataItem) {
            InputStream is = null;
            try {
                is = getAssets().open(cardDataItem.getImagePath());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                ivCover.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Levels are drawn at random on every bind, from 1 to 10 and from 1 to 30, so a card
            // can show different values when it is rebound.
            lvLevel.setLevel(""+(random.nextInt(10)+1));
            lvLevel2.setLevel2(""+(random.nextInt(30)+1));
            tvName.setText(""+cardDataItem.getImageNum());
            tvSign.setText(""+cardDataItem.getLikeNum());

        }
    }
}
