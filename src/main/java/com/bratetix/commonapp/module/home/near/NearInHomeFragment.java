/*
 * Shows a two-column grid of live rooms loaded page by page from the live list endpoint, with
 * pull-to-refresh, pull-to-load-more and a city button that opens a city listing. getLiveList
 * fills the shared mLives list on the main thread, then posts a ListDataChange event; its handler
 * ends the pull animations, hides progress, sets haveListData and redraws the adapter. LiveAdapter
 * binds each row through showItemUserInfo, showItemStatus and showItemGame, and cover clicks go to
 * ItemOperateClick listeners cached per anchor id. Location permission is requested through
 * NearInHomeFragmentPermissionsDispatcher, and only the first AMapLocation event received sets the
 * city label.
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

public class NearInHomeFragment extends BaseFragment {

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private MyRecyclerView rv_livelist;
    private LiveAdapter mLiveAdapter;
    /**
     * Number of grid columns; it sets both the layout manager span and the cover size.
     */
    private int spanSize = 2;
    /**
     * Width in pixels of one grid column, used as the square cover size and to scale the
     * thumbnails and the nickname width.
     */
    private int mCoverSize;
    private PullLayout pullView;
    /**
     * Tells the response handler whether to replace mLives (refresh) or append to it (load more).
     */
    private int currentMode = MODE_REFRESH;
    private ArrayList<LiveItem> mLives;
    /**
     * Page size sent as "num"; it is also the unit for working out the next page and whether more
     * pages may exist.
     */
    private int pageNum = 14;
    /**
     * Zero-based page index sent as "page"; reset to 0 on refresh and recomputed from the list
     * size on load more.
     */
    private int pageNo = 0;
    /**
     * One event instance, reused for every post; onListDataChange reads nothing from it.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * False while the list is empty; the adapter then switches every row to the empty-data layout.
     */
    private boolean haveListData = true;
    private String defaultLocation;
    /**
     * Set by the first location event so later fixes cannot overwrite the city.
     */
    private boolean locationDone = false;
    /**
     * Created lazily by addItemListener and keyed by anchor user id, so rows for the same anchor
     * share one listener.
     */
    private HashMap<String, ItemOperateClick> mUserInfoListeners;
    private TextView tv_city;
    private LinearLayout cityLL;
    private String cityCode;
    private String cityName;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearinhome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy, or events would reach a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultLocation = getResources().getString(R.string.Location_failure_default);
        // Relies on onFindView having already assigned pullView and rv_livelist.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        initLiveList();
        // initLiveList has to run first, because initData starts a request whose callbacks read
        // mLives and mLiveAdapter.
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        showProgress();
        // The list request below does not wait for the location result and sends no location with
        // it.
        NearInHomeFragmentPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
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
            public void onHeading(PullLayout who) {
                // Refresh always reloads from the first page; the response then replaces the list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout who) {
                // Next page comes from the current size, e.g. 28 items / 14 = page 2; a partial
                // last page turns the foot pull off, so this division normally comes out exact.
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
            Intent intent = new Intent();
            // Before a location result arrives these extras are null; after a failure they are the
            // default name and code "0".
            intent.putExtra("citycode", cityCode);
            intent.putExtra("cityname", cityName);
            CityLiveActivity.startFrom(getContext(), intent);
        }
    }

    private void initLiveList() {
        // With 2 columns on a 1080-pixel-wide screen this gives 540 pixels per cover.
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / spanSize;
        mLives = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(getActivity(), spanSize));
        rv_livelist.setAdapter(mLiveAdapter);

    }

    private void getLiveList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));

        // "page" and "num" are added to the query string; both callbacks end by posting
        // ListDataChange so the pull state and progress are reset whether the call worked or not.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/list/new?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // Load more stays possible only while the list is non-empty and holds whole pages:
                // 28 items with page size 14 allows it, 20 or 0 do not.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(final String result) {
                // The reply is handled on the main thread, where the adapter reads mLives.
                pullView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                            // Any code other than "200" leaves mLives untouched, even in refresh
                            // mode, so the old rows stay on screen.
                            if (response.getApi_code().equals("200")) {
                                ArrayList<LiveItem> data = response.data;

                                // Refresh clears both the list and the listener cache; otherwise
                                // cached listeners would keep opening rooms from the old items.
                                if (currentMode != MODE_LOADMORE) {
                                    mLives.clear();
                                    clearItemListener();
                                }
                                // A null or empty data array in load-more mode adds nothing, and
                                // the foot check below then usually turns load more off.
                                if (data != null && data.size() != 0) {
                                    mLives.addAll(data);
                                }
                            }
                        } catch (Exception e) {

                        }

                        // Same whole-page rule as in onException, applied to the list after this
                        // response.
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
    public void onListDataChange(ListDataChange change) {
        // Both pull animations are ended whichever one started the request, because one event
        // serves both.
        pullView.headFinish();
        pullView.footFinish();

        dismissProgress();
        // The empty state is decided from mLives alone, so a failed first load also shows the
        // empty layout.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            mLives.clear();
        } else {
            haveListData = true;
        }
        // A full refresh is needed because a change of haveListData changes the view type of every
        // row.
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Triggered by a NewScrollEvent post; jumps to the first row without animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent event) {
        rv_livelist.scrollToPositionWithOffset(0, 0);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached click listeners, which hold LiveItem references.
        clearItemListener();
        super.onDestroy();
    }

    /**
     * Each of the four thumbnails is hidden with INVISIBLE, which keeps its space, when its URL is
     * empty; otherwise it is sized as a square half a cover wide, e.g. 540 / 2 = 270 pixels.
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

    /**
     * An empty endtime selects the live look: viewer count, location (or the default text) and a
     * status icon where pay mode comes before a password and both come before plain living; a set
     * endtime hides count and location and shows the rest icon.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem item, User user) {
        if (TextUtils.isEmpty(item.endtime)) {
            holder.tv_num.setText(item.people_num);
            holder.tv_num.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.location)) {
                holder.tv_location.setText(defaultLocation);
            } else {
                holder.tv_location.setText(item.location);
            }
            holder.tv_location.setVisibility(View.VISIBLE);

            if (item.isPayMode()) {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.shoufei));
            } else if (!TextUtils.isEmpty(item.anchor.pwd)) {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.mima));
            } else {
                holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.living));
            }
        } else {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.tv_location.setVisibility(View.INVISIBLE);
            holder.iv_status.setImageBitmap(ResBitmapCache.get(R.drawable.rest));
        }

        // The listener is fetched from the per-anchor cache, not created on each bind.
        holder.iv_cover.setOnClickListener(addItemListener(user.id, item));
    }

    private void showItemUserInfo(LiveHolder holder, LiveItem item, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);

        // Caps the nickname at two fifths of a cover, in integer steps: 540 / 5 * 2 = 216 pixels.
        holder.infoView.setNickStylePXWidth(mCoverSize / 5 * 2, getResources().getColor(R.color.item_new_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);

        // Covers are forced square at the column width so the grid rows line up.
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    /**
     * Returns the cached listener for this user id, creating it on first use; when two items share
     * an anchor id, the first item's listener is kept until clearItemListener runs.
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
     * Called by the dispatcher once permission is held; the fix is expected back as an
     * AMapLocation event handled by onLocationChanged.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    /**
     * No explanation is shown; the system permission request is made at once.
     */
    public void showLocationPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * With location blocked for good, the city falls back to the default name and code "0".
     */
    public void onLocationPermissionNeverAsk() {
        setCity(null);
    }

    public void onLocationPermissionRefuse() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        NearInHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Location is stopped on every event, but the locationDone flag lets only the first one set
     * the city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // An AMap error code of 0 marks a good fix; a null or failed location gives the default
        // city name and code "0".
        if (location != null && location.getErrorCode() == 0) {
            cityCode = location.getCityCode();
            cityName = location.getCity();
        } else {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        }
        tv_city.setText(cityName);
    }


    /**
     * The same holder type serves both the live-item and empty-data layouts; binding only uses its
     * views when haveListData is true.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public ImageView iv_cover;
        public TextView tv_num;
        public TextView tv_location;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_location = itemView.findViewById(R.id.tv_location);
            iv_status = itemView.findViewById(R.id.iv_status);

            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
        }
    }

    /**
     * The row type depends on the fragment-wide haveListData flag, not on the position, so every
     * row shares one layout at a time.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {


        public LiveAdapter(Context context, ArrayList<LiveItem> dataList) {
            super(context, dataList);
        }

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
            // A null item from getItem leaves the recycled row showing its old content.
            if (haveListData) {
                LiveItem item = getItem(position);
                if (item != null) {
                    User user = item.anchor;

                    showItemUserInfo(holder, item, user);
                    showItemStatus(position, holder, item, user);
                    showItemGame(holder, item, user);
                }
            } else {
                // In the empty state the row is stretched to the recycler's current size so the
                // empty-data view fills the list area.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }

        }

    }

    /**
     * Opens the live room by anchor room number while the item has no endtime; otherwise opens the
     * anchor's profile by user id.
     */
    private class ItemOperateClick implements View.OnClickListener {
        private LiveItem mItem;

        public ItemOperateClick(LiveItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_cover) {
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

}
