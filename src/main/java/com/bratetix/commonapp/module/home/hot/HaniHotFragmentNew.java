/*
 * Shows a home tab of hot live rooms with a rotating ad banner, two side ad images, an hour/day
 * rank toggle and a two-column grid of rooms loaded from the server. HTTP callbacks store their
 * results in fields (mAdvs, mLives, mAdvRight) and then either post a reused marker object on
 * EventBus, which this fragment handles on the main thread, or update views through mHandler. When
 * an ad or live list comes back empty, a single-thread scheduler re-requests both ad feeds every
 * five seconds until a non-empty result stops it. Views are found in onFindView and the adapter
 * and pull listener are set in onSetListener. Loading starts only on first visibility, through
 * initDatas.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.NoScrollViewPager;
import com.yaohuo.hanizhibo.widget.view.MyImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HaniHotFragmentNew extends BaseFragment {

    /**
     * Only MODE_LOADMORE changes behaviour: while currentMode is anything else, a successful list
     * fetch first drops the cached per-anchor click listeners.
     */
    private static final int MODE_REFRESH = 0;// 刷新模式
    private static final int MODE_LOADMORE = 1;// 加载更多模式
    /**
     * Bound lazily by refreshAdvList the first time a non-empty banner list arrives.
     */
    private ConvenientBanner cb_adv;
    private NoScrollViewPager vp_content;

    private TextView tv_hour_rank, tv_day_rank;
    private RelativeLayout advRL;


    private LinearLayout advLL;
    /**
     * Both stay 0 until initDatas parses them, so calling refreshTag before first visibility would
     * set a fully transparent text colour.
     */
    private int textColorOn = 0;//小时、日排行榜 切换
    private int textColorOff = 0;//小时、日排行榜 切换
    private int tagpos = 0;
    private ArrayList<BaseFragment> mFragList;
    private BaseFragment mCurrentFragment = null;
    private FragmentManager mFragmentManager;

    /**
     * Written by the getAdvList callback and read by onAdvDataChange, because the posted
     * AdvDataChange object carries no data of its own.
     */
    private ArrayList<AdvItem> mAdvs;
    /**
     * Entry 0 feeds the gift image and its click target, and entry 1 feeds the pk image.
     */
    private ArrayList<AdvItem> mAdvRight;
    private AdvBannerAdapter mAdvAdapter;
    private MyImageView iv_hot_libao;
    private ImageView iv_hot_pk, iv_hot_heijin;
    private ImageView iv_hot_libao_test;
    /**
     * The two side-image click handlers do nothing while these are null, which is the case until
     * getAdvRight succeeds.
     */
    private AdvItem item_libao;
    private AdvItem item_pk;

    // 直播列表
    private RecyclerView rv_livelist;
    private LinearLayout ll_empty;
    private PullLayout pullView;

    /**
     * Set by onLiveDataChange and read by LiveAdapter to choose between the row layouts and the
     * full-size empty placeholder.
     */
    private boolean haveListData = false;
    private LiveAdapter mLiveAdapter;
    /**
     * LiveAdapter is built over this same list object, so getLiveList refills it in place with
     * clear and addAll and never assigns a new list.
     */
    private ArrayList<LiveItem> mLives;
    private GridLayoutManager mHotGriLayoutM;

    private int currentMode = MODE_REFRESH;
    private int pageNo = 1;
    /**
     * Used only in the footer check: pulling up is enabled when the list size is a non-zero
     * multiple of 100. For example, 100 or 200 items enable it, while 0 or 57 items disable it.
     */
    private int pageNum = 100;

    private String defaultTitle;
    /**
     * Column count for the grid; the header position spans all of these columns.
     */
    private final int mHotGriSpan = 2;
    /**
     * Set to true in onSetListener. It makes LiveAdapter inflate item_home_hot_grid and bind
     * through showItemGrid instead of the single-column list branch.
     */
    private boolean isHotGrid = false;

    /**
     * Holds the screen width in pixels. Grid covers use half of it minus 10dp, list covers use the
     * full width, and game thumbnails use half. For example, at 1080px wide and density 3, a grid
     * cover is 540 - 30 = 510px square.
     */
    private int mCoverSize;
    private int mCoverSpace;
    /**
     * Maps an anchor user id to one reusable click listener. The map is emptied when a refresh
     * replaces the list.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    private LivingListSingleFragment singleFragmentOne, singleFragmentTwo;
    /**
     * Non-null exactly while the retry timer is running; startListTask and stopListTask both rely
     * on this.
     */
    private ScheduledExecutorService mHotExecutorService;
    /**
     * Hot-list endpoint, used for the first load and for both pull directions.
     */
    String urlStr = NetConfig.HOST + "w1/live/list/hot?";
    private int REFRESH_COMPLETE = 200;
    /**
     * Single reused marker instances; the event type alone selects which subscriber method runs.
     */
    private AdvDataChange advDataChange = new AdvDataChange();
    private LiveListData liveListData = new LiveListData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here and unregistration in onDestroy mark the period in which posted marker
        // events reach onAdvDataChange and onLiveDataChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    public HaniHotFragmentNew() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Shuts down the retry scheduler so its thread stops issuing ad requests once the fragment
        // is destroyed.
        stopListTask();
        super.onDestroy();
    }

    /**
     * Subscribes to String events on the bus and ignores them.
     */
    @Subscribe
    public void onEvent(String action) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hani_hot_new);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_hot_libao = findViewById(R.id.iv_hot_libao);
        iv_hot_pk = findViewById(R.id.iv_hot_pk);
        tv_hour_rank = findViewById(R.id.tv_hour_rank);
        tv_day_rank = findViewById(R.id.tv_day_rank);

        advRL = findViewById(R.id.advRL);
        cb_adv = findViewById(R.id.cb_adv);
        rv_livelist = findViewById(R.id.rv_livelist);
        pullView = findViewById(R.id.pullView);
        ll_empty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_hot_libao.setOnClickListener(this);
        iv_hot_pk.setOnClickListener(this);

        tv_hour_rank.setOnClickListener(this);
        tv_day_rank.setOnClickListener(this);

        // Both sizes are computed here, before any binding, so the bind helpers always see the
        // screen width.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;

        // Created before the adapter because LiveAdapter is constructed over this list.
        mLives = new ArrayList();

        // 设置布局管理器
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        // 设置适配器
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        isHotGrid = true;
        // 设置布局管理器  --- 多布局
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        // 设置adapter  --- 多布局
        rv_livelist.setItemAnimator(null);
        rv_livelist.setAdapter(mLiveAdapter);
        //下拉刷新、上拉加载更多
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                getLiveList(urlStr);
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                getLiveList(urlStr);
            }
        });
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initDatas();
    }


    private void initDatas() {
        // hot
        textColorOn = Color.parseColor("#F255CC");
        textColorOff = Color.parseColor("#999999");
        // The three requests run independently, and their callbacks can arrive in any order.
        getLiveList(urlStr);
        getAdvList();
        getAdvRight();//获取广告

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_hot_libao://礼包
                if (item_libao != null) {
                    Intent intent = new Intent();
                    // The page URL carries the user's token through UrlHelper.paramUrlToken, while
                    // shareurl keeps the plain ad URL.
                    intent.putExtra("url", UrlHelper.paramUrlToken(item_libao.url, App.getApp().getUserInfo().token));
                    intent.putExtra("title", item_libao.title);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(item_libao.banner));
                    intent.putExtra("shareurl", item_libao.url);
                    WebActivity.startFrom(getContext(), intent);
                }
                break;
            case R.id.iv_hot_pk://pk
                if (item_pk != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlHelper.paramUrlToken(item_pk.url, App.getApp().getUserInfo().token));
                    intent.putExtra("title", item_pk.title);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(item_pk.banner));
                    intent.putExtra("shareurl", item_pk.url);
                    WebActivity.startFrom(getContext(), intent);
                }
                break;

            // Switching tabs only recolours the two labels; no data is reloaded here.
            case R.id.tv_day_rank:
                refreshTag(1);
                break;
            case R.id.tv_hour_rank:
                refreshTag(0);
                break;
            default:
                break;
        }
    }


    /**
     * tv_hour_rank--:小时排行 tv_day_rank--:日排行 切换
     */
    public void refreshTag(int index) {
        if (index == 0) {
            tv_hour_rank.setTextColor(textColorOn);
            tv_day_rank.setTextColor(textColorOff);
        } else if (index == 1) {
            tv_hour_rank.setTextColor(textColorOff);
            tv_day_rank.setTextColor(textColorOn);
        }
    }


    /**
     * 获取轮播广告
     */
    private void getAdvList() {
        // On api_code "200" the data is stored and the banner refresh is triggered through
        // EventBus. A non-200 code, a parse failure or a network error leaves mAdvs unchanged.
        String url = NetConfig.HOST + "v1/adbanner?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {

            @Override
            public void onHttpSuccess(String t) {
                try {
                    AdvResponse response = new Gson().fromJson(t, AdvResponse.class);
                    // A null response or api_code throws inside the try and is swallowed by the
                    // catch below, so the event is not posted.
                    if (response.getApi_code().equals("200")) {
                        mAdvs = response.data;
                        Log.e("getAdvList", "==" + t);
                        EventBus.getDefault().post(advDataChange);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onException(Throwable throwable) {

            }
        });
    }


    /**
     * 获取广告 右侧 广告
     */
    private void getAdvRight() {
        // Uses the image host and the v2 path, with a type parameter selecting the right-hand ads.
        String url = NetConfig.IMAGE + "v2/adbanner?";
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "mobile_start_right");
        HttpUtils.getInstance().get(url, param, new HttpListener() {

            @Override
            public void onHttpSuccess(String t) {
                try {
                    AdvResponse response = new Gson().fromJson(t, AdvResponse.class);
                    if (response.getApi_code().equals("200")) {
                        mAdvRight = response.data;
                        // Called directly in the HTTP callback rather than through EventBus; the
                        // views themselves are then updated through mHandler.
                        refreshAdvRight(mAdvRight);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });


    }


    // 获取直播列表
    private void getLiveList(String urlStr) {
        // 直播列表
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", "1");
        requestParam.add("num", "100");

        // The response replaces the list contents; the page parameters built above are not sent
        // with this request.
        HttpUtils.getInstance().get(urlStr, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String t) {
                try {
                    LiveListResponse response = new Gson().fromJson(t, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> getroomlivelist = response.data;

                        // currentMode is initialised to refresh, so each successful fetch starts
                        // with an empty listener cache, and no listener keeps pointing at an item
                        // from the old list.
                        if (currentMode != MODE_LOADMORE) {
                            clearItemListener();
                        }
                        // If data is null, addAll throws after the clear, the catch swallows it,
                        // and the list stays empty without the event being posted.
                        mLives.clear();
                        mLives.addAll(getroomlivelist);

                        // The subscriber runs on the main thread, where it toggles the empty view
                        // and notifies the adapter.
                        EventBus.getDefault().post(liveListData);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try whether or not parsing succeeded. For example, exactly 100
                // rooms enable pulling up and 99 rooms disable it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // On a network failure the same rule is applied to whatever the list already
                // holds.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
            }
        });
    }


    /**
     * 刷新右侧 广告
     *
     * @param advs
     */
    private void refreshAdvRight(ArrayList<AdvItem> advs) {
        // An empty or missing list starts the five-second retry timer; a non-empty one stops it.
        if (advs == null || advs.size() == 0) {
            startListTask();
        } else {
            stopListTask();
            //礼包
            item_libao = advs.get(0);
            if (item_libao != null) {
                // The full image URL is built by prefixing the image host to the banner path.
                String url1 = "http://img.example" + item_libao.banner;//得到图片全路径
                // getBitmap downloads and decodes synchronously on the calling thread and returns
                // null on any failure.
                bitmapOne = getBitmap(url1);

                // Message 200 shows bitmapOne on iv_hot_libao one second later; the handler skips
                // it if the download returned null.
                mHandler.sendEmptyMessageDelayed(200, 1000);
                Log.i("wd=url1==", url1);
            }
            item_pk = advs.get(1);
            if (item_pk != null) {
                String url2 = "http://img.example" + item_pk.banner;
                bitmapTwo = getBitmap(url2);
                // Message 201 does the same for bitmapTwo on iv_hot_pk.
                mHandler.sendEmptyMessageDelayed(201, 1000);
                Log.i("wd=url2==", url2);
            }

        }
    }


    /**
     * 刷新轮播 广告
     *
     * @param advs
     */
    private void refreshAdvList(ArrayList<AdvItem> advs) {
        // An empty or missing list starts the retry timer; a non-empty one stops it and shows the
        // banner.
        if (advs == null || advs.size() == 0) {
            startListTask();
        } else {
            stopListTask();
            // The adapter, indicator and looping are set up only on the first non-empty list;
            // later calls only call notifyDataSetChanged on the existing adapter.
            if (mAdvAdapter == null) {
                mAdvAdapter = new AdvBannerAdapter(getContext(), advs);
                cb_adv.setAdapter(mAdvAdapter);
                // A single ad shows no indicator and is not set to loop or turn. Two or more get
                // one indicator dot per ad, looping, and a page turn every 5000 ms.
                if (advs.size() == 1) {
                    cb_adv.setPageIndicatorVisible(false);
                } else {
                    cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM,
                            ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    cb_adv.setPageIndicatorVisible(true);
                    cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on},
                            advs.size());
                    cb_adv.setCanLoop(true);
                    cb_adv.startTurning(5 * 1000);
                }
                mAdvAdapter.notifyDataSetChanged();
            } else {
                mAdvAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Calling this again while the timer runs does nothing. The first run starts at once, then
     * repeats every 5 seconds on the scheduler thread, refetching only the two ad feeds.
     */
    private void startListTask() {//开启定时器去更新广告
        if (mHotExecutorService == null) {
            mHotExecutorService = Executors.newSingleThreadScheduledExecutor();
            mHotExecutorService.scheduleAtFixedRate(new GetListTask(), 0, 5 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    private void stopListTask() {
        if (mHotExecutorService != null) {
            // shutdownNow also interrupts a run in progress. Clearing the field lets a later
            // startListTask create a fresh executor.
            mHotExecutorService.shutdown();
            mHotExecutorService.shutdownNow();
            mHotExecutorService = null;
        }
    }

    /**
     * Each tick re-requests both ad feeds; their callbacks decide whether the timer keeps running.
     */
    private class GetListTask implements Runnable {

        @Override
        public void run() {
            getAdvList();
            getAdvRight();
        }
    }


    /**
     * Inflates item_banner_adv for each page and loads the ad's banner image into it.
     */
    private class AdvBannerAdapter extends BaseBannerAdapter<AdvHolder, AdvItem> {

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_banner_adv, parent, false);
        }

        @Override
        public AdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new AdvHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdvHolder holder, int position) {
            AdvItem item = null;
            try {
                // A position outside the list skips binding for that page instead of crashing.
                item = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
            ImageUtil.showUrlnew(getContext(), holder.iv_adv, NetConfig.getImageUrl(item.banner));
            AdvItem finalItem = item;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An item with rank 9 opens the identity flow: users already verified or
                    // pending verification go to IdentingActivity, and all others go to
                    // IdentityActivity.
                    if (finalItem.rank == 9) {
                        UserInfo user = App.getApp().getUserInfo();
                        if (user.isVerified() || user.isVerifing()) {
                            IdentingActivity.startFrom(getContext(), null);//跳转到操作页面
                        } else {
                            IdentityActivity.startFrom(getContext(), null);
                        }
                    } else {
                        // Only app_open equal to "browser" opens an external browser; a null or
                        // any other value opens the in-app WebActivity with the token-bearing URL.
                        if ("browser".equals(finalItem.app_open)) {
                            Intent intent = IntentUtil.getExplorerIntent(UrlHelper.paramUrlToken(finalItem.url, App.getApp().getUserInfo().token));
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("url", UrlHelper.paramUrlToken(finalItem.url, App.getApp().getUserInfo().token));
                            intent.putExtra("title", finalItem.title);
                            intent.putExtra("sharepic", NetConfig.getImageUrl(finalItem.banner));
                            intent.putExtra("shareurl", finalItem.url);
                            WebActivity.startFrom(getContext(), intent);
                        }
                    }
                }
            });


        }

    }

    /**
     * Runs on the main thread and rebuilds the banner from the mAdvs field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange info) {
        refreshAdvList(mAdvs);
    }

    /**
     * Runs on the main thread. An empty list shows ll_empty and starts the ad retry timer; a
     * non-empty list hides it, notifies the adapter and stops the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDataChange(LiveListData info) {
        Log.e("LiveListData", "111111");
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            ll_empty.setVisibility(View.VISIBLE);
            startListTask();
        } else {
            // Set before notifyDataSetChanged, because the adapter's view types and layouts depend
            // on it.
            haveListData = true;
            ll_empty.setVisibility(View.GONE);
            if (mLiveAdapter == null) {
                mLiveAdapter = new LiveAdapter(getActivity(), mLives);
            }
            mLiveAdapter.notifyDataSetChanged();
            stopListTask();
        }
    }

    /**
     * Holds the single banner ImageView found in item_banner_adv.
     */
    private class AdvHolder extends ViewHolder {

        public ImageView iv_adv;

        public AdvHolder(View itemView) {
            super(itemView);
            iv_adv = itemView.findViewById(R.id.iv_adv);

        }

    }


    /*************************************************************************************************************************************************************************************************
     *                                        直播列表
     **************************************************************************************************************************************************************************************************/
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * Renders the live list, with an optional full-width header at position 0 and a layout
         * chosen from haveListData and isHotGrid.
         */
        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        /**
         * 1001 keeps the header type apart from the row types 0, 1 and 2.
         */
        private int TYPE_HEADER = 1001;

        @Override
        public int getItemViewType(int position) {
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                if (isHotGrid) {
                    return 0;
                }
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            if (haveListData) {
                if (isHotGrid) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);

                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }

            return view;
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                if (haveHeaderView()) {
                    position = position - 1;
                }
                LiveItem item = null;
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item != null) {
                    final LiveItem finalItem = item;
                    User user = item.anchor;

                    holder.ivLevel.setLevel2(user.starlevel);
                    if (isHotGrid) {
                        showItemGrid(position, holder, finalItem, user);
                        // When isplay is present and not "1", the static cover is shown and the
                        // video view hidden; otherwise the recycled holder keeps its previous
                        // visibility.
                        if (item.isplay != null && !item.isplay.equals("1")) {
                            holder.iv_cover.setVisibility(View.VISIBLE);
                            holder.videoview.setVisibility(View.INVISIBLE);
                        }
                        // The listener comes from the per-anchor cache, so rows for the same
                        // anchor share one listener.
                        holder.coverRL.setOnClickListener(addItemListener(user.id, finalItem));

                    } else {
                        showItemUserInfo(holder, item, user);
                        showItemLocation(holder, item, user);
                        showItemStatus(position, holder, finalItem, user);
                        showItemYingXiang(holder, item, user);
                        showItemGame(holder, item, user);
                        holder.userRL.setOnClickListener(addItemListener(user.id, item));
                    }
                }
            } else {
                // The placeholder row is stretched to fill the whole RecyclerView.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();

            }
        }

        private boolean haveHeaderView() {
            if (VIEW_HEADER != null) {
                return true;
            }
            return false;
        }

        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }

        public View VIEW_HEADER;

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {

                // The attaching RecyclerView is adopted only when the field is still null. A
                // non-MyRecyclerView cast would throw, and the catch below swallows it.
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Gives the header every column and each other position one column. For example, with 2
         * spans, position 0 with a header takes 2 and every row takes 1.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            final RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }

        }

        /**
         * Only one header is allowed, and a second call throws IllegalStateException. The span
         * lookup is set before notifying the insertion at position 0.
         */
        public void addHeaderView(View headerView) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = headerView;
                //add a property in LayoutManager
                ifGridLayoutManager();
                //the adapter has been changed
                notifyItemInserted(0);
            }
        }
    }


    /**
     * Each of the four thumbnails is a square of half the screen width, loaded from its URL. An
     * empty URL makes it INVISIBLE, so the layout keeps its space.
     */
    private void showItemGame(LiveHolder holder, LiveItem item, User user) {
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

    private void showItemYingXiang(LiveHolder holder, LiveItem item, User user) {
        holder.bqview.setYingXiang(item.yinxiang);
    }

    /**
     * An empty location shows the default "location failed" string instead.
     */
    private void showItemLocation(LiveHolder holder, LiveItem item, User user) {
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(item.location);
        }
    }

    /**
     * In list mode the cover is a full-screen-width square, loaded from the anchor's live_banner.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem item, User user) {

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));

    }


    /**
     * An empty endtime means the room is still live, so the viewer count is shown. Otherwise the
     * count container is made INVISIBLE.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {

        if (TextUtils.isEmpty(item.endtime)) {// 还在直播中
            holder.tv_num.setText(item.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (!item.isPayMode()) {
                TextUtils.isEmpty(item.anchor.pwd);
            }
        } else {// 直播已经结束了
            holder.numLL.setVisibility(View.INVISIBLE);
        }

        // In list mode the cover opens the room or the profile, depending on endtime, through the
        // cached listener.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }


    /**
     * 列表单项
     *
     * @param holder
     * @param user
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        // Width and height are both half the screen width minus 10dp. For example, 1080px at
        // density 3 gives 540 - 30 = 510px.
        layoutParams.width = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        layoutParams.height = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        holder.coverRL.setLayoutParams(layoutParams);
        // The heat badge and its text appear only when hot_icon is a non-empty URL.
        if (item.hot_icon != null && !item.hot_icon.equals("")) {
            holder.rl_reli.setVisibility(View.VISIBLE);
            holder.tv_hani_hot_reli.setText(item.redu_fmt);
            ImageUtil.showUrlnew(getContext(), holder.iv_relibg, item.hot_icon);
        } else {
            holder.rl_reli.setVisibility(View.GONE);
        }

        // 判断是否在休息
        if (item.is_live == 1) {
            holder.iv_xiuxizhong.setVisibility(View.GONE);
        } else {
            holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(item.catename);
        }

        // Only gender "1" gets the boy icon; any other value, including null, gets the girl icon.
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(item.people_num);

        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        // When showtitle is empty, the title falls back to defaultTitle.
        holder.tv_title.setText(TextUtils.isEmpty(item.showtitle) ? defaultTitle : item.showtitle);
        holder.tvname.setText(user.nickname);

        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
        holder.userLL.setOnClickListener(addItemListener(user.id, item));

        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        // Each flag independently shows or hides its badge; both, one or neither can be visible.
        if (item.is_pk == 1 && item.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (item.is_dhtj == 1) {
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);
        } else if (item.is_pk == 1) {
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }
        // 有称号图片就显示称号，并隐藏推荐标记
        if ("".equals(item.chenghao_img) || item.chenghao_img == null) {
            holder.chenghao.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);

        }

    }

    /**
     * One holder class serves the grid, list and placeholder layouts. Fields whose ids are absent
     * from the inflated layout stay null.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        private TextView tv_title;
        private ImageView iv_gender;
        private BiaoQianView bqview1;
        public AvatarView avatarView;
        public InfoView infoView;
        private LevelView levelView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public BiaoQianView bqview;
        public ImageView iv_status;
        public ImageView iv_img1, iv_img2, iv_img3, iv_img4;
        private final TextView tvname;
        private final ImageView iv_pk, iv_tuijian;
        private final TextView tv_show_lb;
        private final TextView tv_location1;
        private ImageView chenghao;
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;
        public TextView tv_hani_hot_reli;
        private ImageView iv_xiuxizhong;
        private LevelView ivLevel;
        TextureView videoview;


        public LiveHolder(View itemView) {
            super(itemView);
            rl_reli = itemView.findViewById(R.id.rl_reli);
            iv_relibg = itemView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli = itemView.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong = itemView.findViewById(R.id.iv_xiuxizhong);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            videoview = itemView.findViewById(R.id.videoview);

            coverRL = itemView.findViewById(R.id.coverRL);


            coverRL = itemView.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            bqview1 = itemView.findViewById(R.id.bqview1);
            levelView = itemView.findViewById(R.id.levelView);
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
            // tv_location1 is looked up by the same id as tv_location, so both fields refer to one
            // view.
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);

        }

        private TextView tv_type;

    }


    /**
     * Returns the cached listener for an anchor id, creating one on the first request. The
     * LiveItem captured on that first request stays in use until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String userid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    /**
     * Empties the cache so the next binds capture the items from the refreshed list.
     */
    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Any failure, including a non-HTTP URL failing the cast, returns null. Reading the content
     * length opens the connection, and the buffer is sized to that length when the server reports
     * it.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            int length = http.getContentLength();
            conn.connect();
            // 获得图像的字符流
            is = conn.getInputStream();
            // 长度未知时使用默认缓冲区大小
            bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Filled by refreshAdvRight and read later by mHandler, which shows each bitmap only if it is
     * non-null.
     */
    private Bitmap bitmapOne;
    private Bitmap bitmapTwo;

    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (bitmapOne != null) {
                        iv_hot_libao.setImageBitmap(bitmapOne);
                    }
                    break;
                case 201:
                    if (bitmapTwo != null) {
                        iv_hot_pk.setImageBitmap(bitmapTwo);
                    }
                    break;
            }
        }
    };

    /**
     * A click on the cover or coverRL opens the live room by its room number when endtime is
     * empty, and the anchor's profile otherwise; a click on userLL or userRL always opens the
     * profile.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coverRL:
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userLL:
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

}
