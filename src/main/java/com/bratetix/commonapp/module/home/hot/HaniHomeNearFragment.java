/*
 * Shows a two-column grid of live rooms near the device, fetched page by page by latitude and
 * longitude, with pull-down refresh and pull-up paging. Loading starts in onFindView. A location
 * permission check is issued and a first page is fetched at once, before any fix, with coordinates
 * 0.0. An AMapLocation event, or a permanently refused permission, triggers another fetch. Each
 * response updates the shared mLives list and posts a ListDataChange event on EventBus; the
 * main-thread handler ends the pull animations and refreshes LiveAdapter. LiveAdapter picks its
 * layouts from haveListData and isHotGrid, and per-anchor click listeners open the live room or
 * the profile.
 */
package com.bratetix.commonapp.module.home.hot;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.main.LocationManager;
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
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.nest.InterceptHorizontalRecyclerView;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The generated HaniHomeNearFragmentPermissionsDispatcher supplies the permission check used by
 * initData and the result handling in onRequestPermissionsResult. It calls back into the annotated
 * location methods near the end of the class.
 */
@RuntimePermissions
public class HaniHomeNearFragment extends BaseFragment {

    public static String urlOne = "live/list/hot";
    public static String urlTwo = "live/list/location";
    public boolean isNearList = true;
    private MyRecyclerView rv_livelist;
    private GridLayoutManager mHotGriLayoutM;
    private LiveAdapter mLiveAdapter;
    private LiveAdapter mLiveAdapter2;
    private ArrayList<LiveItem> mLives;
    /**
     * Drives the adapter's view type and layout choice: false inflates the empty-state layout,
     * true the item layouts. The fetch callback sets it when items arrive, and onListDataChange
     * recomputes it from mLives.
     */
    private boolean haveListData = false;
    private LinearLayout ll_empty;
    /**
     * mCoverSize holds the screen width in pixels and is the basis of every cover size: full width
     * in list rows, and half width minus 10dp in grid cells.
     */
    private int mCoverSpace;
    private int mCoverSize;
    private InterceptHorizontalRecyclerView rv_tags;
    /**
     * Holds one click listener per anchor id, reused across binds. It is emptied when a refresh
     * replaces the list and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private PullLayout pullView;
    private boolean isHotGrid = false;//是不是热门推荐
    private final int mHotGriSpan = 2;//热门推荐 类型的一行的item个数
    private String defaultTitle;
    /**
     * pos and lastpos both start at -1. They are only touched in the preview branch of
     * afterBindViewHolder.
     */
    int pos=-1;
    TextureView mVodPlayer;
    int lastpos=-1;
     private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Decides whether a successful response replaces mLives or appends to it. Only the pull
     * listener changes it, so fetches started elsewhere (location, RefreshTask) run in whatever
     * mode the last pull left.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * pageNo is the page index sent as "page", starting at 0. pageNum (20) is sent as "num" and
     * also decides whether pulling for another page is allowed.
     */
    private int pageNo =0;
    private int pageNum=20;
    private ScheduledExecutorService mExecutorService;
    /**
     * One event instance is reused and reposted after every fetch, successful or not.
     */
    private ListDataChange listDataChange=new ListDataChange();
    int tagpos=0;
    String tagid=NetConfig.HOST+"w1/live/list/location?";
    /**
     * Released in onDestroy: recycled if it has not been already, then dropped.
     */
    private Bitmap mRecWaitBM;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiandu_hot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered guard keeps a second registration from reaching EventBus, which rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);

        // Resets tagid and copies it into the shared event object, so subscribers receiving
        // listDataChange see the same value.
        tagid=NetConfig.HOST+"w1/live/list/location?";
        listDataChange.tagid=tagid;
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // pullView is assigned in onFindView, so this setup depends on onFindView having run
        // first.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // Falls back to a string resource when the app config gives no default title; showItemGrid
        // uses defaultTitle for rooms with an empty showtitle.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        // The fetch below is not delayed until the permission or location result arrives. Without
        // an earlier fix, the first request carries lat/lng 0.0, and a later fix reloads through
        // setLocation.
        HaniHomeNearFragmentPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
        getLiveList3();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.out.println("//////////onDestroy");
        // Unregistering stops main-thread delivery of list, scroll and location events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        // The null check plus nulling afterwards ensure the bitmap is recycled at most once, even
        // if onDestroy runs again.
        if (mRecWaitBM != null) {
            if (!mRecWaitBM.isRecycled()) {
                mRecWaitBM.recycle();
            }
            mRecWaitBM = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_tags = (InterceptHorizontalRecyclerView) findViewById(R.id.rv_tags);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        // initLiveList must come before initData, because the fetch callbacks write into mLives,
        // which initLiveList creates.
        initLiveList();
        initData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // A header pull restarts at page 0 in refresh mode, so the response replaces the
                // list instead of extending it.
                pageNo=0;
                currentMode = MODE_REFRESH;
                getLiveList3();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // A footer pull asks for the next page in load-more mode, so the response is
                // appended to mLives.
                pageNo++;
                currentMode = MODE_LOADMORE;
                getLiveList3();
            }
        });
    }

    private void initLiveList() {
        // Example: on a 1080px-wide screen mCoverSize is 1080, so list covers are 1080 square and
        // game images 540 square.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<>();
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);//列表
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
        // With isHotGrid true, data rows use the grid layout and view type 0, and binding goes
        // through showItemGrid.
        isHotGrid = true;

        // Removing the item animator means rebinding after notifyDataSetChanged shows no change
        // animations.
        rv_livelist.setItemAnimator(null);
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter);
        rv_livelist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // playVideo is invoked only once scrolling has fully stopped, not on every scroll
                // frame.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    playVideo();
                }
            }
        });

    }


    /**
     * Handles every ListDataChange posted on the bus, on the main thread; both fetch callbacks
     * post one, so list UI updates happen here. Both pull indicators are ended, whichever one
     * started the fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange listDataChange) {
        if (pullView != null) {
            pullView.headFinish();
            pullView.footFinish();
        }

        // An empty or missing list switches the adapter to the empty-state layout; a null list is
        // replaced with an empty one so later size checks work.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }

        if (mLiveAdapter == null) {
            mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        }
        // A full data-set change is needed because a flip of haveListData changes the view type
        // and layout of every row, not just the added ones.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(HotScrollEvent hotScrollEvent){

        // Moves the list back to its first item when a HotScrollEvent arrives.
        if (rv_livelist!=null){
            rv_livelist.scrollToPositionWithOffset(0,0);
        }
    }
    public  void startPreview(String url, String id, TextureView videoView){
    }




    /**
     * Reloads with the current pageNo, currentMode and coordinates each time it is run.
     */
    private class RefreshTask implements Runnable {
        RefreshTask() {

        }

        @Override
        public void run() {
           getLiveList3();

        }
    }
    public void playVideo() {
    }









    /**
     * Fills up to four optional images. An empty URL makes the slot INVISIBLE rather than GONE, so
     * it keeps its space and the other images don't shift. Each shown image is a square of half
     * the screen width, e.g. 540 by 540 on a 1080px screen.
     */
    private void showItemGame(LiveHolder holder, LiveItem item, User anthor) {
        if (TextUtils.isEmpty(item.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);

            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img1, item.img1);
        }

        if (TextUtils.isEmpty(item.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img2, item.img2);
        }

        if (TextUtils.isEmpty(item.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);

            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;

            ImageUtil.showUrl(getContext(), holder.iv_img3, item.img3);
        }

        if (TextUtils.isEmpty(item.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img4, item.img4);
        }

    }

    private void showItemYingXiang(LiveHolder holder, LiveItem item, User anthor) {
        // Passes the anchor's impression tags to the tag view.
        holder.bqview.setYingXiang(item.yinxiang);
    }

    private void showItemLocation(LiveHolder holder, LiveItem item, User anthor) {
        // An empty location shows the "location failed" default text instead of leaving the label
        // blank.
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(item.location);
        }
    }

    /**
     * List-row header: avatar with VIP time, nickname, gender and rank from the anchor, and a
     * full-width square cover loaded from the anchor's live banner.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem item, User anthor) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(anthor.id, anthor.update_avatar_time));
        holder.avatarView.setVipTime(anthor.vip_util);
        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(anthor.nickname);
        holder.infoView.setGender(anthor.gender);
        holder.infoView.setLevel(anthor.rank_id);
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(anthor.live_banner));
    }

    private void showItemStatus(int pos, LiveHolder holder, LiveItem item, User anthor) {
        // An empty endtime marks a room that is still live: its viewer count is shown. An ended
        // room hides the count with INVISIBLE, which keeps the row height.
        if (TextUtils.isEmpty(item.endtime)) {
            holder.tv_num.setText(item.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (item.isPayMode() || !TextUtils.isEmpty(item.anchor.pwd)) {//收费或密码模式
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        // The cover shares the per-anchor listener, whose onClick tells cover clicks from user
        // clicks by view id.
        holder.iv_cover.setOnClickListener(addItemListener(anthor.id, item));
    }

    private void showItemGrid(int pos, LiveHolder holder, LiveItem item, User anthor) {
        // The cast requires coverRL to sit in a RelativeLayout in the grid layout. Any other
        // parent type fails here with a ClassCastException.
        RelativeLayout.LayoutParams semi_layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        // The cell is square at half the screen width minus 10dp, e.g. 1080 / 2 − 30 = 510px when
        // 10dp converts to 30px.
        semi_layoutParams.width = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        semi_layoutParams.height = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        holder.coverRL.setLayoutParams(semi_layoutParams);

          // The heat badge appears only when a hot icon URL is present; it then shows the
          // formatted heat value over that icon.
          if(item.hot_icon == null || item.hot_icon.equals("")){
                holder.rl_reli.setVisibility(View.GONE);
           }
            else {
              holder.rl_reli.setVisibility(View.VISIBLE);
                holder.tv_hani_hot_reli.setText(item.redu_fmt);
                ImageUtil.showUrlnew(getContext(), holder.iv_relibg, item.hot_icon);
            }


        showItemLocation(holder, item, anthor);

        // The resting marker is hidden only when is_live equals 1; every other value shows it.
        if(item.is_live == 1){
            holder.iv_xiuxizhong.setVisibility(View.GONE);
        }else{
            holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        }else{
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);
        }

        //性别
        if ("1".equals(anthor.gender)) {//男
            // Only the exact string "1" selects the boy icon; a null or any other gender value
            // falls through to the girl icon.
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {//女
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        //等级
        holder.levelView.setVisibility(View.GONE);
        //观看人数
        holder.tv_num.setText(item.people_num);

        //封面
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(anthor.live_banner));
        //标题
        holder.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);
        //昵称
        holder.tvname.setText(anthor.nickname);
        //进入房间
        holder.iv_cover.setOnClickListener(addItemListener(anthor.id, item));
        // The user row gets the same listener instance as the cover; ItemClickListener branches on
        // the clicked view's id.
        holder.userLL.setOnClickListener(addItemListener(anthor.id, item));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(anthor.id, anthor.update_avatar_time));
        holder.avatarView.setVipTime(anthor.vip_util);

        if (TextUtils.isEmpty(item.location)) {
            // tv_location1 is looked up by the same id as tv_location, so this writes the same
            // label that showItemLocation already set.
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        // The two flags give four cases: both badges, only the recommend badge, only the PK badge,
        // or neither. Each branch sets both views, because recycled holders may carry badges from
        // an earlier item.
        if(item.is_pk==1&&item.is_dhtj==1){
            //同时是pk推荐和对话推荐
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);

        } else if(item.is_dhtj==1){
            //是对话推荐
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);

        } else if(item.is_pk==1){
            //是pk推荐
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);

        }else{
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }

        // A title image takes priority over the recommend badge: showing it hides iv_tuijian even
        // when the branch above made it visible. This check must stay after the badge block.
        if("".equals(item.chenghao_img) || item.chenghao_img==null){
            holder.chenghao.setVisibility(View.GONE);
        }else{
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        }


    }



    /**
     * Returns the cached listener for an anchor id, creating it on first use. The LiveItem
     * captured at creation is kept, so a later entry for the same anchor reuses the earlier item's
     * endtime and room number until the cache is cleared on refresh.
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
     * Emptying the cache makes the next binds build listeners around the current items.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Fetches one page near the stored coordinates. The callbacks update mLives and the
     * footer-pull flag, then post the shared ListDataChange so onListDataChange can end the pull
     * and rebind.
     */
    private void getLiveList3() {
        HttpUtilsImp.RequestParam paramMap=new HttpUtilsImp.RequestParam();
        paramMap.add("page", String.valueOf(pageNo));
        paramMap.add("num", String.valueOf(pageNum));
        // lat and lng are boxed Doubles starting at 0.00, so before a fix they are sent as "0.0".
        paramMap.add("lat", String.valueOf(lat));
        paramMap.add("lng", String.valueOf(lng));
        //获取直播列表
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/location?", paramMap, new HttpListener() {

            @Override
            public void onException(Throwable t) {
                // A failed request leaves mLives unchanged. The footer rule is still recomputed,
                // and the event is still posted so the pull indicators stop spinning.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);

                }

                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A parse error or a null field throws inside the try, and the catch ignores
                    // it. The list then stays as it was, and the footer check and event post below
                    // still run.
                    LiveListResponse livelistResponse = new Gson().fromJson(result, LiveListResponse.class);
                    if (livelistResponse.getApi_code().equals("200")) {
                        ArrayList<LiveItem> hotlivetmp = livelistResponse.data;
                        // In refresh mode both the list and the listener cache are cleared before
                        // the new page is added, so old items never keep their cached listeners.
                        if (currentMode!=MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }

                        // An empty page in refresh mode leaves mLives empty; onListDataChange then
                        // switches the adapter to the empty-state layout.
                        if (hotlivetmp != null && !hotlivetmp.isEmpty()) {
                            haveListData = true;
                            ll_empty.setVisibility(View.GONE);
                            mLives.addAll(hotlivetmp);
                        }
                    }

                } catch (Exception e) {
                }

                // Footer pulling is allowed only when the list size is a nonzero multiple of
                // pageNum: 40 items allows it, while 35 or 0 blocks it, since a short page means
                // no more pages.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                // The event is posted from the callback, and the handler runs on the main thread
                // because of its ThreadMode.MAIN subscription.
                EventBus.getDefault().post(listDataChange);
            }
        });

    }



    /**点击头像进入直播间(热门推荐)*/
    private class ItemClickListener implements View.OnClickListener{

        /**
         * Captured when the listener is first made for an anchor. onClick reads the room's
         * endtime, the room number and the anchor id from it.
         */
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // One listener serves several views, so the clicked view's id picks the action: a
            // cover opens the room or the profile, a user row opens the profile.
            int id = v.getId();
            if (id == R.id.iv_cover || id == R.id.coverRL) {
                if (TextUtils.isEmpty(mItem.endtime)) {  //直播结束了 endtime 应该有值
                    Intent intent =new Intent();
                    // The anchor's room number is handed to WatchLiveActivity under the
                    // "roomnumber" extra.
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(),intent);
                } else {// 直播间已结束
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (id == R.id.userRL || id == R.id.userLL) {
                UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
            }
        }
    }

    /**
     * Binds mLives to rows through BaseAdapter. It supports an optional header at position 0, so
     * data indexes are shifted by one when a header exists.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * 1001 stays clear of the data types 0 (grid), 1 (list) and 2 (empty).
         */
        private int TYPE_HEADER =1001 ;

        public View VIEW_HEADER;

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // The header check comes first. Otherwise the type depends only on the fragment's
            // flags, so every data row shares one type at a time.
            if(isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                if (isHotGrid) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 2;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                if (isHotGrid) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            // A header row gets a holder around VIEW_HEADER, whose item lookups return null for
            // ids it lacks.
            if(viewType==TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {

            // The empty-state row is stretched to the list's current size so the placeholder fills
            // the whole area. Data binding is skipped.
            if (!haveListData) {
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
                 return;
            }
         if(isHeaderView(position))
                return ;
             // With a header, adapter position 1 maps to mLives index 0, hence the decrement
             // before getItem.
             if(haveHeaderView())
                    position--;
            LiveItem item;
            // An out-of-range index, such as a bind arriving while mLives is being refilled, skips
            // the row instead of crashing.
            try{
                item = getItem(position);
            }catch (IndexOutOfBoundsException ex){
                ex.printStackTrace();
                return;
            }
            if (item == null) return;
            User anthor = item.anchor;
            holder.ivLevel.setLevel2(anthor.starlevel);  //userlevel
            if (isHotGrid) {
                showItemGrid(position, holder, item, anthor);
                // An isplay value of "1" binds this holder's TextureView as the current preview
                // target and passes the video address to startPreview. Any other non-null value
                // shows the still cover and hides the video surface.
                if (item.isplay!=null ){
                    if (item.isplay.equals("1")){
                        System.out.println("position*********"+position);
                        mVodPlayer=    holder.videoview;

                        startPreview(item.download_video_add,item.anchor.id,mVodPlayer);

                    }else {
                        // When the row that last held a preview no longer previews, lastpos takes
                        // pos's value.
                        if (lastpos==position) {
                            lastpos=pos;
                        }

                        holder.iv_cover.setVisibility(View.VISIBLE);
                        holder.videoview.setVisibility(View.INVISIBLE);

                    }
                }

                // Grid cells take clicks on the whole cover container, which ItemClickListener
                // treats like a cover click.
                holder.coverRL.setOnClickListener(addItemListener(anthor.id, item));
            } else {
                // The list layout is filled by the separate show methods, and clicks are taken on
                // the user row.
                showItemUserInfo(holder, item, anthor);
                showItemLocation(holder, item, anthor);
                showItemStatus(position, holder, item, anthor);
                showItemYingXiang(holder, item, anthor);
                showItemGame(holder, item, anthor);
                holder.userRL.setOnClickListener(addItemListener(anthor.id, item));
            }

        }

        /**
         * 判断HeaderView是否存在
         */
        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            // The header can only sit at position 0, and only after addHeaderView has stored one.
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                // The field is replaced by the attached list only while it is still null. After
                // that, the span lookup is applied to the list found in onFindView.
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }

                ifGridLayoutManager();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Makes the header span all grid columns while every data cell takes one. With 2 columns
         * and a header, row 0 holds only the header, and positions 1 and 2 share the next row.
         */
        private void ifGridLayoutManager() {

            if(rv_livelist==null){
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }



        /**
         * 添加HeaderView
         */
        public void addHeaderView(View headerView) {
            // Only one header is supported; a second call throws instead of replacing the first.
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = headerView;
                //改变headerview的step
                ifGridLayoutManager();
                // The span lookup is updated before the insert is announced, so the new header is
                // laid out full-width.
                notifyItemInserted(0);
            }
        }
    }

    /**
     * One holder type serves the grid, list, empty and header layouts. findViewById returns null
     * for ids absent from the inflated layout, so each show method touches only the fields its
     * layout contains.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

        TextureView videoview;
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;
        public TextView tv_hani_hot_reli;
        private ImageView iv_xiuxizhong;
        public RelativeLayout userRL;
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_cover;
        private RelativeLayout coverRL;
        private TextView tv_title;
        private ImageView iv_gender;
        private BiaoQianView bqview1;
        private LevelView levelView;
        private LinearLayout userLL;
    public TextView tv_location;
    public LinearLayout numLL;
    public TextView tv_num;
    public BiaoQianView bqview;
    public ImageView iv_status;
    public ImageView iv_img1;
    public ImageView iv_img2;
    public ImageView iv_img3;
    public ImageView iv_img4;

    private TextView tv_type;
    private LevelView ivLevel;
    private final TextView tvname;
    private final TextView tv_location1;
    private final ImageView iv_pk;
    private final ImageView iv_tuijian;
    private final TextView tv_show_lb;
        private ImageView chenghao;


        public LiveHolder(View itemView) {//绑定子项数据布局
            super(itemView);
            rl_reli = itemView.findViewById(R.id.rl_reli);
            iv_relibg         = itemView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli  = itemView.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong     = itemView.findViewById(R.id.iv_xiuxizhong);
            ivLevel=itemView.findViewById(R.id.ivLevel);  //userLevel
            videoview         = itemView.findViewById(R.id.videoview);
            coverRL           = itemView.findViewById(R.id.coverRL);
            coverRL           = itemView.findViewById(R.id.coverRL);
            userLL            = itemView.findViewById(R.id.userLL);
            tv_title          = itemView.findViewById(R.id.tv_title);
            iv_gender         = itemView.findViewById(R.id.iv_gender);
            bqview1           = itemView.findViewById(R.id.bqview1);
            levelView         = itemView.findViewById(R.id.levelView);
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
            tv_type = itemView.findViewById(R.id.tv_type); //游戏类型
            tv_location1 = itemView.findViewById(R.id.tv_location);
        //tv_location1  //sameID   Conflict
            tv_location = itemView.findViewById(R.id.tv_location);
           tvname=itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);

            chenghao = itemView.findViewById(R.id.chenghao);

        }
    }

    /**
     * Runs once both location permissions are granted. It starts location updates, and the results
     * arrive as AMapLocation events in onLocationChanged.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationPermissionTip(final PermissionRequest request) {
        // Proceeds straight to the system prompt without showing any rationale.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionRefuse() {
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionNeverAsk() {
        // A permanent refusal goes through the failure path of setLocation, which reloads with the
        // coordinates already stored.
        setLocation(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the generated dispatcher, which calls the matching
        // annotated method above.
        HaniHomeNearFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location updates are stopped on the first event, so each permission grant yields a
        // single fix and a single reload.
        LocationManager.get().stopLocation();
        setLocation(location);
    }

    /**
     * Both start at 0.0 and are only replaced by a successful fix in setLocation.
     */
    private Double lat = 0.00;
    private Double lng = 0.00;
    private boolean locationDone = false;

    private void setLocation(AMapLocation location) {
        // An AMap error code of 0 marks a valid fix. Only then are the coordinates replaced; both
        // branches reload, so a failed fix still refreshes with the previous values.
        if (location != null && location.getErrorCode() == 0) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            Log.e("setLocation", "=lat=" + lat + "=lng=" + lng);
            getLiveList3();
        } else {
            //定位失败时默认加载
            getLiveList3();
        }
    }
    private void getLiveList2() {
    }
}
