/*
 * Binds a list of PkData matches, each pairing a faqiren_userinfo side with a jieshouren_userinfo
 * side, into rows of item_pk_list. The constructor works out pixel sizes from the screen width,
 * and each ViewHolder applies them to its cover views once, when it is created. showData fills
 * both sides with star level, score text, banner image, location, nickname and viewer count. It
 * passes the share of the combined score held by the first side to a PkProgress bar. If a callback
 * is set, tapping either cover area passes that side's usernumber to it.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.widget.view.LevelView;

import java.util.ArrayList;
import java.util.Random;

import lib.util.DisplayUtil;

public class PkListAdapter extends BaseAdapter<PkListAdapter.ViewHolder, PkData> {


    /**
     * Receives the usernumber of the tapped side. It is read when a row is bound, so a callback
     * set after binding only reaches rows bound later.
     */
    private ItemClickCallback onItemClickCallback;

    public void setOnItemClickCallback(ItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public interface ItemClickCallback {
        void jump(String usernumber);
    }

    private int[] randomArr = new int[20];


    /**
     * Cover width is 199/355 of the screen width minus 20dp, and the height keeps a 197.5:175
     * ratio. For example, a 1080px screen at density 3 gives 1020px usable, a width of 571px and a
     * height of 99925/197.5, which truncates to 505px.
     */
    private int mCoverLongSize;
    private int mCoverSpace;

    /**
     * Full usable row width, screen width minus 20dp; used only for the ivHold background.
     */
    private int mCoverSpaceW;

    public PkListAdapter(Context context, ArrayList<PkData> list) {
        super(context, list);

        mCoverLongSize = (int) ((DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(20, getContext())) * 199f / 355);
        mCoverSpaceW = DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(20, getContext());
        mCoverSpace = (int) (mCoverLongSize * 175 / 197.5f);
        if (list != null && list.size() != 0) {
            haveListData = true;
        }

        Random random = new Random();
        for (int i = 0; i < randomArr.length; i++) {
            randomArr[i] = random.nextInt(100000);
        }
    }

    private boolean haveListData = false;

    @Override
    protected ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself and the
        // parent's layout params still apply.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pk_list, parent, false);
        return new ViewHolder(convertView);
    }


    @Override
    protected void afterBindViewHolder(final ViewHolder holder, final int position) {
        holder.showData(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        ImageView ivHold;

        LevelView ivLevel0;
        LevelView ivLevel1;
        ImageView ivCover0;
        ImageView ivCover1;

        RelativeLayout rl000;
        RelativeLayout rl001;
        TextView tvCity0;
        TextView tvTitle0;
        TextView tvNum0;

        TextView tvCity1;
        TextView tvTitle1;
        TextView tvNum1;

        TextView tvLeft;
        TextView tvRight;
        PkProgress ivScore;

        /**
         * Sizes are forced here rather than in the XML, so every recycled holder keeps the sizes
         * computed once in the adapter constructor. Both covers and their click containers share
         * the same box, and ivHold spans the full row at the same height.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivHold = (ImageView) itemView.findViewById(R.id.ivHold);

            ivLevel0 = (LevelView) itemView.findViewById(R.id.ivLevel0);
            ivLevel1 = (LevelView) itemView.findViewById(R.id.ivLevel1);
            ivCover0 = (ImageView) itemView.findViewById(R.id.ivCover0);
            ivCover1 = (ImageView) itemView.findViewById(R.id.ivCover1);

            rl000 = (RelativeLayout) itemView.findViewById(R.id.rl000);
            rl001 = (RelativeLayout) itemView.findViewById(R.id.rl001);

            tvCity0 = (TextView) itemView.findViewById(R.id.tvCity0);
            tvTitle0 = (TextView) itemView.findViewById(R.id.tvTitle0);
            tvNum0 = (TextView) itemView.findViewById(R.id.tvNum0);

            tvCity1 = (TextView) itemView.findViewById(R.id.tvCity1);
            tvTitle1 = (TextView) itemView.findViewById(R.id.tvTitle1);
            tvNum1 = (TextView) itemView.findViewById(R.id.tvNum1);

            tvLeft = (TextView) itemView.findViewById(R.id.tvLeft);
            tvRight = (TextView) itemView.findViewById(R.id.tvRight);
            ivScore = (PkProgress) itemView.findViewById(R.id.ivScore);

            ViewGroup.LayoutParams params = ivCover0.getLayoutParams();
            params.width = mCoverLongSize;
            params.height = mCoverSpace;
            ivCover0.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = ivCover1.getLayoutParams();
            params1.width = mCoverLongSize;
            params1.height = mCoverSpace;
            ivCover1.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = rl000.getLayoutParams();
            params2.width = mCoverLongSize;
            params2.height = mCoverSpace;
            rl000.setLayoutParams(params2);

            ViewGroup.LayoutParams params3 = rl001.getLayoutParams();
            params3.width = mCoverLongSize;
            params3.height = mCoverSpace;
            rl001.setLayoutParams(params3);

            ViewGroup.LayoutParams params4 = ivHold.getLayoutParams();
            params4.height = mCoverSpace;
            params4.width = mCoverSpaceW;
            ivHold.setLayoutParams(params4);
        }

        public void showData(int position) {
            // The item is looked up by adapter position at bind time, and the click listeners
            // below capture this exact item.
            final PkData item = getDatas().get(position);

            float faqi_totle_score = item.faqiren_userinfo.score;
            float jieshou_totle_score = item.jieshouren_userinfo.score;

            ivLevel0.setLevel2(item.faqiren_userinfo.star_level);
            ivLevel1.setLevel2(item.jieshouren_userinfo.star_level);

            // The score text is set before the zero substitution below, so a side with no score
            // still reads 0 rather than 1.
            tvLeft.setText((int) faqi_totle_score + "魅力");
            tvRight.setText((int) jieshou_totle_score + "魅力");

            // A zero score is replaced by 1 so the ratio never divides by zero and two empty sides
            // split evenly: 0 and 0 become 1/(1+1) = 0.5.
            if (faqi_totle_score == 0) {
                faqi_totle_score = 1;
            }
            if (jieshou_totle_score == 0) {
                jieshou_totle_score = 1;
            }
            // The first side's share of the total. For example, scores 30 and 10 give 0.75, which
            // PkProgress then maps to 0.15 + 0.75*0.7 = 0.675 of its width.
            float progress = faqi_totle_score / (faqi_totle_score + jieshou_totle_score);
            ivScore.setProgress(progress);

            // Caches the source image on disk and skips the fade animation, so recycled rows swap
            // banners without flicker.
            Glide.with(getContext()).load(item.faqiren_userinfo.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivCover0);
            // An empty or null location falls back to a fixed placeholder text. The second side
            // below uses the same rule with the condition inverted.
            tvCity0.setText(TextUtils.isEmpty(item.faqiren_userinfo.location) ? "火星" : item.faqiren_userinfo.location);
            tvTitle0.setText(item.faqiren_userinfo.nickname);
            tvNum0.setText(item.faqiren_userinfo.viewernum);

            Glide.with(getContext()).load(item.jieshouren_userinfo.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivCover1);
            tvCity1.setText(!TextUtils.isEmpty(item.jieshouren_userinfo.location) ? item.jieshouren_userinfo.location : "火星");
            tvTitle1.setText(item.jieshouren_userinfo.nickname);
            tvNum1.setText(item.jieshouren_userinfo.viewernum);

            // Listeners are attached only when a callback exists at bind time. With no callback, a
            // recycled holder keeps whatever listeners it was given by an earlier bind.
            if (onItemClickCallback != null) {
                rl000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickCallback.jump(item.faqiren_userinfo.usernumber);
                    }
                });
                rl001.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickCallback.jump(item.jieshouren_userinfo.usernumber);
                    }
                });
            }
        }
    }
}
