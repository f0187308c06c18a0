/*
 * Shows the user's xingtan_chongzhi balance on a card sized from the screen, and lets the user
 * exchange it, withdraw it or open the record screen. refreshInfo fetches the balance and, on api
 * code 200, posts the parsed PointDetailResponse on EventBus. onWidthDrawChanged receives it on
 * the main thread and showPoint writes the stored gamePointDetail into the text views. A
 * successful exchange or withdraw calls refreshInfo again. Withdraw error codes send the user to
 * login, IdentityActivity, BindWxActivity or BindMobileActivity; any other code becomes a TipData
 * event shown in a reusable TipDialog.
 */
package com.bratetix.commonapp.module.personal.shouyi.tuiguang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.personal.shouyi.BitmapData;
import com.bratetix.commonapp.module.personal.shouyi.record.tuiguang.TuiGuangShouyiRecordActivity;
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

public class TuiGuangPointFragment extends BaseFragment {
    private LinearLayout parentLL;
    private TextView tv_point;
    private TextView tv_rmb;

    private TextView tv_dhhb;
    private TextView tv_lqhb;
    private ImageView iv_pointrecord;
    private ImageView iv_bg;
    /**
     * Holds the last parsed balance response. It is assigned before the code check, so it is
     * replaced even when the code is not 200.
     */
    private PointDetailResponse gamePointDetail;
    /**
     * Created lazily on the first tip and reused after that.
     */
    private TipDialog mTipDialog;
    /**
     * A single instance is reused for every posted tip; its tip field is overwritten each time.
     */
    private TipData tipData = new TipData();

    /**
     * Null when the no-argument constructor is used. onBitmapData then leaves the background
     * unchanged until a BitmapData event arrives.
     */
    private BitmapData mBitmapData;

    /**
     * When the system recreates the fragment it uses the no-argument constructor, so this bitmap
     * is not carried over.
     */
    public TuiGuangPointFragment(BitmapData bitmapData) {
        this.mBitmapData = bitmapData;
    }

    public TuiGuangPointFragment() {
    }

    @Override
    protected void onSetContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tuiguangpoint);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        // The card is 90% of the screen height minus 45dp, with width at 0.658 of that height. For
        // example, a 1920px screen at density 3 gives (1920 - 135) * 0.9 = 1606 high and 1606 *
        // 0.658 = 1056 wide.
        int height = (int) ((DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dip2px(45, getActivity())) * 0.9f);
        int width = (int) (height * 0.658f);
        parentLL.getLayoutParams().height = height;
        parentLL.getLayoutParams().width = width;

        // The background image is sized to the card it sits behind.
        iv_bg.getLayoutParams().height = parentLL.getLayoutParams().height;
        iv_bg.getLayoutParams().width = parentLL.getLayoutParams().width;
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading waits until the page is first visible, so a fragment that is never shown sends
        // no request.
        showProgress();
        refreshInfo();
    }

    @Override
    protected void onFindView(@Nullable Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        iv_pointrecord = (ImageView) findViewById(R.id.iv_pointrecord);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);

        tv_dhhb = (TextView) findViewById(R.id.tv_dhhb);
        tv_lqhb = (TextView) findViewById(R.id.tv_lqhb);
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The button label is a string resource followed by the balance name from the app config.
        tv_dhhb.setText(getResources().getString(R.string.ShouYi_txt_2) + App.getApp().getAppConfig().balance_name);
        // Applies the bitmap passed to the constructor through the same null-safe check used for
        // BitmapData events.
        onBitmapData(mBitmapData);
    }

    @Override
    protected void onSetListener(@Nullable Bundle savedInstanceState) {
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
                TuiGuangShouyiRecordActivity.startFrom(getActivity(), null);
                break;
            case R.id.tv_dhhb:
                exchange();
                break;
            case R.id.tv_lqhb:
                withdraw();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapData(BitmapData data) {
        // Null or recycled bitmaps are skipped, since drawing a recycled bitmap throws.
        if (data != null && data.bitmap2 != null && !data.bitmap2.isRecycled()) {
            iv_bg.setImageBitmap(data.bitmap2);
        }
    }

    private void refreshInfo() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/game/shouyi?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // Progress is dismissed on both the failure and the success path.
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    gamePointDetail = gson.fromJson(result, PointDetailResponse.class);
                    if (gamePointDetail.getApi_code().equals("200")) {
                        // The update goes through EventBus, so it reaches onWidthDrawChanged on
                        // the main thread.
                        EventBus.getDefault().post(gamePointDetail);
                    } else {
                        // The server message is shown, with ShouYi_tip_1 passed as the fallback
                        // text.
                        showToastShort(gamePointDetail.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidthDrawChanged(PointDetailResponse data) {
        showPoint();
    }

    private void showPoint() {
        try {
            // A null or empty value shows as "0". The try also covers a null gamePointDetail.
            String point = gamePointDetail.xingtan_chongzhi;
            if (TextUtils.isEmpty(point)) {
                point = "0";
            }
            tv_point.setText(point);
            // Both text views show the same value.
            tv_rmb.setText(point);
        } catch (Exception e) {
        }
    }

    private void exchange() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // moneyfrom names the balance that the exchange draws from.
        param.add("moneyfrom", "xingtan_chongzhi");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/exchange?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult response = gson.fromJson(result, ResponseResult.class);
                    if (response.getApi_code().equals("200")) {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.ShouYi_tip_2)));
                        // The balance is reloaded so the card reflects the exchange.
                        refreshInfo();
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.ShouYi_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void withdraw() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("moneyfrom", "xingtan_chongzhi");
        // tixian_type is sent as the fixed value "2".
        param.add("tixian_type", "2");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/withdraw?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    WithDrawResponse response = gson.fromJson(result, WithDrawResponse.class);
                    if (response.getApi_code().equals("200")) {
                        showToastShort(response.getApi_msg(""));
                        refreshInfo();
                    } else {
                        switch (response.getApi_code()) {
                            // For code 598, the local account is cancelled and the app is exited,
                            // then the login screen is opened, in that order.
                            case "598":
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_1)));
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(getActivity(), null);
                                break;
                            case "103":
                                // For code 103, if verification is already in progress only a
                                // message is shown; otherwise IdentityActivity is opened.
                                if (App.getApp().getUserInfo().isVerifing()) {
                                    showToastShort(response.getApi_msg(getResources().getString(R.string.Common_tip_2)));
                                } else {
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
                                // Any other code is shown in the tip dialog through a TipData
                                // event instead of a toast.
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
    public void onShowTip(TipData data) {
        showTip(data.tip);
    }

    private void showTip(String message) {
        // The title and confirm text are set once at creation; later calls only replace the
        // message.
        if (mTipDialog == null) {
            mTipDialog = new TipDialog(getActivity());
            mTipDialog.setTitle(getResources().getString(R.string.Common_txt_1));
            mTipDialog.setConfirm(getResources().getString(R.string.Common_txt_2));
        }
        mTipDialog.setTip(message);
        mTipDialog.show();
    }
}
