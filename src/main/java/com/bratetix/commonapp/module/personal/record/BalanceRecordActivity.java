/*
 * Shows a paged balance-history screen: a ConvenientBanner holds record fragments, and a row of
 * title TextViews above it acts as tabs. An optional "position" extra, read in onGetIntent, picks
 * the first page in afterOnCreate. Title taps move the banner through the show*Fragment methods,
 * and the banner's page listener recolours the titles through highlightTopTab. Page and highlight
 * therefore stay in step whether the user taps or swipes. The two colour fields are shared state
 * that must be loaded before any highlighting happens.
 */
package com.bratetix.commonapp.module.personal.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.personal.record.charge.ChargeRecordFragment;
import com.bratetix.commonapp.module.personal.record.game.GameRecordFragment;
import com.bratetix.commonapp.module.personal.record.receive.ReceiveListFragment;
import com.bratetix.commonapp.module.personal.record.send.SendListFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

/**
 * 余额明细
 */
public class BalanceRecordActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_receive;
    private TextView tv_send;
    private TextView tv_charge;
    private TextView tv_game;
    private ConvenientBanner cb_banner;

    private String mUserId;

    /**
     * Set once in onGetIntent and read only by afterOnCreate; later page changes do not update it.
     */
    private int mIndex;//默认索引

    private int txtColorOn;//选中标题文字颜色
    private int txtColorNo;//默认标题文字颜色

    /**
     * Reuses the caller's intent when one is given, so extras set on it, such as "position",
     * survive setClass. A null intent becomes a plain one with no extras, which opens on page 0.
     */
    public static void startFrom(Context context, Intent in) {
        if (in == null) {
            in = new Intent(context, BalanceRecordActivity.class);
        } else {
            in.setClass(context, BalanceRecordActivity.class);
        }
        context.startActivity(in);
    }

    /**
     * Opens the screen on a given page. For example, position 2 makes onGetIntent set mIndex to 2,
     * and afterOnCreate then shows the receive page and highlights its title.
     */
    public static void startFrom(Context context, int position) {
        Intent in = new Intent(context, BalanceRecordActivity.class);
        in.putExtra("position", position);
        context.startActivity(in);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balancerecord);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A value outside 0..3 matches none of the branches in afterOnCreate, so the banner stays
        // on its default page and no title is highlighted.
        mIndex = intent.getIntExtra("position", 0);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The colours must be loaded before highlightTopTab runs at the end of this method,
        // because setTVTxtColor reads these fields.
        txtColorOn = getResources().getColor(R.color.record_top_txt_on);
        txtColorNo = getResources().getColor(R.color.record_top_txt_no);

        ArrayList<BaseFragment> datas = new ArrayList<>();
        Fragment charge = new ChargeRecordFragment();
        Fragment send = new SendListFragment();
        Fragment receive = new ReceiveListFragment();
        Fragment game = new GameRecordFragment();
        // The order of this list fixes the page indices that the show*Fragment methods and
        // highlightTopTab hard-code. Reordering it means updating both.
        datas.add((BaseFragment) charge);
        datas.add((BaseFragment) send);
        datas.add((BaseFragment) receive);
        Adapter adapter = new Adapter(this, getSupportFragmentManager(), datas);
        cb_banner.setAdapter(adapter);
        // ViewPager keeps up to this many pages on each side of the current one. With three pages
        // in the list, all of them stay alive while the user switches and are not rebuilt.
        cb_banner.getViewPager().setOffscreenPageLimit(3);

        // highlightTopTab is called here directly instead of being left to the page listener. This
        // colours the titles even when no page-selected event arrives for the starting page.
        if (mIndex == 0) {
            showChargeFragment();
            highlightTopTab(mIndex);
        } else if (mIndex == 1) {
            showSendFragment();
            highlightTopTab(mIndex);
        } else if (mIndex == 2) {
            showReceiveFragment();
            highlightTopTab(mIndex);
        }else if (mIndex == 3) {
            showGameFragment();
            highlightTopTab(mIndex);
        }
    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; it only fixes the element type to BaseFragment.
     * As a non-static inner class, it holds a reference to this activity.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context c, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(c, fm, fragments);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_receive = (TextView) findViewById(R.id.tv_receive);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        tv_game= (TextView) findViewById(R.id.tv_game);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself handles clicks on the back arrow and all four titles, and onClick
        // tells them apart by view id.
        iv_back.setOnClickListener(this);
        tv_game.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_receive.setOnClickListener(this);

        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // After start-up, this is the only place the titles are recoloured, both for
                // swipes and for title taps, because onClick only moves the banner.
                highlightTopTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Ends the activity without any confirmation and without setting a result.
                finish();
                break;
            case R.id.tv_charge:
                showChargeFragment();
                break;

            case R.id.tv_send:
                showSendFragment();
                break;

            case R.id.tv_receive:
                showReceiveFragment();
                break;
            case R.id.tv_game:
                showGameFragment();
                break;
        }
    }



    /**
     * This changes only text colours. Exactly one title gets the selected colour
     * for indices 0..3, and any other index leaves the colours as they were.
     */
    private void highlightTopTab(int index) {
        switch (index) {
            case 0:
                setTVTxtColor(tv_charge, 0);
                setTVTxtColor(tv_send, 1);
                setTVTxtColor(tv_receive, 1);
                setTVTxtColor(tv_game, 1);
                break;
            case 1:
                setTVTxtColor(tv_charge, 1);
                setTVTxtColor(tv_send, 0);
                setTVTxtColor(tv_receive, 1);
                setTVTxtColor(tv_game, 1);
                break;
            case 2:
                setTVTxtColor(tv_charge, 1);
                setTVTxtColor(tv_send, 1);
                setTVTxtColor(tv_receive, 0);
                setTVTxtColor(tv_game, 1);
                break;
            case 3:
                setTVTxtColor(tv_charge, 1);
                setTVTxtColor(tv_send, 1);
                setTVTxtColor(tv_receive, 1);
                setTVTxtColor(tv_game, 0);
                break;
        }
    }

    /**
     * A state of 0 means selected and gets txtColorOn; any other value, not only 1, gets
     * txtColorNo.
     */
    private void setTVTxtColor(TextView tv, int state) {
        if (state == 0) {
            tv.setTextColor(txtColorOn);
        } else {
            tv.setTextColor(txtColorNo);
        }
    }


    private void showChargeFragment() {
        cb_banner.setCurrentItem(0);
    }

    private void showSendFragment() {
        cb_banner.setCurrentItem(1);
    }

    private void showReceiveFragment() {
        cb_banner.setCurrentItem(2);
    }
    private void showGameFragment() {
        cb_banner.setCurrentItem(3);
    }

}
