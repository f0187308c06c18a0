/*
 * Screen section that loads the user's withdrawable earnings from the server, shows the amount,
 * and offers withdraw, exchange and history actions. refreshInfo fetches the data, keeps it in
 * gamePointDetail and posts it on the default EventBus; onWidthDrawChanged then receives it on the
 * main thread and calls showPoint, which reads the stored field. Withdraw and exchange POST to the
 * server and call refreshInfo after a "200" reply. Some withdraw failures send the user to another
 * screen; others post a TipData that onShowTip shows in a dialog. The fragment stays registered on
 * the bus from onCreate to onDestroy, so events posted elsewhere reach it too.
 */
package com.bratetix.commonapp.module.personal.shouyi.xingtan;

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
import com.bratetix.commonapp.module.personal.shouyi.record.xingtan.XingTanShouyiRecordActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.module.setting.bindwx.BindWxActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.TipDialog;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XingTanPointFragment extends BaseFragment {
    private TextView iv_pointrecord;
    private TextView tv_point, tv_rmb, tv_dhhb, tv_lqhb;
    private ImageView iv_bg;
    private TipDialog mTipDialog;
    /**
     * Set only by the one-argument constructor; after the no-argument constructor it stays null
     * and onBitmapData returns early.
     */
    private BitmapData mBitmapData;
    /**
     * One instance is reused for every withdraw failure, so each post overwrites the previous tip
     * text.
     */
    private TipData tipData = new TipData();
    private LinearLayout parentLL;

    public XingTanPointFragment(BitmapData activityBitmapData) {

        mBitmapData = activityBitmapData;
    }

    /**
     * Android recreates fragments through a public no-argument constructor; on that path no bitmap
     * data is kept.
     */
    public XingTanPointFragment() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanpoint);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (TextView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
        // The progress shown here is dismissed by both refreshInfo callbacks, on success after
        // parsing and on a network exception.
        showProgress();
        refreshInfo();

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The label is a string resource followed by the configured balance name.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        // Sends the constructor's data through the same handler that EventBus calls, so both
        // sources take one path.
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
            case R.id.tv_lqhb:
                withdraw();

                break;
            case R.id.tv_dhhb:
                exchange();

                break;
            case R.id.iv_pointrecord:

                // Opens the history screen directly; no request is made for this button.
                XingTanShouyiRecordActivity.startFrom(getActivity(), null);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps every @Subscribe method live for
        // the fragment's whole lifetime, even while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for any BitmapData posted on the default bus, and also once directly
     * from onInitViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData == null || bitmapData.bitmap2 == null) {
            return;
        }
        bitmapData.bitmap2.isRecycled();

    }

    private PointDetailResponse gamePointDetail;

    /**
     * The display is not updated here: the parsed response is posted on the bus, and
     * onWidthDrawChanged renders it. Any other subscriber of PointDetailResponse also receives it.
     */
    private void refreshInfo() {//刷新收益信息
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/shouyi?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    gamePointDetail = gson.fromJson(result, PointDetailResponse.class);
                    // A reply without api_code throws a NullPointerException on equals, which the
                    // catch below reports as a parse error.
                    if (gamePointDetail.getApi_code().equals("200")) {
                        EventBus.getDefault().post(gamePointDetail);
                    } else {
                        showToastShort(gamePointDetail.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

                // Reached after both the success path and the caught parse failure, so the
                // progress always closes.
                dismissProgress();
            }
        });

    }


    /**
     * The argument is ignored and showPoint reads gamePointDetail. A PointDetailResponse posted by
     * another sender therefore redraws this fragment's last stored response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse pointDetailResponse) {
        showPoint();
    }

    private void showPoint() {
        // Any exception, for example a null gamePointDetail before the first reply, is swallowed
        // and the views keep their previous text.
        try {
            String withdrawAmount = gamePointDetail.xingtan_tixian;
            // Null or empty becomes "0": "" shows "0", and "12.5" shows "12.5".
            withdrawAmount = TextUtils.isEmpty(withdrawAmount) ? "0" : withdrawAmount;
            tv_point.setText(withdrawAmount);
            // Both views get the same string; no conversion is done here.
            tv_rmb.setText(withdrawAmount);
        } catch (Exception e) {

        }
    }

    /**
     * 行探收益兑换
     */
    private void exchange() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Names the source balance; withdraw sends the same key and value.
        param.add("moneyfrom", "xingtan_tixian");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/exchange?", param, new HttpListener() {

            // No progress is shown for this request, so none is dismissed.
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult baseResult = gson.fromJson(result, ResponseResult.class);
                    if (baseResult.getApi_code().equals("200")) {
                        showToastShort(baseResult.getApi_msg(getResources().getString(R.string.ShouYi_tip_2)));
                        // Reloads the balance. refreshInfo also calls dismissProgress, although no
                        // progress is open for this path.
                        refreshInfo();
                    } else {
                        showToastShort(baseResult.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * 行探提现
     */
    private void withdraw() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("moneyfrom", "xingtan_tixian");
        param.add("tixian_type", "2");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/withdraw?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WithDrawResponse response = gson.fromJson(result, WithDrawResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // On success an empty string is passed as the argument.
                        showToastShort(response.getApi_msg(""));
                        refreshInfo();
                    } else {
                        // Codes other than "200" either redirect the user or fall through to the
                        // tip dialog.
                        switch (response.getApi_code()) {//限制操作
                            case "598":
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                // Order matters here: the account is cleared and the app exited
                                // before the login screen is opened from this fragment's activity.
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103":
                                // Identity code: while the user's verification is pending, only a
                                // toast is shown. Otherwise the identity screen is also opened.
                                if (App.getApp().getUserInfo().isVerifing()) {//审核中
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {//需要去认证
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_3)));
                                    IdentityActivity.startFrom(getActivity(), null);
                                }
                                break;
                            case "104":
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_4)));
                                BindWxActivity.startFrom(getActivity());
                                break;
                            case "105":
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_5)));
                                BindMobileActivity.startFrom(getActivity());
                                break;
                            default:
                                // Unlisted codes post the shared tipData; onShowTip receives it on
                                // the main thread. Any other TipData subscriber gets it as well.
                                tipData.tip = response.getApi_msg(getResources().getString(R.string.ShouYi_tip_1));
                                EventBus.getDefault().post(tipData);
                                break;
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

    private void showTip(String tip) {
        // The dialog is built once and reused. Title and confirm text are set only at creation,
        // while the tip text is replaced on every call.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }
        mTipDialog.setTip(tip);
        mTipDialog.show();
    }
}
