/*
 * Hosts a six-page swipeable shop: a ConvenientBanner pages through six item-list fragments, and a
 * row of TextView tabs inside a HorizontalScrollView marks which page is showing. Clicking a tab
 * only calls setCurrentItem on the banner. The banner's page-change listener then highlights that
 * tab and scrolls the tab row. The page numbers used in onClick, onPageSelected and afterOnCreate
 * must stay in step with the order in which the fragments are added. The index passed to the
 * constructor picks the starting page once the views exist.
 */
package com.bratetix.commonapp.module.shop;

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
import com.bratetix.commonapp.module.lianghao.LiangHaoListFragment;
import com.bratetix.commonapp.module.zuojia.BiaoQingBaoFragment;
import com.bratetix.commonapp.module.zuojia.ChengWeiListFragment;
import com.bratetix.commonapp.module.zuojia.QiPaoFragment;
import com.bratetix.commonapp.module.zuojia.TouXiangQuanFragment;
import com.bratetix.commonapp.module.zuojia.ZuoJiaListFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class ShopFragment extends BaseFragment {
    private TextView tv_qipao;
    private TextView tv_biaoqing;

    private TextView tv_zuojia;
    private TextView tv_lianghao;
    private TextView tv_vip;
    private TextView tv_touxiangquan;
    private TextView tv_chengwei;
    private ConvenientBanner cb_shop;
    /**
     * Starting page, 0 to 5. It stays 0 when the no-argument constructor is used, which is the
     * constructor Android calls when it recreates a fragment.
     */
    private int mIndex;
    private HorizontalScrollView scrollView;

    public ShopFragment(int index) {
        mIndex = index;
    }

    public ShopFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shop);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Page positions follow add order: 0 ZuoJiaList, 1 TouXiangQuan, 2 ChengWeiList, 3
        // LiangHaoList, 4 QiPao, 5 BiaoQingBao.
        ArrayList<BaseFragment> fragments = new ArrayList();
        ZuoJiaListFragment zuojia = new ZuoJiaListFragment();
        TouXiangQuanFragment touxiangquan = new TouXiangQuanFragment();
        ChengWeiListFragment chengwei = new ChengWeiListFragment();
        LiangHaoListFragment lianghao = new LiangHaoListFragment();
        QiPaoFragment qiPaoFragment = new QiPaoFragment();
        BiaoQingBaoFragment biaoQingBaoFragment = new BiaoQingBaoFragment();

        fragments.add(zuojia);
        fragments.add(touxiangquan);
        fragments.add(chengwei);
        fragments.add(lianghao);
        fragments.add(qiPaoFragment);
        fragments.add(biaoQingBaoFragment);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // hosting activity.
        Adapter adapter = new Adapter(getActivity(), getChildFragmentManager(), fragments);
        cb_shop.setAdapter(adapter);
        // The limit equals the page count (6), so the ViewPager keeps every page's fragment alive
        // while swiping instead of destroying and rebuilding distant ones.
        cb_shop.getViewPager().setOffscreenPageLimit(fragments.size());
        // Each branch moves the banner to page mIndex and highlights that page's tab directly.
        // Each selecte* helper sets the page written in its body, so selecteZuojia sets page 1.
        // For index 0 the page does not change, so no onPageSelected callback fires and this
        // explicit highlight is the only one. Any index outside 0 to 5 leaves no page set and no
        // tab highlighted.
        if (mIndex == 1) {
            selecteZuojia();
            onSelectedTXQ();
        } else if (mIndex == 2) {
            selecteTXQ();
            onSelectedCW();
        } else if (mIndex == 3) {
            selecteCW();
            onSelectedLianghao();
        } else if (mIndex == 4) {
            selecteLianghao();
            onSelectedqipao();
        } else if (mIndex == 5) {
            selecteqipao();
            onSelectedbiaoqing();
        } else if (mIndex == 0) {
            selecteTuiJian();
            onSelectedZuojia();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.scrollView);
        tv_qipao = findViewById(R.id.tv_qipao);
        tv_biaoqing = findViewById(R.id.tv_biaoqing);
        cb_shop = findViewById(R.id.cb_shop);
        tv_zuojia = findViewById(R.id.tv_zuojia);
        tv_lianghao = findViewById(R.id.tv_lianghao);
        tv_vip = findViewById(R.id.tv_vip);
        tv_touxiangquan = findViewById(R.id.tv_touxiangquan);
        tv_chengwei = findViewById(R.id.tv_chengwei);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Every tab routes to onClick below.
        tv_qipao.setOnClickListener(this);
        tv_biaoqing.setOnClickListener(this);
        tv_zuojia.setOnClickListener(this);
        tv_lianghao.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_touxiangquan.setOnClickListener(this);
        tv_chengwei.setOnClickListener(this);
        // Highlighting is done here, so it follows both tab clicks and swipes.
        cb_shop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 and 1 scroll the tab row back to its start. Pages 4 and 5 scroll it by
                // its measured width, which HorizontalScrollView clamps to the far end. Pages 2
                // and 3 leave the scroll position as it is.
                if (i == 1) {
                    onSelectedTXQ();
                    scrollView.scrollTo(0, 0);
                } else if (i == 2) {
                    onSelectedCW();
                } else if (i == 3) {
                    onSelectedLianghao();
                } else if (i == 4) {
                    onSelectedqipao();
                    scrollView.scrollTo(scrollView.getMeasuredWidth(), 0);
                } else if (i == 5) {
                    onSelectedbiaoqing();
                    scrollView.scrollTo(scrollView.getMeasuredWidth(), 0);
                } else if (i == 0) {
                    onSelectedZuojia();
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tabs only set the page, and the highlight follows through onPageSelected. tv_vip goes
        // through selecteVIP, which sets page 5, the same page as tv_biaoqing, so the biaoqing tab
        // is the one highlighted.
        switch (v.getId()) {
            case R.id.tv_zuojia:
                cb_shop.setCurrentItem(0);
                break;
            case R.id.tv_qipao:
                cb_shop.setCurrentItem(4);
                break;
            case R.id.tv_biaoqing:
                cb_shop.setCurrentItem(5);
                break;
            case R.id.tv_lianghao:
                cb_shop.setCurrentItem(3);
                break;
            case R.id.tv_vip:
                selecteVIP();
                break;
            case R.id.tv_chengwei:
                cb_shop.setCurrentItem(2);
                break;
            case R.id.tv_touxiangquan:
                cb_shop.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


    /**
     * Each onSelected* method sets one tab selected and clears the other six, so at most one tab
     * is marked at a time. A tab added to the row must be handled in every one of them; tv_vip is
     * cleared by all of them and set by none.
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

    private void onSelectedbiaoqing() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(true);
        tv_lianghao.setSelected(false);
        tv_vip.setSelected(false);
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

    private void onSelectedLianghao() {
        tv_zuojia.setSelected(false);
        tv_qipao.setSelected(false);
        tv_biaoqing.setSelected(false);
        tv_lianghao.setSelected(true);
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

    /**
     * These helpers only change the banner page; the tab highlight comes from onPageSelected when
     * the page actually changes.
     */
    private void selecteTuiJian() {
        cb_shop.setCurrentItem(0);
    }

    private void selecteZuojia() {
        cb_shop.setCurrentItem(1);
    }

    private void selecteTXQ() {
        cb_shop.setCurrentItem(2);
    }

    private void selecteCW() {
        cb_shop.setCurrentItem(3);
    }

    private void selecteLianghao() {
        cb_shop.setCurrentItem(4);
    }

    private void selecteVIP() {
        cb_shop.setCurrentItem(5);
    }

    private void selecteqipao() {
        cb_shop.setCurrentItem(5);
    }

    private void selectebiaoqing() {
        cb_shop.setCurrentItem(6);
    }


    /**
     * Adds nothing to BaseBannerFragmentAdapter beyond fixing the element type to BaseFragment for
     * the fragment list built in afterOnCreate.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {


        public Adapter(Context context, FragmentManager fm, ArrayList<BaseFragment> datas) {
            super(context, fm, datas);
        }
    }

}
