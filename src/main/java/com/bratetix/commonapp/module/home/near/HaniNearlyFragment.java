/*
 * Shows live rooms near the user's location in a three-column grid with pull-to-refresh and
 * pull-to-load-more. On first visibility it builds the grid, checks the location permission and
 * requests the list. The first location fix fills the city label and the lat/lng sent with later
 * requests. Each HTTP response edits mLives and then posts a ListDataChange on EventBus, and the
 * main-thread subscriber ends the pull animations, hides progress and redraws the adapter. Cover
 * clicks go through listeners cached per anchor ID, opening the room when it is live or the
 * anchor's profile otherwise.
 */
package com.bratetix.commonapp.module.home.near;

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

import permissions.dispatcher.PermissionRequest;

public class HaniNearlyFragment extends BaseFragment {

    /**
     * Read in onHttpSuccess: MODE_REFRESH replaces mLives with a successful response,
     * MODE_LOADMORE appends to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private MyRecyclerView rv_livelist;
    private PullLayout pullView;
    private ArrayList<LiveItem> mLives;
    private LiveAdapter mLiveAdapter;
    private int spanSize = 3;
    /**
     * Click listeners keyed by anchor ID; cleared on a successful refresh and in onDestroy.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    private int currentMode = MODE_REFRESH;
    /**
     * Page size sent as num; also the divisor for the next page index and for deciding whether
     * another page may exist.
     */
    private int pageNum = 500;
    private int pageNo = 0;

    private int mCoverSize;
    /**
     * A single instance is reposted after every response; the subscriber reacts to its type and
     * does not read its contents.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Picks between grid cells and the empty-data layout in LiveAdapter; recomputed in
     * onListDataChange.
     */
    private boolean haveListData = true;
    private ScheduledExecutorService mExecutorService;
    private String defaultLocation;
    private TextView tv_city;
    private LinearLayout cityLL;
    private String cityCode;
    private String cityName;
    /**
     * Set by the first location event so later fixes do not overwrite the city.
     */
    private boolean locationDone = false;
    /**
     * Stays 0.0 until setCity applies a successful fix, and is sent as is in every list request.
     */
    private double lat = 0.0;
    private double lng = 0.0;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearinhome);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; from here the fragment receives ListDataChange,
        // NewScrollEvent and AMapLocation events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        // Uses the views assigned in onFindView; the grid becomes the content that the PullLayout
        // drags.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150.0F);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initLiveList has to run before initData, because getLiveList returns early while mLives
        // is null.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        showProgress();
        HaniNearlyFragmentPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
        // The request goes out right after the permission check, with whatever lat/lng are stored
        // at that moment (0.0 before any successful fix).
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
                // Refresh restarts at page 0, and the success handler clears mLives before adding
                // the new page.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index comes from the items already held, e.g. 500 items with pageNum
                // 500 gives page 1.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            Intent cIntent = new Intent();
            // cityCode and cityName stay null until setCity has run.
            cIntent.putExtra("citycode", cityCode);
            cIntent.putExtra("cityname", cityName);
            CityLiveActivity.startFrom(getContext(), cIntent);
        }
    }

    private void initLiveList() {
        // Cell side in pixels is the screen width minus 70, split across spanSize columns with
        // integer division, e.g. (1080 - 70) / 3 = 336.
        mCoverSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - 70)
                / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize, RecyclerView.VERTICAL, false));
        rv_livelist.addItemDecoration(new SpaceItemDecoration(10));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {

        // Requests made before initLiveList has created the list are skipped.
        if (mLives==null){
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("lat", String.valueOf(lat));
        param.add("lng", String.valueOf(lng));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/location?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Footer pulling is allowed only when the list holds a nonzero whole multiple of
                // pageNum, e.g. 500 items allow it and 499 or 0 do not; on failure the list itself
                // is left as it was.
                if ((mLives.size() % pageNum == 0) && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting the event is what ends the pull animations and progress, so it is sent
                // on failure too.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                // Any parse or data error is swallowed; the footer update and the event below
                // still run.
                try {
                    LiveListResponse ldata = new Gson().fromJson(result, LiveListResponse.class);
                    // A code other than "200" leaves mLives unchanged, even in refresh mode.
                    if (ldata.getApi_code().equals("200")) {
                        ArrayList<LiveItem> dataList = ldata.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            // Dropping cached listeners with the old items makes new items build
                            // listeners that hold the new LiveItem.
                            clearItemListener();
                        }

                        if (dataList != null && dataList.size() != 0) {
                            mLives.addAll(dataList);
                        }

                    }
                } catch (Exception e) {
                }

                if ((mLives.size() % pageNum == 0) && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    /**
     * Runs on the main thread for each posted ListDataChange, whether the request succeeded or
     * failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange change) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // haveListData follows whether any items remain, which switches LiveAdapter between cells
        // and the empty layout on the redraw below.
        if (mLives != null && mLives.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mLives.clear();
        }

        mLiveAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent listItem) {
        // A NewScrollEvent jumps the grid to the first item with no offset.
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

    private void showItemStatus(int position, LiveHolder holder, LiveItem s, User u) {
        // An empty endtime marks a live room: the viewer count and location (or the default text
        // when location is empty) are shown; ended rooms hide both as INVISIBLE, keeping their
        // space.
        if (TextUtils.isEmpty(s.endtime)) {// 正在直播
            holder.tv_num.setText(s.people_num + "人");
            holder.tv_num.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(s.location)){
                holder.tv_location.setText(defaultLocation);
            }else{
                holder.tv_location.setText(s.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);
        } else {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
        }

        // The listener comes from the per-anchor cache, so an anchor ID keeps the LiveItem it was
        // first bound with until the cache is cleared.
        holder.iv_cover.setOnClickListener(addItemListener(u.id, s));
    }


    private void showItemUserInfo(LiveHolder holder, LiveItem liveItem, User userInfo) {
        holder.tv_name.setText(userInfo.nickname);
        // Cover and cell are both forced to the square size computed in initLiveList.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        holder.itemView.getLayoutParams().width = mCoverSize;
        holder.itemView.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(userInfo.live_banner));
    }


    /**
     * Creates the map on first use, then returns the stored listener for userID or stores a new
     * one built from item; duplicate anchor IDs in one list share one listener.
     */
    private ItemOperateClick addItemListener(String userID, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick itemOperateClick = mUserInfoListeners.get(userID);
        if (itemOperateClick == null) {
            itemOperateClick = new ItemOperateClick(item);
            mUserInfoListeners.put(userID, itemOperateClick);
        }
        return itemOperateClick;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Called by the dispatcher once location permission is held or granted.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(final PermissionRequest request) {
        // Goes straight on to the system permission request without showing a rationale.
        request.proceed();
    }

    public void onLocationPermissionNeverAsk() {
        // After a never-ask-again refusal the city label falls back to the default text and
        // cityCode becomes "0".
        setCity(null);
    }

    public void onLocationPermissionRefuse() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HaniNearlyFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location updates are stopped on every event, and only the first event reaches setCity.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // Error code 0 marks a usable fix; for null or an error, lat and lng keep their previous
        // values.
        if (location != null && location.getErrorCode() == 0) {
            cityCode = location.getCityCode();
            cityName = location.getCity();
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        }
        tv_city.setText(cityName);
    }

    private void startRefreshTask() {
        if (mExecutorService == null) {
            // Only one executor is created; a call while one exists does nothing, and RefreshTask
            // runs getLiveList on its single thread.
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // 延迟2秒后，每20秒刷新一次
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            // Cleared so that startRefreshTask can create a fresh executor.
            mExecutorService = null;
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            getLiveList();
        }
    }

    /**
     * Opens the stored item's room by its haoma when endtime is empty (live), or the anchor's
     * profile by id otherwise.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            super();
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_cover) {
                // 表示正在直播
                if (TextUtils.isEmpty(mItem.endtime)) {
                    Intent watchIntent = new Intent();
                    watchIntent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), watchIntent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            }
        }
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> mDatas) {
            super(context, mDatas);
        }


        @Override
        public int getItemViewType(int position) {
            // With data, positions map to view types 0 to 15 (position % 16, e.g. 17 gives 1);
            // without data every position is type -1.
            if (haveListData) {
                return position % 16;
            } else {
                return -1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The inflated layout depends only on haveListData, not on viewType.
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
                LiveItem liveItem;
                // An out-of-range position is logged and its cell is left unbound.
                try {
                    liveItem = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (liveItem != null) {
                    User userInfo = liveItem.anchor;
                    showItemUserInfo(holder, liveItem, userInfo);
                    showItemStatus(position, holder, liveItem, userInfo);

                    // Badge priority: both flags show the PK-recommend icon, then recommend alone,
                    // then PK alone; with neither flag the badge is GONE.
                    if (liveItem.is_pk == 1 && liveItem.is_dhtj == 1) {
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
                    } else if (liveItem.is_dhtj == 1) {
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
                    } else if (liveItem.is_pk == 1) {
                        holder.iv_pk.setVisibility(View.VISIBLE);
                        holder.iv_pk.setBackground(null);
                        holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
                    } else {
                        holder.iv_pk.setVisibility(View.GONE);
                    }
                }
            } else {
                // The empty-data layout is stretched to the RecyclerView's current size.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    /**
     * Looks up the cell's child views once for each inflated cell.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public ImageView iv_status;
        public TextView tv_num;//在线人数
        public TextView tv_location;//地点

        private final TextView tv_name;// 主播昵称

        private final ImageView iv_pk;// 频道标签pk 或 推荐
        private final ImageView iv_tuijian;// 推荐

        public LiveHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = (ImageView) itemView.findViewById(R.id.iv_pk);
            iv_tuijian = (ImageView) itemView.findViewById(R.id.iv_tuijian);
        }
    }
}
