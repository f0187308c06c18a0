/*
 * Shows a two-column grid of live rooms, fetched in pages of 500 from the dihuang list endpoint,
 * with pull-down refresh, pull-up load-more and a background task that reloads the first page
 * every 20 seconds while the fragment is shown. Success and failure callbacks both post a
 * ListDataChange on EventBus, and its main-thread handler finishes the pull indicators, hides
 * progress and redraws the adapter. mLives is shared by the adapter, the paging math and the
 * callbacks, and currentMode decides whether a reply replaces it or is appended to it. Location
 * events set the city label, and tapping that label opens the city list with the stored code and
 * name.
 */
package com.bratetix.commonapp.module.home.dihuang;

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
import com.bratetix.commonapp.module.home.near.ListDataChange;
import com.bratetix.commonapp.module.home.near.NewScrollEvent;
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

/**
 * 地皇
 */
public class QianDuDihuangFragment extends BaseFragment {

    /**
     * In MODE_REFRESH a successful reply replaces the list. In MODE_LOADMORE the reply is appended
     * to it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private PullLayout pullView;

    private MyRecyclerView rv_livelist;
    private LiveAdapter mLiveAdapter;
    private ArrayList<LiveItem> mLives;

    /**
     * Edge length in pixels of each square cell, set once in initLiveList.
     */
    private int mCoverSize;
    private int spanSize = 2;

    private TextView tv_city;
    private String cityName;
    private String cityCode;
    private LinearLayout cityLL;

    private int currentMode = MODE_REFRESH;
    /**
     * Items asked for per request. It also decides whether another page may exist: load-more is
     * enabled only when the list size is a nonzero multiple of this value.
     */
    private int pageNum = 500;
    private int pageNo = 0;

    /**
     * One shared instance is posted after every request, success or failure, so onListDataChange
     * always runs.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Switches the adapter between item cells and the empty placeholder. It is only updated in
     * onListDataChange, right before notifyDataSetChanged, so the view type and the layout stay
     * consistent.
     */
    private boolean haveListData = true;
    /**
     * Click listeners cached by anchor id. The map is created lazily and cleared on a successful
     * refresh and on destroy.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    private String defaultLocation;
    private ScheduledExecutorService mExecutorService;
    /**
     * Makes only the first location event set the city.
     */
    private boolean locationDone = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dihuang);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to ListDataChange, NewScrollEvent and AMapLocation events. onDestroy
        // unregisters.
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
        // initLiveList must come first, because getLiveList sends nothing while mLives is still
        // null.
        initLiveList();//初始化配置展示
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
                //下拉刷新
                pageNo = 0;
                // Together with the page reset above, the next successful reply replaces the whole
                // list.
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            // The next page index comes from the current count. With 1000 items loaded, 1000 / 500
            // = 2 requests the third page. Pulling up is enabled only when the count is an exact
            // multiple of 500, so the division has no remainder.
            @Override
            public void onFooting(PullLayout pullLayout) {
                //上拉刷新
                pageNo = (mLives.size() / pageNum);
                currentMode = MODE_LOADMORE;
                getLiveList();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Code and name come from setCity. Both are still null if no location result has arrived.
        if (id == R.id.cityLL) {
            Intent intent = new Intent();
            intent.putExtra("citycode", cityCode);
            intent.putExtra("cityname", cityName);
            CityLiveActivity.startFrom(getContext(), intent);
        }
    }

    /**
     * 初始化列表
     */
    private void initLiveList() {
        // Screen width minus 70 px of spacing, divided between the two columns. A 1080 px screen
        // gives (1080 - 70) / 2 = 505 px per cell.
        mCoverSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - 70) / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);

        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize));
        rv_livelist.addItemDecoration(new SpaceItemDecoration(10));
        rv_livelist.setAdapter(mLiveAdapter);
    }

    /**
     * 发送请求，获取列表
     */
    private void getLiveList() {
        // The refresh task can start in onResume or onVisible before initLiveList has run. This
        // guard sends no request until the list exists.
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();

        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/dihuang?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    // A parse error or a non-200 api_code leaves mLives untouched, and the
                    // exception is swallowed. The footer and event steps below still run.
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> livelist = response.data;
                        // The list is cleared only after a 200 reply, so a failed refresh keeps
                        // the old items. Cached listeners are dropped with it because they hold
                        // the old LiveItems.
                        if (currentMode == MODE_REFRESH) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (livelist == null || livelist.size() == 0) {
                        } else {
                            mLives.addAll(livelist);
                        }
                    }
                } catch (Exception e) {
                }

                // Load-more is enabled only for a full multiple of pageNum. For example, 500 or
                // 1000 items enable it, while 0 or 730 disable it. A last page of exactly 500
                // items allows one more pull, which returns nothing new.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The UI is refreshed through the MAIN-thread subscriber and not inside this
                // callback.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable ex) {
                // A failed request keeps the current list and applies the same footer rule. The
                // event is still posted so the pull indicators and progress are dismissed.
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
    public void onListDataChange(ListDataChange data) {
        // Both indicators are finished, whichever pull started the request.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        haveListData = mLives != null && mLives.size() != 0;
        mLiveAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent data) {
        // Jumps back to the first cell when a NewScrollEvent is posted.
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // onVisible and onResume can both fire. The null check in startRefreshTask keeps this to a
        // single executor.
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
        EventBus.getDefault().unregister(this);
        clearItemListener();
        stopRefreshTask();
        super.onDestroy();
    }


    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        public LiveAdapter(Context context, ArrayList<LiveItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                // Gives 16 rotating view types, which only split the recycling pools, since
                // createItemView inflates the same layout for all of them. When there is no data,
                // the single type -1 is used.
                return position % 16;
            }
            return -1;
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
        protected LiveHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new LiveHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // The list may have changed before this bind. If the index is out of range, the cell
            // is left as it was.
            if (haveListData) {
                LiveItem item = null;
                try {
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item == null) {
                    return;
                }
                User user = item.anchor;
                showItemUserInfo(holder, item, user);
                showItemStatus(position, holder, item, user);
                // Badge choice: both flags show the combined pk-recommend icon, only is_dhtj shows
                // the recommend icon, only is_pk shows the pk icon, and neither hides the badge.
                if (item.is_pk ==1 && item.is_dhtj == 1){
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
                }else if (item.is_dhtj == 1){
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
                }else if (item.is_pk ==1){
                    holder.iv_pk.setVisibility(View.VISIBLE);
                    holder.iv_pk.setBackground(null);
                    holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
                }else{
                    holder.iv_pk.setVisibility(View.GONE);
                }
            } else {
                // The empty placeholder is stretched to fill the whole recycler view.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }
    }

    private class LiveHolder extends RecyclerView.ViewHolder {

        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        private final TextView tv_name;
        public ImageView iv_status;
        private final ImageView iv_pk;

        public LiveHolder(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
        }
    }

    /**
     * 展现item本地状态
     *
     * @param holder
     * @param item
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        // An empty endtime means the room is live, so the viewer count and location are shown.
        // Otherwise both are hidden with INVISIBLE, which keeps their space in the layout.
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
        // The listener is looked up by anchor id. It keeps the LiveItem from its first bind until
        // a refresh clears the cache.
        holder.iv_cover.setOnClickListener((addItemListener(user.id, item)));
    }

    /**
     * Returns the cached listener for the id, or creates and stores one on first use. If the same
     * anchor appears in two items, both cells share the listener built from whichever was bound
     * first.
     */
    private ItemOperateClick addItemListener(String id, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemOperateClick itemListener = mUserInfoListeners.get(id);
        if (itemListener == null) {
            itemListener = new ItemOperateClick(item);
            mUserInfoListeners.put(id, itemListener);
        }
        return itemListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    /**
     * 展示主要用户信息
     *
     * @param holder
     * @param item
     * @param userInfo
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem item, User userInfo) {
        holder.tv_name.setText(userInfo.nickname);

        // Cover and cell are both forced to the mCoverSize square computed in initLiveList.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        holder.itemView.getLayoutParams().width = mCoverSize;
        holder.itemView.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(userInfo.live_banner));
    }

    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem mItem) {
            this.mItem = mItem;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only taps on the cover are handled. A live room opens the watch screen with the
            // anchor's haoma, and an ended one opens the anchor's profile by id.
            if (id == R.id.iv_cover) {
                if (TextUtils.isEmpty(mItem.endtime)) {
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
     * 请求定位权限
     */
    public void onLocationPermission() {
        // Runs once the dispatcher sees the permission granted. Results are handled by
        // onLocationChanged, which subscribes to AMapLocation events.
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        // Proceeds at once, asking the system again without showing any rationale to the user.
        request.proceed();
    }

    /**
     * 拒绝定位权限
     */
    public void onLocationPermissionRefuse() {

    }

    /**
     * 拒绝定位权限
     */
    public void onLocationPermissionNeverAsk() {
        // When the user has chosen never to be asked, the label falls back to the default text and
        // the code to "0".
        setCity(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location updates are stopped on every event, but only the first one changes the city.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // A null location or a nonzero error code gives the default label and code "0". Success
        // uses the city code and name from the fix.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        } else {
            cityCode = location.getCityCode();
            cityName = location.getCity();//获取城市名字
        }
        tv_city.setText(cityName);
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            // Does the same reset as a pull-down refresh, but runs on the executor thread.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getLiveList();
        }
    }

    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first run is after 2 seconds, then one every 20 seconds.
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTask() {
        if (mExecutorService != null) {
            // shutdownNow cancels pending runs and interrupts a running one. Clearing the field
            // lets startRefreshTask build a new executor next time.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }
}
