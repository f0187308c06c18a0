/*
 * Shows a horizontal strip of category tags above a paged ConvenientBanner that holds one
 * PartyListSingleFragment per tag. After setup, getTagList fetches the mic_config categories. A
 * good reply replaces mTags with a leading "热门" entry plus the server categories. Success or
 * failure then posts a TagChangeData through EventBus, and onTagChange, on the main thread,
 * rebuilds the pages. The tagpos field is shared by the page listener, tag clicks and tag binding
 * to keep the strip and the pager in step. Location permission callbacks and AMapLocation events
 * fill the city label once, and the subscription lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.FragmentAdapter;
import com.bratetix.commonapp.module.home.city.CityLiveActivity;
import com.bratetix.commonapp.module.home.hot.TagChangeData;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.room.anchor.BeiJingBean;
import com.bratetix.commonapp.module.user.search.SearchUserActivity2;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.nest.InterceptHorizontalRecyclerView;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * 派对
 */
public class PartyListActivity extends BaseActivity {
    /**
     * Pager with one page per entry of mTags, in the same order, so a tag index is also a page
     * index.
     */
    private ConvenientBanner cb_live;
    private TextView tv_city;

    /**
     * cityCode and cityName stay null until setCity runs; they are passed as-is to
     * CityLiveActivity.
     */
    private String cityCode;
    private String cityName;
    private LinearLayout cityLL;
    /**
     * Holds the most recent parsed mic_config reply.
     */
    BeiJingBean responseResult;
    private InterceptHorizontalRecyclerView rv_tags;
    /**
     * The same list instance is given to TagAdapter, so changing it here changes what the strip
     * shows once notified.
     */
    private ArrayList<BeiJingBean.ApiDataBean.CatesBean> mTags;
    private RelativeLayout searchRL;

    private ScheduledExecutorService mExecutorService;
    private View ivBack;

    public static void startFrom(Context context) {
        // Posts MainTag(4) to subscribers before the screen is opened.
        EventBus.getDefault().post(new MainTag(4));
        Intent intent = new Intent(context, PartyListActivity.class);
        context.startActivity(intent);
    }

    private String defaultTitle;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_party_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means this subscriber already exists for any work the
        // base onCreate starts, including the TagChangeData posted after the tag request.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        // An empty configured title falls back to the StartShow_txt_2 string resource.
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
        initTagList();
        initData();
    }

    /**
     * Builds the strip with an empty list so the adapter exists before any reply arrives.
     */
    private void initTagList() {
        mTags = new ArrayList<>();
        mTagAdapter = new TagAdapter(this, mTags);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tags.setLayoutManager(linearLayoutManager);
        rv_tags.setAdapter(mTagAdapter);
    }


    /**
     * GETs with action=mic_config. Every outcome ends by posting tagChangeData, so page building
     * waits for this request.
     */
    private void getTagList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "mic_config");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On a network failure mTags is still empty, so onTagChange returns without
                // building pages.
                EventBus.getDefault().post(tagChangeData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    responseResult = gson.fromJson(result, BeiJingBean.class);
                    // Tags are replaced only for api_code "200" with at least one category.
                    // Otherwise the earlier list stays. A missing api_data throws and lands in the
                    // catch below.
                    if (responseResult.getApi_code().equals("200") && responseResult.getApi_data().getCates().size() > 0) {

                        mTags.clear();
                        // The synthetic first tag has id "0", so with 3 server categories there
                        // are 4 tags and page 0 is "热门".
                        BeiJingBean.ApiDataBean.CatesBean second = new BeiJingBean.ApiDataBean.CatesBean();
                        second.setCatename("热门");
                        second.setId("0");
                        mTags.add(second);
                        mTags.addAll(responseResult.getApi_data().getCates());
                        // Highlights the first tag after a reload.
                        tagpos = 0;
                    }
                } catch (Exception e) {

                }
                // Posted even when parsing failed; the empty-list check in onTagChange covers that
                // case.
                EventBus.getDefault().post(tagChangeData);
            }
        });
    }


    private TagAdapter mTagAdapter;

    /**
     * One shared instance is posted each time; it carries no state that this class reads.
     */
    private TagChangeData tagChangeData = new TagChangeData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagChangeData data) {
        // Without tags there is nothing to page, so the pager is left as it is.
        if (mTags == null || mTags.size() == 0) {
            return;
        }
        // Every event builds a fresh set of fragments and a new pager adapter.
        init();
        mTagAdapter.notifyDataSetChanged();
    }

    /**
     * -1 means no tag is highlighted until a good reply sets it to 0.
     */
    int tagpos = -1;

    private void initData() {
        getTagList();
    }

    private void init() {
        ArrayList<BaseFragment> mFragments = new ArrayList<>();
        if (mTags.size() > 0) {
            for (int i = 0; i < mTags.size(); i++) {
                PartyListSingleFragment singleFragment = new PartyListSingleFragment();
                Bundle bundle = new Bundle();
                // Each fragment receives its tag id under "showercateid"; the "热门" page gets "0".
                bundle.putString("showercateid", mTags.get(i).getId());
                singleFragment.setArguments(bundle);
                mFragments.add(singleFragment);
            }
        }

        FragmentAdapter mLiveFragmentAdapter = new FragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_live.setAdapter(mLiveFragmentAdapter);
        // Keeping as many offscreen pages as there are fragments keeps every page alive, for
        // example all 4 when there are 4 tags.
        cb_live.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_live.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tagpos = position;
                // Scrolls the strip when the selected tag is at or past the last fully visible
                // item, or at or before the first one. With items 2–5 fully visible, selecting 5
                // or 2 scrolls and selecting 3 does not.
                if (rv_tags.getLastCompleteVisiblePosition() <= tagpos || rv_tags.getFirstCompleteVisiblePosition() >= tagpos) {
                    rv_tags.smoothScrollToPosition(tagpos);
                }
                // Rebinds the tags so the highlight moves to the new page.
                mTagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cb_live = (ConvenientBanner) findViewById(R.id.cb_live);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
        rv_tags = (InterceptHorizontalRecyclerView) findViewById(R.id.rv_tags);
        searchRL = (RelativeLayout) findViewById(R.id.searchRL);

        ivBack = findViewById(R.id.ivBack);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cityLL.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        searchRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cityLL:
                // The extras may be null if no location result or fallback has arrived yet.
                Intent data = new Intent();
                data.putExtra("citycode", cityCode);
                data.putExtra("cityname", cityName);
                CityLiveActivity.startFrom(this, data);
                break;
            case R.id.ivBack:
                PartyListActivity.this.finish();
                break;
            case R.id.searchRL:

                SearchUserActivity2.startFrom(this, null);
                break;
        }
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
        super.onDestroy();
    }

    /**
     * Called by PartyListActivityPermissionsDispatcher once the location permissions are granted.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(final PermissionRequest request) {
        // Continues straight to the system permission request without showing an explanation
        // first.
        request.proceed();
    }

    public void onLocationPermissionNeverAsk() {
        // A permanent denial still gives the label the fallback city, through setCity(null).
        setCity(null);
    }

    public void onLocationPermissionRefuse() {
        //啥也不用干
    }

    /**
     * Makes sure only the first AMapLocation event sets the city.
     */
    private boolean locationDone = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location is stopped before the flag check, so any later event also stops updates.
        LocationManager.get().stopLocation();
        if (locationDone) {
            return;
        }
        locationDone = true;
        setCity(aMapLocation);
    }

    private void setCity(AMapLocation aMapLocation) {
        // A null location or a non-zero error code uses the fallback city name with code "0".
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            cityCode = aMapLocation.getCityCode();
            cityName = aMapLocation.getCity();
        } else {
            cityName = getResources().getString(R.string.Location_failure_default);
            cityCode = "0";
        }
        tv_city.setText(cityName);
    }


    /**
     * Binds each category name into a tag view and styles the one at tagpos as selected.
     */
    private class TagAdapter extends BaseAdapter<TagHolder, BeiJingBean.ApiDataBean.CatesBean> {

        public TagAdapter(Context context, ArrayList<BeiJingBean.ApiDataBean.CatesBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_home_tag, parent, false);
        }

        @Override
        protected TagHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(TagHolder holder, int position) {
            BeiJingBean.ApiDataBean.CatesBean bean;
            // An item that cannot be fetched is left unbound instead of crashing the list.
            try {
                bean = getItem(position);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (tagpos == position) {
                holder.tv_name.setBackgroundResource(R.drawable.shape_fen_13dp);
                holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.shape_bg_f2f3f5_4);
                holder.tv_name.setTextColor(Color.parseColor("#23272D"));
            }
            holder.tv_name.setText(bean.getCatename());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumping the pager to the tapped tag's page; the page listener then refreshes
                    // the highlight.
                    tagpos = position;
                    cb_live.setCurrentItem(tagpos);
                }
            });
        }
    }

    private class TagHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_icon;

        public TagHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
