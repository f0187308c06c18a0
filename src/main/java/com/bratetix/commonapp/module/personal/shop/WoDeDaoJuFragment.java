/*
 * Hosts seven child fragments in a ConvenientBanner pager under a horizontally scrolling strip of
 * seven TextView tabs, starting on the page chosen by the constructor index. Tapping a tab only
 * moves the pager through a selecteX method. The pager's page-change listener then marks the
 * matching tab through an onSelectedX method and scrolls the strip so the first or last tabs stay
 * in view. Page positions 0 to 6 are shared by the fragment list, the selecteX methods, the
 * onPageSelected dispatch and the start index, so all four must change together.
 */
package com.bratetix.commonapp.module.personal.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.personal.lianghao.MyLiangHaoFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyBiaoQingFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyChengWeiFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyGuiZuFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyQiPaoFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyTouXiangQuanFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyZuoJiaFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class WoDeDaoJuFragment extends BaseFragment {

    /**
     * Start page from 0 to 6; any other value skips the initial selection, leaving no tab marked
     * until the first page change.
     */
    private int mIndex;
    private TextView tv_zuojia, tv_lianghao, tv_vip, tv_touxiangquan, tv_chengwei, tv_qipao, tv_biaoqing;
    private ConvenientBanner cb_shop;
    private HorizontalScrollView scrollView;

    /**
     * Leaves mIndex at 0, so the first page and tv_zuojia start selected.
     */
    public WoDeDaoJuFragment() {
    }

    public WoDeDaoJuFragment(int index) {
        mIndex = index;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wo_de_dao_ju);
    }

    /**
     * Needs cb_shop from onFindView; builds the pages, attaches them, then applies the start
     * index.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        MyZuoJiaFragment myZuoJiaFragment = new MyZuoJiaFragment();
        MyTouXiangQuanFragment myTouXiangQuanFragment = new MyTouXiangQuanFragment();
        MyChengWeiFragment myChengWeiFragment = new MyChengWeiFragment();
        MyLiangHaoFragment myLiangHaoFragment = new MyLiangHaoFragment();
        MyGuiZuFragment myGuiZuFragment = new MyGuiZuFragment();
        MyQiPaoFragment myQiPaoFragment = new MyQiPaoFragment();
        MyBiaoQingFragment myBiaoQingFragment = new MyBiaoQingFragment();


        // The add order fixes each page's position: MyZuoJiaFragment 0, MyTouXiangQuanFragment 1,
        // MyChengWeiFragment 2, MyLiangHaoFragment 3, MyGuiZuFragment 4 under the tv_vip tab,
        // MyQiPaoFragment 5, MyBiaoQingFragment 6.
        fragments.add(myZuoJiaFragment);
        fragments.add(myTouXiangQuanFragment);
        fragments.add(myChengWeiFragment);
        fragments.add(myLiangHaoFragment);
        fragments.add(myGuiZuFragment);
        fragments.add(myQiPaoFragment);
        fragments.add(myBiaoQingFragment);

        Adapter adapter = new Adapter(getActivity(), getChildFragmentManager(), fragments);
        cb_shop.setAdapter(adapter);
        // A limit of 7, the page count, keeps every other page alive beside the current one, so
        // switching tabs does not rebuild the child fragments.
        cb_shop.getViewPager().setOffscreenPageLimit(fragments.size());

        // The highlight is also set directly, since setCurrentItem reports no page change when the
        // target is already current, e.g. index 0 on a fresh pager.
        if (mIndex == 0) {
            selecteZuojia();
            onSelectedZuojia();
        } else if (mIndex == 1) {
            selecteTXQ();
            onSelectedTXQ();
        } else if (mIndex == 2) {
            selecteCW();
            onSelectedCW();
        } else if (mIndex == 3) {
            selecteLianghao();
            onSelectedLianghao();
        } else if (mIndex == 4) {
            selecteVIP();
            onSelectedVIP();
        } else if (mIndex == 5) {
            selecteqipao();
            onSelectedqipao();
        } else if (mIndex == 6) {
            selectebiaoqing();
            onSelectedbiaoqing();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        tv_qipao = (TextView) findViewById(R.id.tv_qipao);
        tv_biaoqing = (TextView) findViewById(R.id.tv_biaoqing);
        cb_shop = (ConvenientBanner) findViewById(R.id.cb_shop);
        tv_zuojia = (TextView) findViewById(R.id.tv_zuojia);
        tv_lianghao = (TextView) findViewById(R.id.tv_lianghao);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_touxiangquan = (TextView) findViewById(R.id.tv_touxiangquan);
        tv_chengwei = (TextView) findViewById(R.id.tv_chengwei);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Every tab routes to onClick below, which only moves the pager.
        tv_qipao.setOnClickListener(this);
        tv_biaoqing.setOnClickListener(this);
        tv_zuojia.setOnClickListener(this);
        tv_lianghao.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_touxiangquan.setOnClickListener(this);
        tv_chengwei.setOnClickListener(this);

        cb_shop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    onSelectedZuojia();
                    // Pages 0 and 1 scroll the strip back to its start, pages 5 and 6 to its end,
                    // and pages 2 to 4 leave it where it is.
                    scrollView.scrollTo(0, 0);
                } else if (i == 1) {
                    onSelectedTXQ();
                    scrollView.scrollTo(0, 0);
                } else if (i == 2) {
                    onSelectedCW();
                } else if (i == 3) {
                    onSelectedLianghao();
                } else if (i == 4) {
                    onSelectedVIP();
                } else if (i == 5) {
                    onSelectedqipao();
                    // HorizontalScrollView clamps scrollTo to its largest scroll offset, so asking
                    // for the full measured width lands on the end of the strip.
                    scrollView.scrollTo(scrollView.getMeasuredWidth(), 0);

                } else if (i == 6) {
                    onSelectedbiaoqing();
                    scrollView.scrollTo(scrollView.getMeasuredWidth(), 0);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the pager moves here; onPageSelected then updates the highlight and strip scroll,
        // so a tap ends in the same state as a swipe to that page, and tapping the current tab
        // changes nothing.
        switch (v.getId()) {
            case R.id.tv_zuojia:
                selecteZuojia();
                break;
            case R.id.tv_lianghao:
                selecteLianghao();
                break;
            case R.id.tv_vip:
                selecteVIP();
                break;
            case R.id.tv_touxiangquan:
                selecteTXQ();
                break;
            case R.id.tv_chengwei:
                selecteCW();
                break;
            case R.id.tv_qipao:
                selecteqipao();
                break;
            case R.id.tv_biaoqing:
                selectebiaoqing();
                break;
        }
    }

    /**
     * Each onSelectedX method marks exactly one tab and clears the other six, so the highlight
     * never depends on what was marked before.
     */
    private void onSelectedZuojia() {
        tv_zuojia.setSelected(true);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(false);
    }

    private void onSelectedTXQ() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(true);
        tv_chengwei.setSelected(false);
    }

    private void onSelectedCW() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(true);
    }

    private void onSelectedLianghao() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(true);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(false);
    }

    private void onSelectedVIP() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(true);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(false);
    }

    private void onSelectedqipao() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(true);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(false);
    }

    private void onSelectedbiaoqing() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(true);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
        tv_touxiangquan.setSelected(false);
        tv_chengwei.setSelected(false);
    }

    /**
     * Each selecteX method maps a tab to its fixed pager position; these numbers must match the
     * order the fragments are added in afterOnCreate.
     */
    private void selecteZuojia() {
        cb_shop.setCurrentItem(0);
    }

    private void selecteTXQ() {
        cb_shop.setCurrentItem(1);
    }

    private void selecteCW() {
        cb_shop.setCurrentItem(2);
    }

    private void selecteLianghao() {
        cb_shop.setCurrentItem(3);
    }

    private void selecteVIP() {
        cb_shop.setCurrentItem(4);
    }

    private void selecteqipao() {
        cb_shop.setCurrentItem(5);
    }

    private void selectebiaoqing() {
        cb_shop.setCurrentItem(6);
    }


    /**
     * Adds nothing to the base adapter; the order of the list passed in is the page order.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

}
