/*
 * Shows the signed-in user's followed live items as a paged vertical list, or a single full-size
 * empty-state row when that list is empty. Pull-down, pull-up and a repeating timer each set
 * pageNo and currentMode and then call getLiveList. getLiveList fills the shared mLives list on
 * the main thread and posts a ListDataChange event. The event handler ends the pull gestures, sets
 * haveListData, loads or frees the empty-state bitmap and refreshes the adapter. Click listeners
 * are cached per anchor id until the next refresh. onDestroy unregisters from EventBus and stops
 * both executors.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 关注列表
 */
public class QianDuFocusFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;
    private LiveAdapter mLiveAdapter;
    /**
     * This is the same list instance the adapter holds, so it is cleared and filled in place,
     * never replaced. It stays null until initLiveList runs, and until then getLiveList does
     * nothing.
     */
    private ArrayList<LiveItem> mLives;
    /**
     * Screen width in pixels. Covers are drawn as squares of this size and the four extra images
     * at half of it; for example, 1080 gives 1080x1080 covers and 540x540 images.
     */
    private int mCoverSize;

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * A successful reply replaces the list in MODE_REFRESH and is appended in MODE_LOADMORE.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Page size, sent as "num". It is also the test for more data: pull-up is enabled only when
     * the list size is a nonzero multiple of it.
     */
    private int pageNum = 100;
    /**
     * Zero-based page index, sent as "page".
     */
    private int pageNo = 0;
    /**
     * One shared event instance, posted after every reply, whether it succeeded or failed.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Click listeners keyed by anchor user id. The map is created lazily in addItemListener and
     * emptied on each refresh reply.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private ExecutorService mExecutorService;
    /**
     * Holds the decoded empty-state bitmap. The loadBitmap task creates it, and clearBitmapData
     * recycles it and sets it back to null.
     */
    private BitmapData bitmapData;
    /**
     * Starts true. Picks the adapter's view type and its inflated layout for every row at once.
     */
    private boolean haveListData = true;
    /**
     * The image view of the bound empty-state row. It is set when that row binds and nulled on
     * pull-down, so a late bitmap is only applied to a row that has been bound again.
     */
    private ImageView mNoUserImageView;
    /**
     * Non-null only while the refresh timer is scheduled.
     */
    private ScheduledExecutorService mScheduledExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_focusinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets the MAIN-thread subscribers below receive ListDataChange and
        // BitmapData until onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Must run before initData, because getLiveList returns early while mLives is still null.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        // The progress view stays up until onListDataChange calls dismissProgress. That event is
        // posted on both the success and the failure path.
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
            public void onHeading(PullLayout pullRefreshView) {
                // Pull-down restarts at page 0 in replace mode.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                mNoUserImageView = null;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullRefreshView) {
                // Pull-up derives the next page from the current count by integer division; for
                // example, 200 items with pageNum 100 gives page 2. Pull-up is only enabled when
                // the size is a nonzero multiple of pageNum.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    private void initLiveList() {
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    /**
     * Requests one page of the follow list with the current pageNo and pageNum. Both callbacks
     * recompute whether pull-up is allowed and then post listDataChange.
     */
    private void getLiveList() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam vp = new HttpUtilsImp.RequestParam();
        vp.add("page", String.valueOf(pageNo));
        vp.add("num", String.valueOf(pageNum));
        String getListUrl = NetConfig.HOST + "w1/live/list/follow?";
        HttpUtils.getInstance().get(getListUrl, vp, new HttpListener() {
            @Override
            public void onException(Throwable error) {
                // On failure mList is unchanged, but foot pulling is recomputed and the event is
                // still posted, so gestures and progress end. For example, 100 items enables
                // pull-up, while 37 or 0 items disables it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(final String result) {
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            LiveListResponse liveListResponse = gson.fromJson(result, LiveListResponse.class);
                            // Only api_code "200" changes the list. Any other code, or a parse
                            // exception caught below, leaves mLives as it was.
                            if (liveListResponse.getApi_code().equals("200")) {
                                ArrayList<LiveItem> lives = liveListResponse.data;
                                // In refresh mode the list and the cached listeners are cleared
                                // even when the new page is empty, so an empty reply leads to the
                                // empty state.
                                if (currentMode != MODE_LOADMORE) {
                                    mLives.clear();
                                    clearItemListener();
                                }
                                // A null data array is treated like an empty page.
                                if (lives != null && lives.size() != 0) {
                                    mLives.addAll(lives);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // The reply is handled on the main thread, where the list and the views
                        // are touched.
                        if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        EventBus.getDefault().post(listDataChange);
                    }
                });
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        // Both animations are finished, whichever gesture or timer started the load.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list switches the adapter to the empty-state type and starts the bitmap load. A
        // non-empty list recycles any empty-state bitmap.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives.clear();
            loadBitmap();
        } else {
            haveListData = true;
            clearBitmapData();
        }
        // A full notify is needed because the view type of every row may have changed.
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * The cached pool is created lazily. The early return means the drawable is decoded at most
     * once until clearBitmapData nulls bitmapData. The decoded bitmap is delivered back through
     * EventBus to onLoadBitmap on the main thread.
     */
    private void loadBitmap() {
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
                Bitmap cachebitmap = bitmapData.bitmap;
                // The cached bitmap is reused unless it has been recycled.
                if (cachebitmap == null || cachebitmap.isRecycled()) {
                    Bitmap newblimapbitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.no_attention);
                    bitmapData.bitmap = newblimapbitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // This is called both from the EventBus delivery and when the empty row binds. So
        // whichever comes last, the bitmap becoming ready or the row binding, sets the image. Null
        // or recycled bitmaps are ignored.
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

    private void showNoUserBitmap() {
        onLoadBitmap(bitmapData);
    }

    /**
     * The whole adapter switches layouts through the fragment's haveListData field, not per
     * position.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }


        /**
         * Type 0 is a live item row and type 1 is the empty-state row.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_attention, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyattention, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View root, int viewType) {
            return new LiveHolder(root);
        }

        /**
         * List rows are filled from their LiveItem. The empty-state row instead is sized to the
         * recycler, clicks post AttentToHotEvent, and it receives the empty-state bitmap.
         */
        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                LiveItem liveItem = getItem(position);
                if (liveItem != null) {
                    User user = liveItem.anchor;
                    showItemUserInfo(holder, liveItem, user);
                    showItemLocation(holder, liveItem, user);
                    showItemStatus(position, holder, liveItem, user);
                    showItemYingXiang(holder, liveItem, user);
                    showItemGame(holder, liveItem, user);
                    // The listener comes from the per-anchor cache, so it may be one created for
                    // an earlier item with the same anchor id.
                    holder.userRL.setOnClickListener(addItemListener(user.id, liveItem));
                }
            } else {
                holder.itemView.setOnClickListener(noUserClick);
                // Stretches the single empty-state row to the recycler's current width and height.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
                mNoUserImageView = holder.iv_nouser;
                showNoUserBitmap();
            }
        }

    }

    /**
     * Posts a lazily created AttentToHotEvent; what it triggers depends on that event's
     * subscribers.
     */
    private View.OnClickListener noUserClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (attentToHotEvent == null) {
                attentToHotEvent = new AttentToHotEvent();
            }
            EventBus.getDefault().post(attentToHotEvent);
        }
    };
    private AttentToHotEvent attentToHotEvent;

    /**
     * Each of the four images is set INVISIBLE when its URL is empty, which keeps its space in the
     * layout. Otherwise it is shown as a square of half the screen width and loaded from its URL.
     */
    private void showItemGame(LiveHolder holder, LiveItem liveItem, User user) {
        //显示四张附图
        if (TextUtils.isEmpty(liveItem.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img1, liveItem.img1);
        }
        if (TextUtils.isEmpty(liveItem.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img2, liveItem.img2);
        }
        if (TextUtils.isEmpty(liveItem.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img3, liveItem.img3);
        }
        if (TextUtils.isEmpty(liveItem.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img4, liveItem.img4);
        }
    }

    private void showItemYingXiang(LiveHolder holder, LiveItem liveItem, User user) {
        //显示印象标签
        holder.bqview.setYingXiang(liveItem.yinxiang);
    }

    /**
     * Falls back to a string resource when the item has no location.
     */
    private void showItemLocation(LiveHolder holder, LiveItem liveItem, User user) {
        //显示位置信息
        if (TextUtils.isEmpty(liveItem.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(liveItem.location);
        }
    }

    /**
     * An empty endtime shows the viewer count; otherwise the count row is hidden with INVISIBLE.
     * The cover click later uses the same endtime test to choose between watching the room and
     * opening the profile.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.endtime)) {
            holder.tv_num.setText(liveItem.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (!liveItem.isPayMode()) {
                if (!TextUtils.isEmpty(liveItem.anchor.pwd)) {

                }
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        //跳转 1 观看指定直播间，2，跳转主页
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));
    }

    /**
     * The avatar URL is built from the user id and avatar update time. The cover is a square of
     * the full screen width loaded from the user's live_banner.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {
        //显示用户基本信息
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        //背景加载live封面
        int coverSize = mCoverSize;
        holder.iv_cover.getLayoutParams().width = coverSize;
        holder.iv_cover.getLayoutParams().height = coverSize;
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    /**
     * Serves both layouts. Views missing from the inflated layout come back null from
     * findViewById, so each bind path only touches the views of its own layout.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover, iv_status, iv_img1, iv_img2, iv_img3, iv_img4, iv_nouser;
        public TextView tv_location, tv_num;
        public LinearLayout numLL;
        public BiaoQianView bqview;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            bqview = (BiaoQianView) itemView.findViewById(R.id.bqview);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            iv_nouser = (ImageView) itemView.findViewById(R.id.iv_nouser);
        }
    }

    /**
     * One instance serves both the cover and the user area, and it switches on the clicked view's
     * id.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cover:
                    // While endtime is empty, the room is opened with the anchor's haoma under the
                    // "roomnumber" extra. Otherwise the anchor's profile is shown.
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent watchLive = new Intent();
                        watchLive.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), watchLive);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    /**
     * Returns the cached listener for userId, or creates and stores one for this item. The cache
     * is reset by clearItemListener when a refresh reply arrives.
     */
    private ItemClickListener addItemListener(String userId, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener clickListener = mUserInfoListeners.get(userId);
        if (clickListener == null) {
            clickListener = new ItemClickListener(item);
            mUserInfoListeners.put(userId, clickListener);
        }
        return clickListener;
    }

    /**
     * Called on each refresh-mode reply and in onDestroy.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The timer is started on both visible and resume; the null check in startRefreshTask
        // keeps it to one schedule.
        startRefreshTask();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        // The timer is stopped when the fragment becomes invisible and in onStop.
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
        // Unregisters first, then drops listeners, stops both executors and recycles the
        // empty-state bitmap.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearBitmapData();
        stopRefreshTask();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap and sets bitmapData to null, so the next loadBitmap decodes it afresh.
     */
    private void clearBitmapData() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * The first reload comes 2 seconds after starting, then one every 20 seconds, on a single
     * background thread.
     */
    private void startRefreshTask() {
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            mScheduledExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    /**
     * The field is nulled because a shut-down executor cannot take new tasks, so the next start
     * creates a fresh one.
     */
    private void stopRefreshTask() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
    }

    /**
     * Runs on the scheduler's background thread. getLiveList is called from there, and its reply
     * list changes happen on the main thread.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            // This resets pageNo and currentMode so that each run reloads the first page.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getLiveList();
        }
    }
}
