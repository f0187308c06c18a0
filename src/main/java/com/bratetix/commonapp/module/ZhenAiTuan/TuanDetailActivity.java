/*
 * Shows the detail screen of one group for the user id passed in the launching intent. onCreate
 * binds the views, reads the "userid" and "xufei" extras and starts getTuanInfo. A successful
 * response is parsed into TuanDetail, which feeds three page fragments and, when its code is 200,
 * the header views. Clicking a tab row or swiping the banner both go through the banner's page
 * listener, which slides topLine and recolours the three tab rows. Quitting asks for confirmation,
 * then sends getTuiChu, which closes the screen when the server answers with code "200".
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.viewpager.banner.ConvenientBanner;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TuanDetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_jiarudetuan)
    TextView tvJiarudetuan;
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.tv_tuan_name)
    TextView tvTuanName;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.ll_paiming)
    LinearLayout llPaiming;
    @BindView(R.id.tv_tuan_num)
    TextView tvTuanNum;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv_mubiao_num)
    TextView tvMubiaoNum;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.topLine)
    LinearLayout topLine;
    @BindView(R.id.cb_live)
    ConvenientBanner cbLive;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Read from the intent's "userid" extra; it is the only parameter sent by both the detail and
     * the quit requests.
     */
    String userid;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    /**
     * Banner pages in tab order 0, 1, 2; getTuanInfo appends three fragments to this list on each
     * successful response and hands the same list to the adapter.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Overwritten in onCreate; both sizes read the same dimension resource, which getDimension
     * returns in pixels.
     */
    private float textSizeLarge = 100F;
    private float textSizeNormal = 16F;
    /**
     * Colour ints for the selected tab (Large) and for the other tabs (Normal). onCreate sets them
     * before any adapter exists, so highlightTopTab always sees the parsed colours.
     */
    private int textColorLarge = 0;
    private int textColorNormal = 1;
    /**
     * Intent extra; when it equals "1", the detail load jumps to the third page as soon as the
     * adapter is set.
     */
    String xufei;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_detail);
        // Must run before any use of the bound fields, because cbLive is dereferenced right below.
        ButterKnife.bind(this);
        textSizeNormal = getResources().getDimension(R.dimen.size_14);
        textSizeLarge = getResources().getDimension(R.dimen.size_14);
        textColorLarge = Color.parseColor("#23272D");
        textColorNormal = Color.parseColor("#808998");
        // Fires for both user swipes and setCurrentItem calls, so tab clicks reach the indicator
        // and the colours through this listener too.
        cbLive.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Moves the indicator by (position + offset) tab widths; for example, position 1
                // with offset 0.5 and a 200 px width gives 300 px, halfway between the second and
                // third tab.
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
        // Read before getTuanInfo, because the request and the later choice of page both depend on
        // these values.
        userid = getIntent().getStringExtra("userid");
        xufei = getIntent().getStringExtra("xufei");

        getTuanInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.iv_back, R.id.tv_jiarudetuan, R.id.tv_edit, R.id.ll_paiming, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                TuanDetailActivity.this.finish();
                //退出
                break;
            // Only the positive button calls getTuiChu; no negative button is set, so dismissing
            // the dialog sends nothing.
            case R.id.tv_edit:
                //退出团
                new AlertDialog.Builder(TuanDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("是否要退出团?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getTuiChu();

                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.ll_paiming:
                // Opens the ranking screen without passing any extras.
                startActivity(new Intent(TuanDetailActivity.this, ZhenAiTuanPaiMingActivity.class));
                break;


            // The tab rows only change the banner page; the recolouring follows from
            // onPageSelected.
            case R.id.ll1:
                showFragment1();
                break;
            case R.id.ll2:
                showFragment2();
                break;
            case R.id.ll3:
                showFragment3();
                break;
        }
    }

    /**
     * Gives the chosen tab's label and number the dark colour and gives the other two the grey
     * one; an index outside 0 to 2 leaves all colours as they were.
     */
    private void highlightTopTab(int index) {
        switch (index) {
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
     * Each showFragment method moves the banner to a fixed page index, which in turn fires the
     * page listener.
     */
    private void showFragment1() {
        this.cbLive.setCurrentItem(0);
    }

    private void showFragment2() {
        this.cbLive.setCurrentItem(1);
    }

    private void showFragment3() {
        this.cbLive.setCurrentItem(2);
    }

    /**
     * Loads the group detail for userid and fills the pager and the header views from the parsed
     * TuanDetail.
     */
    private void getTuanInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/detail?", param, new HttpListener
                () {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    //解析json数据
                    TuanDetail responseResult = new Gson().fromJson(result, TuanDetail.class);
                    // The fragments and the adapter are built before the code check, and each
                    // fragment receives the whole parsed response.
                    fragments.add(TuanChengYuanFragment.newInstance(responseResult, ""));
                    fragments.add(TuanMuBiaoFragment.newInstance(responseResult, ""));
                    fragments.add(KaiTongTuanFragment.newInstance(responseResult, ""));
                    BaseBannerFragmentAdapter mFAdapter = new BaseBannerFragmentAdapter(TuanDetailActivity.this, getSupportFragmentManager(), fragments);


                    // TuanDetail's code is compared as a number here, while the quit request
                    // compares its code as the string "200".
                    if (responseResult.getApi_code() == 200) {
                        // Posted to the main thread because every step below touches views or the
                        // fragment adapter.
                        TuanDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cbLive.setAdapter(mFAdapter);
                                // Keeps one page on each side of the current page alive, so moving
                                // between neighbouring tabs does not recreate them.
                                cbLive.getViewPager().setOffscreenPageLimit(1);
                                // isEmpty guards against a missing extra before equals is called
                                // on it.
                                if (!TextUtils.isEmpty(xufei) && xufei.equals("1")) {
                                    showFragment3();

                                }
                                // The avatar URL is built from the user id returned by the server,
                                // not from the intent's userid.
                                ImageUtil.showUrl(TuanDetailActivity.this, iv, NetConfig.getAvatar(responseResult.getData().getUserid(), null));
                                tvTuanName.setText(responseResult.getData().getName());
                                tvTitle.setText(responseResult.getData().getName());
                                ImageUtil.showUrl(TuanDetailActivity.this, iv2, NetConfig.getImageUrl(responseResult.getData().getNameplate_icon()));
                                tvPaiming.setText(responseResult.getData().getGroup_ranking());
                                // Counts are shown with a unit suffix; the price row shows the
                                // group_open_label field as received.
                                tvTuanNum.setText(responseResult.getData().getGroup_user_num() + "人");
                                tvMubiaoNum.setText(responseResult.getData().getGroup_task_num() + "个");
                                tvPrice.setText(responseResult.getData().group_open_label);
                                tvLevel.setText(responseResult.getData().getGroup_level().getLevel());
                                tvBiaoqian.setText(responseResult.getData().getName());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure above is printed and swallowed, so the views
                    // keep their layout defaults.
                    System.out.println(e);
                }
            }

            @Override
            public void onException(Throwable ex) {


            }
        });
    }

    /**
     * Sends the quit request for userid; the toast shows the server's message whether the request
     * succeeds or fails.
     */
    private void getTuiChu() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/quit?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    //解析json数据
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                        // After a successful quit the screen closes and returns to the previous
                        // activity.
                        TuanDetailActivity.this.finish();
                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                    }

                } catch (Exception e) {

                    System.out.println(e);
                }


            }

            @Override
            public void onException(Throwable ex) {

            }
        });
    }
}
