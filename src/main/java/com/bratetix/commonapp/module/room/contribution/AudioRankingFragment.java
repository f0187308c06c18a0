/*
 * Hosts a two-page ranking pager whose pages are AudioRankingSingleFragment instances, with two
 * header tabs (zhuboRL and tuhaoRL) above it. onGetBundle reads "userid", and afterOnCreate builds
 * both pages from it. onSetListener wires the tabs and the pager both ways: a tab tap moves the
 * pager, and a page change restyles the tabs through changeTopTextSize and slides topLine.
 * afterOnCreate also writes the shared sign_zuori_* fields of the app config, which
 * ContributionFragment and its subclass write as well. The back button reports through the
 * optional Listener.
 */
package com.bratetix.commonapp.module.room.contribution;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class AudioRankingFragment extends BaseFragment {
    private Listener listener;
    private ConvenientBanner cb_banner;
    ImageView iv_back;
    private TextView tv_zhubo;
    private TextView tv_tuhao;
    private RelativeLayout zhuboRL;
    private RelativeLayout tuhaoRL;
    TextView tv_zuori;
    private LinearLayout topLine;
    /**
     * These four values are only defaults. afterOnCreate replaces all of them with resource values
     * before the first changeTopTextSize call.
     */
    private float textSizeLarge = 20;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;
    /**
     * Read from the "userid" argument and forwarded unchanged to both child pages.
     */
    protected String mUserId;

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mUserId = bundle.getString("userid");
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.frag_audio_ranking);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The loop counts down, so i=2 runs first. Page 0 gets keyVal "2" with label str[1], and
        // page 1 gets keyVal "1" with label str[0].
        ArrayList<BaseFragment> list = new ArrayList<>();
        String[] str = {"共收到", "共贡献"};
        for (int i = 2; i > 0; i--) {
            AudioRankingSingleFragment fragment = new AudioRankingSingleFragment();
            Bundle b = new Bundle();
            b.putString("userid", mUserId);
            b.putString("keyVal", "" + i);
            b.putString("holdPlaceTxt", str[i - 1]);
            fragment.setArguments(b);
            list.add(fragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getActivity(), getChildFragmentManager(), list);
        cb_banner.setAdapter(adapter);
        // Keeping every page offscreen means neither child is destroyed by swiping, so each keeps
        // its own inner pager and loaded lists.
        cb_banner.getViewPager().setOffscreenPageLimit(list.size());
        // getDimension returns pixels, which is why changeTopTextSize passes COMPLEX_UNIT_PX.
        // These lines must run before changeTopTextSize(0) below, or the field defaults would be
        // applied.
        textSizeNormal = getResources().getDimension(R.dimen.rank_top_txt_no);
        textSizeLarge = getResources().getDimension(R.dimen.rank_top_txt_no);
        textColorLarge = getResources().getColor(R.color.white);
        textColorNormal = getResources().getColor(R.color.white99);
        // Selecting the page that is already current may not raise onPageSelected, so the tabs are
        // styled for page 0 directly.
        cb_banner.setCurrentItem(0);
        changeTopTextSize(0);

        // This is global app-config state, and an empty user id goes with this action. A later
        // write by another ranking fragment replaces both values.
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/plateformreceive?";
        App.getApp().getAppConfig().sign_zuori_userid = "";
    }

    @Override
    protected void onFindView(Bundle bundle) {
        tv_zuori = (TextView) findViewById(R.id.tv_zuori);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_zhubo = (TextView) findViewById(R.id.tv_zhubo);
        tv_tuhao = (TextView) findViewById(R.id.tv_tuhao);
        zhuboRL = (RelativeLayout) findViewById(R.id.zhuboRL);
        tuhaoRL = (RelativeLayout) findViewById(R.id.tuhaoRL);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        topLine = (LinearLayout) findViewById(R.id.topLine);

    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        tv_zuori.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        zhuboRL.setOnClickListener(this);
        tuhaoRL.setOnClickListener(this);
        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the underline by whole widths of itself. With a 200 px wide topLine,
                // position 0 at offset 0.5 gives translationX 100, and settling on page 1 gives
                // 200.
                topLine.setTranslationX(position * topLine.getWidth() + positionOffset * topLine.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                changeTopTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click. tv_zuori has no case here, so it gets only
        // that base handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.zhuboRL:
                cb_banner.setCurrentItem(0);
                break;
            case R.id.tuhaoRL:
                cb_banner.setCurrentItem(1);
                break;
        }
    }

    /**
     * Only positions 0 and 1 change anything. Each case enlarges and brightens the selected tab,
     * dims the other one, and keeps tv_zuori hidden on both pages.
     */
    private void changeTopTextSize(int position) {
        switch (position) {
            case 0:
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_zhubo.setTextColor(textColorLarge);
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_tuhao.setTextColor(textColorNormal);
                tv_zuori.setVisibility(View.GONE);
                break;
            case 1:
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_tuhao.setTextColor(textColorLarge);
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_zhubo.setTextColor(textColorNormal);
                tv_zuori.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The listener is optional; when none is set, the back button does nothing beyond the base
     * click handling.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClose();
    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; it only binds the generic type to BaseFragment
     * for this pager.
     */
    private class FragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fs) {
            super(context, fm, fs);
        }
    }
}
