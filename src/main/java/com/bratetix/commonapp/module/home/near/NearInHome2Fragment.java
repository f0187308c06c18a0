/*
 * Shows a two-column grid of nearby live rooms, refreshed by pulling down and paged by pulling up.
 * Location drives the first load: the permission check starts location, then the first
 * AMapLocation event sets the city label and coordinates and fetches page 0, as does a
 * never-ask-again denial. Picking a city in the chooser refreshes the list again. Each fetch
 * replaces or extends mLives and then posts a ListDataChange on the EventBus, so the main-thread
 * handler ends the pull animations, sets haveListData and redraws the adapter. Click listeners for
 * cover images are cached per anchor id and dropped whenever the list is replaced.
 */
package com.bratetix.commonapp.module.home.near;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.city.CityChooseActivity;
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
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class NearInHome2Fragment extends BaseFragment {

    /**
     * Decides whether a successful response replaces the list (refresh) or is appended to it (load
     * more).
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private MyRecyclerView rv_livelist;
    private LiveAdapter mLiveAdapter;
    private PullLayout pullView;
    private String defaultLocation;
    private TextView tv_city;
    private LinearLayout cityLL;
    private ArrayList<LiveItem> mLives;
    /**
     * Grid column count; it also divides the screen width to give mCoverSize.
     */
    private int spanSize = 2;
    private int mCoverSize;
    private int currentMode = MODE_REFRESH;
    /**
     * Page size sent as num. It is also the divisor for the next page index and for telling
     * whether the last page came back full.
     */
    private int pageNum = 14;
    private int pageNo = 0;
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Chooses between the live-item layout and the full-size empty layout in the adapter; it is
     * only set in onListDataChange.
     */
    private boolean haveListData = true;
    private String cityCode;
    private String cityName;
    /**
     * Ensures that only the first location event sets the city and triggers a load.
     */
    private boolean locationDone = false;
    /**
     * Stays 0 unless a location with error code 0 arrives; it is sent as-is in every list request.
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * Keyed by anchor id, so rebinding the same anchor reuses one listener instead of creating a
     * new one on each bind.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without registration none of the @Subscribe
        // methods below are called.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The adapter and mLives must exist before initData, because every path that ends in
        // getLiveList reads mLives and notifies mLiveAdapter.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        NearInHome2FragmentPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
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
                // Pulling down always restarts from page 0 and, through MODE_REFRESH, replaces the
                // list on success.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Page index of the next page, derived from how many items are already loaded.
                // With pageNum 14 and 28 items loaded this gives 2.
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
            // The chosen city comes back in onActivityResult.
            CityChooseActivity.startFromResult(this, null);
        }
    }

    private void initLiveList() {
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        int screenWidth = dm.widthPixels;
        // For example, a 1080-pixel-wide screen gives 540-pixel square covers.
        mCoverSize = screenWidth / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    private void getLiveList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        // Latitude and longitude come from the last successful location, or 0 when there is none.
        // The city code is not sent with the request.
        param.add("lat", String.valueOf(lat));
        param.add("lng", String.valueOf(lng));

        String url = NetConfig.HOST + "w1/live/list/location?";
        HttpUtils httpUtils = HttpUtils.getInstance();
        httpUtils.get(url, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Uses the same footer rule as on success. A failed request leaves mLives
                // untouched, so load-more stays available only if the list still holds whole
                // pages.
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
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(result, LiveListResponse.class);
                    // Only api_code "200" changes the list. Any other code, and any parse
                    // exception, leaves mLives as it was but still falls through to the footer
                    // check and the change event.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> list = response.data;
                        if (currentMode != MODE_LOADMORE) {// 如果是刷新则清除现有列表
                            mLives.clear();
                            // The cached cover listeners hold the old items, so they are dropped
                            // along with them.
                            clearItemListener();
                        }
                        if (list != null && list.size() != 0) {
                            mLives.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }
                // Load-more is offered only when the list holds a nonzero whole number of pages,
                // meaning the last page came back full: 28 items enables it, while 30 or 0
                // disables it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The UI update goes through the bus so that it runs on the main thread in the
                // MAIN subscriber below.
                EventBus.getDefault().post(listDataChange);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange change) {
        // Both pull animations are finished, whichever one started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives.clear();
        } else {
            haveListData = true;
        }
        // Redraws every row, because the view type of each row depends on haveListData.
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent event) {
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus events from reaching this fragment's views after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        super.onDestroy();
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets the same type; with no data the adapter inflates the empty-data
            // layout instead of a live item.
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_new, parent, false);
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
                LiveItem item = getItem(position);
                if (item != null) {
                    User anchor = item.anchor;
                    showItemUserInfo(holder, item, anchor);
                    showItemStatus(position, holder, item, anchor);
                    showItemGame(holder, item, anchor);
                }
            } else {
                // The empty layout is stretched to the RecyclerView's current size so that it
                // fills the visible area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    private void showItemGame(LiveHolder holder, LiveItem item, User user) {


        // Each of the four thumbnails stays hidden but keeps its space when its URL is empty.
        // Otherwise it is a square half the cover size, for example 270 pixels for a 540-pixel
        // cover.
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

    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        // An empty endtime means the anchor is live; only then are the viewer count and location
        // shown.
        if (TextUtils.isEmpty(item.endtime)) {// 该主播在直播
            holder.tv_num.setText(item.people_num);
            holder.tv_num.setVisibility(View.VISIBLE);

            // 位置
            if (TextUtils.isEmpty(item.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(item.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);

            // The status icon checks pay mode first, then a non-empty anchor password, and falls
            // back to the plain live icon.
            if (item.isPayMode()) {// 收费
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.shoufei));
            } else if (!TextUtils.isEmpty(item.anchor.pwd)) {// 密码房
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.mima));
            } else {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.living));
            }
        } else {// 休息中
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.rest));
        }
        // The listener set here is the one cached for this anchor id, so a listener created for an
        // earlier item with the same anchor is reused.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }


    private void showItemUserInfo(LiveHolder holder, LiveItem item, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        // The name width is two fifths of the cover, using integer division: 540 / 5 * 2 = 216
        // pixels.
        holder.infoView.setNickStylePXWidth(mCoverSize / 5 * 2, getResources().getColor(R.color.item_new_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        // The cover is forced square at mCoverSize, one grid column wide.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    private class LiveHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        public ImageView iv_status;
        public ImageView iv_img1, iv_img2, iv_img3, iv_img4;

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
        }
    }

    /**
     * Creates the cache lazily. A listener is built only the first time an anchor id is seen, and
     * it captures that first item.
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
            int id = v.getId();

            if (id == R.id.iv_cover) {
                // Live anchors open the room by their haoma value; resting anchors open the user's
                // profile by id.
                if (TextUtils.isEmpty(mItem.endtime)) {// 跳转到直播间
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    WatchLiveActivity.startFrom(getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            }
        }

    }


    /**
     * Called by the dispatcher once location permission is held; location results come back
     * through onLocationChanged.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        // No rationale is shown; the request object asks the system for the permissions right
        // away.
        request.proceed();//执行申请权限
    }

    public void onLocationPermissionRefuse() {

    }

    public void onLocationPermissionNeverAsk() {
        // When the user has blocked the prompt for good, the list still loads with the default
        // city name and zero coordinates.
        setCity(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NearInHome2FragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location is stopped on every event, and the locationDone flag drops every event after
        // the first.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        if (location == null) {
            cityName = this.getResources().getString(R.string.Location_failure_default);
            // Code "0" is stored when there is no usable location; lat and lng keep their earlier
            // values.
            cityCode = "0";
        } else if (location.getErrorCode() == 0) {
            // Coordinates are taken only from a location whose error code is 0.
            cityCode = location.getCityCode();
            cityName = location.getCity();
            lat = location.getLatitude();
            lng = location.getLongitude();
        } else {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        }
        tv_city.setText(cityName);
        showProgress();
        // Loads with the current pageNo and currentMode, which start as page 0 and refresh.
        getLiveList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 3: result of the city chooser
            if (requestCode == RequestCode.LOCATION) {
                // Only the label and city fields change here. lat and lng stay as set by location,
                // and the list reloads from page 0.
                cityCode = data.getStringExtra("citycode");
                cityName = data.getStringExtra("cityname");
                tv_city.setText(cityName);
                pageNo = 0;
                currentMode = MODE_REFRESH;
                showProgress();
                getLiveList();
            }
        }
    }
}
