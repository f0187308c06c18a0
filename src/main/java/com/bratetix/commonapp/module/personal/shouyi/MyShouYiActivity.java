/*
 * Shows the user's earnings screen, where three top tabs (tv_zhiboshouyi, tv_xingtanyongjin and
 * tv_jiazushouyi) each swap a summary fragment into R.id.fl and a record-list fragment into
 * R.id.fl_jilu, using two FragmentManager instances, and reveal a matching row of record sub-tabs.
 * Views looked up in onFindView get their listeners and styling resources in onSetListener, and
 * onClick restyles the tabs and switches fragments from that shared state. Two background images
 * are decoded on an executor into a shared BitmapData, which is handed to the summary fragments
 * and posted on the default EventBus. onDestroy stops the executor and recycles both bitmaps. The
 * current user's usertype, "7" or "10", decides whether the third tab appears and which record
 * fragments it uses.
 */
package com.bratetix.commonapp.module.personal.shouyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.personal.record.receive.ReceiveListFragment;
import com.bratetix.commonapp.module.personal.shouyi.live.JiazuPointFragment;
import com.bratetix.commonapp.module.personal.shouyi.live.LivePointFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.DuiHuanRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.GonghuiTixianRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.JiazuTixianRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.TixianRecordActivity;
import com.bratetix.commonapp.module.personal.shouyi.record.TixianRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.TixianRecordFragment2;
import com.bratetix.commonapp.module.personal.shouyi.record.xingtan.GonghuiShouyiRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.xingtan.JiazuShouyiRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.xingtan.XingTanShouyiRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.record.xingtan.XingTanUserListFragment;
import com.bratetix.commonapp.module.personal.shouyi.xingtan.XingTanPointFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.transform.ABaseTransformer;

import org.greenrobot.eventbus.EventBus;

/**
 * Every fragment is created once and kept in a field, so each tab switch passes the same instance
 * to showFragment again.
 */
public class MyShouYiActivity extends BaseActivity {

    private AppBarLayout appbar;
    /**
     * Underline shown under the selected sub-tab. setCompoundDrawables draws it at its existing
     * bounds, which onSetListener sets once to the image's minimum size.
     */
    Drawable drawable;
    /**
     * These starting sizes are placeholders. onSetListener replaces them with R.dimen.on and
     * R.dimen.no in pixels, so any styling done before that would use these numbers.
     */
    private float textSizeLarge = 100;
    private float textSizeNormal = 16;
    /**
     * Placeholder colours that onSetListener overwrites with R.color.on (selected) and R.color.no
     * (unselected).
     */
    private int textColorLarge = 0;
    private int textColorNormal = 1;

    /**
     * Opens this screen. A non-null intent is reused with its extras and only retargeted, so the
     * caller's Intent object is modified; a null one is replaced by a fresh explicit intent.
     */
    public static void startFrom(Context context, Intent from) {
        Intent intent;

        if (from == null) {
            intent = new Intent(context, MyShouYiActivity.class);
        } else {
            intent = from;
            intent.setClass(context, MyShouYiActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle saveInstanceState) {
        setContentView(R.layout.activity_myshouyi);
    }

    @Override
    protected void afterOnCreate(Bundle saveInstanceState) {
        // The decode only starts here on a worker thread. bitmapData, read on the next lines, is
        // whatever that worker has assigned so far and may still be null.
        loadBitmap();
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // The three summary fragments share one BitmapData reference for their background images.
        livePointFragment = new LivePointFragment(bitmapData);
        jiazuPointFragment = new JiazuPointFragment(bitmapData);
        xingtanPointFragment = new XingTanPointFragment(bitmapData);
        duiHuanRecordFragment = new DuiHuanRecordFragment();
        tixianRecordFragment = new TixianRecordFragment();
        tixianRecordFragment2 = new TixianRecordFragment2();
        jiazuTixianRecordFragment = new JiazuTixianRecordFragment();
        gonghuiShouyiRecordFragment = new GonghuiShouyiRecordFragment();
        gonghuiTixianRecordFragment = new GonghuiTixianRecordFragment();
        // The offset listener is registered but its body reacts to no scroll offset.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }


        });
        // Manages the upper container R.id.fl; the live summary fragment is the initial selection,
        // matching the first top tab.
        mFragmentManager = new FragmentManager(this, R.id.fl);
        mFragmentManager.showFragment(livePointFragment);

        receiveListFragment = new ReceiveListFragment();
        userListFragment = new XingTanUserListFragment();
        xingtanRecordFragment = new XingTanShouyiRecordFragment();
        jiazuShouyiRecordFragment = new JiazuShouyiRecordFragment();

        // Manages the lower record container R.id.fl_jilu. It starts on the receive list, which
        // belongs to the first top tab's sub-tabs.
        mFragmentManager2 = new FragmentManager(this, R.id.fl_jilu);
        mFragmentManager2.showFragment(receiveListFragment);
    }

    LinearLayout ll_zhibo_jilu;
    LinearLayout ll_xingtan_jilu;
    LinearLayout ll_jiazu_jilu;
    LinearLayout tabLayout;
    RelativeLayout headerLayout;
    FrameLayout fl_jilu;
    ReceiveListFragment receiveListFragment;
    FrameLayout fragmentContainer;
    /**
     * mFragmentManager drives R.id.fl (summary area) and mFragmentManager2 drives R.id.fl_jilu
     * (record lists). Both are created in afterOnCreate, which must run before any click reaches
     * onClick.
     */
    private FragmentManager mFragmentManager;
    private FragmentManager mFragmentManager2;
    private FragmentManager mFragmentManager3;
    LivePointFragment livePointFragment;
    JiazuPointFragment jiazuPointFragment;
    XingTanPointFragment xingtanPointFragment;
    XingTanUserListFragment userListFragment;
    XingTanShouyiRecordFragment xingtanRecordFragment;
    JiazuShouyiRecordFragment jiazuShouyiRecordFragment;
    DuiHuanRecordFragment duiHuanRecordFragment;
    TixianRecordFragment tixianRecordFragment;
    TixianRecordFragment2 tixianRecordFragment2;
    JiazuTixianRecordFragment jiazuTixianRecordFragment;
    GonghuiShouyiRecordFragment gonghuiShouyiRecordFragment;
    GonghuiTixianRecordFragment gonghuiTixianRecordFragment;
    TextView tv_shoulijilu;
    TextView tv_duihuanjilu;
    TextView tv_tixianjilu;
    TextView tv_wodetuandui;
    TextView tv_shouyijilu;
    TextView tv_tixianjilu2;
    TextView tv_jiazu_shouyijilu;
    TextView tv_jiazu_tixianjilu;
    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Assigned on the executor's thread inside loadBitmap and cleared on the main thread in
     * onDestroy after its bitmaps are recycled.
     */
    private BitmapData bitmapData;


    @Override
    protected void onSetListener(Bundle saveInstanceState) {
        super.onSetListener(saveInstanceState);
        iv_back.setOnClickListener(this);
        iv_kefu.setOnClickListener(this);
        tv_withdrawrecord.setOnClickListener(this);
        tv_zhiboshouyi.setOnClickListener(this);
        tv_xingtanyongjin.setOnClickListener(this);
        tv_jiazushouyi.setOnClickListener(this);
        tv_shoulijilu.setOnClickListener(this);
        tv_duihuanjilu.setOnClickListener(this);
        tv_tixianjilu.setOnClickListener(this);
        tv_tixianjilu2.setOnClickListener(this);
        tv_wodetuandui.setOnClickListener(this);
        tv_shouyijilu.setOnClickListener(this);
        tv_jiazu_shouyijilu.setOnClickListener(this);
        tv_jiazu_tixianjilu.setOnClickListener(this);
        // getDimension returns a size already converted to pixels, which is why every setTextSize
        // call uses COMPLEX_UNIT_PX.
        textSizeNormal=getResources().getDimension(R.dimen.no);
        textSizeLarge=getResources().getDimension(R.dimen.on);
        textColorLarge=getResources().getColor(R.color.on);
        textColorNormal=getResources().getColor(R.color.no);
        drawable=getResources().getDrawable(R.mipmap.botline);
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's
        // current bounds. Without these bounds the underline would have zero size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
    }

    @Override
    protected void onFindView(Bundle saveInstanceState) {
        fl_jilu=(FrameLayout)findViewById(R.id.fl_jilu);
        headerLayout = (RelativeLayout) findViewById(R.id.ll1);
        tabLayout = (LinearLayout) findViewById(R.id.ll2);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_withdrawrecord = (TextView) findViewById(R.id.tv_withdrawrecord);
        iv_kefu = (ImageView) findViewById(R.id.iv_kefu);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        tv_zhiboshouyi = (TextView) findViewById(R.id.tv_zhiboshouyi);
        // The field tv_xingtanyongjin is bound to R.id.tv_xingtanshouyi, and onClick matches that
        // same id for this tab.
        tv_xingtanyongjin = (TextView) findViewById(R.id.tv_xingtanshouyi);
        tv_jiazushouyi = (TextView) findViewById(R.id.tv_jiazushouyi);
        // usertype "7" and "10" each show the third tab with a different label. Any other value
        // hides it, so its click branch cannot be reached from the screen.
        if (App.getApp().getUserInfo().usertype.equals("7")) {
            tv_jiazushouyi.setText("家族收益");
            tv_jiazushouyi.setVisibility(View.VISIBLE);
        } else if (App.getApp().getUserInfo().usertype.equals("10")){
            tv_jiazushouyi.setVisibility(View.VISIBLE);
            tv_jiazushouyi.setText("公会收益");
        }else{
            tv_jiazushouyi.setVisibility(View.GONE);
        }
        ll_zhibo_jilu = (LinearLayout) findViewById(R.id.ll_zhibo_jilu);
        ll_xingtan_jilu = (LinearLayout) findViewById(R.id.ll_xingtan_jilu);
        ll_jiazu_jilu = (LinearLayout) findViewById(R.id.ll_jiazu_jilu);

        tv_shoulijilu = (TextView) findViewById(R.id.tv_shoulijilu);
        tv_duihuanjilu = (TextView) findViewById(R.id.tv_duihuanjilu);
        tv_tixianjilu = (TextView) findViewById(R.id.tv_tixianjilu);
        tv_tixianjilu2 = (TextView) findViewById(R.id.tv_tixianjilu2);
        tv_wodetuandui = (TextView) findViewById(R.id.tv_wodetuandui);
        tv_shouyijilu = (TextView) findViewById(R.id.tv_shouyijilu);
        tv_jiazu_shouyijilu = (TextView) findViewById(R.id.tv_jiazu_shouyijilu);
        tv_jiazu_tixianjilu = (TextView) findViewById(R.id.tv_jiazu_tixianjilu);
    }

    private ImageView iv_back;
    private TextView tv_zhiboshouyi;
    private TextView tv_xingtanyongjin;
    private TextView tv_jiazushouyi;
    private ImageView iv_kefu;
    private ConvenientBanner cb_banner;
    private TextView tv_withdrawrecord;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_kefu:
                SysUtil.callPhone(MyShouYiActivity.this, App.getApp().getAppConfig().kefu_phone_number);
                break;
            case R.id.tv_withdrawrecord:
                TixianRecordActivity.startFrom(MyShouYiActivity.this, null);
                break;
            // Sub-tab pattern used by the three record groups: the clicked tab gets
            // textColorLarge, textSizeLarge and the underline drawable, and the other tabs in its
            // group get the normal colour and size and no drawable.
            case R.id.tv_shoulijilu:
                mFragmentManager2.showFragment(receiveListFragment);
                tv_shoulijilu.setTextColor(textColorLarge);
                tv_duihuanjilu.setTextColor(textColorNormal);
                tv_tixianjilu.setTextColor(textColorNormal);
                tv_shoulijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_duihuanjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_shoulijilu.setCompoundDrawables(null,null,null,drawable);
                tv_duihuanjilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu.setCompoundDrawables(null,null,null,null);
                break;
            case R.id.tv_duihuanjilu:
                mFragmentManager2.showFragment(duiHuanRecordFragment);
                tv_shoulijilu.setTextColor(textColorNormal);
                tv_duihuanjilu.setTextColor(textColorLarge);
                tv_tixianjilu.setTextColor(textColorNormal);
                tv_shoulijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_duihuanjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_shoulijilu.setCompoundDrawables(null,null,null,null);
                tv_duihuanjilu.setCompoundDrawables(null,null,null,drawable);
                tv_tixianjilu.setCompoundDrawables(null,null,null,null);
                break;
            case R.id.tv_tixianjilu:
                mFragmentManager2.showFragment(tixianRecordFragment);
                tv_shoulijilu.setTextColor(textColorNormal);
                tv_duihuanjilu.setTextColor(textColorNormal);
                tv_tixianjilu.setTextColor(textColorLarge);
                tv_shoulijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_duihuanjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_shoulijilu.setCompoundDrawables(null,null,null,null);
                tv_duihuanjilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu.setCompoundDrawables(null,null,null,drawable);
                break;
            // Second group of sub-tabs (tv_wodetuandui, tv_shouyijilu, tv_tixianjilu2), shown with
            // the tv_xingtanyongjin top tab. Its fragments also go into the lower container.
            case R.id.tv_wodetuandui:
                mFragmentManager2.showFragment(userListFragment);
                tv_wodetuandui.setTextColor(textColorLarge);
                tv_shouyijilu.setTextColor(textColorNormal);
                tv_tixianjilu2.setTextColor(textColorNormal);
                tv_wodetuandui.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_tixianjilu2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_wodetuandui.setCompoundDrawables(null,null,null,drawable);
                tv_shouyijilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu2.setCompoundDrawables(null,null,null,null);
                break;
            case R.id.tv_shouyijilu:
                mFragmentManager2.showFragment(xingtanRecordFragment);
                tv_wodetuandui.setTextColor(textColorNormal);
                tv_shouyijilu.setTextColor(textColorLarge);
                tv_tixianjilu2.setTextColor(textColorNormal);
                tv_wodetuandui.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_tixianjilu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wodetuandui.setCompoundDrawables(null,null,null,null);
                tv_shouyijilu.setCompoundDrawables(null,null,null,drawable);
                tv_tixianjilu2.setCompoundDrawables(null,null,null,null);
                break;
            case R.id.tv_tixianjilu2:
                mFragmentManager2.showFragment(tixianRecordFragment2);
                tv_wodetuandui.setTextColor(textColorNormal);
                tv_shouyijilu.setTextColor(textColorNormal);
                tv_tixianjilu2.setTextColor(textColorLarge);
                tv_wodetuandui.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_tixianjilu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);

                tv_wodetuandui.setCompoundDrawables(null,null,null,null);
                tv_shouyijilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu2.setCompoundDrawables(null,null,null,drawable);
                break;
            // For a usertype other than "7" or "10" no fragment is switched, but the sub-tab
            // styling below is still applied.
            case R.id.tv_jiazu_shouyijilu:
                if (App.getApp().getUserInfo().usertype.equals("7")) {
                    mFragmentManager2.showFragment(jiazuShouyiRecordFragment);
                }
                else if (App.getApp().getUserInfo().usertype.equals("10")){
                    mFragmentManager2.showFragment(gonghuiShouyiRecordFragment);
                }
                tv_jiazu_tixianjilu.setTextColor(textColorNormal);
                tv_jiazu_shouyijilu.setTextColor(textColorLarge);
                tv_jiazu_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_jiazu_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_jiazu_shouyijilu.setCompoundDrawables(null,null,null,drawable);
                tv_jiazu_tixianjilu.setCompoundDrawables(null,null,null,null);
                break;
            // Same split as the branch above: usertype "7" and "10" get different withdrawal
            // record fragments in the lower container.
            case R.id.tv_jiazu_tixianjilu:
                if (App.getApp().getUserInfo().usertype.equals("7")) {
                    mFragmentManager2.showFragment(jiazuTixianRecordFragment);
                }
                else if (App.getApp().getUserInfo().usertype.equals("10")){
                    mFragmentManager2.showFragment(gonghuiTixianRecordFragment);
                }
                tv_jiazu_shouyijilu.setTextColor(textColorNormal);
                tv_jiazu_tixianjilu.setTextColor(textColorLarge);
                tv_jiazu_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_jiazu_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_jiazu_shouyijilu.setCompoundDrawables(null,null,null,null);
                tv_jiazu_tixianjilu.setCompoundDrawables(null,null,null,drawable);
                break;

            // Both usertypes show jiazuPointFragment in the upper area. Only the record fragment
            // differs, and the group's first sub-tab is marked selected to match it.
            case R.id.tv_jiazushouyi:
                if (App.getApp().getUserInfo().usertype.equals("7")) {
                    mFragmentManager.showFragment(jiazuPointFragment);
                    mFragmentManager2.showFragment(jiazuShouyiRecordFragment);
                }
                else if (App.getApp().getUserInfo().usertype.equals("10")){
                    mFragmentManager.showFragment(jiazuPointFragment);
                    mFragmentManager2.showFragment(gonghuiShouyiRecordFragment);
                }

                tv_jiazu_shouyijilu.setTextColor(textColorLarge);
                tv_jiazu_tixianjilu.setTextColor(textColorNormal);
                tv_jiazu_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_jiazu_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_jiazu_shouyijilu.setCompoundDrawables(null,null,null,drawable);
                tv_jiazu_tixianjilu.setCompoundDrawables(null,null,null,null);
                tv_zhiboshouyi.setBackground(null);
                tv_jiazushouyi.setBackgroundResource(R.drawable.shape_white2);
                tv_xingtanyongjin.setBackground(null);
                // The selected top tab uses #23272D text on the shape_white2 background, and the
                // other two use #808998 with no background. The branches below repeat this scheme.
                tv_zhiboshouyi.setTextColor(Color.parseColor("#808998"));
                tv_jiazushouyi.setTextColor(Color.parseColor("#23272D"));
                tv_xingtanyongjin.setTextColor(Color.parseColor("#808998"));
                // Only the sub-tab row for the chosen top tab stays visible, so just one of the
                // three record groups can be clicked at a time.
                ll_zhibo_jilu.setVisibility(View.GONE);
                ll_xingtan_jilu.setVisibility(View.GONE);
                ll_jiazu_jilu.setVisibility(View.VISIBLE);
                break;
            // Back to the initial state built in afterOnCreate: the live summary above, the
            // receive list below, and tv_shoulijilu selected.
            case R.id.tv_zhiboshouyi:
                mFragmentManager.showFragment(livePointFragment);
                mFragmentManager2.showFragment(receiveListFragment);
                tv_shoulijilu.setTextColor(textColorLarge);
                tv_duihuanjilu.setTextColor(textColorNormal);
                tv_tixianjilu.setTextColor(textColorNormal);
                tv_shoulijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_duihuanjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal );
                tv_tixianjilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal );
                tv_shoulijilu.setCompoundDrawables(null,null,null,drawable);
                tv_duihuanjilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu.setCompoundDrawables(null,null,null,null);
                tv_zhiboshouyi.setBackgroundResource(R.drawable.shape_white2);
                tv_xingtanyongjin.setBackground(null);
                tv_jiazushouyi.setBackground(null);
                tv_zhiboshouyi.setTextColor(Color.parseColor("#23272D"));
                tv_xingtanyongjin.setTextColor(Color.parseColor("#808998"));
                tv_jiazushouyi.setTextColor(Color.parseColor("#808998"));
                ll_zhibo_jilu.setVisibility(View.VISIBLE);
                ll_xingtan_jilu.setVisibility(View.GONE);
                ll_jiazu_jilu.setVisibility(View.GONE);
                break;
            // Shows the xingtan summary and the team list, and selects tv_wodetuandui as the first
            // tab of the second group.
            case R.id.tv_xingtanshouyi:
                mFragmentManager.showFragment(xingtanPointFragment);
                mFragmentManager2.showFragment(userListFragment);
                tv_wodetuandui.setTextColor(textColorLarge);
                tv_shouyijilu.setTextColor(textColorNormal);
                tv_tixianjilu2.setTextColor(textColorNormal);
                tv_wodetuandui.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeLarge);
                tv_shouyijilu.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_tixianjilu2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
                tv_wodetuandui.setCompoundDrawables(null,null,null,drawable);
                tv_shouyijilu.setCompoundDrawables(null,null,null,null);
                tv_tixianjilu2.setCompoundDrawables(null,null,null,null);
                tv_zhiboshouyi.setBackground(null);
                tv_xingtanyongjin.setBackgroundResource(R.drawable.shape_white2);
                tv_jiazushouyi.setBackground(null);
                tv_zhiboshouyi.setTextColor(Color.parseColor("#808998"));
                tv_xingtanyongjin.setTextColor(Color.parseColor("#23272D"));
                tv_jiazushouyi.setTextColor(Color.parseColor("#808998"));
                ll_zhibo_jilu.setVisibility(View.GONE);
                ll_jiazu_jilu.setVisibility(View.GONE);
                ll_xingtan_jilu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown stops new tasks, and shutdownNow then tries to interrupt a decode that may
            // still be running.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Each bitmap is recycled only if it exists and is not already recycled, then the shared
        // holder is dropped.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Bitmap bitmap2 = bitmapData.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            bitmapData = null;
        }
        super.onDestroy();
    }

    /**
     * Loads two background images without blocking the main thread. The pool is created on first
     * use, so repeated calls reuse the same executor.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The holder is created on the worker thread, so its field assignment happens here
                // and not in afterOnCreate.
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap1;
                // A bitmap is decoded again only if it is missing or has been recycled, so a
                // holder that still has live bitmaps is reused as is.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.shouyibg1);
                    bitmapData.bitmap1 = bitmap;
                }
                // The first post goes out as soon as bitmap1 is ready. At that point bitmap2 may
                // still be null unless an earlier run set it.
                EventBus.getDefault().post(bitmapData);
                bitmap = bitmapData.bitmap2;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.shouyibg2);
                    bitmapData.bitmap2 = bitmap;
                }
                // The second post carries the same object with both bitmaps filled, so a
                // subscriber can receive this holder twice, once per stage.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }


    /**
     * Banner adapter that only forwards its constructor arguments to BaseBannerFragmentAdapter and
     * adds no behaviour of its own.
     */
    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, androidx.fragment.app.FragmentManager fm, ArrayList<BaseFragment> list) {
            super(context, fm, list);
        }
    }

    /**
     * Page transformer that shrinks and overlaps pages by their distance from the centre position.
     */
    private class MyTransformer extends ABaseTransformer {

        @Override
        protected void onTransform(View page, float position) {
            float scallX;
            // 中间位置大，两边逐渐变小
            float scale = Math.abs(position) * -0.4f + 1f;

            // scale is 1 - 0.4*|position| and is kept at 0.6 or above. Examples: 1.0 at position
            // 0, 0.8 at ±0.5, 0.6 from ±1 outward.
            if (scale < 0.6f) {
                scale = 0.6f;
            }
            page.setPivotX(page.getWidth() * 0.5f);
            // pivotY follows scale, so the centre page pivots at its bottom edge (height*1.0) and
            // a page at ±1 pivots at 0.6 of its height.
            page.setPivotY(page.getHeight() * scale);
            // The X scale is 0.9 - 0.4*|position| with a floor of 0.5. Examples: 0.9 at the
            // centre, 0.7 at ±0.5, 0.5 at ±1 and beyond.
            scallX = Math.abs(position) * -0.4f + 0.9f;
            if (scallX < 0.5f) {
                scallX = 0.5f;
            }
            page.setScaleX(scallX);//X轴上的缩放
            // Y uses the same formula and floor, so scaling stays uniform. The centre page is
            // shown at 90% on both axes.
            scallX = Math.abs(position) * -0.4f + 0.9f;
            if (scallX < 0.5f) {
                scallX = 0.5f;
            }
            page.setScaleY(scallX);//Y轴上的缩放
            // Shifts each page toward the centre by a third of its width. For example, at position
            // 1 translationX is -0.335*width, so neighbouring pages overlap the middle one.
            page.setTranslationX(-position * 0.335f * page.getWidth());//X轴上的平移
            page.setAlpha(1f);//透明度
        }
    }
}
