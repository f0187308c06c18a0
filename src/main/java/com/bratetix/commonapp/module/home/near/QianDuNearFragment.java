/*
 * Shows a pull-to-refresh grid of live streams, plus a city label set from a one-time location
 * fix. On first visibility it builds the grid, checks the location permission and requests the
 * first page. Every request result, success or failure, posts a ListDataChange event; its
 * main-thread handler ends the pull animations, hides progress and redraws. Refresh replaces the
 * list and load-more appends to it, and the footer can only be pulled when the list holds a whole
 * number of pages. Tapping a cover opens the live room or the anchor's profile through click
 * listeners cached per anchor id.
 */
package com.bratetix.commonapp.module.home.near;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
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
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates QianDuNearFragmentPermissionsDispatcher from this annotation;
 * initData and onRequestPermissionsResult call into that generated class.
 */
@RuntimePermissions
public class QianDuNearFragment extends BaseFragment {
    /**
     * onHttpSuccess clears mLives before adding results in any mode except MODE_LOADMORE, which
     * appends instead.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Number of grid columns, also the divisor that turns screen width into the square cover size.
     */
    private int spanSize = 3;
    private MyRecyclerView rv_livelist;
    /**
     * Backing list shared with mLiveAdapter; it stays null until initLiveList, and getLiveList
     * uses that null as a signal to do nothing.
     */
    private ArrayList<LiveItem> mLives;
    private LiveAdapter mLiveAdapter;
    private int currentMode = MODE_REFRESH;
    /**
     * Page size sent as "num"; it is also the unit for computing the next page index and for
     * deciding whether more pages may exist.
     */
    private int pageNum = 500;
    /**
     * Zero-based page index sent as "page"; pull-to-refresh resets it to 0.
     */
    private int pageNo = 0;
    /**
     * One instance is reused for every post, since the handler reads nothing from it.
     */
    private ListDataChange listDataChange = new ListDataChange();
    private PullLayout pullView;
    private int mCoverSize;
    private String defaultLocation;
    private TextView tv_city;
    private LinearLayout cityLL;
    private String cityName;
    private String cityCode;
    /**
     * Click listeners keyed by anchor id, created lazily and cleared whenever the list is replaced
     * or the fragment is destroyed.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    /**
     * Switches the adapter between real item cells and a single full-size empty-data layout.
     */
    private boolean haveListData = true;
    /**
     * Ensures only the first location update sets the city label.
     */
    private boolean locationDone = false;
    private ScheduledExecutorService mExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, which keeps the subscriber
        // methods live for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Also shown by showItemStatus for a live item with no location, and by setCity when
        // locating fails.
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        // Uses views assigned in onFindView, so that must already have run.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        // The progress shown here is dismissed only in onListDataChange; the list request does not
        // wait for the location result.
        showProgress();
        //检查定位权限，有权限就开始定位
        QianDuNearFragmentPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
        //获取数据
        getLiveList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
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
                // Next page index from what is already loaded, e.g. 500 items gives page 1, the
                // second page; the footer is only pullable when the size is a non-zero multiple of
                // pageNum.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.cityLL) {
            Intent intent = new Intent();
            // Both extras stay null until setCity has run at least once.
            intent.putExtra("citycode", cityCode);
            intent.putExtra("cityname", cityName);
            CityLiveActivity.startFrom(getContext(), intent);
        }
    }

    private void initLiveList() {
        // E.g. a 1080-pixel-wide screen gives (1080 - 70) / 3 = 336 pixels per cover, using
        // integer division.
        mCoverSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - 70) / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize, 1, false));
        rv_livelist.addItemDecoration(new SpaceItemDecoration(10));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        // Guards pulls or timer runs that happen before initLiveList has created the list.
        if(mLives==null)
        {
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/new?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                // The failure path applies the same footer rule and still posts the event, so the
                // pull animations and progress always end.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0)//刚好够一页，这一页是服务器给的，可能还有下一页，才需要加载更多。
                {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String stringBuilder) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(stringBuilder, LiveListResponse.class);
                    // Only api_code "200" touches the list. Any exception here, including a body
                    // that does not parse into the expected shape, is swallowed and the list stays
                    // as it was.
                    if (response.getApi_code().equals("200"))//正确返回
                    {
                        ArrayList<LiveItem> liveItems = response.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            // The listener cache is cleared together with the list so that new
                            // items do not reuse listeners built for old ones.
                            clearItemListener();
                        }
                        if (liveItems == null || liveItems.size() == 0) {
                        } else {
                            mLives.addAll(liveItems);
                        }
                    }
                } catch (Exception e) {
                }

                // Footer rule worked through: 500 items enables load-more, 320 items means the
                // last page was short and disables it, and 0 items disables it.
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
        // Runs on the main thread whatever thread posted the event, so view calls here are
        // allowed.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // Sets the flag the adapter reads when it decides between item cells and the empty layout.
        if (mLives != null && mLives.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mLives.clear();
        }
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent event) {
        rv_livelist.scrollToPositionWithOffset(0, 0);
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

    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        public ImageView iv_status;
        private final TextView tv_name;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;

        public LiveHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
        }
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {

            if (haveListData) {
                // With data, view types cycle through 0 to 15; the empty mode uses -1.
                // createItemView ignores viewType and checks haveListData directly.
                return position % 16;
            } else {
                return -1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new_new, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                LiveItem firstLive;
                try {
                    // A position past the list end skips binding instead of crashing.
                    firstLive = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (firstLive == null) {
                    return;
                }
                User anchor = firstLive.anchor;
                //初始化用户信息
                showItemUserInfo(holder, firstLive, anchor);
                //直播中|| 居住城市
                showItemStatus(position, holder, firstLive, anchor);

                // Badge priority: both flags show the combined icon, then recommend alone, then PK
                // alone. Otherwise the badge is hidden, which matters because recycled holders
                // keep their previous state.
                if (firstLive.is_pk == 1 && firstLive.is_dhtj == 1) {//PK和推荐
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
                } else if (firstLive.is_dhtj == 1) {//推荐-推荐是最新设置的置顶
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
                } else if (firstLive.is_pk == 1) {//PK
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
                } else {
                    holder.iv_pk.setVisibility(View.GONE);
                }
            } else {
                // The empty-data layout is stretched to the RecyclerView's current size so it
                // fills the screen.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    private void showItemStatus(int position, LiveHolder holder, LiveItem firstLive, User anchor) {
        // An empty endtime means the anchor is live, so the viewer count (suffixed with "人") and
        // the location are shown.
        boolean islive = TextUtils.isEmpty(firstLive.endtime);//直播状态
        String location = firstLive.location;//居住地
        if (islive) {//直播中显示地址
            holder.tv_num.setText(firstLive.people_num + "人");
            holder.tv_num.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(location)) {//地址为空-显示位置
                holder.tv_location.setText(defaultLocation);
            } else {//地址不为空-显示地址
                holder.tv_location.setText(location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell layout the same for ended streams.
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
        }

        // The listener comes from the per-anchor cache, not a new object per bind.
        holder.iv_cover.setOnClickListener(addItemListener(anchor.id, firstLive));

    }

    private void showItemUserInfo(LiveHolder holder, LiveItem firstLive, User anchor) {
        //昵称
        holder.tv_name.setText(anchor.nickname);

        // Both the cover and the whole cell are forced to the same square size computed in
        // initLiveList.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;

        holder.itemView.getLayoutParams().width = mCoverSize;
        holder.itemView.getLayoutParams().height = mCoverSize;
        //图片
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(anchor.live_banner));
    }

    /**
     * The first item bound for an anchor id is kept; later items with the same id reuse that
     * listener, so a click acts on the first item's data until the cache is cleared.
     */
    private ItemOperateClick addItemListener(String uid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick listener = mUserInfoListeners.get(uid);
        if (listener == null) {
            listener = new ItemOperateClick(item);
            mUserInfoListeners.put(uid, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Only the cover view is expected here; any other id does nothing.
            if (v.getId() == R.id.iv_cover) {
                // Live streams open the room by its number, and ended ones open the anchor's
                // profile by id.
                if (TextUtils.isEmpty(mItem.endtime))//直播中进入直播间
                {
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);

                } else {//显示用户信息
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            }
        }
    }

    /**************************************************位置信息权限***************************************************/
    // 指定需要动态申请的权限
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermission() {
        // Starts locating; the result arrives as an AMapLocation event in onLocationChanged.
        LocationManager.get().startLocation();
    }

    // 提示用户该权限的作用
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})
    public void showLocationPermissionTip(PermissionRequest request) {
        // Continues straight to the system request without showing an explanation first.
        request.proceed();
    }

    // 申请权限时用户拒绝了，并且选择了不再提醒
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionNeverAsk() {
        // With the permission permanently refused, the label falls back to the default text and
        // city code "0".
        setCity(null);
    }

    // 权限申请失败回调
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationPermissionRefuse() {
    }

    // 将权限申请结果交给权限分发器处理
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls onLocationPermission or the
        // refusal callbacks.
        QianDuNearFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Locating is stopped on every update, even the ones ignored because of locationDone.
        LocationManager.get().stopLocation();
        if (locationDone == true) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // A null location or a non-zero error code both give the default name and code "0".
        if (location == null || location.getErrorCode() != 0) {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        } else {
            cityCode = location.getCityCode();
            cityName = location.getCity();
        }
        tv_city.setText(cityName);

    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            // Uses whatever pageNo and currentMode the last pull left in place.
            getLiveList();
        }
    }

    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first run comes after 2 seconds and then one every 20 seconds on a single
            // background thread; the null check prevents a second executor.
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            // Clearing the reference lets startRefreshTask create a fresh executor later.
            mExecutorService = null;
        }
    }
}
