/*
 * Switches one container between the paged shop (ShopFragment) and the user's owned items
 * (WoDeDaoJuFragment), under a header that shows the account balance and links to the balance
 * screen. The requested start page arrives as the "position" extra. onGetIntent stores it for the
 * first ShopFragment, and onNewIntent replaces the shop fragment when a running instance is
 * reopened with a new position. The sign field and the two header labels track which fragment is
 * showing. Both fragments are created lazily and reused afterwards.
 */
package com.bratetix.commonapp.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personal.shop.WoDeDaoJuFragment;

import lib.util.DisplayUtil;

public class ShopSingleActivity extends BaseActivity {
    private ImageView iv_back;
    TextView tv_shangcheng;
    TextView tv_wode;
    /**
     * Start page handed to ShopFragment. It is set from the intent and forced to 0 when toggling
     * views.
     */
    private int mIndex;
    /**
     * The app's own FragmentManager, bound to R.id.framelayout. It is created in afterOnCreate and
     * must exist before onNewIntent or either show method uses it.
     */
    private FragmentManager mFragmentManager;
    private ShopFragment mShopFragment;
    private WoDeDaoJuFragment woDeDaoJuFragment;
    TextView tvAmount;
    View llPay;
    View ivTop;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, ShopSingleActivity.class);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means an instance already in the task has the activities above it
     * cleared and receives onNewIntent, instead of being recreated.
     */
    public static void startFrom(Context context, int index) {
        Intent intent = new Intent(context, ShopSingleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("position", index);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopsingle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 0 when the extra is absent.
        mIndex = intent.getIntExtra("position", 0);
        // The old shop fragment holds the old index, so it is removed and nulled to make
        // showShopFragment build a new one. The view and labels are then reset to the shop, even
        // if the owned-items view was showing.
        mFragmentManager.removeFragment(mShopFragment);
        mShopFragment = null;
        showShopFragment();
        sign = 0;
        tv_wode.setText("我的道具");
        tv_shangcheng.setText("道具商城");
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mIndex = intent.getIntExtra("position", 0);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initFragmentManager();
        showShopFragment();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_shangcheng = findViewById(R.id.tv_shangcheng);
        tv_wode = findViewById(R.id.tv_wode);
        tvAmount = findViewById(R.id.tvAmount);
        llPay = findViewById(R.id.llPay);

        ivTop = findViewById(R.id.ivTop);
        // Runs after the view is laid out. It sizes the header image so its height covers a 44dp
        // bar plus the status bar, and it scales the width by the same ratio as the 375 x 67.5 dp
        // reference image.
        ivTop.post(() -> {
            float defaultImgW = 375;
            float defaultImgH = 67.5f;
            float barH = 44;

            float statusBarHeight = DisplayUtil.getStatusBarHeight(getApplicationContext());
            float rayon = (float) DisplayUtil.dip2px(23.5f, getApplicationContext());

            // Example: if dip2px(44) gives 88px and the status bar is 48px, then ret = 136px. If
            // 67.5dp gives 135px, the scale is about 1.007, and a 750px reference width gives
            // realW of about 755.6px.
            float ret = DisplayUtil.dip2px(barH, getApplicationContext()) + statusBarHeight;
            float realH = ret;//实际图片要显示的高度
            float scaleRealH = ret / DisplayUtil.dip2px(defaultImgH, getApplicationContext());
            float realW = DisplayUtil.dip2px(defaultImgW, getApplicationContext()) * scaleRealH;//实际图片要显示的宽度

            Log.e("ksdljf", realH + "   realH");
            Log.e("ksdljf", realW + "   realW");

            Log.e("ksdljf", rayon + "   px");
            Log.e("ksdljf", statusBarHeight + "   statusBarHeight");
            Log.e("ksdljf", scaleRealH + "   realScale");

            ivTop.getLayoutParams().height = (int) realH;

            // MATCH_PARENT and WRAP_CONTENT are negative, so they take the resize branch. The
            // width becomes the larger of the screen width and the truncated realW.
            if (ivTop.getLayoutParams().width > realW) {
                //当前宽度已大于所需宽度,不做调整
            } else {
                int screenW = DisplayUtil.getDisplayMetrics(getApplicationContext()).widthPixels;
                if (screenW > realW) {
                    ivTop.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getApplicationContext()).widthPixels;
                } else {
                    ivTop.getLayoutParams().width = (int) realW;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is re-read on every resume, so a change made while another screen was in
        // front shows on return, as long as the stored user info was updated.
        tvAmount.setText(App.getApp().getUserInfo().balance);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_shangcheng.setOnClickListener(this);
        tv_wode.setOnClickListener(this);
        llPay.setOnClickListener(this);
    }

    /**
     * 0 while the shop is shown and 1 while the owned-items fragment is shown. It is reset to 0 in
     * onNewIntent.
     */
    int sign = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llPay:
                MyBalanceActivity.startFrom(this, null);
                break;
            case R.id.tv_wode:
                // mIndex is cleared first, so a WoDeDaoJuFragment created here always gets 0. The
                // labels swap so that tv_wode names the view the next click switches to.
                mIndex = 0;
                if (sign == 0) {
                    sign = 1;
                    showwodeShopFragment();
                    tv_wode.setText("道具商城");
                    tv_shangcheng.setText("我的道具");
                } else {
                    sign = 0;
                    showShopFragment();
                    tv_wode.setText("我的道具");
                    tv_shangcheng.setText("道具商城");
                }

                break;

        }
    }


    private void initFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this, R.id.framelayout);
        }
    }


    private void showShopFragment() {
        // Built with the index current at that moment; later calls only show it again until a new
        // intent rebuilds it.
        if (mShopFragment == null) {
            mShopFragment = new ShopFragment(mIndex);
        }
        mFragmentManager.showFragment(mShopFragment);
    }

    private void showwodeShopFragment() {
        // Created once and reused, so its index stays the one it had at first creation.
        if (woDeDaoJuFragment == null) {
            woDeDaoJuFragment = new WoDeDaoJuFragment(mIndex);

        }
        mFragmentManager.showFragment(woDeDaoJuFragment);
    }

}
