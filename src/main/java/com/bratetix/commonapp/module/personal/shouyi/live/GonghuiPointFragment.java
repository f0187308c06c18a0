/*
 * Shows the family or guild earnings of the logged-in user and lets them withdraw them. After the
 * views are found, refreshInfo fetches the earnings, and a successful response is posted on
 * EventBus rather than applied directly. onWidthDrawChanged then copies the limits from it and
 * fills the amount views by user type. withdraw posts a request and routes each server result code
 * to a toast, a follow-up screen or a tip dialog. Failure tips also travel through EventBus via
 * TipData to onShowTip, so registration in onCreate must come before any request completes.
 */
package com.bratetix.commonapp.module.personal.shouyi.live;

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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * User type "7" selects family earnings and "10" selects guild earnings throughout; any other type
 * leaves titles, amounts and the withdraw source unset.
 */
public class GonghuiPointFragment extends BaseFragment {
    private TextView tv_point;
    private TextView tv_rmb;
    private TextView tv_dhhb;
    private TextView tv_hb;
    private TextView iv_pointrecord;
    private TextView tv_pointname;
    private LinearLayout parentLL;
    private long withdraw = 0;
    private float JF_XNB;
    /**
     * Copied from each WithDrawInfoResponse in onWidthDrawChanged, so these stay 0 until the first
     * successful fetch.
     */
    private int JF_TIXIAN;
    private int XNB_TI_MAX;
    private int XNB_TI_MIN;
    private TextView tv_kdhhb;
    private TipDialog mTipDialog;
    /**
     * One shared instance is reused for every failure tip; its text is overwritten before each
     * post.
     */
    private TipData tipData = new TipData();
    private ImageView iv_bg;
    private BitmapData mBitmapData;
    private TextView tv_remark;

    /**
     * The bitmap data is only held here and handed to onBitmapData from onInitViews.
     */
    public GonghuiPointFragment(BitmapData mBitmapData) {
        this.mBitmapData = mBitmapData;
    }

    /**
     * Leaves mBitmapData null, which onBitmapData accepts because it checks for null first.
     */
    public GonghuiPointFragment() {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_livepoint_jiazu);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The ratio is read from app config once per creation, not per fetch.
        JF_XNB = App.getApp().getAppConfig().duihuan_bili;
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    private TextView tv_lqhb;
    private TextView tv_jiazu_title;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_jiazu_title = findViewById(R.id.tv_jiazu_title);
        tv_remark = findViewById(R.id.tv_remark);
        iv_bg = findViewById(R.id.iv_bg);
        parentLL = findViewById(R.id.parentLL);
        iv_pointrecord = findViewById(R.id.iv_pointrecord);
        tv_point = findViewById(R.id.tv_point);
        tv_hb = findViewById(R.id.tv_hb);
        tv_rmb = findViewById(R.id.tv_rmb);
        tv_kdhhb = findViewById(R.id.tv_kdhhb);
        tv_dhhb = findViewById(R.id.tv_dhhb);
        tv_pointname = findViewById(R.id.tv_pointname);
        tv_lqhb = findViewById(R.id.tv_lqhb);
        // The progress indicator is shown before the fetch, so both listener callbacks in
        // refreshInfo must dismiss it.
        getSelfUserInfo();
        showProgress();
        refreshInfo();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Labels join a localized string with the currency or point name from app config.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        tv_kdhhb.setText("可提现金额");
        tv_pointname.setText(getResources().getString(R.string.ShouYi_txt_4) + App.getApp().getAppConfig().point_name);
        tv_remark.setText(App.getApp().getAppConfig().sy_remark);
        // Runs the constructor's data through the same handler EventBus delivers BitmapData to.
        onBitmapData(mBitmapData);

        // Types other than "7" and "10" keep whatever title the layout defines.
        if (App.getApp().getUserInfo().usertype.equals("7")) {//家族
            tv_jiazu_title.setText("家族收益");
        } else if (App.getApp().getUserInfo().usertype.equals("10")) {//公会
            tv_jiazu_title.setText("公会收益");
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // All three views share this fragment as listener, and onClick tells them apart by view
        // id.
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.tv_lqhb:
                withdraw();
                break;
            case R.id.tv_dhhb:
                ExchangeActivity.startFrom(getActivity(), null);
                break;
            case R.id.iv_pointrecord:
                // Opens the record screen with argument 2.
                BalanceRecordActivity.startFrom(getActivity(), 2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, and unregistered in onDestroy. The
        // main-thread subscribers below get events posted from anywhere in the app, including
        // responses posted by this fragment itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo userInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData mBitmapData) {
        if (mBitmapData != null) {
            if (mBitmapData.bitmap1 != null) {
                mBitmapData.bitmap1.isRecycled();
            }
        }

    }

    private void refreshInfo() {
        // On success the listener posts a code "200" response to EventBus. Any other code shows
        // the server message, falling back to ShouYi_tip_1.
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // The exception path also dismisses progress, so a failed fetch does not leave the
                // indicator showing.
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    WithDrawInfoResponse response = new Gson().fromJson(t, WithDrawInfoResponse.class);
                    if (response.getApi_code().equals("200")) {
                        EventBus.getDefault().post(response);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    // Covers any exception thrown while parsing or reading the response, not only
                    // malformed JSON.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Placed after the try so progress is dismissed on success, on a server error code
                // and on a parse failure alike.
                dismissProgress();
            }
        };
        String url = NetConfig.HOST + "v1/shouyi?";
        HttpUtils.getInstance().get(url, null, httpListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse info) {
        // The limits are stored before the amounts are shown. A later response overwrites them
        // completely.
        JF_TIXIAN = info.JF_TIXIAN;
        XNB_TI_MAX = info.XNB_TI_MAX;
        XNB_TI_MIN = info.XNB_TI_MIN;
        showPointNum(info);
    }

    private void showPointNum(WithDrawInfoResponse response) {
        if (response != null) {
            // Both amount views receive the same commission string. For example, a type "7" user
            // sees jiazu_commission twice, and a null response leaves both views unchanged.
            if (App.getApp().getUserInfo().usertype.equals("7")) {//家族
                tv_point.setText(response.jiazu_commission);
                tv_hb.setText(response.jiazu_commission);
            } else if (App.getApp().getUserInfo().usertype.equals("10")) {//公会
                tv_point.setText(response.fenxiao_commission);
                tv_hb.setText(response.fenxiao_commission);
            }
        }
    }


    private void showPoint() {
        try {
            String point = App.getApp().getUserInfo().point;

            tv_point.setText(point);
            long pointlong = Long.parseLong(point);
            tv_rmb.setText(StringUtil.formatDecimal(pointlong / JF_TIXIAN, "0"));
            tv_hb.setText(NumberFixUtil.fixWan(StringUtil.formatDecimal(pointlong * JF_XNB, "0")));

            if (pointlong > XNB_TI_MAX) {
                withdraw = XNB_TI_MAX / JF_TIXIAN;
            } else if (pointlong < XNB_TI_MIN) {
                withdraw = 0;
            } else {
                withdraw = pointlong / JF_TIXIAN;
            }
        } catch (Exception e) {

        }
    }

    // 提现
    private void withdraw() {

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // The withdraw source follows the user type. Any other type posts the request with no
        // moneyfrom parameter.
        if (App.getApp().getUserInfo().usertype.equals("7")) {//家族
            requestParam.add("moneyfrom", "jiazu_tixian");
        } else if (App.getApp().getUserInfo().usertype.equals("10")) {//公会
            requestParam.add("moneyfrom", "fenxiao_tixian");
        }
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // No progress is shown for a withdraw, so this path only toasts.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String t) {
                try {
                    WithDrawResponse response = new Gson().fromJson(t, WithDrawResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // An empty fallback means the toast shows nothing extra if the server
                        // sends no message.
                        showToastShort(response.getApi_msg(""));
                        // Both the user info and the earnings are fetched again so the screen
                        // reflects the withdrawal. refreshInfo's dismissProgress is harmless here
                        // even though no progress was shown.
                        getSelfUserInfo();
                        refreshInfo();
                    } else {
                        switch (response.getApi_code()) {
                            // The account is cleared and the app exited before the login screen
                            // opens.
                            case "598":
                                //请退出登录，并重新登录
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103":
                                //实名认证
                                if (App.getApp().getUserInfo().isVerifing()) {
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_3)));
                                    IdentityActivity.startFrom(getActivity(), null);
                                }
                                break;
                            case "104":
                                //绑定微信
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_4)));
                                BindWxActivity.startFrom(getActivity());
                                break;
                            case "105":
                                //绑定手机号
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_5)));
                                BindMobileActivity.startFrom(getActivity());
                                break;
                            default:
                                // Instead of a toast, the message goes into the shared tipData and
                                // is posted. onShowTip then receives it on the main thread and
                                // shows it in the dialog.
                                tipData.tip = response.getApi_msg(getResources().getString(R.string.ShouYi_tip_1));
                                EventBus.getDefault().post(tipData);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or handling the result, including in the
                    // switch, ends in this toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        };
        String url = NetConfig.HOST + "v2/withdraw?";
        HttpUtils.getInstance().post(url, requestParam, httpListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTip(TipData tipData) {
        showTip(tipData.tip);
    }

    private void showTip(String tip) {
        // The dialog is created lazily once, and its title and confirm text are set only then.
        // Later calls reuse it and just replace the tip text before showing it.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }
        mTipDialog.setTip(tip);
        mTipDialog.show();
    }
}
