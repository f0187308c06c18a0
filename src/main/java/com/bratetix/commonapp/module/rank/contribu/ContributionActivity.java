/*
 * Shows the contribution ranking for one user as a three-page swipeable banner: day, month and
 * total, each a fragment built with the user id from the launching intent. Three top tabs and the
 * pager keep each other in step. Tapping a tab calls setCurrentItem, and a swipe reaches
 * onPageSelected, which restyles the tabs through highlightTopTab. A separate "zuori" tab opens
 * ZuoRiBangDialog instead of a page. afterOnCreate uses cb_banner and the tab views, so onFindView
 * must have bound them first. It also writes the ranking action and user id into the shared app
 * config.
 */
package com.bratetix.commonapp.module.rank.contribu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.rank.contribu.daylist.DayRankFragment;
import com.bratetix.commonapp.module.rank.contribu.daylist.ZuoDayRankFragment;
import com.bratetix.commonapp.module.rank.contribu.monthlist.MonthRankFragment;
import com.bratetix.commonapp.module.rank.contribu.totallist.TotalRankFragment;
import com.bratetix.commonapp.module.room.extra.ZuoRiBangDialog;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class ContributionActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_total;
    private TextView tv_month;
    private TextView tv_day;
    private ConvenientBanner cb_banner;
    private String mUserId;
    private TextView tv_zuori;
    private ZuoRiBangDialog zuoRiBangDialog;

    /**
     * Reuses the caller's intent and only retargets it with setClass, so any extras it already
     * carries, such as "userid", reach onGetIntent. A null intent starts the screen with no
     * extras, which leaves mUserId null.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ContributionActivity.class);
        } else {
            intent.setClass(context, ContributionActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Stores the id under the same "userid" key that onGetIntent reads back.
     */
    public static void startFrom(Context context, String userid) {
        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contribution);
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra returns null when the key is absent. That null is then passed unchanged
        // to every fragment constructor and to the shared config.
        mUserId = intent.getStringExtra("userid");
    }

    /**
     * Selected and unselected tab text colours, resolved in afterOnCreate. Both stay 0 until then,
     * so highlightTopTab must not run before that point.
     */
    private int txtColorOn;
    private int txtColorNo;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        txtColorOn = getResources().getColor(R.color.white);
        txtColorNo = getResources().getColor(R.color.white99);

        // The insertion order fixes the page indexes: 0 is day, 1 is month and 2 is total. These
        // must match the setCurrentItem values in the show helpers and the cases in
        // highlightTopTab.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        DayRankFragment dayRankFragment = new DayRankFragment(mUserId);
        MonthRankFragment monthRankFragment = new MonthRankFragment(mUserId);
        TotalRankFragment totalRankFragment = new TotalRankFragment(mUserId);
        ZuoDayRankFragment zuoDayRankFragment = new ZuoDayRankFragment(mUserId);
        fragments.add(dayRankFragment);
        fragments.add(monthRankFragment);
        fragments.add(totalRankFragment);
        Adapter adapter = new Adapter(ContributionActivity.this, getSupportFragmentManager(), fragments);
        cb_banner.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page within range of any other. No page's
        // fragment is torn down while the user moves between tabs.
        cb_banner.getViewPager().setOffscreenPageLimit(3);
        // Page 0 is selected, and its tab is also styled directly. The initial styling then does
        // not rely on onPageSelected firing for the first page.
        showDayFragment();
        highlightTopTab(0);

        // Writes into the shared app config, so any later reader of these fields (the yesterday
        // list, ZuoRiBangDialog) sees this action and the ranked user's id, mUserId.
        App.getApp().getAppConfig().sign_zuori_action="rankinglist/person?";
        App.getApp().getAppConfig().sign_zuori_userid=mUserId;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_zuori=(TextView)findViewById(R.id.tv_zuori);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_day = (TextView) findViewById(R.id.tv_day);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The title is the configured currency name followed by a localized suffix string.
        tv_title.setText(App.getApp().getAppConfig().money_name + getResources().getString(R.string.Personal_txt_6));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_zuori.setOnClickListener(this);
        tv_total.setOnClickListener(this);
        // Only onPageSelected does work here. Every page change, by swipe or by tab tap, ends in
        // highlightTopTab with the new index.
        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTopTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab taps only move the pager; the tab styling then follows through the page-change
        // listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                showDayFragment();
                break;
            case R.id.tv_month:
                showMonthFragment();
                break;
            case R.id.tv_total:
                showTotalFragment();
                break;
            case R.id.tv_zuori:
                showZuoRiDialognew();
                break;
        }
    }
    /**
     * A new dialog is built on every tap, and the field keeps only the most recent one.
     */
    private void showZuoRiDialognew(){
        zuoRiBangDialog = new ZuoRiBangDialog(ContributionActivity.this);
        zuoRiBangDialog.show();
    }

    /**
     * For positions 0 to 2, exactly one tab gets the rounded white background and the "on" colour,
     * and the other two are cleared. Position 3 clears all three. Any other value leaves the
     * styling as it was.
     */
    private void highlightTopTab(int position) {
        switch (position) {
            case 0:
                tv_day.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
                tv_month.setBackground(null);
                tv_total.setBackground(null);

                tv_day.setTextColor(txtColorOn);
                tv_month.setTextColor(txtColorNo);
                tv_total.setTextColor(txtColorNo);
                break;
            case 1:
                tv_day.setBackground(null);
                tv_month.setBackgroundResource(R.drawable.shape_bk_white_radius_5);
                tv_total.setBackground(null);

                tv_day.setTextColor(txtColorNo);
                tv_month.setTextColor(txtColorOn);
                tv_total.setTextColor(txtColorNo);
                break;
            case 2:
                tv_day.setBackground(null);
                tv_month.setBackground(null);
                tv_total.setBackgroundResource(R.drawable.shape_bk_white_radius_5);

                tv_day.setTextColor(txtColorNo);
                tv_month.setTextColor(txtColorNo);
                tv_total.setTextColor(txtColorOn);
                break;
            case 3:
                tv_day.setBackground(null);
                tv_month.setBackground(null);
                tv_day.setTextColor(txtColorNo);
                tv_month.setTextColor(txtColorNo);
                tv_total.setBackground(null);
                tv_total.setTextColor(txtColorNo);
                break;
        }
    }


    private void showDayFragment() {
        cb_banner.setCurrentItem(0);
    }

    private void showMonthFragment() {
        cb_banner.setCurrentItem(1);
    }

    private void showTotalFragment() {
        cb_banner.setCurrentItem(2);
    }

    private void showZuoRIFragment() {
        cb_banner.setCurrentItem(3);
    }


    /**
     * Only fixes the item type to BaseFragment; the paging behaviour comes entirely from
     * BaseBannerFragmentAdapter.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
