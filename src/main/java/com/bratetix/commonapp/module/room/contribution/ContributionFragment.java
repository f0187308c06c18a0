/*
 * Shows a contribution ranking as a three-page pager (day, month, total) under a row of three text
 * tabs, plus a button that opens a yesterday-ranking dialog. Tab clicks call setCurrentItem, and
 * the pager's onPageSelected calls highlightTopTab, so the tabs follow both taps and swipes.
 * afterOnCreate also writes the shared sign_zuori_* fields of the app config. The views, colours,
 * highlightTopTab, showDayFragment and Adapter are protected so AudioRankingSingleFragment can
 * rebuild the pages with its own arguments.
 */
package com.bratetix.commonapp.module.room.contribution;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.rank.contribu.daylist.DayRankFragment;
import com.bratetix.commonapp.module.rank.contribu.daylist.ZuoDayRankFragment;
import com.bratetix.commonapp.module.rank.contribu.monthlist.MonthRankFragment;
import com.bratetix.commonapp.module.rank.contribu.totallist.TotalRankFragment;
import com.bratetix.commonapp.module.room.extra.ZuoRiBangDialog;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class ContributionFragment extends BaseFragment {

    private ImageView iv_back;
    private TextView tv_title;
    protected TextView tv_zuori;
    protected TextView tv_total;
    protected TextView tv_month;
    protected TextView tv_day;
    protected ConvenientBanner cb_banner;
    private LinearLayout parentLL;
    private Listener listener;
    private ZuoRiBangDialog zuoRiBangDialog;
    protected String mUserId;
    /**
     * Selected and unselected tab text colours. They start at 0 and must be loaded before
     * highlightTopTab is first called.
     */
    protected int txtColorOn;
    protected int txtColorNo;
    /**
     * Kept as a plain View so a subclass can hide the whole header row.
     */
    protected View rlTop;
    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_contribution);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mUserId = bundle.getString("userid");
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        txtColorOn = getResources().getColor(R.color.white);
        txtColorNo = getResources().getColor(R.color.white99);
        ArrayList<BaseFragment> list = new ArrayList<>();
        // Each ranking page receives the user id through its constructor rather than through
        // arguments.
        DayRankFragment frag_day = new DayRankFragment(mUserId);
        MonthRankFragment frag_month = new MonthRankFragment(mUserId);
        TotalRankFragment frag_total = new TotalRankFragment(mUserId);
        ZuoDayRankFragment frag_zuori = new ZuoDayRankFragment(mUserId);
        list.add(frag_day);
        list.add(frag_month);
        list.add(frag_total);
        Adapter adapter = new Adapter(getActivity(), getChildFragmentManager(), list);
        cb_banner.setAdapter(adapter);
        // Matches the three pages, so none is destroyed while swiping between them.
        cb_banner.getViewPager().setOffscreenPageLimit(3);
        // setCurrentItem(0) alone may not signal a page change, so the tabs are highlighted
        // directly as well.
        showDayFragment();
        highlightTopTab(0);
        // This is shared app config; whichever fragment writes it last decides the action and user
        // id.
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/person?";
        App.getApp().getAppConfig().sign_zuori_userid = mUserId;
    }

    @Override
    protected void onFindView(Bundle bundle) {
        tv_zuori = (TextView) findViewById(R.id.tv_zuori);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_day = (TextView) findViewById(R.id.tv_day);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        rlTop=findViewById(R.id.rlTop);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        // The title is the configured currency name followed by a string resource.
        tv_title.setText(App.getApp().getAppConfig().money_name + getResources().getString(R.string.Personal_txt_6));
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        iv_back.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_total.setOnClickListener(this);
        tv_zuori.setOnClickListener(this);
        // Registering a listener makes parentLL clickable. Taps on it are therefore consumed, even
        // though onClick has no case for it.
        parentLL.setOnClickListener(this);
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
        // Unlike AudioRankingFragment, this does not call super.onClick, so the base class never
        // sees these clicks.
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onClose();
                }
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

    private void showZuoRiDialognew() {
        // The dialog is created on the first tap and the same instance is reused for every later
        // tap.
        if (zuoRiBangDialog == null) {
            zuoRiBangDialog = new ZuoRiBangDialog(getContext());
        }
        zuoRiBangDialog.show();
    }

    /**
     * Positions 0 to 2 give the matching tab the rounded white background and the on colour, while
     * clearing and dimming the others. Position 3 clears all three, and any other value changes
     * nothing.
     */
    protected void highlightTopTab(int position) {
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

    /**
     * Protected so a subclass's afterOnCreate can select the first page.
     */
    protected void showDayFragment() {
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
     * The listener is optional; with none set, the back button does nothing.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();
    }

    /**
     * Protected so subclasses can build their own page list with it.
     */
    protected class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fs) {
            super(context, fm, fs);
        }
    }
}
