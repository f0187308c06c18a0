/*
 * Hosts the ranking screen: a ConvenientBanner pager of rank fragments under a row of tabs with a
 * sliding underline, plus a bottom navigation bar and a button that opens the zuori dialog. Tab
 * taps go through the show*Fragment methods, which set the pager page; swipes go through the page
 * change listener. Both paths restyle the tabs with changeTopTextSize and write sign_zuori_action
 * and sign_zuori_userid into the app-wide AppConfig for pages 0 and 1. onFindView must run before
 * afterOnCreate, onInitViews and onSetListener, since they all use the views it looks up.
 */
package com.bratetix.commonapp.module.rank;

import android.content.Context;
import android.content.Intent;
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.oto.VideoListActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.rank.gift.GiftRankFragment;
import com.bratetix.commonapp.module.rank.home.game.GameRankFragment;
import com.bratetix.commonapp.module.rank.home.tuhao.TuhaoRankFragment;
import com.bratetix.commonapp.module.rank.home.zhubo.ZhuboRankFragment;
import com.bratetix.commonapp.module.room.extra.ZuoRiBangDialog;
import com.bratetix.commonapp.util.ResBitmapCache;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class RankActivitynew extends BaseActivity {
    private LinearLayout topLine;
    private TextView tv_gift;
    private TextView tv_event;
    private TextView tv_zhubo;
    private TextView tv_tuhao;
    private RelativeLayout eventRL;
    private RelativeLayout giftRL;
    private RelativeLayout zhuboRL;
    private RelativeLayout tuhaoRL;
    private ConvenientBanner cb_banner;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_new);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
    }

    /**
     * Starts this screen from the given Context, with no extras on the Intent.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, RankActivitynew.class);
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Pages come from fs in list order. Index 0 is the zhubo page and index 1 the tuhao page,
        // matching the indexes used by the tab methods and by onPageSelected.
        ArrayList<BaseFragment> fs = new ArrayList<>();

        ZhuboRankFragment fragment1 = new ZhuboRankFragment();
        TuhaoRankFragment fragment2 = new TuhaoRankFragment();
        GameRankFragment gameRankFragment = new GameRankFragment();
        GiftRankFragment giftRankFragment = new GiftRankFragment();
        fs.add(fragment1);
        fs.add(fragment2);

        // setOffscreenPageLimit(4) on the underlying ViewPager keeps up to four pages on each side
        // of the current one alive instead of recreating them when swiped away.
        FragmentAdapter adapter = new FragmentAdapter(this, getSupportFragmentManager(), fs);
        cb_banner.setAdapter(adapter);
        cb_banner.getViewPager().setOffscreenPageLimit(4);

        // These assignments must come before changeTopTextSize(0) below, which reads them.
        // Otherwise the field initializers would be used: sizes 20 and 16, and colors 0 and 1.
        textSizeNormal = this.getResources().getDimension(R.dimen.rank_top_txt_no);
        textSizeLarge = this.getResources().getDimension(R.dimen.rank_top_txt_no);
        textColorLarge = this.getResources().getColor(R.color.white);
        textColorNormal = this.getResources().getColor(R.color.white99);

        // Selects page 0 and styles its tab at startup. If layout has not happened yet,
        // topLine.getWidth() is 0, so the underline sits at translation 0, which is already the
        // position for page 0.
        showZhuboFragment();
        changeTopTextSize(0);
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/plateformreceive?";
        App.getApp().getAppConfig().sign_zuori_userid = "";

    }

    ImageView iv_back;
    private LinearLayout homeLL;
    private LinearLayout foundLL;
    private LinearLayout shopLL;
    private LinearLayout personalLL;
    private ImageView iv_plus;

    private ImageView iv_home;
    private ImageView iv_found;
    private ImageView iv_shop;
    private ImageView iv_personal;

    private TextView tv_home;
    private TextView tv_found;
    private TextView tv_shop;
    private TextView tv_personal;
    TextView tv_zuori;


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Each lookup is cast to the view type the layout is expected to declare; a mismatch
        // throws ClassCastException during startup.
        tv_zuori = findViewById(R.id.tv_zuori);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        foundLL = (LinearLayout) findViewById(R.id.foundLL);
        shopLL = (LinearLayout) findViewById(R.id.shopLL);
        personalLL = (LinearLayout) findViewById(R.id.personalLL);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_found = (ImageView) findViewById(R.id.iv_found);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_personal = (ImageView) findViewById(R.id.iv_personal);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_found = (TextView) findViewById(R.id.tv_found);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_personal = (TextView) findViewById(R.id.tv_personal);


        topLine = (LinearLayout) findViewById(R.id.topLine);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        tv_event = (TextView) findViewById(R.id.tv_event);
        tv_zhubo = (TextView) findViewById(R.id.tv_zhubo);
        tv_tuhao = (TextView) findViewById(R.id.tv_tuhao);
        eventRL = (RelativeLayout) findViewById(R.id.eventRL);
        giftRL = (RelativeLayout) findViewById(R.id.giftRL);
        zhuboRL = (RelativeLayout) findViewById(R.id.zhuboRL);
        tuhaoRL = (RelativeLayout) findViewById(R.id.tuhaoRL);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);


        iv_plus.setImageBitmap(ResBitmapCache.get(R.drawable.main_start));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Each view registered here is dispatched by id in onClick below; a view without a
        // listener here never reaches that switch.
        tv_zuori.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        homeLL.setOnClickListener(this);
        foundLL.setOnClickListener(this);
        personalLL.setOnClickListener(this);
        iv_plus.setOnClickListener(this);

        eventRL.setOnClickListener(this);
        giftRL.setOnClickListener(this);
        zhuboRL.setOnClickListener(this);
        tuhaoRL.setOnClickListener(this);

        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the underline continuously during a swipe by one tab width per page, using
                // (position + positionOffset) * width. For example, with a 180px line halfway from
                // page 0 to page 1, 0 * 180 + 0.5 * 180 gives 90px.
                topLine.setTranslationX(position * topLine.getWidth() + positionOffset * topLine.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                // The tab text style follows swipes, and so do the zuori request settings in
                // AppConfig for pages 0 and 1.
                changeTopTextSize(position);
                // Pages 2 and 3 leave both AppConfig fields as the last page 0 or page 1 selection
                // set them.
                if (position == 0) {
                    App.getApp().getAppConfig().sign_zuori_action = "rankinglist/plateformreceive?";
                    App.getApp().getAppConfig().sign_zuori_userid = "";
                } else if (position == 1) {
                    App.getApp().getAppConfig().sign_zuori_action = "rankinglist/platform?";
                    App.getApp().getAppConfig().sign_zuori_userid = "";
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
        // Bottom-bar entries (home, found and personal) start their activity and finish this one.
        // iv_plus opens its activity on top and keeps this screen open. iv_back only finishes.
        switch (v.getId()) {
            case R.id.tv_zuori:
                showZuoRiDialognew();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.homeLL:
                HomeActivity.startFrom(this);
                finish();
                break;
            case R.id.iv_plus:
                PlusFunctionActivity.startFrom(this, null);
                break;
            case R.id.foundLL:
                VideoListActivity.startFrom(RankActivitynew.this);
                finish();
                break;
            case R.id.personalLL:
                PersonalActivity.startFrom(this);
                finish();
                break;

            case R.id.eventRL:
                showEventFragment();
                break;
            case R.id.giftRL:
                showGiftFragment();
                break;
            case R.id.zhuboRL:
                showZhuboFragment();
                break;
            case R.id.tuhaoRL:
                showTuhaoFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first tap and reused for later taps, so every show uses the same dialog
     * instance.
     */
    private ZuoRiBangDialog zuoRiBangDialog;

    private void showZuoRiDialognew() {
        if (zuoRiBangDialog == null) {
            zuoRiBangDialog = new ZuoRiBangDialog(this);
        }
        zuoRiBangDialog.show();
    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; it only fixes the item type to BaseFragment.
     */
    private class FragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public FragmentAdapter(Context mContext, FragmentManager fm, ArrayList<BaseFragment> datas) {
            super(mContext, fm, datas);
        }
    }

    /**
     * These are defaults only; afterOnCreate replaces all four with resource values before the
     * first changeTopTextSize call.
     */
    private float textSizeLarge = 20;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;

    /**
     * Moves the underline under the tab for the page index, highlights that tab and dims the rest.
     * The zuori button shows only on page 0 and hides on page 1. Cases 2 and 3 leave its visibility
     * as it was.
     */
    private void changeTopTextSize(int pos) {
        // Snaps the underline to whole-tab steps using pos * width, so pos 1 with a 180px line
        // gives 180px and replaces any fractional offset left by onPageScrolled.
        topLine.setTranslationX(pos * topLine.getWidth());
        switch (pos) {
            case 0:
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_zhubo.setTextColor(textColorLarge);
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_gift.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_tuhao.setTextColor(textColorNormal);
                tv_event.setTextColor(textColorNormal);
                tv_gift.setTextColor(textColorNormal);
                tv_zuori.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_tuhao.setTextColor(textColorLarge);
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_gift.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_zhubo.setTextColor(textColorNormal);
                tv_event.setTextColor(textColorNormal);
                tv_gift.setTextColor(textColorNormal);
                tv_zuori.setVisibility(View.GONE);
                break;
            case 2:
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_event.setTextColor(textColorLarge);
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_gift.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_zhubo.setTextColor(textColorNormal);
                tv_tuhao.setTextColor(textColorNormal);
                tv_gift.setTextColor(textColorNormal);
                break;
            case 3:
                tv_gift.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_gift.setTextColor(textColorLarge);
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_zhubo.setTextColor(textColorNormal);
                tv_tuhao.setTextColor(textColorNormal);
                tv_event.setTextColor(textColorNormal);
                break;
        }
    }

    /**
     * Tab tap for page 0. Besides selecting the page, it makes tv_zuori visible and writes the
     * same AppConfig values that onPageSelected writes for page 0. The tap therefore sets them
     * directly instead of relying on the pager callback.
     */
    private void showZhuboFragment() {
        cb_banner.setCurrentItem(0);
        tv_zuori.setVisibility(View.VISIBLE);
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/plateformreceive?";
        App.getApp().getAppConfig().sign_zuori_userid = "";
    }

    /**
     * Page 1 counterpart: hides tv_zuori and switches the AppConfig action to the platform
     * endpoint, with an empty user id.
     */
    private void showTuhaoFragment() {
        cb_banner.setCurrentItem(1);
        tv_zuori.setVisibility(View.GONE);
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/platform?";
        App.getApp().getAppConfig().sign_zuori_userid = "";
    }

    /**
     * The event and gift tabs only change the page. Any tab restyling for them comes from
     * onPageSelected through changeTopTextSize, and AppConfig is left untouched.
     */
    private void showEventFragment() {
        cb_banner.setCurrentItem(2);
    }

    private void showGiftFragment() {
        cb_banner.setCurrentItem(3);
    }
}
