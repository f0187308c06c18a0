/*
 * Shows the current user's commission earnings and lets them request a withdrawal, with the
 * commission field and withdrawal source chosen by user type "7" or "10". When the views are
 * bound, it asks for the user's info, shows a progress indicator and requests v1/shouyi. A
 * successful reply is parsed and posted on EventBus, then received back by onWidthDrawChanged on
 * the main thread, which stores the limits and fills the amount views. A withdrawal posts to
 * v2/withdraw and sends known error codes to login, identity, WeChat or mobile binding screens.
 * Any other error is posted as TipData and shown in a reused TipDialog, so the EventBus
 * registration made in onCreate must be in place for results to appear.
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiazuPointFragment extends BaseFragment {

    private LinearLayout parentLL;

    private TextView tv_jiazu_title;
    private TextView tv_point;
    private TextView tv_hb;
    private TextView tv_rmb;
    private TextView tv_kdhhb;
    private TextView tv_dhhb;
    private TextView tv_pointname;
    private TextView tv_lqhb;

    private ImageView iv_bg;
    private TextView iv_pointrecord;
    private TextView tv_remark;
    private TipDialog mTipDialog;

    /**
     * Conversion ratio read from app config duihuan_bili in afterOnCreate; showPoint multiplies
     * points by it for the balance view.
     */
    private float JF_XNB;
    /**
     * Divisor from the earnings reply, used in showPoint to turn points into a cash amount; zero
     * makes the long division throw, and showPoint's catch swallows it.
     */
    private int JF_TIXIAN;// 提现
    /**
     * Upper and lower point limits copied from the earnings reply, checked by showPoint when
     * choosing the withdraw amount.
     */
    private int XNB_TI_MAX;
    private int XNB_TI_MIN;
    /**
     * Amount computed by showPoint; stays 0 until that runs.
     */
    private long withdraw = 0;
    private BitmapData mBitmapData;

    /**
     * Receives the bitmap data that onInitViews passes to onBitmapData.
     */
    public JiazuPointFragment(BitmapData bitmapData) {
        this.mBitmapData = bitmapData;
    }

    /**
     * No-argument form lets Android recreate the fragment; mBitmapData is then null, which
     * onBitmapData accepts.
     */
    public JiazuPointFragment() {
    }

    /**
     * One instance is reused: each unhandled withdrawal error overwrites its tip and posts this
     * same object.
     */
    private TipData tipData = new TipData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_livepoint_jiazu);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Read once at creation, so config changes made later are not seen.
        JF_XNB = App.getApp().getAppConfig().duihuan_bili;
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();

    }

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
        // Ordered so the progress indicator is up before refreshInfo starts; both of refreshInfo's
        // callbacks dismiss it.
        getSelfUserInfo();
        showProgress();
        refreshInfo();
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Labels join a string resource with names from app config.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        tv_kdhhb.setText("可提现金额");
        tv_pointname.setText(getResources().getString(R.string.ShouYi_txt_4) + App.getApp().getAppConfig().point_name);
        tv_remark.setText(App.getApp().getAppConfig().sy_remark);
        // Called directly with the constructor's data, as well as through EventBus when BitmapData
        // is posted; a null argument is accepted.
        onBitmapData(mBitmapData);
        // For user types other than "7" and "10" the title keeps the layout's own text.
        if (App.getApp().getUserInfo().usertype.equals("7")) {
            tv_jiazu_title.setText("家族收益");
        } else {
            if (App.getApp().getUserInfo().usertype.equals("10")) {
                tv_jiazu_title.setText("公会收益");
            }
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment itself is the listener, so taps go through onClick below.
        tv_lqhb.setOnClickListener(this);
        tv_dhhb.setOnClickListener(this);
        iv_pointrecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: withdraw, open the exchange screen, or open the record list with
        // type 2.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_lqhb://提现
                withdraw();
                break;
            case R.id.tv_dhhb://兑换
                ExchangeActivity.startFrom(getActivity(), null);
                break;

            case R.id.iv_pointrecord://积分记录
                BalanceRecordActivity.startFrom(getActivity(), 2);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy; the @Subscribe handlers here only fire
        // in between, including for events this fragment posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        if (data != null) {
            if (data.bitmap1 != null) {
                Bitmap bm = data.bitmap1;
                if (!bm.isRecycled()) {
                }
            }
        }
    }

    /**
     * 获取收益信息
     */
    private void refreshInfo() {
        String url = NetConfig.HOST + "v1/shouyi?";
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                // The Tip_Net_E string resource is shown as a short toast.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {

                    Gson gson = new Gson();
                    WithDrawInfoResponse response = gson.fromJson(result, WithDrawInfoResponse.class);
                    // On "200" the reply is sent through EventBus rather than applied here, so
                    // onWidthDrawChanged updates the views on the main thread; a null or
                    // unparsable reply throws and falls to the JSON-error toast.
                    if (response.getApi_code().equals("200")) {
                        EventBus.getDefault().post(response);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Placed after the try so the indicator closes on success, on a server error code
                // and on a parse failure alike.
                dismissProgress();

            }
        });


    }

    /**
     * Receives the reply posted by refreshInfo; the stored limits are the inputs for showPoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(WithDrawInfoResponse response) {
        JF_TIXIAN = response.JF_TIXIAN;
        XNB_TI_MAX = response.XNB_TI_MAX;
        XNB_TI_MIN = response.XNB_TI_MIN;
        showPointNum(response);
    }

    /**
     * Writes the same commission into both amount views; for user types other than "7" and "10",
     * or a null reply, the views are left as they were.
     */
    private void showPointNum(WithDrawInfoResponse response) {
        if (response != null) {
            if (App.getApp().getUserInfo().usertype.equals("7")) {
                tv_point.setText(response.jiazu_commission);
                tv_hb.setText(response.jiazu_commission);
            } else if (App.getApp().getUserInfo().usertype.equals("10")) {
                tv_point.setText(response.fenxiao_commission);
                tv_hb.setText(response.fenxiao_commission);
            }
        }
    }

    /**
     * Derives amounts from the user's point string. Example: point 2500, JF_TIXIAN 100, XNB_TI_MAX
     * 2000 gives tv_rmb 25 and, since 2500 > 2000, withdraw 2000 / 100 = 20. With XNB_TI_MIN 100,
     * point 50 gives withdraw 0, and point 1500 gives 15. A non-numeric point string or a zero
     * divisor throws and the catch leaves the earlier values.
     */
    private void showPoint() {
        try {
            String pointStr = App.getApp().getUserInfo().point;
            tv_point.setText(pointStr);
            long point = Long.parseLong(pointStr);
            //兑换RMB
            tv_rmb.setText(StringUtil.formatDecimal(point / JF_TIXIAN, "0"));
            //兑换余额
            tv_hb.setText(NumberFixUtil.fixWan(StringUtil.formatDecimal(point * JF_XNB, "0")));
            if (point > XNB_TI_MAX) {//提现金额大于可提现的最大金额时 按最大提现
                withdraw = XNB_TI_MAX / JF_TIXIAN;
            } else if (point < XNB_TI_MIN) {
                withdraw = 0;
            } else {
                withdraw = point / JF_TIXIAN;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 提现
     */
    private void withdraw() {
        // The request carries a moneyfrom value only for user types "7" and "10"; any other type
        // posts no parameters.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        if (App.getApp().getUserInfo().usertype.equals("7")) {
            param.add("moneyfrom", "jiazu_tixian");
        } else if (App.getApp().getUserInfo().usertype.equals("10")) {
            param.add("moneyfrom", "fenxiao_tixian");
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v2/withdraw?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Only a toast here, because withdraw opens no progress indicator.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WithDrawResponse response = gson.fromJson(result, WithDrawResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // After a successful withdrawal, user info and earnings are fetched again
                        // so the shown amounts match the server.
                        showToastShort(response.getApi_msg(""));
                        getSelfUserInfo();
                        refreshInfo();
                    } else {
                        switch (response.getApi_code()) {
                            // Expired login: clears the account, exits the app and opens the login
                            // screen.
                            case "598"://登录过期
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103"://未实名认证
                                // While verification is under review only a toast is shown;
                                // otherwise the identity screen is opened.
                                if (App.getApp().getUserInfo().isVerifing()) {//审核中
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_3)));
                                    IdentityActivity.startFrom(getActivity(), null);
                                }
                                break;
                            case "104"://未绑定微信
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_4)));
                                BindWxActivity.startFrom(getActivity());
                                break;

                            case "105"://未绑定手机号
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_5)));
                                BindMobileActivity.startFrom(getActivity());
                                break;

                            default:
                                // Unrecognised codes go through EventBus to onShowTip, falling
                                // back to the ShouYi_tip_1 text when the reply has no message.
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
        // The dialog is built once with a fixed title and confirm label; later calls only replace
        // its tip text and show it again.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }
        mTipDialog.setTip(tip);
        mTipDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo userInfo) {
    }

}
