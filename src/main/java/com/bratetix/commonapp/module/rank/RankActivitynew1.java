/*
 * Runs the ranking screen: a ConvenientBanner pager holding ranking fragments, four tab titles
 * above it with a sliding indicator, a button that opens the yesterday list, and a bottom
 * navigation bar. Tapping a title calls a show* method that moves the pager. Pager callbacks then
 * restyle the titles through changeTopTextSize and move topLine. The show* methods and selecting
 * page 0 also write sign_zuori_action and sign_zuori_userid into the app-wide config object.
 * afterOnCreate reads cb_banner and the title views, so it depends on onFindView having assigned
 * them first.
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
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainTag;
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

import org.greenrobot.eventbus.EventBus;

public class RankActivitynew1 extends MainBaseActivity {


    ImageView iv_back;
    TextView tv_zuori;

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

    /**
     * These defaults are replaced in afterOnCreate by pixel sizes from dimension resources.
     * changeTopTextSize applies them in pixel units.
     */
    private float textSizeLarge = 20;
    private float textSizeNormal = 16;

    /**
     * These are placeholders. afterOnCreate overwrites both with resolved color ints before any
     * title is styled.
     */
    private int textColorLarge = 0;
    private int textColorNormal = 1;

    /**
     * Posts a MainTag built with 2 on the default EventBus before starting this activity, so
     * subscribers receive the event ahead of the launch.
     */
    public static void startFrom(Context context){
        EventBus.getDefault().post(new MainTag(2));
        context.startActivity(new Intent(context,RankActivitynew1.class));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_new1);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Pages follow the order of this list: index 0 is ZhuboRankFragment and index 1 is
        // TuhaoRankFragment. The show* methods and changeTopTextSize rely on this order.
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        ZhuboRankFragment zhuboRankFragment = new ZhuboRankFragment();
        TuhaoRankFragment tuhaoRankFragment = new TuhaoRankFragment();
        new GameRankFragment();
        new GiftRankFragment();

        fragments.add(zhuboRankFragment);
        fragments.add(tuhaoRankFragment);
        FragmentAdapter adapter = new FragmentAdapter(this, getSupportFragmentManager(), fragments);
        cb_banner.setAdapter(adapter);
        // Keeps pages up to 4 away from the current one alive, so the fragments in the list stay
        // created while the user swipes between them.
        cb_banner.getViewPager().setOffscreenPageLimit(4);

        // getDimension returns a value already scaled to pixels for the display. That is why
        // changeTopTextSize sets sizes with COMPLEX_UNIT_PX rather than sp.
        textSizeNormal = getResources().getDimension(R.dimen.rank_top_txt_no);
        textSizeLarge = getResources().getDimension(R.dimen.rank_top_txt_no);

        textColorLarge = getResources().getColor(R.color.white);
        textColorNormal = getResources().getColor(R.color.white99);

        //默认显示本期主播，选中本期主播标题
        showZhuboFragment();
        // Styles the titles for page 0 directly rather than waiting for a page-change callback.
        changeTopTextSize(0);


        //由于每个榜单的签名不同，此处初始化下
        App.getApp().getAppConfig().sign_zuori_action="rankinglist/plateformreceive?";
        App.getApp().getAppConfig().sign_zuori_userid="";
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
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

        // Scrolling moves the indicator line, and selecting a page restyles the titles.
        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Moves the indicator by whole tab widths plus the scroll fraction. For example,
                // with position 0, offset 0.5 and a topLine width of 200 px, the translation is
                // 0*200 + 0.5*200 = 100 px, halfway to the second tab.
                topLine.setTranslationX(arg0 * topLine.getWidth() + arg1 * topLine.getWidth());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Only selecting page 0 rewrites the config. The page-1 action is written only by
                // showTuhaoFragment, when its title is tapped.
                changeTopTextSize(arg0);
                if (arg0 == 0) {
                    App.getApp().getAppConfig().sign_zuori_action="rankinglist/plateformreceive?";
                    App.getApp().getAppConfig().sign_zuori_userid="";
                }
            }
        });
    }

    /**
     * The bottom-bar entries start their activity and then finish this one, so this screen does
     * not stay beneath them. The plus button, the title taps and the yesterday button keep this
     * screen open.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_zuori://点击昨日榜
                showZuoRiDialognew();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.homeLL:
                HomeActivity.startFrom(this);
                finish();
                break;
            case R.id.foundLL:
                VideoListActivity.startFrom(this);
                finish();
                break;
            case R.id.personalLL:
                PersonalActivity.startFrom(this);
                finish();

                break;
            case R.id.iv_plus:
                PlusFunctionActivity.startFrom(RankActivitynew1.this, null);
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
        }

    }

    /**
     * Created on the first tap and reused afterwards, so the same dialog instance is shown each
     * time while this activity lives.
     */
    private ZuoRiBangDialog zuoRiBangDialog;
    //显示昨日榜dialog
    private void showZuoRiDialognew() {
        if (zuoRiBangDialog == null) {
            zuoRiBangDialog = new ZuoRiBangDialog(RankActivitynew1.this);
        }
        zuoRiBangDialog.show();
    }

    /**
     * Enlarges and brightens the title at index arg0 and sets the other three to normal size and
     * the dimmed color. Indices outside 0–3 change nothing. Cases 0 and 1 also toggle the
     * yesterday-list entry, visible on 0 and gone on 1. Cases 2 and 3 leave its visibility as it
     * was.
     */
    private void changeTopTextSize(int arg0) {
        switch (arg0) {
            case 0:
                tv_zhubo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_zhubo.setTextColor(textColorLarge);
                tv_tuhao.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_event.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_gift.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_tuhao.setTextColor(textColorNormal);
                tv_event.setTextColor(textColorNormal);
                tv_gift.setTextColor(textColorNormal);

                //显示昨日榜入口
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

                //隐藏昨日榜入口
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
     * Shows the yesterday entry and writes the plateformreceive action with an empty user id.
     * Title styling comes from onPageSelected when the page actually changes.
     */
    private void showZhuboFragment() {
        cb_banner.setCurrentItem(0);
        tv_zuori.setVisibility(View.VISIBLE);

        App.getApp().getAppConfig().sign_zuori_action="rankinglist/plateformreceive?";
        App.getApp().getAppConfig().sign_zuori_userid="";
    }

    /**
     * Hides the yesterday entry and writes the platform action with an empty user id.
     */
    private void showTuhaoFragment() {
        cb_banner.setCurrentItem(1);

        tv_zuori.setVisibility(View.GONE);

        App.getApp().getAppConfig().sign_zuori_action="rankinglist/platform?";
        App.getApp().getAppConfig().sign_zuori_userid="";
    }

    private void showEventFragment() {
        cb_banner.setCurrentItem(2);
    }

    private void showGiftFragment() {
        cb_banner.setCurrentItem(3);

    }


    /**
     * Only fixes the type parameter to BaseFragment and forwards the constructor arguments to
     * BaseBannerFragmentAdapter.
     */
    private class FragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(context, fm, list);
        }
    }


}
