/*
 * Shows a two-column grid of live rooms, first from the w1/live/list/follow request and, when that
 * request yields no items, from the paged w1/live/list/hot request. Both requests write into the
 * shared mLives list, update the sign state code, and post the same ListDataChange instance over
 * EventBus. onListDataChange then finishes the pull animations, refreshes the adapter and, while
 * sign is 0, shows ll_hasguanzhu and starts the hot request. LiveAdapter binds each LiveItem
 * through showItemGrid, and cached per-anchor ItemClickListeners open the watch or user-info
 * screen. Pull-down always restarts from the follow request, while pull-up pages whichever list
 * sign says is showing.
 */
package com.bratetix.commonapp.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.hot.HotScrollEvent;
import com.bratetix.commonapp.module.home.hot.ListDataChange;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.home.YingXiang;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.PullListener;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuanZhuZhiBoFragment extends BaseFragment {
    /**
     * Tells the response handlers whether to replace mLives or append to it; any mode other than
     * MODE_LOADMORE clears the list before new items are added.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private AppBarLayout appbar;
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;
    /**
     * Set to true by initLiveList and read by the adapter to choose the grid layout with
     * showItemGrid over the row layout with its separate show methods.
     */
    private boolean isHotGrid = false;
    private final int mHotGriSpan = 2;
    private int mCoverSpace;
    /**
     * Screen width in pixels, set in initLiveList; grid cards use half of it minus 20, row covers
     * use all of it and row images use half.
     */
    private int mCoverSize;
    private GridLayoutManager mHotGriLayoutM;
    private LiveAdapter mLiveAdapter;
    private ArrayList<LiveItem> mLives;
    private int currentMode = MODE_REFRESH;
    private ScheduledExecutorService mExecutorService;
    private String defaultTitle;
    private int pageNo = 0;    //当前页
    /**
     * Page size for the hot request, and also the divisor that decides whether pull-up stays
     * enabled and which page it asks for next.
     */
    private int pageNum = 100;   //每页显示的个数
    private PullListener pullListener;

    /**
     * One click listener per anchor id, filled by addItemListener and emptied on every replacing
     * response and in onDestroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Single event instance posted after every request outcome; onListDataChange reacts to its
     * arrival and never reads its contents.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Which list is showing: 0 while the follow request has produced no items, 1 after it added
     * items, 2 after the hot request added items, and 3 once the hot request came back empty or
     * failed while sign was still 0.
     */
    int sign = 0;
    /**
     * Recomputed in onListDataChange before notifyDataSetChanged, so the adapter switches between
     * item rows and the full-size empty view.
     */
    private boolean haveListData = true;   //当前是否有数据
    /**
     * Made visible while sign is 0 and the hot list stands in, hidden once follow items arrive,
     * and left as it is for sign 2 or 3.
     */
    LinearLayout ll_hasguanzhu;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guanzhu_zhibo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so both @Subscribe handlers can receive events from the
        // start; the matching unregister call comes first in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Binds pull gestures to rv_livelist, so both views must already have been found in
        // onFindView.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // Title shown on grid cards whose showtitle is empty: the app config value, or the string
        // resource when the config value is empty or null.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Order matters here: initLiveList creates mLives and the adapter, and getLiveListGuanZhu
        // returns without sending a request while mLives is null.
        initLiveList();  //初始化直播列表
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

    }

    private void initData() {
        // The progress indicator is dismissed in onListDataChange, which every response path
        // reaches by posting listDataChange.
        showProgress();
        getLiveListGuanZhu();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Forwards visibility to the listener given through setSwipeData; onResume and onStop
        // forward the same two signals.
        if (pullListener != null) {
            pullListener.onVisible();
        }
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        if (pullListener != null) {
            pullListener.onInVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pullListener != null) {
            pullListener.onVisible();
        }
    }

    @Override
    public void onStop() {
        if (pullListener != null) {
            pullListener.onInVisible();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no list event reaches the handlers during teardown, then releases
        // the external listener and drops the cached click listeners.
        EventBus.getDefault().unregister(this);
        if (pullListener != null) {
            pullListener.onRelease();
        }
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Every view used later by the listeners, the requests and the event handlers comes from
        // these lookups.
        ll_hasguanzhu = (LinearLayout) findViewById(R.id.ll_hasguanzhu);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Pull-down refresh is allowed only while the app bar is fully expanded, with
        // verticalOffset at 0; any collapse, such as an offset of -40, disables the head pull.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d("GuanZhuZhiBo", "verticalOffset==" + verticalOffset);
                if (verticalOffset != 0) {
                    pullView.setCanPullHead(false);
                } else {
                    pullView.setCanPullHead(true);
                }
            }
        });
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Pull-down always starts over from the follow request in replace mode, even while
                // the hot list is showing; if the follow list is still empty, onListDataChange
                // chains to the hot request again.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveListGuanZhu();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index is the number of full pages already loaded: 100 items with
                // pageNum 100 asks for page 1, and 250 items asks for page 2. Only getLiveList
                // sends pageNo.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                // sign 1 means follow items are showing, so more follow items are appended; any
                // other value pages the hot list instead.
                if (sign == 1) {
                    getLiveListGuanZhu();
                }else {
                    getLiveList();
                }
            }
        });
    }

    /**
     * 初始化直播列表
     */
    private void initLiveList() {
        // Five dp converted to pixels through DisplayUtil.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<>();
        // 热门相关
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        isHotGrid = true;
        // The layout manager is set before the adapter so that onAttachedToRecyclerView finds the
        // GridLayoutManager and installs the header span lookup.
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter);
    }

    /**
     * 获取关注直播列表
     */
    private void getLiveListGuanZhu() {
        // Sends nothing, and so posts no event, until initLiveList has created the list.
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("platform", "android");
        // Always asks for 30 items and sends no page parameter, so pageNo has no effect on this
        // request.
        param.add("num", String.valueOf(30));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/follow?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Failure leaves mLives and sign unchanged; pull-up stays on only when the size is
                // a nonzero multiple of pageNum, so 200 items keeps it on while 30 or 0 turns it
                // off.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting ends the pull animations and the progress indicator; with sign still 0
                // it also starts the hot request.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    LiveListResponse response = new Gson().fromJson(data, LiveListResponse.class);
                    // A non-200 code or a parse error, caught below, changes neither mLives nor
                    // sign, but the event is still posted afterwards.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> items = response.data;
                        // A replacing response empties the list, and the cached click listeners,
                        // which hold the old LiveItems, are dropped with it.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (items != null && items.size() != 0) {
                            mLives.addAll(items);
                            // A non-empty follow result sets sign to 1; an empty one sets it to 0,
                            // which makes onListDataChange fall back to the hot list.
                            sign = 1;
                        } else {
                            sign = 0;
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

    //获取直播间热门列表
    private void getLiveList() {
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The hot list is paged as page pageNo of size pageNum, for example page 1 with num 100
        // after one full page has loaded.
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/hot?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Leaving sign at 0 after a failed hot request would make onListDataChange call
                // getLiveList again, so it moves to 3; a failure after items were already shown
                // keeps the earlier code.
                if (sign == 0) {
                    sign = 3;
                }
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    LiveListResponse response = new Gson().fromJson(data, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> items = response.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (items != null && items.size() != 0) {
                            mLives.addAll(items);
                            // Both 2 and 3 stop the fallback in onListDataChange, and neither of
                            // them changes ll_hasguanzhu.
                            sign =2;
                        } else {
                            sign =3;
                        }
                    }
                } catch (Exception e) {
                }
                // Covers a non-200 code or a parse error while sign is 0, which would otherwise
                // repeat the hot request from onListDataChange.
                if (sign == 0) {
                    sign = 3;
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
    public void onListDataChange(ListDataChange listDataChange) {
        // Runs on the main thread for every posted list event and finishes both pull animations,
        // whichever one started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData must be set before notifyDataSetChanged because the adapter's view type and
        // inflated layout both depend on it.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
        } else {
            haveListData = true;
        }
        if (mLiveAdapter != null) {
            mLiveAdapter.notifyDataSetChanged();
        }
        // Only sign 0 chains the hot request; every hot response leaves sign nonzero, so the chain
        // runs once for each empty follow result.
        if (sign == 0){
            // 如果关注列表没有数据 则显示热门主播列表
            ll_hasguanzhu.setVisibility(View.VISIBLE);
            getLiveList();
        }else if (sign ==1){
            ll_hasguanzhu.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(HotScrollEvent event) {
        // Moves the list to position 0 at offset 0 whenever a HotScrollEvent is posted.
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    //设置进去多少人
    private void showItemStatus(int mode, final LiveHolder helper, final LiveItem item, User user) {
        // An empty endtime marks the room as live, so the audience count is shown; otherwise the
        // count area becomes invisible but keeps its space.
        if (TextUtils.isEmpty(item.endtime)) {
            helper.tv_num.setText(item.people_num);
            helper.numLL.setVisibility(View.VISIBLE);
            if (item.isPayMode()) {
                //收费直播
            } else if (!TextUtils.isEmpty(item.anchor.pwd)) {
                //密码直播
            } else {
                //普通直播
            }

        } else {
            helper.numLL.setVisibility(View.INVISIBLE);
        }

        // The cover click goes through the per-anchor listener cache, and that listener opens
        // either the room or the profile depending on endtime.
        helper.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }

    //设置头像位置
    private void showItemUserInfo(LiveHolder helper, final LiveItem item, User user) {
        // Row-style binding: the avatar, nickname, gender and level all come from the anchor User,
        // and the nickname is styled with the item name color.
        helper.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        helper.avatarView.setVipTime(user.vip_util);
        helper.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        helper.infoView.setNick(user.nickname);
        helper.infoView.setGender(user.gender);
        helper.infoView.setLevel(user.rank_id);

        // Row covers are square at the full screen width, for example 1080 x 1080 px on a screen
        // 1080 px wide.
        helper.iv_cover.getLayoutParams().width = mCoverSize;
        helper.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), helper.iv_cover, NetConfig.getImageUrl(user.live_banner));

    }

    //设置位置
    private void showItemLocation(LiveHolder helper, final LiveItem item, User user) {
        // An empty or null location falls back to the default location string.
        if (TextUtils.isEmpty(item.location)) {
            helper.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            helper.tv_location.setText(item.location);
        }
    }

    //设置个人影响
    private void showItemYingXiang(LiveHolder helper, final LiveItem item, User user) {
        helper.bqview.setYingXiang(item.yinxiang);
    }

    //设置个人图像
    private void showItemGame(LiveHolder helper, final LiveItem item, User user) {
        // Each of the four images is a square of half the screen width, 540 px on a 1080 px
        // screen; an empty URL makes that image invisible so the others keep their positions.
        if (TextUtils.isEmpty(item.img1)) {
            helper.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            helper.iv_img1.setVisibility(View.VISIBLE);
            helper.iv_img1.getLayoutParams().height = mCoverSize / 2;
            helper.iv_img1.getLayoutParams().width = helper.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), helper.iv_img1, item.img1);
        }
        if (TextUtils.isEmpty(item.img2)) {
            helper.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            helper.iv_img2.setVisibility(View.VISIBLE);
            helper.iv_img2.getLayoutParams().height = mCoverSize / 2;
            helper.iv_img2.getLayoutParams().width = helper.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), helper.iv_img2, item.img2);
        }
        if (TextUtils.isEmpty(item.img3)) {
            helper.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            helper.iv_img3.setVisibility(View.VISIBLE);
            helper.iv_img3.getLayoutParams().height = mCoverSize / 2;
            helper.iv_img3.getLayoutParams().width = helper.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), helper.iv_img3, item.img3);
        }
        if (TextUtils.isEmpty(item.img4)) {
            helper.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            helper.iv_img4.setVisibility(View.VISIBLE);
            helper.iv_img4.getLayoutParams().height = mCoverSize / 2;
            helper.iv_img4.getLayoutParams().width = helper.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), helper.iv_img4, item.img4);
        }

    }

    /**
     * Runs the follow request from the scheduler thread that startRefreshTask creates.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            getLiveListGuanZhu();
        }
    }

    // 网格排列
    private void showItemGrid(int mode, LiveHolder helper, final LiveItem item, User user) {
        // Grid cards are square at half the screen width minus 20 px, for example (1080 / 2) - 20
        // = 520 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                helper.coverRL.getLayoutParams();
        layoutParams.width = mCoverSize / 2 - 20;
        layoutParams.height = mCoverSize / 2 - 20;
        helper.coverRL.setLayoutParams(layoutParams);

        // The category label is shown only when catename is non-empty.
        if (TextUtils.isEmpty(item.catename)) {
            helper.tv_show_lb.setVisibility(View.GONE);
        } else {
            helper.tv_show_lb.setVisibility(View.VISIBLE);
            helper.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            helper.tv_show_lb.setText(item.catename);
        }

        // A gender string of "1" picks the boy icon; any other value, null included, picks the
        // girl icon.
        if ("1".equals(user.gender)) {
            helper.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));

        } else {
            helper.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }

        // 设置称号
        if ("".equals(item.chenghao_img) || item.chenghao_img == null) {
            helper.chenghao.setVisibility(View.GONE);
        } else {
            helper.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), helper.chenghao, item.chenghao_img);
        }

        helper.tv_num.setText(item.people_num + "人");
        ImageUtil.showUrlnew(getContext(), helper.iv_cover, NetConfig.getImageUrl(user.live_banner));
        // An empty showtitle falls back to defaultTitle, which afterOnCreate resolves.
        helper.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);
        helper.tvname.setText(user.nickname);
        // The cover and the user area share the same cached listener for this anchor, and that
        // listener tells them apart by view id.
        helper.iv_cover.setOnClickListener(addItemListener(user.id, item));
        helper.userLL.setOnClickListener(addItemListener(user.id, item));

        helper.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        helper.avatarView.setVipTime(user.vip_util);
        if (TextUtils.isEmpty(item.location)) {

            helper.tv_location1.setText(getResources().getString(R.string.Location_failure_default));

        } else {
            helper.tv_location1.setText(item.location);
        }

        // When is_pk and is_dhtj are both 1 one icon is shown, is_dhtj alone shows a second and
        // is_pk alone a third; any other combination hides iv_pk.
        if (item.is_pk == 1 && item.is_dhtj == 1) { // pk推荐
            helper.iv_pk.setVisibility(View.VISIBLE);
            helper.iv_pk.setBackground(null);
            helper.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
        } else if (item.is_dhtj == 1) { // 推荐
            helper.iv_pk.setVisibility(View.VISIBLE);
            helper.iv_pk.setBackground(null);
            helper.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
        } else if (item.is_pk == 1) { // pk
            helper.iv_pk.setVisibility(View.VISIBLE);
            helper.iv_pk.setBackground(null);
            helper.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
        } else {
            helper.iv_pk.setVisibility(View.GONE);
        }

    }

    /**
     * Adapter over the shared mLives list with an optional single header at position 0; when the
     * header exists, every item position is shifted by one.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        private int TYPE_HEADER = 1001;
        public View VIEW_HEADER;

        public LiveAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // The header gets type 1001; other rows get 0 for the grid or 1 for the row layout
            // while there is data, and 2 when haveListData is false.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) { // 有数据
                if (isHotGrid) {
                    return 0;
                } else {
                    return 1;
                }
            } else { // 无数据
                return 2;
            }

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is chosen from haveListData and isHotGrid, not from viewType; a header
            // view is substituted later in createViewHolder.
            if (haveListData) { // 有数据
                if (isHotGrid) {
                    // 所有直播网格排列
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    // 关注直播列表样式
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            } else { // 无数据
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            // The header type wraps the stored VIEW_HEADER instead of the view that was just
            // inflated.
            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(final LiveHolder helper, int position) {
            System.out.println("guanzhu:"+position);
            if (haveListData) { // 有数据
                // Header rows are left unbound; other positions drop by one when a header exists,
                // so adapter position 3 reads item 2.
                if (isHeaderView(position)) {
                    return;
                }
                LiveItem item = null;
                if (haveHeaderView()) {
                    position--;
                }
                // An index past the end of the list is logged and the row is left unbound instead
                // of crashing.
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item != null) {
                    // anchor supplies the user fields, and the level view is set for both layouts
                    // before the layout-specific binding.
                    final User user = item.anchor;
                    helper.ivLevel.setLevel2(user.starlevel);
                    if (isHotGrid) {
                        showItemGrid(position, helper, item, user);
                    } else {
                        showItemUserInfo(helper, item, user);  //设置头像
                        showItemLocation(helper, item, user);  //地址
                        showItemStatus(position, helper, item, user);
                        showItemYingXiang(helper, item, user);  //个人影响
                        showItemGame(helper, item, user);  //个人图像

                        helper.userRL.setOnClickListener(addItemListener(user.id, item));
                    }
                }
            } else { // 无数据
                // The empty-data view is stretched to the RecyclerView's current size so it fills
                // the whole list area.
                helper.itemView.getLayoutParams().height = rv_livelist.getHeight();
                helper.itemView.getLayoutParams().width = rv_livelist.getWidth();

            }

        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        /**
         * 根据position获取当前项是否是头部项
         *
         * @param position 列表项的position
         * @return 是则返回true，否则返回false
         */
        private boolean isHeaderView(int position) {
            // Only position 0 can be the header, and only after one has been added.
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                // Installs the header span lookup once the adapter is attached.
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            // With a grid, the header spans the full row and every other item takes one span; with
            // a span count of 2 that gives two cards per row below a full-width header.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager manager = (GridLayoutManager) layoutManager;
                manager.getSpanSizeLookup();
                manager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        public void addHeaderView(View header) {
            if (haveHeaderView()) {
                // Only one header is supported, so a second call throws.
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Stored before the span lookup and the insert notification so that both already
                // see the header.
                VIEW_HEADER = header;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }


    }

    /**
     * One holder type serves the grid, row and empty layouts; findViewById returns null for any id
     * absent from the inflated view, so those fields stay null.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

        private ImageView iv_head;
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        private TextView tv_title;
        private ImageView iv_gender;
        private BiaoQianView bqview1;
        private LevelView ivLevel;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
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
        private final TextView tv_location1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private ImageView chenghao;

        public LiveHolder(View itemView) {
            super(itemView);

            coverRL = itemView.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            bqview1 = itemView.findViewById(R.id.bqview1);
            ivLevel = itemView.findViewById(R.id.ivLevel);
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
            tv_type = itemView.findViewById(R.id.tv_type);
            // tv_location1 and tv_location both hold the view with id tv_location.
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);

        }
    }

    /**
     * 随机取出三种颜色
     */
    private int[] find3Color() {
        // Thirteen tag drawables in order; picks are made by removal, so all three results are
        // distinct.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.shape_tag_1_on);
        list.add(R.drawable.shape_tag_2_on);
        list.add(R.drawable.shape_tag_3_on);
        list.add(R.drawable.shape_tag_4_on);
        list.add(R.drawable.shape_tag_5_on);
        list.add(R.drawable.shape_tag_6_on);
        list.add(R.drawable.shape_tag_7_on);
        list.add(R.drawable.shape_tag_8_on);
        list.add(R.drawable.shape_tag_9_on);
        list.add(R.drawable.shape_tag_10_on);
        list.add(R.drawable.shape_tag_11_on);
        list.add(R.drawable.shape_tag_12_on);
        list.add(R.drawable.shape_tag_13_on);
        Random random = new Random();
        // Each bound matches the shrinking list size, 13, then 12, then 11, so indexes 0, 0, 0
        // yield tag 1, tag 2 and tag 3.
        int index = random.nextInt(13);
        int index1 = random.nextInt(12);
        int index2 = random.nextInt(11);
        int[] rs = new int[3];
        rs[0] = list.remove(index);
        rs[1] = list.remove(index1);
        rs[2] = list.remove(index2);
        return rs;
    }

    /**
     * 标签显示时
     */
    private void setShowView(TextView textView, ArrayList<YingXiang> yinxiang) {
        // A null or empty list hides the text view.
        if (yinxiang == null || yinxiang.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            find3Color();
            if (yinxiang.size() >= 1) {
                YingXiang xiang1 = yinxiang.get(0);
                if (xiang1.name != null || !"".equals(xiang1.name)) {
                    textView.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
                    textView.setText(xiang1.name);
                    textView.setTextColor(Color.parseColor("#FF5391"));
                } else {
                    YingXiang xiang2 = yinxiang.get(1);
                    if (xiang2.name != null || !"".equals(xiang2.name)) {
                        textView.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
                        textView.setText(xiang2.name);
                        textView.setTextColor(Color.parseColor("#FF5391"));
                    } else {
                        YingXiang xiang3 = yinxiang.get(2);
                        if (xiang3.name != null || !"".equals(xiang3.name)) {
                            textView.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
                            textView.setText(xiang3.name);
                            textView.setTextColor(Color.parseColor("#FF5391"));
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the cached listener for uid, creating one for this item if none exists; since the
     * last clear, the first item seen for an anchor is the one its listener keeps, even when later
     * items share that uid.
     */
    private ItemClickListener addItemListener(String uid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(uid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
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
            int id = v.getId();
            // A cover click with an empty endtime opens the watch screen for anchor.haoma;
            // otherwise it opens the anchor's profile.
            if (id == R.id.iv_cover) {
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent i = new Intent();
                    i.putExtra("roomnumber", mItem.anchor.haoma);
                    // room_type values "1" and "2" each select a mode2 extra; any other value
                    // sends no mode2 extra.
                    if (mItem.room_type.equals("1")) {
                        i.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                    }
                    if (mItem.room_type.equals("2")) {
                        i.putExtra("mode2", WatchLiveActivity.MODE2_AUDIO);
                    }
                    WatchLiveActivity.startFrom(getContext(), i);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (id == R.id.userRL || id == R.id.userLL) {
                // Both user-area ids open the profile, whichever layout is bound.
                UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
            }
        }
    }

    private void startRefreshTask() {
        // The scheduler is created only once: the first refresh comes after 2 s and then every 20
        // s, and repeat calls do nothing while it exists.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            // shutdown stops new runs and shutdownNow also interrupts a run in progress; setting
            // the field to null lets startRefreshTask create a fresh scheduler.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    private void initRocketRecommend() {
    }

    public void setSwipeData(PullListener l) {
        // Holds the listener that gets this fragment's visible, invisible and release callbacks;
        // while it is null, nothing is forwarded.
        pullListener = l;
    }

}
