/*
 * Shows the followed anchors' live rooms as a two-column grid, loaded page by page from the
 * follow-list endpoint, with pull-to-refresh at the head and pull-to-load-more at the foot. Both
 * request callbacks end by setting whether the foot may be pulled and posting a ListDataChange
 * event. The main-thread subscriber then ends the pull animations and chooses between live cells
 * and a single full-size empty-state cell. The empty-state picture is decoded on a background pool
 * and comes back as a BitmapData event. While the fragment is visible or resumed, a scheduler
 * reloads the first page every 20 seconds.
 */
package com.bratetix.commonapp.module.home.focus;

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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.hot.AttentToHotEvent;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 -> 关注
 */
public class QianDuFocusFragment2 extends BaseFragment {

    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    /**
     * Column count, used both by the grid layout manager and in the cover-size division.
     */
    private int spanSize = 2;
    private LiveAdapter mLiveAdapter;
    /**
     * Side in pixels of each square cell, set in initLiveList; for a 1080-pixel-wide screen it is
     * (1080 - 70) / 2 = 505.
     */
    private int mCoverSize;
    /**
     * Backing list handed to the adapter in initLiveList; it stays null until then, and
     * getLiveList returns early while it is null.
     */
    private ArrayList<LiveItem> mLives;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Decides whether a successful response replaces the list (refresh) or is appended to it
     * (load-more).
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Page size sent as "num"; also the divisor used to decide whether another page may exist.
     */
    private int pageNum = 100;
    private int pageNo = 0;
    /**
     * One reused event instance, posted after every request whether it succeeded or failed.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Set only by onListDataChange; the adapter reads it to pick the view type and the layout to
     * inflate.
     */
    private boolean haveListData = true;
    private ExecutorService mExecutorService;
    /**
     * Image view of the currently bound empty-state cell, the target for the decoded picture.
     */
    private ImageView mNoUserImageView;
    /**
     * Holds the decoded empty-state bitmap; clearBitmapData recycles it and sets this back to null
     * so a later loadBitmap decodes again.
     */
    private BitmapData bitmapData;
    private String defaultLocation;
    private AttentToHotEvent attentToHotEvent;
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (attentToHotEvent == null) {
                attentToHotEvent = new AttentToHotEvent();
            }
            // The same AttentToHotEvent instance is created once and reused for every tap on the
            // empty-state cell.
            EventBus.getDefault().post(attentToHotEvent);
        }
    };
    /**
     * Click listeners cached by anchor id, cleared when a refresh replaces the list and in
     * onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Non-null exactly while a periodic refresh is scheduled; startRefreshTask and stopRefreshTask
     * rely on that.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_focusinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes for ListDataChange and BitmapData; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initLiveList must come first: it creates mLives, and getLiveList does nothing while
        // mLives is null.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        showProgress();
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullView) {
                // A refresh always restarts at page 0.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                // Drops the old empty-state view so a late bitmap is not applied to it; the next
                // empty-state bind sets it again.
                mNoUserImageView = null;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullView) {
                // Next page index from the current count: with 100 items and a page size of 100
                // this asks for page 1. The foot is only enabled when the count is a non-zero
                // multiple of pageNum.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    private void initLiveList() {
        // 70 pixels are taken off the screen width before it is split between the columns.
        mCoverSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - 70) / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize));
        rv_livelist.addItemDecoration(new SpaceItemDecoration(10));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/follow?", param, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // The foot can be pulled only when the list is non-empty and an exact multiple of
                // pageNum: 100 or 200 items allow it, while 0 or 37 items do not, since a short
                // page means nothing is left.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                // The subscriber runs on the main thread whatever thread this callback uses.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    // Only an api_code of "200" changes the list. Any other code, or any exception
                    // while parsing, leaves mLives as it was and falls through to the foot update.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> lives = response.data;
                        // On refresh the old items and their cached click listeners are dropped
                        // together; on load-more new items are appended.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }

                        // A refresh that returns no items leaves the list empty, which leads to
                        // the empty-state view.
                        if (lives != null && lives.size() != 0) {
                            mLives.addAll(lives);
                        }
                    }
                } catch (Exception e) {
                }
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange change) {
        // Both pull animations are ended, since the event does not say which pull started the
        // request.
        pullView.headFinish();
        pullView.footFinish();

        dismissProgress();
        // An empty list switches the adapter to the empty-state layout and starts loading its
        // picture; a non-empty list recycles that picture.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives.clear();
            loadBitmap();

        } else {
            haveListData = true;
            clearBitmapData();
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * 加载无内容提示的图片
     */
    private void loadBitmap() {
        // The pool is created on first use. No task is submitted while a decoded bitmap is still
        // held.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                // Decodes the resource only when there is no bitmap yet or the held one has been
                // recycled.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.no_attention);
                    bitmapData.bitmap = bitmap;
                }
                // Hands the bitmap to onLoadBitmap on the main thread.
                EventBus.getDefault().post(bitmapData);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // If no empty-state cell is bound yet, nothing is shown here; showNoUserBitmap applies the
        // bitmap later when the cell binds.
        if (mNoUserImageView != null) {
            mNoUserImageView.setImageBitmap(bitmap);
        }
    }

    private void showNoUserBitmap() {
        // Applies whatever is held now; until the background decode finishes bitmapData is null
        // and this returns at once.
        onLoadBitmap(bitmapData);
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context context, ArrayList<LiveItem> datas) {
            super(context, datas);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a live cell and type 1 the empty-state cell.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from haveListData, not from viewType, so both follow the same
            // flag.
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyattention, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                LiveItem liveItem = null;
                try {
                    // An out-of-range position skips binding this holder.
                    liveItem = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (liveItem != null) {
                    User anchor = liveItem.anchor;
                    showItemUserInfo(holder, liveItem, anchor);
                    showItemStatus(position, holder, liveItem, anchor);
                    // Badge priority: PK and recommended, then recommended only, then PK only;
                    // otherwise the badge is hidden. The background is cleared before the new
                    // resource is set.
                    if (liveItem.is_pk == 1 && liveItem.is_dhtj == 1) {
                        // pk且推荐
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
                    } else if (liveItem.is_dhtj == 1) {
                        //推荐
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
                    } else if (liveItem.is_pk == 1) {
                        //pk
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
                    } else {
                        holder.iv_pk.setVisibility(View.GONE);
                    }
                }
            } else {
                // The empty-state cell takes the recycler's current size, and tapping anywhere on
                // it posts the hot-tab event.
                holder.itemView.setOnClickListener(noUserClick);
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
                // Remembered so that a bitmap arriving later through onLoadBitmap lands on this
                // view.
                mNoUserImageView = holder.iv_nouser;
                showNoUserBitmap();
            }
        }
    }

    /**
     * Used for both layouts; findViewById returns null for ids that are absent, so iv_nouser is
     * null in live cells and the live-cell views are null in the empty-state cell.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public ImageView iv_status;
        public TextView tv_num;
        public TextView tv_location;
        private final TextView tv_name;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        public ImageView iv_nouser;
        View isbo;

        public LiveHolder(View itemView) {
            super(itemView);
            isbo = itemView.findViewById(R.id.isbo);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);
            iv_tuijian = (ImageView) itemView.findViewById(R.id.iv_tuijian);

            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // startRefreshTask does nothing while a scheduler exists, so calling it from both
        // onVisible and onResume starts only one task.
        startRefreshTask();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        stopRefreshTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTask();
    }

    @Override
    public void onStop() {
        stopRefreshTask();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event reaches the fragment while its executors and bitmap are
        // released.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Recycles the empty-state bitmap and resets the holder.
        clearBitmapData();
        stopRefreshTask();
        super.onDestroy();
    }

    private void clearBitmapData() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapData = null;
        }
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.endtime)) {//开播中
            // A live room shows its viewer count with a "人" suffix and its location. An empty
            // location falls back to defaultLocation.
            holder.tv_num.setText(liveItem.people_num + "人");
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.isbo.setBackgroundResource(R.drawable.shape_bg_my_round);

            if (TextUtils.isEmpty(liveItem.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(liveItem.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);

        } else {//未开播
            // An ended room shows the resting text. The location is hidden with INVISIBLE, so it
            // still takes up its space in the layout.
            holder.isbo.setBackgroundResource(R.drawable.shape_bg_my_round_hui);
            holder.tv_num.setText("休息中");
            holder.tv_location.setVisibility(View.INVISIBLE);
        }
        // Only the cover gets the click listener, and it comes from the per-anchor cache.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));
    }

    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {
        holder.tv_name.setText(user.nickname);
        // The cover and the whole cell are squares of mCoverSize.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        holder.itemView.getLayoutParams().width = mCoverSize;
        holder.itemView.getLayoutParams().height = mCoverSize;
        // The cover picture comes from the anchor's live_banner, resolved to a full URL by
        // NetConfig.
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    private ItemClickListener addItemListener(String uid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        // The first item bound for an anchor id stays in the cache until a refresh clears it. A
        // load-more append does not clear the cache, so a later item for the same anchor reuses
        // the earlier listener and its item.
        ItemClickListener clickListener = mUserInfoListeners.get(uid);
        if (clickListener == null) {
            clickListener = new ItemClickListener(item);
            mUserInfoListeners.put(uid, clickListener);
        }
        return clickListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The action depends on which view was clicked; in this code only iv_cover receives
            // this listener.
            int id = v.getId();
            switch (id) {
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {//开播中
                        Intent intent = new Intent();
                        // The anchor's haoma is passed as the "roomnumber" extra when opening the
                        // live room.
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        // Ended rooms open the anchor's profile instead of the room.
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    private void startRefreshTask() {
        if (mScheduledExecutorService == null) {
            // The first reload runs 2 seconds after start and then every 20 seconds at a fixed
            // rate, on the scheduler's single thread.
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            mScheduledExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }

    }

    private void stopRefreshTask() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService.shutdownNow();
            // A shut-down executor cannot take new tasks, so the field is cleared to let
            // startRefreshTask build a new one.
            mScheduledExecutorService = null;
        }
    }

    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread. It reloads from the first page in refresh mode, so the
            // result replaces the list.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getLiveList();
        }
    }
}
