/*
 * Shows a vertical list of PK live rooms that reloads from the server on pull-down and on a
 * 20-second timer while the fragment is visible or resumed, and that appends rows on pull-up when
 * the last load filled whole pages. Every request, successful or not, ends by posting a
 * ListDataChange on the default EventBus. The main-thread handler for that event then closes the
 * pull indicators, hides progress and refreshes the adapter. pageNo and currentMode are shared by
 * the pull listener, the timer task and the response handler, so each caller sets them just before
 * calling getLiveList. The first location fix fills the city label, and the city button passes
 * that city on to the city list screen.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.city.CityLiveActivity;
import com.bratetix.commonapp.module.home.near.ListDataChange;
import com.bratetix.commonapp.module.home.near.NewScrollEvent;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.nest.InterceptHorizontalRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class PkFragment extends BaseFragment{
    private LinearLayout cityLL;
    private PkListAdapter mAdapter;
    private TextView tv_city;
    private ArrayList<PkData> mLives;
    private MyRecyclerView rv_livelist;
    private int spanSize = 2;
    private PullLayout pullView;
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Rows requested per page, and also the unit used both to decide whether more rows may follow
     * and to derive the next page index.
     */
    private int pageNum = 500;
    /**
     * Zero-based page index sent as "page"; every refresh resets it to 0.
     */
    private int pageNo = 0;
    /**
     * One shared, data-free event instance is posted after each request; the handler reads mLives
     * itself rather than anything carried by the event.
     */
    private ListDataChange listDataChange = new ListDataChange();
    private boolean haveListData = true;

    private String cityCode;
    private String cityName;

private InterceptHorizontalRecyclerView rv_tags;

    private ScheduledExecutorService mExecutorService;
    private String defaultTitle;

    /**
     * Set by the first location fix so that later fixes do not overwrite the city.
     */
    private boolean locationDone = false;
    String tagid;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_pk);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy and lets the main-thread handlers below receive list,
        // scroll and location events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150f);
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }

    }



    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The list and adapter must exist before the first request, because getLiveList returns
        // early while mLives is null.
        initLiveList();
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
        rv_tags = (InterceptHorizontalRecyclerView) findViewById(R.id.rv_tags);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cityLL.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout who) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }

            @Override
            public void onFooting(PullLayout who) {
                // The next page is derived from the rows already held: 500 rows with pageNum 500
                // gives page 1. Footer pulls are only enabled when the count is a positive
                // multiple of pageNum, so this division is exact.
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
            intent.putExtra("citycode", cityCode);
            intent.putExtra("cityname", cityName);
            // cityCode and cityName stay null until either a location result or the never-ask path
            // has called setCity.
            CityLiveActivity.startFrom(getContext(), intent);
        }

    }

    private void initLiveList() {
        mLives = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_livelist.setLayoutManager(linearLayoutManager);
        mAdapter = new PkListAdapter(getActivity(), mLives);
        mAdapter.setOnItemClickCallback(new PkListAdapter.ItemClickCallback() {
            @Override
            public void jump(String roomnumber) {
                Intent intent = new Intent();
                intent.putExtra("roomnumber", roomnumber);
                WatchLiveActivity.startFrom(getContext(), intent);
            }
        });
        // A zero change duration makes row-change animations instant, so each full notify after a
        // timer reload redraws rows without a cross-fade.
        rv_livelist.getItemAnimator().setChangeDuration(0);
        rv_livelist.setAdapter(mAdapter);
    }

    /**
     * 获取PK直播列表
     */
    private void getLiveList() {
        // Skips requests made before initLiveList has created the list, for example a timer tick
        // that fires first.
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "pk_list");
        params.add("page", pageNo + "");
        params.add("num", pageNum + "");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/live.php?", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LivePkResponse dataResponse = gson.fromJson(result, LivePkResponse.class);
                    // A parse failure, a missing api code or any code other than "200" leaves
                    // mLives unchanged; the exception is swallowed and the footer state below is
                    // still updated.
                    if (dataResponse.getApi_code().equals("200")) {
                        ArrayList<PkData> temp = dataResponse.data;
                        // Any mode other than load-more replaces the list. Timer ticks switch
                        // back to refresh mode first, so they always replace it.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                        }
                        if (temp != null && temp.size() != 0) {
                            mLives.addAll(temp);
                        }
                    }
                } catch (Exception e) {
                }

                // More rows are assumed only when the list size is a positive multiple of pageNum:
                // 500 or 1000 rows enable pulling the footer, while 0 or 320 disable it.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // View work is not done here; it happens in onListDataChange, which EventBus runs
                // on the main thread whichever thread delivers this callback.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onException(Throwable e) {
                // A failed request keeps the current rows and only recomputes the footer rule from
                // them.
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
        // Both indicators are finished because the event does not say whether a refresh or a
        // load-more ended.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mLives != null && mLives.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            // The list the adapter was given is kept and emptied, so later responses fill the
            // list the adapter shows.
            if (mLives != null) {
                mLives.clear();
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(NewScrollEvent event) {
        rv_livelist.scrollToPositionWithOffset(0, 0);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // startRefreshTask does nothing while a scheduler exists, so calls from both onVisible and
        // onResume still leave a single timer.
        startRefreshTask();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        // Stopping here and in onStop means no timer runs while the page is hidden; the next
        // onVisible or onResume creates a new one.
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
        stopRefreshTask();
        super.onDestroy();
    }

    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }


    public void showLocationPermissionTip(final PermissionRequest request) {
        // Goes straight to the system permission request without showing any rationale.
        request.proceed();
    }

    public void onLocationPermissionRefuse() {
    }

    public void onLocationPermissionNeverAsk() {
        // Without the permission, setCity(null) falls back to the failure label and city code "0".
        setCity(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // Location updates are stopped on every fix, but only the first fix is applied to the
        // city.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(location);
    }

    private void setCity(AMapLocation location) {
        // Null comes from the never-ask path, and a non-zero error code means the fix failed; both
        // cases lead to the fallback city.
        if (location == null || location.getErrorCode() != 0) {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        } else {
            cityCode = location.getCityCode();
            cityName = location.getCity();
        }
        tv_city.setText(cityName);
    }


    /**
     * Holds the name text and icon views of one tag row, looked up once when the holder is
     * created.
     */
    private class TagHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public ImageView iv_icon;

        public TagHolder(View inflate) {
            super(inflate);
            tv_name = (TextView) inflate.findViewById(R.id.tv_name);
            iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);

        }
    }


    /**
     * Click handler bound to one LiveItem. A tap on the cover opens the anchor's room in audio
     * mode while endtime is empty, and opens the anchor's profile once endtime is set.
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
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_AUDIO);
                    WatchLiveActivity.startFrom(getContext(), intent);// 进去该直播间
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);//进去用户信息界面
                }
            }

        }
    }

    /**
     * A single-thread scheduler runs RefreshTask 2 seconds after start and then every 20 seconds;
     * the null check keeps only one scheduler at a time.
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
            // shutdownNow interrupts a running tick and drops pending ones; clearing the field
            // afterwards lets startRefreshTask create a fresh scheduler.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            // Each tick reloads page 0 in refresh mode, so any rows appended by load-more are
            // replaced by the first page.
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getLiveList();
        }
    }

}
