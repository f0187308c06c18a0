/*
 * Shows the same balance-history pager as BalanceRecordActivity, but inside a fragment. Four
 * record pages are placed in a ConvenientBanner through the child fragment manager, and a row of
 * title TextViews acts as tabs. afterOnCreate fixes the start page at index 3 before highlighting
 * it. Title taps move the banner, and the banner's page listener recolours the titles, so both
 * taps and swipes end in highlightTopTab. The static starters open the activity rather than this
 * fragment.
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
public class BalanceRecordFragment extends BaseFragment {

    private ImageView iv_back;
    private TextView tv_receive;
    private TextView tv_send;
    private TextView tv_charge;
    private TextView tv_game;
    private ConvenientBanner cb_banner;

    private String mUserId;

    /**
     * Fixed to 3 in afterOnCreate; no argument or intent extra is read, so the fragment always
     * opens on the game page.
     */
    private int mIndex;//默认索引

    private int txtColorOn;//选中标题文字颜色
    private int txtColorNo;//默认标题文字颜色

    /**
     * Sets BalanceRecordActivity, the activity showing this same history, as the intent's target
     * and starts it, since a fragment cannot be started. A null intent is replaced by a fresh one
     * with no extras.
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
     * Opens BalanceRecordActivity, which reads the position extra to pick its first page.
     */
    public static void startFrom(Context context, int position) {
        Intent in = new Intent(context, BalanceRecordActivity.class);
        in.putExtra("position", position);
        context.startActivity(in);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // Uses the same layout as BalanceRecordActivity, so the view ids looked up in onFindView
        // are shared with it.
        setContentView(R.layout.activity_balancerecord);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Overwrites the field each time afterOnCreate runs, so the start page is always index 3,
        // the game page. Changing the start page means changing this value.
        mIndex=3;
        // The colours are loaded before highlightTopTab runs at the end of this method, since
        // setTVTxtColor reads them.
        txtColorOn = getResources().getColor(R.color.record_top_txt_on);
        txtColorNo = getResources().getColor(R.color.record_top_txt_no);

        ArrayList<BaseFragment> datas = new ArrayList<>();
        Fragment charge = new ChargeRecordFragment();
        Fragment send = new SendListFragment();
        Fragment receive = new ReceiveListFragment();
        Fragment game = new GameRecordFragment();
        // List order defines the page indices: 0 charge, 1 send, 2 receive, 3 game. The
        // show*Fragment methods and highlightTopTab depend on this order.
        datas.add((BaseFragment) charge);
        datas.add((BaseFragment) send);
        datas.add((BaseFragment) receive);
        datas.add((BaseFragment) game);
        // The pages are added through this fragment's child fragment manager, so they follow this
        // fragment's view lifecycle.
        Adapter adapter = new Adapter(getContext(), getChildFragmentManager(), datas);
        cb_banner.setAdapter(adapter);
        // ViewPager keeps up to this many pages on each side of the current one. With four pages,
        // any limit of three or more keeps all of them alive, so each record list keeps its state
        // while the user switches.
        cb_banner.getViewPager().setOffscreenPageLimit(4);

        // With mIndex fixed at 3, only the last branch runs here. highlightTopTab is called
        // directly because the starting page may not produce a page-selected event.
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
     * Thin subclass that fixes the adapter's element type to BaseFragment. As an inner class, it
     * keeps a reference to this fragment.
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
        // This fragment handles clicks on the back arrow and the four titles in onClick, which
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
                // After start-up, titles are recoloured only here; onClick changes the page and
                // relies on this callback for the highlight.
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
                // Finishes the whole host activity, not just this fragment. getActivity() returns
                // null once the fragment is detached, so this must only run while it is attached.
                getActivity().finish();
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
     * Only text colours change here. Indices 0 to 3 give exactly one highlighted title, and any
     * other index leaves every colour unchanged. For example, swiping to page 1 gives tv_send
     * txtColorOn and the other three titles txtColorNo.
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
     * A state of 0 selects txtColorOn; every other value, not only 1, selects txtColorNo, so
     * callers pass 1 only by convention.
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
    /**
     * Index 3 is the last page, the game list, and it is the page this fragment opens on.
     */
    private void showGameFragment() {
        cb_banner.setCurrentItem(3);
    }


}
