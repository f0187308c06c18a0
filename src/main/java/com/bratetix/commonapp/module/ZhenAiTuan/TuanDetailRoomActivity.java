/*
 * Shows one group's details for the user id passed in the launching intent, as a header plus a
 * paged banner of fragments. onCreate reads the extras, links the banner's page changes to the
 * sliding underline and the tab colors, and starts getTuanInfo. A successful load rebuilds the
 * shared fragments list and a new adapter on the UI thread. It also fills the header and both
 * progress bars, and picks the starting page from the xufei, kaitong and sign_renwu flags. Tab
 * clicks move the banner, and a RESULT_OK activity result clears the pages and loads again.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.viewpager.banner.ConvenientBanner;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TuanDetailRoomActivity extends AppCompatActivity {


    @BindView(R.id.iv_guize)
    ImageView ivGuize;
    @BindView(R.id.tv_gonggao)
    TextView tvGonggao;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_dengji)
    TextView tvDengji;
    @BindView(R.id.iv_wode)
    CircleImageView ivWode;
    @BindView(R.id.tv_myname)
    TextView tvMyname;
    @BindView(R.id.progress_my)
    ProgressBar progressMy;
    @BindView(R.id.tv_num_my)
    TextView tvNumMy;
    @BindView(R.id.tv_dengji_my)
    TextView tvDengjiMy;
    @BindView(R.id.rl_wode)
    RelativeLayout rlWode;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.parentRL)
    RelativeLayout parentRL;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.tv_tuan_name)
    TextView tvTuanName;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.ll_paiming)
    LinearLayout llPaiming;
    @BindView(R.id.tv_tuan_num)
    TextView tvTuanNum;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv_mubiao_num)
    TextView tvMubiaoNum;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.topLine)
    LinearLayout topLine;
    @BindView(R.id.cb_live)
    ConvenientBanner cbLive;
    /**
     * Replaced by a new instance, built over the fragments list, on every successful load; it is
     * null until the first one.
     */
    BaseBannerFragmentAdapter mFAdapter;
    /**
     * Static, so it counts successful loads across every instance of this activity. Each load's
     * adapter captures its own value and mixes it into getItemId, so item ids from different loads
     * never match.
     */
    private static long pageGeneration;
    /**
     * Pages shown in the banner, rebuilt on the UI thread by each successful load. Indexes 0 and 1
     * hold the same two fragment types in both layouts; index 2 exists only when viewing another
     * user's group.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    // "1" after a successful result: reload and jump to the goal page
    String sign_renwu = "0";
    private float textSizeLarge = 100.0F;
    private float textSizeNormal = 16.0F;
    /**
     * Color for the selected tab's label and value, set to opaque white in onCreate.
     * textColorNormal becomes white with alpha 0x80, about half opacity, for the other tabs.
     */
    private int textColorLarge = 0;
    private int textColorNormal = 1;
    /**
     * Group owner id from the intent. It is sent as the request parameter and compared with the
     * logged-in user's id using equals, so it must be non-null by the time a load's callback runs.
     */
    String userid;
    /**
     * When "1", the page shown after a load is index 2; kaitong does the same.
     */
    String xufei;
    String sign;
    String kaitong;

    /**
     * URL from group_info of the last successful load. The rules button appends "&token=...", so
     * this URL is expected to already carry a query string.
     */
    String guize;

    /**
     * Wraps the base context with Calligraphy so views inflated here get its font handling.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_detail_room);
        ButterKnife.bind(this);
        textSizeNormal = getResources().getDimension(R.dimen.size_14);
        textSizeLarge = getResources().getDimension(R.dimen.size_14);
        textColorLarge = Color.parseColor("#ffffff");
        textColorNormal = Color.parseColor("#80ffffff");
        // Page changes drive the tab strip: scrolling slides the underline, and a settled
        // selection recolors the tabs.
        cbLive.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The underline moves by (page + offset) times its own width, one tab width per
                // page. With a 200 px underline at page 0 and offset 0.5, it sits at 100 px,
                // halfway to the second tab.
                topLine.setTranslationX(i * topLine.getWidth() + v * topLine.getWidth());
            }

            @Override
            public void onPageSelected(int i) {
                highlightTopTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Read before getTuanInfo because the request and its callback use userid, xufei and
        // kaitong.
        userid = getIntent().getStringExtra("userid");
        xufei = getIntent().getStringExtra("xufei");
        sign = getIntent().getStringExtra("sign");
        kaitong = getIntent().getStringExtra("kaitong");
        getTuanInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles every clickable header view: the parent layout closes the screen, the three tab rows
     * select pages 0 to 2, the rules image opens guize in WebActivity, and the ranking row opens
     * ZhenAiTuanPaiMingActivity.
     */
    @OnClick({R.id.parentRL, R.id.ll1, R.id.ll2, R.id.ll3, R.id.iv_guize, R.id.ll_paiming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.parentRL:
                finish();
                break;
            case R.id.ll1:
                showFragment1();
                break;
            case R.id.ll2:
                showFragment2();
                break;
            case R.id.ll3:
                showFragment3();
                break;
            case R.id.iv_guize:
                Intent intent = new Intent();
                intent.putExtra("url", guize + "&token=" + App.getApp().getUserInfo().token);
                WebActivity.startFrom(this, intent);
                break;
            case R.id.ll_paiming:
                startActivity(new Intent(this, ZhenAiTuanPaiMingActivity.class));
                break;
        }
    }

    /**
     * requestCode is not checked, so any returning activity with RESULT_OK triggers a full reload
     * that ends on the goal page. Other result codes leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            sign_renwu = "1";
            // The load callback replaces the contents of fragments on success. Clearing first
            // empties the banner while the reload runs.
            fragments.clear();
            mFAdapter.notifyDataSetChanged();
            getTuanInfo();
        }
    }

    /**
     * Closing through the parent tap or a successful quit goes through here, so both fade out with
     * the alpha animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * Highlights the label and value of tab i and dims the other two. Indexes other than 0, 1 and
     * 2 change nothing.
     */
    private void highlightTopTab(int i) {
        switch (i) {
            case 0:
                tv1.setTextColor(textColorLarge);
                tvTuanNum.setTextColor(textColorLarge);
                tv2.setTextColor(textColorNormal);
                tvMubiaoNum.setTextColor(textColorNormal);
                tv3.setTextColor(textColorNormal);
                tvPrice.setTextColor(textColorNormal);
                break;
            case 1:
                tv1.setTextColor(textColorNormal);
                tvTuanNum.setTextColor(textColorNormal);
                tv2.setTextColor(textColorLarge);
                tvMubiaoNum.setTextColor(textColorLarge);
                tv3.setTextColor(textColorNormal);
                tvPrice.setTextColor(textColorNormal);
                break;
            case 2:
                tv1.setTextColor(textColorNormal);
                tvTuanNum.setTextColor(textColorNormal);
                tv2.setTextColor(textColorNormal);
                tvMubiaoNum.setTextColor(textColorNormal);
                tv3.setTextColor(textColorLarge);
                tvPrice.setTextColor(textColorLarge);
                break;
        }
    }


    /**
     * Banner page setters used by the tab clicks and after a load; page 2 exists only in the
     * three-page layout.
     */
    private void showFragment1() {
        cbLive.setCurrentItem(0);
    }

    private void showFragment2() {
        cbLive.setCurrentItem(1);
    }

    private void showFragment3() {
        cbLive.setCurrentItem(2);
    }

    /**
     * Fetches the group detail for userid and, on api_code 200, applies it to the screen on the UI
     * thread. JSON and other errors thrown in the callback are printed and dropped, and
     * onException does nothing, so a failed load leaves the previous state showing.
     */
    private void getTuanInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/detail?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    TuanDetail responseResult = gson.fromJson(s, TuanDetail.class);
                    final ArrayList<Fragment> pages = new ArrayList<>();
                    // The viewer's own group gets two pages; anyone else's group adds
                    // KaiTongTuanFragment2 as a third.
                    if (userid.equals(App.getApp().getUserInfo().userid)) {
                        pages.add(TuanChengYuanFragment2.newInstance(responseResult, ""));
                        pages.add(TuanMuBiaoFragment2.newInstance(responseResult, ""));
                    } else {
                        pages.add(TuanChengYuanFragment2.newInstance(responseResult, ""));
                        pages.add(TuanMuBiaoFragment2.newInstance(responseResult, ""));
                        pages.add(KaiTongTuanFragment2.newInstance(responseResult, ""));
                    }
                    // The pages and adapter are applied on the UI thread only for a 200 response.
                    // On a non-200 response the built pages are dropped, and the screen keeps its
                    // previous state.
                    if (responseResult.getApi_code() == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The contents are swapped in place, so the list object held by
                                // the field stays the same across loads.
                                fragments.clear();
                                fragments.addAll(pages);
                                // Pre-increment, so the first load uses 1. Ids pack the generation
                                // into the high 32 bits and the position into the low ones:
                                // generation 3 and position 1 give (3 << 32) | 1 = 12884901889.
                                final long generation = ++pageGeneration;
                                mFAdapter = new BaseBannerFragmentAdapter(TuanDetailRoomActivity.this, getSupportFragmentManager(), fragments) {
                                    @Override
                                    public long getItemId(int position) {
                                        return (generation << 32) | position;
                                    }
                                };
                                guize = responseResult.getData().group_info;
                                cbLive.setAdapter(mFAdapter);
                                // Keeps one page on each side of the current one alive.
                                cbLive.getViewPager().setOffscreenPageLimit(1);
                                // xufei and kaitong both select page 2. sign_renwu is checked
                                // after them, so a reload after RESULT_OK ends on page 1 even when
                                // those flags are set.
                                if (!TextUtils.isEmpty(xufei) && xufei.equals("1")) {
                                    showFragment3();
                                }
                                if (!TextUtils.isEmpty(kaitong) && kaitong.equals("1")) {
                                    showFragment3();
                                }
                                if (!TextUtils.isEmpty(sign_renwu) && sign_renwu.equals("1")) {
                                    // Reset first so later loads don't jump to the goal page
                                    // again.
                                    sign_renwu = "0";
                                    showFragment2();
                                    // Index 1 holds a TuanMuBiaoFragment2 in both layouts, so the
                                    // cast matches; the fragment is handed the fresh response
                                    // directly.
                                    TuanMuBiaoFragment2 tuanMuBiaoFragment = (TuanMuBiaoFragment2) fragments.get(1);
                                    tuanMuBiaoFragment.updateData(responseResult);
                                }
                                ImageUtil.showUrl(TuanDetailRoomActivity.this, iv, NetConfig.getAvatar(responseResult.getData().getUserid(), null));
                                tvTuanName.setText(responseResult.getData().getName());
                                tvPaiming.setText(responseResult.getData().getGroup_ranking());
                                tvTuanNum.setText(responseResult.getData().getGroup_user_num() + "人");
                                tvMubiaoNum.setText(responseResult.getData().getGroup_task_num() + "个");
                                tvPrice.setText(responseResult.getData().group_open_label);
                                tvGonggao.setText("团公告：" + responseResult.getData().getNotice());
                                // Percent of the level filled: exp / level_exp * 100, truncated to
                                // int. With exp "30" and level_exp "120", that is 0.25 * 100 = 25.
                                // Both values arrive as strings and are parsed as floats.
                                progress.setProgress((int) (Float.parseFloat(responseResult.getData().getGroup_level().getExp()) / Float.parseFloat(responseResult.getData().getGroup_level().getLevel_exp()) * 100.0f));
                                progress.setMax(100);
                                tvNum.setText(responseResult.getData().getGroup_level().getExp() + "/" + responseResult.getData().getGroup_level().getLevel_exp());
                                tvDengji.setText("LV." + responseResult.getData().getGroup_level().getLevel());
                                // The personal row appears only when my_userinfo carries a
                                // non-empty user id; its bar uses the same percent formula.
                                if (!TextUtils.isEmpty(responseResult.getData().getMy_userinfo().getUserid())) {
                                    ImageUtil.showUrl(TuanDetailRoomActivity.this, ivWode, NetConfig.getAvatar(responseResult.getData().getMy_userinfo().getUserid(), null));
                                    tvMyname.setText(responseResult.getData().getMy_userinfo().getNickname());
                                    progressMy.setProgress((int) (Float.parseFloat(responseResult.getData().getMy_userinfo().getGroup_level().getExp()) / Float.parseFloat(responseResult.getData().getMy_userinfo().getGroup_level().getLevel_exp()) * 100.0f));
                                    progressMy.setMax(100);
                                    tvNumMy.setText("陪伴值：" + responseResult.getData().getMy_userinfo().getGroup_level().getExp() + "/" + responseResult.getData().getMy_userinfo().getGroup_level().getLevel_exp());
                                    tvDengjiMy.setText("LV." + responseResult.getData().getMy_userinfo().getGroup_level().getLevel());
                                    rlWode.setVisibility(View.VISIBLE);
                                } else {
                                    rlWode.setVisibility(View.GONE);
                                }
                                // Own group: the third tab is hidden to match the two-page layout,
                                // and requestLayout makes the underline re-measure after the
                                // weight change.
                                if (userid.equals(App.getApp().getUserInfo().userid)) {
                                    ll3.setVisibility(View.GONE);
                                    ((LinearLayout) topLine.getParent()).setWeightSum(2); // the underline is one of the two tabs wide
                                    topLine.requestLayout();
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }


    /**
     * Asks the server to quit for userid. On success it shows the server message and closes;
     * otherwise it only shows the message.
     */
    private void getTuiChu() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/quit?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(s, ResponseResult.class);
                    // Here api_code is a string compared with "200", unlike the numeric check on
                    // TuanDetail.
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                        TuanDetailRoomActivity.this.finish();
                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

}
