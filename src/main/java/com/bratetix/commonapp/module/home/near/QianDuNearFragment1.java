/*
 * Shows nearby live streams as a swipeable card stack with pull-to-refresh and load-more, plus a
 * city label filled in from a location fix. getLiveList fetches one page over HTTP and merges it
 * into mLives, the same list the adapter reads. It then posts the shared ListDataChange event, and
 * onListDataChange ends the pull animations and redraws on the main thread. Card clicks go through
 * per-anchor ItemOperateClick listeners cached in mUserInfoListeners, which a refresh clears.
 * EventBus registration in onCreate and unregistration in onDestroy bracket both subscribers,
 * including the location handler that sets the city once.
 */
package com.bratetix.commonapp.module.home.near;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.fashare.stack_layout.StackLayout;
import com.fashare.stack_layout.transformer.AlphaTransformer;
import com.fashare.stack_layout.transformer.AngleTransformer;
import com.fashare.stack_layout.transformer.StackPageTransformer;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.city.CityLiveActivity;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * 附近主播列表界面
 */
public class QianDuNearFragment1 extends BaseFragment {
    /**
     * Columns used to size each card; mCoverSize is the screen width minus 70 px, divided by this.
     */
    private int spanSize = 3;
    private StackLayout rv_livelist;

    private PullLayout pullView;
    private TextView tv_city;
    private LinearLayout cityLL;
    private int mCoverSize;

    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;

    private int currentMode = MODE_REFRESH; //当前模式

    /**
     * Page size sent as "num"; it also decides whether load-more stays enabled, since a full page
     * suggests more may follow.
     */
    private int pageNum = 500;
    /**
     * Zero-based page index sent as "page"; reset to 0 on refresh and derived from the list size
     * on load-more.
     */
    private int pageNo = 0;

    private LiveAdapter mLiveAdapter;
    private ArrayList<LiveItem> mLives;

    /**
     * Click listeners keyed by anchor user id, so each anchor gets a single listener however often
     * its card is rebound.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;

    /**
     * One event instance is reused for every post; only its type matters to the subscriber.
     */
    private ListDataChange listDataChange = new ListDataChange();
    private boolean haveListData = true;//是否有数据,默认有数据，在获取后如果没有数据，会被置为false，然后刷新ui

    private String defaultLocation;
    private String cityCode;
    private String cityName;

    /**
     * Set on the first location fix so that later fixes cannot overwrite the city.
     */
    private boolean locationDone = false;

    private ScheduledExecutorService mExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearinhome1);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Registered before super so that events posted while the fragment is being created are
        // not missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        pullView.setPullableView(rv_livelist);
        // The card stack becomes the view whose scroll position decides whether a head or foot
        // pull may start.
        pullView.setDelayDist(150);

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        // initLiveList must run first: getLiveList returns without a request while mLives is null.
        super.afterOnCreateAndFirstVisible();
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

    }

    private void initData() {
        //数据没有时，进来显示进度条
        showProgress();
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (StackLayout) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment itself handles the click, and onClick filters it by the cityLL id.
        cityLL.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();

            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Integer division gives the next page to fetch, e.g. 500 items with pageNum 500
                // asks for page 1. Load-more is only enabled when the size is a nonzero multiple
                // of pageNum.
                pageNo = mLives.size() / pageNum;
                // Marks the request so that onHttpSuccess appends rather than replacing the list.
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            Intent intent = new Intent();
            // Passes the city chosen by setCity; both values stay null until a location result or
            // never-ask outcome sets them.
            intent.putExtra("citycode", cityCode);
            intent.putExtra("cityname", cityName);
            CityLiveActivity.startFrom(getContext(), intent);
        }
    }

    private void initLiveList() {

        int width = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        // Integer division, e.g. a 1080 px wide screen gives (1080 - 70) / 3 = 336 px per card.
        mCoverSize = (width - 70) / spanSize;
        mLives = new ArrayList<>();

        // The adapter holds this same list object, so the later additions through getData() land
        // in mLives as well.
        mLiveAdapter = new LiveAdapter(mLives);
        rv_livelist.setAdapter(mLiveAdapter);
        rv_livelist.addPageTransformer(new StackPageTransformer(), new AlphaTransformer(), new AngleTransformer());

        // 监听坠落事件
        rv_livelist.setOnSwipeListener(new StackLayout.OnSwipeListener() {

            /**
             * 坠落Item事件
             *
             * @param child     坠落的 view
             * @param position  坠落的位置
             * @param direction true 往左，false 往右
             * @param count     卡片堆剩余个数
             */
            @Override
            public void onSwiped(View child, int position, boolean direction, int count) {
                showToastShort((direction ? "往左" : "往右") + "移除.剩余" + count + "项");
            }
        });
    }


    /**
     * 获取 直播列表
     */
    private void getLiveList() {
        // Guards against calls made before initLiveList has created the list.
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/new?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Even on failure, load-more stays allowed only when the current list ends on a
                // full page: 500 items enable it, while 0 or 320 items disable it.
                if (mLives.size() % pageNum == 0 && (mLives.size() != 0)) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posted on failure too, so the pull animations and the progress indicator always
                // finish.
                EventBus.getDefault().post(listDataChange);

            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    LiveListResponse liveListResponse = new Gson().fromJson(t, LiveListResponse.class);
                    // On any code other than "200" the list is left untouched, and only the foot
                    // state and the redraw below follow.
                    if (liveListResponse.getApi_code().equals("200")) {
                        ArrayList<LiveItem> list = liveListResponse.data;
                        // A refresh replaces the list and drops the cached click listeners,
                        // because they hold the old items.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (list != null && list.size() != 0) {
                            // Adds to mLives through the adapter's shared list; an empty or null
                            // page adds nothing.
                            mLiveAdapter.getData().addAll(list);
                        }
                    }
                } catch (Exception e) {
                }
                if (mLives.size() % pageNum == 0 && (mLives.size() != 0)) {
                    //说明可以继续加载
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }


    /**
     * Runs on the main thread, so the pull layout and adapter are only touched from there,
     * whatever thread the HTTP callback used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData records whether the last load left any items.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            // keep the list shared with the adapter
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }
        mLiveAdapter.notifyDataSetChanged();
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
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Adapter over the shared mLives list; getData hands that list out for getLiveList to change
     * in place.
     */
    private class LiveAdapter extends StackLayout.Adapter<LiveHolder> {


        ArrayList<LiveItem> items;

        LiveAdapter(ArrayList<LiveItem> items) {
            this.items = items;
        }

        public List<LiveItem> getData() {
            return items;
        }

        @Override
        public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LiveHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new_new, parent, false));
        }

        @Override
        public void onBindViewHolder(LiveHolder holder, int position) {
            // A position beyond the list is logged and skipped, leaving the holder showing
            // whatever it last bound.
            LiveItem item = null;
            try {
                item = items.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }

            if (item == null) {
                return;
            }
            User user = item.anchor;
            showItemUserInfo(holder, item, user);

            // Status binding sets the cover's click listener, so it must follow the user info
            // binding for each card.
            showItemStatus(position, holder, item, user);

            // Badge priority: pk together with the recommended flag gets the combined icon, then
            // the recommended flag alone, then pk alone; with neither flag the badge is hidden.
            if (item.is_pk == 1 && item.is_dhtj == 1) {
                holder.iv_pk.setVisibility(View.VISIBLE);
                holder.iv_pk.setBackground(null);
                holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
            } else if (item.is_dhtj == 1) {
                holder.iv_pk.setVisibility(View.VISIBLE);
                holder.iv_pk.setBackground(null);
                holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
            } else if (item.is_pk == 1) {
                holder.iv_pk.setVisibility(View.VISIBLE);
                holder.iv_pk.setBackground(null);
                holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
            } else {
                holder.iv_pk.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the views of one card, looked up once when the holder is created.
     */
    private class LiveHolder extends StackLayout.ViewHolder {

        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        public ImageView iv_status;
        private final TextView tv_name;
        private final ImageView iv_pk;

        public LiveHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);

        }


    }


    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        // An empty endtime marks a stream that is still live: the viewer count and location are
        // shown, with defaultLocation standing in for a missing location. Otherwise both are
        // hidden but keep their space.
        if (TextUtils.isEmpty(item.endtime)) {
            holder.tv_num.setText(item.people_num + "人");
            holder.tv_num.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(item.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);
        } else {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
        }


        // Takes the cached listener for this anchor, so the item it opens is the one from the
        // first bind after the last clear.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));


    }

    private void showItemUserInfo(LiveHolder holder, LiveItem item, User user) {
        holder.tv_name.setText(user.nickname);


        // Card and cover are forced to the same square size computed in initLiveList.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;

        holder.itemView.getLayoutParams().width = mCoverSize;
        holder.itemView.getLayoutParams().height = mCoverSize;


        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));


    }


    /**
     * Lazily builds the map, then returns the existing listener for the user id, or creates one
     * bound to this item and stores it.
     */
    private ItemOperateClick addItemListener(String userid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new ItemOperateClick(item);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Opens the live room for a stream with an empty endtime, otherwise the anchor's profile page.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_cover) {

                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent intent = new Intent();
                    // The anchor's haoma is passed as the room number extra.
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    //进入主页
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }

            }
        }
    }


    /**
     * Called by the permissions dispatcher once the location permission is held or has just been
     * granted.
     */
    public void onLocationPermission() {
        //定位
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest permissionRequest) {
        // Proceeds at once without showing any tip, which makes the dispatcher request the
        // permissions again.
        permissionRequest.proceed();
    }

    public void onLocationPermissionRefuse() {

    }

    public void onLocationPermissionNeverAsk() {
        // Fills the city with the failure default, as a failed location fix would.
        setCity(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stops location updates on every event, even when the city was already set.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(aMapLocation);
    }

    private void setCity(AMapLocation aMapLocation) {
        // A null location or a nonzero error code counts as failure: the default name is shown and
        // the city code becomes "0".
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            //定位失败
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        } else {
            cityCode = aMapLocation.getCityCode();
            cityName = aMapLocation.getCity();
        }
        tv_city.setText(cityName);
    }

    /**
     * Creates the executor only if none exists. The first refresh runs after 2 s and later ones
     * every 20 s, reusing the current pageNo and currentMode.
     */
    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent event) {
    }

    /**
     * Runs getLiveList on the executor's thread; results still reach the views through the
     * main-thread event.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            getLiveList();
        }
    }
}
