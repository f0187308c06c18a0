/*
 * Hosts two fragment pages in a ConvenientBanner's ViewPager and keeps two tab labels and an
 * underline in step with the current page. Page 0 is XingTanUserListFragment, tied to tv_fan, and
 * page 1 is XingTanShouyiRecordFragment, tied to tv_fav. Tapping a label only changes the current
 * item, and the page listener then recolors the labels. During scrolling the listener slides the
 * underline. afterOnCreate uses cb_banner, so onFindView must have run before it.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.xingtan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;

public class XingTanShouyiRecordActivity extends BaseActivity {

    private ImageView iv_back;
    private ConvenientBanner cb_banner;

    private View underline;
    private TextView tv_fav;
    private TextView tv_fan;

    private int tColorOn;
    private int tColorNo;

    /**
     * A caller's intent is reused so its extras survive and only its target class is replaced; a
     * null intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, XingTanShouyiRecordActivity.class);
        } else {
            intent.setClass(context, XingTanShouyiRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xingtanshouyirecord);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The selected and unselected label colors are read once here and reused by onFanSelected
        // and onFavSelected.
        tColorOn = getResources().getColor(R.color.friend_top_txt_on);
        tColorNo = getResources().getColor(R.color.friend_top_txt_no);

        // The order in which fragments are added fixes the page indices used by onClick and
        // onPageSelected: index 0 is the user list and index 1 is the record list.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        XingTanUserListFragment mXingTanUserListFragment = new XingTanUserListFragment();
        XingTanShouyiRecordFragment mXingTanShouyiRecordFragment = new XingTanShouyiRecordFragment();
        fragments.add(mXingTanUserListFragment);
        fragments.add(mXingTanShouyiRecordFragment);
        Adapter adapter = new Adapter(this, getSupportFragmentManager(), fragments);
        cb_banner.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not recreate either one.
        cb_banner.getViewPager().setOffscreenPageLimit(2);
        cb_banner.setCurrentItem(0);

        // The first page's label colors are set directly here instead of waiting for the page
        // listener to report the initial page.
        onFanSelected();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        underline = findViewById(R.id.underline);
        cb_banner = findViewById(R.id.cb_banner);
        tv_fav = findViewById(R.id.tv_fav);
        tv_fan = findViewById(R.id.tv_fan);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_fan.setOnClickListener(this);
        tv_fav.setOnClickListener(this);


        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The underline moves by (position + positionOffset) times the distance between
                // the two labels. Halfway from page 0 to page 1, it is at half that distance;
                // fully on page 1, it is at the full distance.
                underline.setTranslationX((position + positionOffset) * DisplayUtil.getViewDistX(tv_fav, tv_fan));
            }

            @Override
            public void onPageSelected(int position) {
                // There are only two pages, so any other position is ignored.
                switch (position) {
                    case 0:
                        onFanSelected();
                        break;
                    case 1:
                        onFavSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Label taps only change the current item; the colors then update through onPageSelected.
        switch (id) {
            case R.id.tv_fan:
                cb_banner.setCurrentItem(0);
                break;
            case R.id.tv_fav:
                cb_banner.setCurrentItem(1);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void onFanSelected() {
        tv_fan.setTextColor(tColorOn);
        tv_fav.setTextColor(tColorNo);
    }


    private void onFavSelected() {
        tv_fan.setTextColor(tColorNo);
        tv_fav.setTextColor(tColorOn);
    }

    /**
     * Adds nothing to the base adapter beyond fixing its item type to BaseFragment.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
