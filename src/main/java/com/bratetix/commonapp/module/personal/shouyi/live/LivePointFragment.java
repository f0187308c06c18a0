/*
 * Shows a point balance with its converted amounts, and offers a withdraw action. When the views
 * are found, the fragment requests the withdraw-time data over HTTP. A successful answer is posted
 * on EventBus and comes back to onWidthDrawChanged, which stores the limits, fills the labels and
 * sets the withdraw field. withdraw() sends that amount and reloads the data on success. Its error
 * codes lead to the login, identity, BindWxActivity or BindMobileActivity screens, or to a tip
 * dialog that is also routed through the bus. Bus results are handled only between onCreate and
 * onDestroy, while the fragment is registered.
 */
package com.bratetix.commonapp.module.personal.shouyi.live;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.personal.record.BalanceRecordActivity;
import com.bratetix.commonapp.module.personal.shouyi.BitmapData;
import com.bratetix.commonapp.module.personal.shouyi.ExchangeActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.module.setting.bindwx.BindWxActivity;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.NumberFixUtil;
import com.bratetix.commonapp.widget.dialog.TipDialog;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePointFragment extends BaseFragment {


    private TextView tv_remark;
    private ImageView iv_bg;
    private LinearLayout parentLL;
    private TextView iv_pointrecord;
    private TextView tv_point;
    private TextView tv_hb;
    private TextView tv_rmb;
    private TextView tv_kdhhb;
    private TextView tv_dhhb;
    private TextView tv_pointname;
    private TextView tv_lqhb;

    /**
     * Sent as "amount" by withdraw(): the points the last withdraw-time answer showed.
     */
    private long withdraw = 0;//领取的虾米数
    private float JF_XNB;//精分兑换虾米 的比例
    /**
     * Set, together with the two limits below, from each successful withdraw-time answer in
     * onWidthDrawChanged.
     */
    private int JF_TIXIAN;//精分限制提现的时间
    private int XNB_TI_MIN;// 最少提现
    private int XNB_TI_MAX; // 最大提现
    /**
     * One shared instance: each failed withdraw overwrites its tip before posting it, and
     * onShowTip reads the tip back.
     */
    private TipData tipData = new TipData();
    /**
     * Created on first use in showTip and then reused, so the title and button text are set only
     * once.
     */
    private TipDialog mTipDialog;
    /**
     * Given by the one-argument constructor. It is null when the fragment was built with the
     * no-argument one, and onBitmapData accepts that.
     */
    private BitmapData mBitmapData;

    public LivePointFragment(BitmapData bitmapData) {
        mBitmapData = bitmapData;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay;
     * mBitmapData is then null.
     */
    public LivePointFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_livepoint);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        JF_XNB = App.getApp().getAppConfig().duihuan_bili;
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (TextView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_hb = (TextView) findViewById(R.id.tv_hb);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_kdhhb = (TextView) findViewById(R.id.tv_kdhhb);
        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
        getSelfUserInfo();
        // The progress indicator is shown before the withdraw-time request, and refreshInfo's
        // callbacks dismiss it on both success and failure.
        showProgress();
        refreshInfo();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Each label is a string resource followed by a name from the app config, so the units
        // shown follow the config rather than fixed text.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        tv_kdhhb.setText(getResources().getString(R.string.ShouYi_txt_3) + App.getApp().getAppConfig().balance_name);
        tv_pointname.setText(getResources().getString(R.string.ShouYi_txt_4) + App.getApp().getAppConfig().point_name);
        tv_remark.setText(App.getApp().getAppConfig().sy_remark);
        onBitmapData(mBitmapData);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment itself is the listener; onClick dispatches on the view id.
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_pointrecord:
                BalanceRecordActivity.startFrom(getActivity(), 2);
                break;
            case R.id.tv_dhhb:
                ExchangeActivity.startFrom(getActivity(), null);
                break;
            case R.id.tv_lqhb:
                withdraw();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The withdraw-time answer, the tip and
        // BitmapData posts reach this fragment only while it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called directly from onInitViews with the constructor's data, and also as a bus subscriber
     * for later BitmapData posts; a null argument does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData bitmapData) {
        if (bitmapData != null) {
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null) {
                if (!bitmap1.isRecycled()) {
                }
            }
        }

    }


    /**
     * Fetches the withdraw-time data. It does not show progress itself: a caller that wants the
     * indicator calls showProgress first, as onFindView does.
     */
    private void refreshInfo() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/withdraw-time?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // Dismissing here keeps a failed request from leaving the indicator on screen.
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WithDrawInfoResponse responseData = new Gson().fromJson(result, WithDrawInfoResponse.class);
                    if (responseData.getApi_code().equals("200")) { //成功
                        // Instead of updating the views here, the parsed answer is posted to the
                        // bus, and onWidthDrawChanged receives it on the main thread. Any other
                        // subscriber to WithDrawInfoResponse receives it as well.
                        EventBus.getDefault().post(responseData);
                    } else {
                        showToastShort(responseData.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    // Gson failures land here. So does a null response or null api_code, because
                    // the equals call inside the try then throws.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Kept outside the try, so the indicator is dismissed whatever the body held.
                dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo userInfo) {
        showPoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse responseData) {
        // Caches the limits from the answer; the withdraw amount itself is set in showPointNum.
        this.JF_TIXIAN = responseData.JF_TIXIAN;
        this.XNB_TI_MAX = responseData.XNB_TI_MAX;
        this.XNB_TI_MIN = responseData.XNB_TI_MIN;
        showPointNum(responseData);
    }

    private void showPointNum(WithDrawInfoResponse responseData) {
        if (responseData != null) {
            // The raw text is shown before it is parsed, so the label updates even if the parse
            // below throws.
            tv_point.setText(responseData.hani_point);  //哈尼点
            // The cast truncates toward zero, so "12.9" gives 12 and "-0.5" gives 0. A null field
            // throws NullPointerException, and non-numeric text throws NumberFormatException.
            withdraw = (long) Double.parseDouble(responseData.hani_point);
            tv_hb.setText(NumberFixUtil.fixWan(responseData.hani_exchange_coin));    //哈尼贝
            tv_rmb.setText(responseData.hani_withdraw_money); //人民币
        }
    }

    private void showPoint() {

    }


    /**
     * Posts the amount held in withdraw. That is the value from the last successful withdraw-time
     * answer, or 0 before any answer arrives. No progress indicator is shown for this request.
     */
    private void withdraw() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("amount", String.valueOf(withdraw));//领取的虾米数
        requestParam.add("type", "point");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/withdraw?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WithDrawResponse responseData = new Gson().fromJson(result, WithDrawResponse.class);
                    if (responseData.getApi_code().equals("200")) { //成功
                        showToastShort(responseData.getApi_msg(""));
                        // Both the user info and the withdraw-time data are reloaded, so the
                        // labels and the withdraw amount reflect the balance after the withdrawal.
                        getSelfUserInfo();
                        refreshInfo();
                    } else {
                        switch (responseData.getApi_code()) {
                            case "598"://用户信息失效
                                showToastShort(responseData.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                // The account is cleared and the app exited before the login
                                // screen is started.
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103"://未验证身份
                                if (App.getApp().getUserInfo().isVerifing()) {//已经实名认证，要提示等待审核
                                    showToastShort(responseData.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {
                                    showToastShort(responseData.getApi_msg(getResources().getString(R.string.Common_tip_3)));
                                    IdentityActivity.startFrom(getActivity(), null);
                                }
                                break;
                            case "104"://绑定微信
                                showToastShort(responseData.getApi_msg(getResources().getString(R.string.Common_tip_4)));
                                BindWxActivity.startFrom(getActivity());
                                break;
                            case "105"://绑定手机号
                                showToastShort(responseData.getApi_msg(getResources().getString(R.string.Common_tip_5)));
                                BindMobileActivity.startFrom(getActivity());
                                break;

                            default:
                                // Any other code goes to the tip dialog through the bus rather
                                // than a toast, after the shared tipData is overwritten.
                                tipData.tip = responseData.getApi_msg(getResources().getString(R.string.ShouYi_tip_1));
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

        // Receives the tip posted by withdraw(); any TipData posted to the bus while this fragment
        // is registered also opens the dialog.
        showTip(tipData.tip);

    }

    private void showTip(String tip) {
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }
        // Only the tip text changes between calls.
        mTipDialog.setTip(tip);

        mTipDialog.show();
    }
}
