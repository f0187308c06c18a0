/*
 * Shows the user's followed live anchors as a paged, pull-to-refresh list, or one full-size
 * placeholder row when that list is empty. getLiveList requests a page using pageNo, pageNum and
 * currentMode, which the callers set first. A successful reply is parsed on the main thread into
 * mLives, and the old rows are dropped first on a refresh. Success and failure both post a
 * ListDataChange event, and onListDataChange then ends the pull animations, sets haveListData and
 * refreshes the adapter. For an empty list, loadBitmap decodes the placeholder image on a worker
 * thread and posts it as a BitmapData event to the ImageView the adapter last bound. EventBus
 * registration in onCreate and unregistration in onDestroy frame all of this.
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
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusInHomeFragment extends BaseFragment {

    private MyRecyclerView rv_livelist;
    /**
     * Screen width in pixels, set in initLiveList. Covers are square at this size and each
     * thumbnail is half of it, so a 1080 px screen gives 1080 and 540.
     */
    private int mCoverSize;
    private LiveAdapter mLiveAdapter;
    /**
     * Assigned once in initLiveList, where it is also handed to the adapter; after that it is only
     * cleared and appended to, never reassigned.
     */
    private ArrayList<LiveItem> mLives;
    /**
     * Decides whether the next "200" reply replaces mLives (MODE_REFRESH, also the initial load)
     * or appends to it (MODE_LOADMORE).
     */
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    /**
     * Also used as the test for more data: only a non-empty multiple of it enables the foot pull.
     */
    private int pageNum = 15;//一页15个数据
    /**
     * Zero-based page index sent as "page"; a head pull resets it to 0 and a foot pull derives it
     * from the item count.
     */
    private int pageNo = 0;
    private PullLayout pullView;
    /**
     * One listener per anchor id, created lazily by addItemListener. It is cleared when a refresh
     * replaces the rows, so that listeners holding old LiveItems are rebuilt.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * One reused instance with no content; the post itself is the signal.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Starts true so the adapter counts mLives normally. onListDataChange sets it false for an
     * empty list, which gives the adapter exactly one placeholder row.
     */
    private boolean haveListData = true;
    private AttentToHotEvent attentToHotEvent;
    /**
     * Tapping the placeholder posts an AttentToHotEvent, created on first tap and then reused.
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
    /**
     * Created lazily by loadBitmap for the placeholder decode and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Created by the worker task in loadBitmap. While it is non-null, loadBitmap submits no new
     * task, and clearBitmapData recycles it and resets it to null.
     */
    private BitmapData bitmapData;
    /**
     * The placeholder ImageView from the latest bind. onLoadBitmap draws only when it is set, and
     * a head pull clears it until the adapter binds again.
     */
    private ImageView mNoUserImageView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_focusinhome);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to the ListDataChange and BitmapData handlers below; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150.0F);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initLiveList must come first, because the reply handled in getLiveList writes into
        // mLives and the adapter that it creates.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();


    }

    private void initData() {
        // The indicator is dismissed in onListDataChange, which runs after both success and
        // failure.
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
            public void onHeading(PullLayout pullLayout) {
                // A head pull restarts at page 0 in refresh mode and forgets the placeholder view
                // until it is bound again.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                mNoUserImageView = null;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Integer division turns the row count into the next page: 30 rows gives page 2,
                // and 22 rows gives page 1.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    private void initLiveList() {

        // Covers are sized from the screen width, not from the RecyclerView width.
        int screenWidth = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mCoverSize = screenWidth;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_livelist.setAdapter(mLiveAdapter);
    }


    private void getLiveList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The request is built from the fields at call time, so callers must set pageNo and
        // currentMode before calling.
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/list/follow?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mLives.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parse failure, a null parse result or an api_code other than "200"
                        // leaves mLives unchanged, and the foot check and event below still run.
                        try {

                            Gson gson = new Gson();
                            LiveListResponse liveListResponse = gson.fromJson(result, LiveListResponse.class);
                            if (liveListResponse.getApi_code().equals("200")) {
                                ArrayList<LiveItem> items = liveListResponse.data;
                                // On a refresh, the old rows and their cached listeners are
                                // dropped only once a "200" reply arrives, so a failed refresh
                                // keeps the old list.
                                if (currentMode != MODE_LOADMORE) {
                                    mLives.clear();
                                    clearItemListener();
                                }

                                if (items != null && items.size() != 0) {
                                    mLives.addAll(items);
                                }

                            }
                        } catch (Exception e) {
                        }

                        // Load-more stays possible only when the row count is a non-empty multiple
                        // of pageNum: 30 rows enables it, while 22 or 0 disables it.
                        if ((mLives.size() % pageNum == 0) && mLives.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // Posting the event hands all view work to onListDataChange.
                        EventBus.getDefault().post(listDataChange);
                    }
                });
            }

            @Override
            public void onException(Throwable e) {
                // Runs the same foot check against the unchanged list. The event is still
                // delivered on the main thread, because onListDataChange subscribes with
                // ThreadMode.MAIN.
                if ((mLives.size() % pageNum == 0) && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange listDataChange) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // An empty list switches the adapter to its placeholder row and starts the image decode. A
        // non-empty list frees any decoded placeholder bitmap.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives.clear();
            loadBitmap();
        } else {
            haveListData = true;
            clearBitmapData();
        }
        // A full refresh is needed here, because the item count and the view type both change when
        // haveListData flips.
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Decodes the no_attention drawable on the pool and posts it as a BitmapData event. When
     * bitmapData already exists it returns at once, and the adapter's bind path shows that bitmap
     * through showNoUserBitmap.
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
                Bitmap b = bitmapData.bitmap;
                // Decodes again only when the holder has no usable bitmap, either because none
                // exists yet or because it has been recycled.
                if (b == null || b.isRecycled()) {
                    b = BitmapUtil.resToBitmap(getResources(), R.drawable.no_attention);
                    bitmapData.bitmap = b;
                }

                // Delivered to onLoadBitmap on the main thread, since ImageView may only be
                // touched there.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap b = bitmapData.bitmap;
        if (b == null || b.isRecycled()) {
            return;
        }
        if (mNoUserImageView != null) {
            mNoUserImageView.setImageBitmap(b);
        }
    }

    private void showNoUserBitmap() {
        // Draws the field's bitmap at once. If no decode has finished yet this does nothing, and
        // the later event draws it instead.
        onLoadBitmap(bitmapData);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no late ListDataChange or BitmapData event reaches the
        // fragment during teardown.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also discards queued tasks and interrupts a decode that is already
            // running.
            mExecutorService.shutdownNow();
        }
        clearBitmapData();
        super.onDestroy();
    }

    /**
     * Recycles the placeholder bitmap and drops the holder, so that the next empty list decodes a
     * fresh one.
     */
    private void clearBitmapData() {
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }

    }

    /**
     * Shows up to four square thumbnails, each half the cover size. An empty URL makes its slot
     * INVISIBLE, which keeps the slot's layout space.
     */
    private void showItemGame(LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;//一行显示2个，半宽
            ImageUtil.showUrl(getContext(), holder.iv_img1, liveItem.img1);
        }
        if (TextUtils.isEmpty(liveItem.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;//一行显示2个，半宽
            ImageUtil.showUrl(getContext(), holder.iv_img2, liveItem.img2);
        }
        if (TextUtils.isEmpty(liveItem.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;//一行显示2个，半宽
            ImageUtil.showUrl(getContext(), holder.iv_img3, liveItem.img3);
        }
        if (TextUtils.isEmpty(liveItem.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;//一行显示2个，半宽
            ImageUtil.showUrl(getContext(), holder.iv_img4, liveItem.img4);
        }
    }

    private void showItemYingXiang(LiveHolder holder, LiveItem liveItem, User user) {
        holder.bqview.setYingXiang(liveItem.yinxiang);
    }

    private void showItemLocation(LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.location)) {
            // Falls back to a string resource when the reply has no location.
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(liveItem.location);
        }
    }

    /**
     * An empty endtime means the anchor is live, so the viewer count is shown with a badge chosen
     * in this order: pay mode, then a non-empty room password, then plain live. Otherwise the
     * count is hidden and the rest badge is shown.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem liveItem, User user) {
        if (TextUtils.isEmpty(liveItem.endtime)) {
            holder.tv_num.setText(liveItem.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (liveItem.isPayMode()) {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.shoufei));
            } else if (!TextUtils.isEmpty(liveItem.anchor.pwd)) {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.mima));
            } else {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.living));
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.rest));
        }
        // The cover gets the same cached per-anchor listener as userRL; ItemClickListener branches
        // on the id of the clicked view.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveItem));
    }

    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User user) {

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));

        holder.avatarView.setVipTime(user.vip_util);

        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));


        holder.infoView.setNick(user.nickname);


        holder.infoView.setGender(user.gender);

        holder.infoView.setLevel(user.rank_id);


        // The cover is square at the full screen width, set before the image is requested.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;

        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));

    }


    /**
     * Runs in one of two modes set by haveListData: the rows of mLives with view type 0, or one
     * placeholder row with view type 1. Both modes use LiveHolder.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context context, ArrayList<LiveItem> liveItems) {
            super(context, liveItems);
        }

        @Override
        public int getItemViewType(int position) {
            return haveListData ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // When the list is empty, it reports 1 so that the placeholder row is shown although
            // mLives has no rows.
            return haveListData ? super.getItemCount() : 1;
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {

            // The layout choice reads haveListData, not viewType, so it relies on the adapter
            // being refreshed after every flip.
            return haveListData ? LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_attention, parent, false) : LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyattention, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                LiveItem liveItem = getItem(position);
                // The anchor is read without a null check, so each row's LiveItem is expected to
                // carry one.
                if (liveItem != null) {
                    User user = liveItem.anchor;
                    showItemUserInfo(holder, liveItem, user);
                    showItemLocation(holder, liveItem, user);
                    showItemStatus(position, holder, liveItem, user);
                    showItemYingXiang(holder, liveItem, user);
                    showItemGame(holder, liveItem, user);
                    holder.userRL.setOnClickListener(addItemListener(user.id, liveItem));
                }
            } else {
                holder.itemView.setOnClickListener(noUserClick);
                // The placeholder is stretched to the RecyclerView's current size, and its
                // ImageView is recorded so that a bitmap decoded later can reach it.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
                mNoUserImageView = holder.iv_nouser;
                // A pooled holder may still hold a bitmap clearBitmapData has recycled; it is
                // dropped until the current one is set.
                mNoUserImageView.setImageBitmap(null);
                // Draws at once if the bitmap is already decoded; otherwise onLoadBitmap draws it
                // when loadBitmap's event arrives.
                showNoUserBitmap();
            }

        }
    }

    /**
     * One holder type serves both layouts. Ids absent from the inflated layout leave their field
     * null, so the placeholder branch touches only itemView and iv_nouser.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public TextView tv_num;
        public ImageView iv_status;
        public LinearLayout numLL;
        public AvatarView avatarView;
        public InfoView infoView;
        public BiaoQianView bqview;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        public ImageView iv_nouser;

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            userRL = itemView.findViewById(R.id.userRL);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_location = itemView.findViewById(R.id.tv_location);
            numLL = itemView.findViewById(R.id.numLL);
            tv_num = itemView.findViewById(R.id.tv_num);
            bqview = itemView.findViewById(R.id.bqview);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
            iv_nouser = itemView.findViewById(R.id.iv_nouser);
        }
    }

    /**
     * Holds the LiveItem it was created with and acts on the clicked view's id; a view with any
     * other id does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {//如果不为空表示已下播,点击之后跳到个人主页
                        Intent intent = new Intent();
                        // The live room is opened by passing the anchor's haoma as the
                        // "roomnumber" extra.
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
            }

        }
    }

    /**
     * Returns the cached listener for uid, creating it on first use. A later row with the same uid
     * keeps the first LiveItem until clearItemListener runs; load-more appends do not clear the
     * cache.
     */
    private ItemClickListener addItemListener(String uid, LiveItem liveItem) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(uid);
        if (listener == null) {

            listener = new ItemClickListener(liveItem);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
    }

    /**
     * Called on a "200" refresh reply and in onDestroy.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }
}
