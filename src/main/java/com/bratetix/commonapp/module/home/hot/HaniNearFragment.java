/*
 * Shows two live-list child fragments in a pager that cannot be swiped, and switches between them
 * with two text tabs. Views are bound in onFindView and clicks wired in onSetListener. The pager,
 * its adapter and the tab colours are set up only in initDatas, which runs when the fragment is
 * first visible. refreshTag relies on that setup for both the pager page and the colours. The
 * three image buttons only show a toast.
 */
package com.bratetix.commonapp.module.home.hot;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.home.FragmentAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class HaniNearFragment extends BaseFragment {

    /**
     * Highlight and normal tab text colours; both stay 0 until initDatas parses them.
     */
    private int textColorOn = 0;
    private int textColorOff = 0;

    /**
     * Last page index reported by onPageSelected; refreshTag's parameter shadows this field, so
     * refreshTag neither reads nor writes it.
     */
    private int tagpos = 0;

    /**
     * Pages in adapter order: index 0 is the location list and index 1 the hot list, matching the
     * 0 and 1 that refreshTag selects.
     */
    private ArrayList<BaseFragment> mFragList;

    private TextView tv_hour_rank;//1小时在线
    private TextView tv_day_rank;//24小时在线
    private ImageView iv_hot_heijin;//黑晶
    private ImageView iv_hot_libao;//礼包
    private ImageView iv_hot_pk;//pk
    private ConvenientBanner cb_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hani_near);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cb_content = (ConvenientBanner) findViewById(R.id.cb_content);
        iv_hot_heijin = (ImageView) findViewById(R.id.iv_hot_heijin);
        iv_hot_libao = (ImageView) findViewById(R.id.iv_hot_libao);
        iv_hot_pk = (ImageView) findViewById(R.id.iv_hot_pk);
        tv_hour_rank = (TextView) findViewById(R.id.tv_hour_rank);
        tv_day_rank = (TextView) findViewById(R.id.tv_day_rank);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_hot_heijin.setOnClickListener(this);
        iv_hot_libao.setOnClickListener(this);
        iv_hot_pk.setOnClickListener(this);
        tv_hour_rank.setOnClickListener(this);
        tv_day_rank.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Data setup waits until the fragment is first shown, so the child list fragments are not
        // built before then.
        initDatas();//初始化数据
    }

    private void initDatas() {
        textColorOn = Color.parseColor("#F255CC");
        textColorOff = Color.parseColor("#999999");
        mFragList = new ArrayList<>();
        // Each child gets its full endpoint URL, NetConfig.HOST plus a path, under the argument
        // key "tagid".
        String url = NetConfig.HOST + "w1/live/list/location?";
        LivingListSingleFragment fragOne = new LivingListSingleFragment();
        Bundle oneBundle = new Bundle();
        oneBundle.putString("tagid", url);
        fragOne.setArguments(oneBundle);
        mFragList.add(fragOne);

        url = NetConfig.HOST + "w1/live/list/hot?";
        LivingListSingleFragment fragTwo = new LivingListSingleFragment();
        Bundle twoBundle = new Bundle();
        twoBundle.putString("tagid", url);
        fragTwo.setArguments(twoBundle);
        mFragList.add(fragTwo);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentAdapter mAdapter = new FragmentAdapter(getContext(), getChildFragmentManager(), mFragList);
        // Swiping is turned off, so pages change only through refreshTag when a tab is clicked.
        cb_content.setCanScroll(false);
        cb_content.setAdapter(mAdapter);
        // The offscreen limit equals the page count (2), so both pages stay alive when the user
        // switches tabs.
        cb_content.getViewPager().setOffscreenPageLimit(mFragList.size());

        cb_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tagpos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0 with the hour tab highlighted.
        this.refreshTag(0);
    }

    @Override
    public void onClick(View v) {
        // The view id decides the action: the three image buttons show a toast, and the two tabs
        // switch pages.
        switch (v.getId()) {
            case R.id.iv_hot_heijin://黑晶
                App.getApp().showCenterToastShort("暂时未开放！");
                break;
            case R.id.iv_hot_libao://礼包
                App.getApp().showCenterToastShort("暂时未开放！!");
                break;
            case R.id.iv_hot_pk://pk
                App.getApp().showCenterToastShort("暂时未开放！!!");
                break;
            case R.id.tv_hour_rank://1小时在线
                this.refreshTag(0);
                break;
            case R.id.tv_day_rank://24小时在线
                this.refreshTag(1);
                break;
        }
    }

    /**
     * Selects the page and recolours both tabs so only the chosen one is highlighted; any value
     * other than 0 or 1 does nothing. For example, refreshTag(1) shows the hot list, sets the day
     * tab to #F255CC and the hour tab to #999999.
     */
    public void refreshTag(int tagpos) {
        if (tagpos == 0) {
            cb_content.setCurrentItem(0);

            tv_hour_rank.setTextColor(textColorOn);
            tv_day_rank.setTextColor(textColorOff);
        } else if (tagpos == 1) {
            cb_content.setCurrentItem(1);

            tv_hour_rank.setTextColor(textColorOff);
            tv_day_rank.setTextColor(textColorOn);
        }
    }

}
