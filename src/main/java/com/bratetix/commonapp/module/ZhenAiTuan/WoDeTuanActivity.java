/*
 * Shows the current user's group: an avatar, the name, a badge, the rank, a level, and counts for
 * members, goals and a price label, above a swipeable banner of pages. Each resume fetches the
 * group detail by the signed-in user's id. A 200 reply installs a new adapter with a member page
 * and a goal page and fills the header. The three tab rows jump to pages 0 to 2, and page changes
 * move the topLine indicator and recolor the tab texts through highlightTopTab.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.viewpager.banner.ConvenientBanner;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WoDeTuanActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_paiming)
    LinearLayout llPaiming;
    @BindView(R.id.iv)
    CircleImageView iv;
    @BindView(R.id.tv_tuan_name)
    TextView tvTuanName;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_tuan_num)
    TextView tvTuanNum;
    @BindView(R.id.tv_mubiao_num)
    TextView tvMubiaoNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.cb_live)
    ConvenientBanner cbLive;
    @BindView(R.id.topLine)
    LinearLayout topLine;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_biaoqian)
    TextView tvBiaoqian;
    @BindView(R.id.tv_jiarudetuan)
    TextView tvJiarudetuan;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Placeholders only: onCreate replaces all four values before it registers the page listener
     * that reads the colors.
     */
    private float textSizeLarge = 100;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its configured fonts apply to views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_tuan);
        ButterKnife.bind(this);
        textSizeNormal = getResources().getDimension(R.dimen.size_14);
        textSizeLarge = getResources().getDimension(R.dimen.size_14);
        // The "Large" color marks the selected tab's label and count, and the "Normal" color marks
        // the others.
        textColorLarge = Color.parseColor("#23272D");
        textColorNormal = Color.parseColor("#808998");

        cbLive.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator one tab width per page, following the swipe. For example,
                // with a 200px width, position 1 at offset 0.5 gives a translation of 300px.
                topLine.setTranslationX(position * topLine.getWidth() + positionOffset * topLine.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                highlightTopTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, including returns from screens opened in onViewClicked, so the
        // header and pages show the latest server data.
        getTuanInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_jiarudetuan, R.id.tv_edit, R.id.ll_paiming, R.id.ll1, R.id.ll2, R.id.ll3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_paiming:
                Intent intent = new Intent(WoDeTuanActivity.this, ZhenAiTuanPaiMingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_edit:
                Intent intent1 = new Intent(WoDeTuanActivity.this, EditZhenAiTuanActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll1:
                //团成员
                showFragment1();
                break;
            case R.id.ll2:
                //团目标
                showFragment2();
                break;
            case R.id.ll3:
                showFragment3();
                break;

        }
    }


    /**
     * Each case gives one tab's label and its count the selected color and the other two the
     * normal color. Positions outside 0 to 2 leave the colors unchanged.
     */
    private void highlightTopTab(int position) {
        switch (position) {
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

    //团成员
    private void showFragment1() {
        cbLive.setCurrentItem(0);
    }

    //团目标
    private void showFragment2() {
        cbLive.setCurrentItem(1);
    }

    private void showFragment3() {
        cbLive.setCurrentItem(2);
    }

    /**
     * The request depends on App holding a signed-in user's id. A network failure does nothing,
     * and the screen keeps what it last showed.
     */
    private void getTuanInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("userid", App.getApp().getUserInfo().userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/detail?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    TuanDetail responseResult = new Gson().fromJson(result, TuanDetail.class);
                    // A fresh list is built each time so repeated resumes do not stack pages from
                    // earlier responses, and the list behind the attached adapter is left untouched.
                    ArrayList<Fragment> fragments = new ArrayList<>();

                    // Both pages receive the whole parsed response. They are built before the
                    // api_code check, but they are only attached when the code is 200.
                    TuanChengYuanFragment tuanChengYuanFragment = TuanChengYuanFragment.newInstance(responseResult, "");
                    fragments.add(tuanChengYuanFragment);
                    TuanMuBiaoFragment tuanMuBiaoFragment = TuanMuBiaoFragment.newInstance(responseResult, "");
                    fragments.add(tuanMuBiaoFragment);
                    BaseBannerFragmentAdapter mFAdapter = new BaseBannerFragmentAdapter<Fragment>(WoDeTuanActivity.this, getSupportFragmentManager(), fragments);

                    if (responseResult.getApi_code() == 200) {
                        // Views are updated on the UI thread because this callback is not assumed
                        // to run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cbLive.setAdapter(mFAdapter);
                                // Keeps one page on each side of the current one alive while
                                // paging.
                                cbLive.getViewPager().setOffscreenPageLimit(1);
                                ImageUtil.showUrl(WoDeTuanActivity.this, iv, NetConfig.getAvatar(responseResult.getData().getUserid(), null));
                                tvTuanName.setText(responseResult.getData().getName());
                                //排名，团徽
                                ImageUtil.showUrl(WoDeTuanActivity.this, iv2, NetConfig.getImageUrl(responseResult.getData().getNameplate_icon()));
                                tvPaiming.setText(responseResult.getData().getGroup_ranking());
                                // Counts get a unit suffix, for example 12 becomes "12人".
                                tvTuanNum.setText(responseResult.getData().getGroup_user_num() + "人");
                                tvMubiaoNum.setText(responseResult.getData().getGroup_task_num() + "个");
                                tvPrice.setText(responseResult.getData().group_open_label);
                                tvLevel.setText(responseResult.getData().getGroup_level().getLevel());
                                tvBiaoqian.setText(responseResult.getData().getName());
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure or an error while building pages is only printed, so the
                    // header and banner keep their previous content.
                    System.out.println(e);
                }

            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

}
