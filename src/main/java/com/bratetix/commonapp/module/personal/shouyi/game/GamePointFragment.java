/*
 * Shows a card with the user's game point figures (total, choushui, gailv, taifei) loaded from the
 * server, and lets the user exchange or withdraw them. On first visibility, refreshInfo GETs
 * v1/game/shouyi, stores the parsed result in gamePointDetail and posts it on the default
 * EventBus; onWidthDrawChanged receives it on the main thread and calls showPoint to fill the text
 * views. Exchange and withdraw POST with moneyfrom=game and call refreshInfo again on code "200".
 * Withdraw error codes open login, identity, WeChat or mobile binding screens, and other codes
 * travel as a TipData event to a reused TipDialog. The card's background bitmap comes from the
 * constructor or from BitmapData events, which are received only between onCreate and onDestroy.
 */
package com.bratetix.commonapp.module.personal.shouyi.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.personal.shouyi.BitmapData;
import com.bratetix.commonapp.module.personal.shouyi.record.game.GameShouyiRecordActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.module.setting.bindwx.BindWxActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.TipDialog;

import lib.okhttp.simple.HttpListener;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePointFragment extends BaseFragment {
    private ImageView iv_bg;
    private LinearLayout parentLL;
    private ImageView iv_pointrecord;
    private TextView tv_point;
    private TextView tv_taifei;
    private TextView tv_choushui;
    private TextView tv_gailv;
    private TextView tv_dhhb;
    private TextView tv_lqhb;
    /**
     * Last successfully parsed server response; null until refreshInfo's first parse, and
     * showPoint reads it rather than the event argument.
     */
    private PointDetailResponse gamePointDetail;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * the initial onBitmapData call draws nothing.
     */
    private BitmapData mBitmapData;
    private TipDialog mTipDialog;
    /**
     * One shared instance: each withdraw failure overwrites tip before posting it.
     */
    private TipData tipData = new TipData();

    public GamePointFragment(BitmapData bitmapData) {
        this.mBitmapData = bitmapData;
    }

    public GamePointFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamepoint);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Card height is 90% of the screen height minus 45dp; e.g. a 1920px screen at density 3
        // gives (1920 - 135) * 0.9 = 1606.5, truncated to 1606.
        parentLL.getLayoutParams().height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45.0f, getActivity())) * 0.9f);

        // Width follows from height to keep a fixed 0.658 aspect ratio, e.g. 1606 * 0.658 =
        // 1056.7, truncated to 1056.
        parentLL.getLayoutParams().width = (int) (parentLL.getLayoutParams().height * 0.658f);

        // The background image is sized to exactly cover the card.
        iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
        iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // The progress shown here is dismissed by refreshInfo in both its failure and success
        // callbacks.
        showProgress();
        refreshInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_taifei = (TextView) findViewById(R.id.tv_taifei);
        tv_choushui = (TextView) findViewById(R.id.tv_choushui);
        tv_gailv = (TextView) findViewById(R.id.tv_gailv);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The label is the ShouYi_txt_2 string followed by the app's configured balance name.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        // Draws the constructor-supplied bitmap, if any, through the same checks used for EventBus
        // deliveries.
        onBitmapData(mBitmapData);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pointrecord:
                GameShouyiRecordActivity.startFrom(getActivity(), null);
                break;
            case R.id.tv_lqhb:
                withdraw();
                break;
            case R.id.tv_dhhb:
                exchange();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While registered, BitmapData, PointDetailResponse and TipData posts reach the subscriber
        // methods below; onDestroy ends this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignores null data, a null bitmap1 and a recycled bitmap, since a recycled bitmap cannot be
     * drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData != null && bitmapData.bitmap1 != null) {
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (!bitmap1.isRecycled()) {
                iv_bg.setImageBitmap(bitmap1);
            }
        }
    }

    private void refreshInfo() {
        // The query carries no parameters; the response is a PointDetailResponse.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/shouyi?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // Progress is dismissed before the toast so a network failure does not leave the
                // spinner up.
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // Stored before posting because showPoint reads this field, not the event.
                    gamePointDetail = gson.fromJson(result, PointDetailResponse.class);

                    // A null api code throws here and falls into the catch, showing the JSON parse
                    // error toast.
                    if (gamePointDetail.getApi_code().equals("200")) {
                        // Posted rather than calling showPoint directly; delivery happens on the
                        // main thread via onWidthDrawChanged.
                        EventBus.getDefault().post(gamePointDetail);
                    } else {
                        showToastShort(gamePointDetail.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Outside the try so progress closes on success, on a non-200 code and on a parse
                // failure alike.
                dismissProgress();
            }
        });

    }

    /**
     * The event argument is unused; display always comes from the stored gamePointDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse pointDetailResponse) {
        showPoint();
    }

    private void showPoint() {
        try {
            // A null or empty total is shown as "0"; the other three fields are shown as received.
            String tokens = gamePointDetail.total;
            if (TextUtils.isEmpty(tokens)) {
                tokens = "0";
            }
            tv_point.setText(tokens);
            tv_choushui.setText(gamePointDetail.choushui);
            tv_gailv.setText(gamePointDetail.gailv);
            tv_taifei.setText(gamePointDetail.taifei);
        } catch (Exception e) {
        }
    }

    /**
     * Unlike refreshInfo, no progress is shown; on code "200" the figures are reloaded through
     * refreshInfo.
     */
    private void exchange() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("moneyfrom", "game");

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/exchange?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult item = gson.fromJson(result, ResponseResult.class);

                    if (item.getApi_code().equals("200")) {
                        showToastShort(item.getApi_msg(getResources().getString(R.string.ShouYi_tip_2)));
                        refreshInfo();
                    } else {
                        showToastShort(item.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Requests a withdrawal of game money with tixian_type "2"; on code "200" it toasts the server
     * message and reloads the figures.
     */
    private void withdraw() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("moneyfrom", "game");
        requestParam.add("tixian_type", "2");

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/withdraw?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WithDrawResponse item = gson.fromJson(result, WithDrawResponse.class);
                    if (item.getApi_code().equals("200")) {
                        showToastShort(item.getApi_msg(""));
                        refreshInfo();
                    } else {
                        switch (item.getApi_code()) {
                            // Code 598 clears the account, exits the application and opens the
                            // login screen.
                            case "598":
                                showToastShort(item.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103": // 需要身份认证
                                // Code 103 only toasts when verification is already in progress;
                                // otherwise it also opens the identity screen.
                                if (App.getApp().getUserInfo().isVerifing()) {
                                    showToastShort(item.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {
                                    showToastShort(item.getApi_msg(getResources().getString(R.string.Common_tip_3)));
                                    IdentityActivity.startFrom(getActivity(), null);
                                }
                                break;
                            case "104": // 未绑定wx
                                showToastShort(item.getApi_msg(getResources().getString(R.string.Common_tip_4)));
                                BindWxActivity.startFrom(getActivity());
                                break;
                            case "105":// 未绑定手机
                                showToastShort(item.getApi_msg(getResources().getString(R.string.Common_tip_5)));
                                BindMobileActivity.startFrom(getActivity());
                                break;
                            default:
                                // Any other code is posted as a TipData event, which onShowTip
                                // turns into a dialog on the main thread.
                                tipData.tip = item.getApi_msg(getResources().getString(R.string.ShouYi_tip_1));
                                EventBus.getDefault().post(tipData);
                        }
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTip(TipData tipData) {
        showTip(tipData.tip);
    }

    /**
     * The dialog is created once, with title and confirm text set only then; each later call just
     * replaces the tip text and shows it again.
     */
    private void showTip(String msg) {
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }

        mTipDialog.setTip(msg);
        mTipDialog.show();
    }

}
