/*
 * Shows the user's owned mounts in a three-column grid fetched from the server, with
 * pull-to-refresh re-running the same query. Fetch results never touch the views directly: each
 * request path posts the shared listDataChange event, and onListDataChange on the main thread
 * chooses between grid mode and an empty-state page. Empty mode decodes a drawable on a background
 * executor and posts it back as BitmapData, which is recycled again once data returns. Tapping a
 * cell activates that mount, and the plus button buys for whichever mount is currently active,
 * then refetches the list.
 */
package com.bratetix.commonapp.module.personal.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.myzuojia.MyHorseResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZuoJiaActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    private PullLayout pullView;


    /**
     * One shared instance is posted for every list update; the handler ignores its contents and
     * reads mItems instead.
     */
    private ZuoJiaListData listDataChange = new ZuoJiaListData();

    private ArrayList<MyHorseItem> mItems;
    private LiveAdapter mLiveAdapter;
    /**
     * Side in pixels of each square grid cell, set to a third of the screen width, e.g. 1080 px
     * wide gives 360 px cells.
     */
    private int mCoverSize;
    /**
     * Click listeners cached by item id so rebinding a cell reuses one listener; emptied whenever
     * the list is refetched.
     */
    private HashMap<String, ItemClickListener> mItemListeners;

    private ExecutorService mExecutorService;
    private BitmapData bitmapData;
    private ImageView mNoUserImageView;
    /**
     * Global switch for the adapter: true renders grid cells, false renders the single empty-state
     * page.
     */
    private boolean haveListData = true;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyZuoJiaActivity.class);
        } else {
            intent.setClass(context, MyZuoJiaActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; list results and the empty-state bitmap arrive only as
        // EventBus events, so without a subscriber the progress and pull header would never
        // finish.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only pull-down refresh is used; the list is fetched whole, with no paging.
        pullView.setNeedFooter(false);
        initLiveList();
        showProgress();
        queryMyHorse();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_plus = findViewById(R.id.tv_plus);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.Me_my_zuojia); // the item pages in 我的道具 share this layout, named by their tabs
        rv_horselist = findViewById(R.id.rv_horselist);
        pullView = findViewById(R.id.pullView);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                queryMyHorse();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_plus: {
                // Buys for the first active mount; if none is active, the tap does nothing.
                MyHorseItem horse = getValidHorse();
                if (horse != null) {
                    buy(horse.id);
                }
            }
            break;
        }
    }

    /**
     * Scans mItems in order and returns the first non-null item with active == 1, or null when the
     * list is empty or none is active.
     */
    private MyHorseItem getValidHorse() {
        MyHorseItem validHorse = null;
        for (MyHorseItem item : mItems) {
            if (item != null && item.active == 1) {
                validHorse = item;
                break;
            }
        }

        return validHorse;
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
        mItems = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(this, mItems);
        rv_horselist.setLayoutManager(new GridLayoutManager(this, 3));
        rv_horselist.setAdapter(mLiveAdapter);
    }


    private void queryMyHorse() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/horse?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    MyHorseResponse response = new Gson().fromJson(result, MyHorseResponse.class);
                    // Only a "200" code replaces the list; any other code, or a parse failure
                    // swallowed below, leaves the previous items shown.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<MyHorseItem> data = response.data;
                        mItems.clear();
                        // Listeners hold the old item objects, so they are dropped along with them
                        // and rebuilt against the new ones at bind time.
                        clearItemListener();
                        if (data != null && data.size() != 0) {
                            mItems.addAll(data);

                        }
                    }
                } catch (Exception e) {
                }

                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Single place where every fetch or activation outcome ends: stops both pull indicators, hides
     * progress, picks the display mode and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ZuoJiaListData event) {
        pullView.headFinish();
        pullView.footFinish();

        dismissProgress();
        if (mItems != null && mItems.size() != 0) {//有数据
            haveListData=true;
            // Back in grid mode the empty-state bitmap is recycled and nulled, so a later empty
            // state decodes it again.
            clearBitmapData();
        } else {//需要显示空布局
            haveListData = false;
            mItems.clear();
            loadBitmap();
        }

        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * The executor is created lazily and only once; if bitmapData already exists the decode is
     * skipped, and the bitmap is shown at bind time through showNoUserBitmap.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {//已经加载过了
            return;
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                // Re-decodes if an earlier bitmap was recycled, so a recycled bitmap is never
                // posted.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.rectangle);
                    bitmapData.bitmap = bitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * Runs on the main thread after the background decode; if the empty page is not bound yet,
     * mNoUserImageView is null and the bind step shows the bitmap later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (mNoUserImageView != null) {
            mNoUserImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Called at bind time to cover the decode finishing before the empty page existed; while
     * bitmapData is still null, onLoadBitmap returns without effect.
     */
    private void showNoUserBitmap() {
        onLoadBitmap(bitmapData);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            // shutdownNow after shutdown also interrupts a decode still running, so it does not
            // post into an unregistered activity.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearBitmapData();
        super.onDestroy();
    }

    private void clearBitmapData() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }


    private class LiveAdapter extends BaseAdapter<LiveHolder, MyHorseItem> {

        public LiveAdapter(Context context, ArrayList<MyHorseItem> data) {
            super(context, data);
        }

        /**
         * The type comes from the global mode flag, not the position, so all cells share one type
         * at a time and a mode change swaps every cell's layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_myzuoija_empty, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new LiveHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder vh, int position) {

            if (haveListData) {
                MyHorseItem item = getItem(position);
                if (item == null) {
                    return;
                }
                // Cells are forced square at a third of the screen width regardless of the
                // layout's own sizes.
                vh.itemView.getLayoutParams().width = mCoverSize;
                vh.itemView.getLayoutParams().height = mCoverSize;

                vh.tv_name.setText(item.horse.name);
                // INVISIBLE rather than GONE keeps the badge's space, so active and inactive cells
                // line up.
                if (item.active == 1) {
                    vh.iv_valid.setVisibility(View.VISIBLE);
                } else {
                    vh.iv_valid.setVisibility(View.INVISIBLE);
                }
                ImageUtil.showUrl(getContext(), vh.iv_car, 150, 150, NetConfig.getImageUrl(item.horse.images));


                // A missing expiry is replaced by time zero formatted as a date, which lies in the
                // past and so clamps to 0 days below.
                String expiration = item.expiration;
                if (TextUtils.isEmpty(expiration)) {
                    expiration = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
                }
                // Milliseconds left divided by 86,400,000 and truncated, e.g. 2.5 days
                // (216,000,000 ms) shows 2; any already-passed expiry gives a negative value.
                long expDays = (DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS()) / (1000 * 60 * 60 * 24);
                if (expDays < 0) {
                    expDays = 0;
                }

                vh.tv_day.setText(expDays + "");

                vh.itemView.setOnClickListener(addItemListener(item.id, item));
            } else {
                // The empty page fills the whole recycler so it reads as a full-screen
                // placeholder, and the bitmap view is remembered for onLoadBitmap.
                vh.itemView.setOnClickListener(noUserClick);
                vh.itemView.getLayoutParams().height = rv_horselist.getHeight();
                vh.itemView.getLayoutParams().width = rv_horselist.getWidth();
                mNoUserImageView = vh.iv_nouser;
                showNoUserBitmap();

            }
        }
    }

    /**
     * Leaves this screen and tells the subscriber of MyZuoJiaToZuoJiaEvent to move to the
     * MYZUOJIA_TO_MYDAOJU target.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(MyZuoJiaToZuoJiaEvent.MYZUOJIA_TO_MYDAOJU));

        }
    };

    /**
     * Looks up views for both layouts; ids absent from the inflated layout stay null and are only
     * used in the mode that has them.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        private ImageView iv_car;
        private TextView tv_day;
        private TextView tv_name;
        private View iv_valid;
        public ImageView iv_nouser;

        public LiveHolder(View itemView) {
            super(itemView);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_valid = itemView.findViewById(R.id.iv_valid);
            iv_nouser = itemView.findViewById(R.id.iv_nouser);

        }
    }

    /**
     * Posts an empty parameter set to the buy path for the given id; success refreshes the user's
     * info and the list, and every path ends by hiding progress.
     */
    private void buy(String id) {
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/horse/buy/" + id + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult data = new Gson().fromJson(result, ResponseResult.class);
                    if (data.getApi_code().equals("200")) {//操作成功
                        showToastShort(data.getApi_msg(getResources().getString(R.string.ZuoJia_tip_1)));
                        getSelfUserInfo();
                        queryMyHorse();
                    } else {
                        showToastShort(data.getApi_msg(getResources().getString(R.string.ZuoJia_tip_2)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

                dismissProgress();
            }
        });
    }


    /**
     * Server-side activation of one mount; on success the local list is updated in place and
     * redrawn through listDataChange without refetching.
     */
    private void activeHorse(MyHorseItem horse) {
        showProgress();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/horse/active/" + horse.id + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult data = new Gson().fromJson(result, ResponseResult.class);
                    if (data.getApi_code().equals("200")) {//操作成功
                        showToastShort(data.getApi_msg(getResources().getString(R.string.ZuoJia_tip_3)));
                        // Clearing every flag before setting the tapped one keeps at most one
                        // mount marked active locally, matching what getValidHorse picks.
                        for (MyHorseItem item : mItems) {
                            item.active = 0;
                        }
                        horse.active = 1;
                        EventBus.getDefault().post(listDataChange);
                    } else {
                        showToastShort(data.getApi_msg(getResources().getString(R.string.ZuoJia_tip_4)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

                dismissProgress();
            }
        });
    }


    /**
     * Returns the cached listener for the id or creates one bound to this item; a duplicate id
     * reuses the first item's listener until the cache is cleared.
     */
    private ItemClickListener addItemListener(String id, MyHorseItem item) {
        if (mItemListeners == null) {
            mItemListeners = new HashMap<>();
        }
        ItemClickListener listener = mItemListeners.get(id);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mItemListeners.put(id, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mItemListeners != null) {
            mItemListeners.clear();
        }
    }

    /**
     * Holds the item object from mItems, so activeHorse's flag change on success is seen by the
     * adapter on redraw.
     */
    private class ItemClickListener implements View.OnClickListener {
        private MyHorseItem mItem;

        public ItemClickListener(MyHorseItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            activeHorse(mItem);
        }
    }

}
