/*
 * Screen where the user confirms a request by entering an SMS code sent to the bound mobile
 * number. onCreate registers on EventBus and sends the first code immediately. Each successful
 * send starts a background countdown that posts SendCodeTimeData events, which onTimeChange turns
 * into the resend button's label. Confirming sends the token, mobile and typed code to the server;
 * on success the app cancels the account, exits and opens LoginActivity. The sendcodeEnable flag
 * is shared by the network callbacks, the countdown thread and the event handler to block repeat
 * sends.
 */
package com.bratetix.commonapp.module.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.login.SendCodeTimeData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ZhuXiaoYanZhengActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.c1)
    TextView c1;
    @BindView(R.id.c2)
    TextView c2;
    @BindView(R.id.c3)
    TextView c3;
    @BindView(R.id.c4)
    TextView c4;
    @BindView(R.id.c5)
    TextView c5;
    @BindView(R.id.c6)
    TextView c6;

    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Gate for sendCode: it goes false as soon as a send starts. It turns true again on a failed
     * send, when the countdown ends, or when a "0" tick arrives.
     */
    private boolean sendcodeEnable = true;
    private SendCodeTimeData timeData;
    /**
     * Seconds left in the countdown. timeStart counts it down to -1 and then sets it back to 60
     * for the next send.
     */
    private int delayTime = 60;
    private ExecutorService mExecutorService;
    private boolean submitEnable = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that this screen's views use its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that countdown events are not delivered to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_xiao_yan_zheng);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The prompt text is built from the bound mobile number of the cached user. sendCode and
        // del_user read the same number.
        tvPhone.setText("输入发送到" + App.getApp().getUserInfo().bindmobile + "上的验证码");

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies one character of the typed code into each of the boxes c1 to c6 and
                // clears the rest. For example, "482" sets c1=4, c2=8 and c3=2, and leaves c4 to
                // c6 empty. Lengths above 6 match no case, so the boxes are left as they were.
                switch (s.length()) {
                    case 0:
                        c1.setText("");
                        c2.setText("");
                        c3.setText("");
                        c4.setText("");
                        c5.setText("");
                        c6.setText("");
                        break;
                    case 1:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText("");
                        c3.setText("");
                        c4.setText("");
                        c5.setText("");
                        c6.setText("");
                        break;
                    case 2:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText(etCode.getText().toString().substring(1, 2));
                        c3.setText("");
                        c4.setText("");
                        c5.setText("");
                        c6.setText("");
                        break;
                    case 3:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText(etCode.getText().toString().substring(1, 2));
                        c3.setText(etCode.getText().toString().substring(2, 3));
                        c4.setText("");
                        c5.setText("");
                        c6.setText("");
                        break;
                    case 4:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText(etCode.getText().toString().substring(1, 2));
                        c3.setText(etCode.getText().toString().substring(2, 3));
                        c4.setText(etCode.getText().toString().substring(3, 4));
                        c5.setText("");
                        c6.setText("");
                        break;
                    case 5:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText(etCode.getText().toString().substring(1, 2));
                        c3.setText(etCode.getText().toString().substring(2, 3));
                        c4.setText(etCode.getText().toString().substring(3, 4));
                        c5.setText(etCode.getText().toString().substring(4, 5));
                        c6.setText("");
                        break;
                    case 6:
                        c1.setText(etCode.getText().toString().substring(0, 1));
                        c2.setText(etCode.getText().toString().substring(1, 2));
                        c3.setText(etCode.getText().toString().substring(2, 3));
                        c4.setText(etCode.getText().toString().substring(3, 4));
                        c5.setText(etCode.getText().toString().substring(4, 5));
                        c6.setText(etCode.getText().toString().substring(5, 6));
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The first code is requested as soon as the screen opens. Later requests come only from
        // the resend button.
        sendCode();
    }

    @OnClick({R.id.iv_back, R.id.tv_sendcode, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_ok:
                del_user();
                break;
        }
    }

    /**
     * The executor is created lazily and kept for later sends. Each run ticks once per second
     * after a 1-second sleep and posts delayTime 60, 59, … 0, which is 61 events in all. It then
     * resets delayTime and re-enables sending.
     */
    private void timeStart() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // A single SendCodeTimeData object is reused for every posted tick.
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                timeData.time = String.valueOf(delayTime);
                while (delayTime >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                    timeData.time = String.valueOf(delayTime);
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }

    /**
     * The early return drops taps while a request is pending or a countdown is running. On a
     * non-200 code, a parse error or a network failure, the flag is set back to true so that the
     * user can retry.
     */
    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        sendcodeEnable = false;
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("mobile", App.getApp().getUserInfo().bindmobile);
        p.add("from", "findpwd");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", p, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson g = new Gson();
                    ResponseResult result = g.fromJson(json, ResponseResult.class);
                    // Only the api_code "200" starts the countdown. Any other code shows the
                    // server message, or a local fallback string, and allows sending again.
                    if (result.getApi_code().equals("200")) {
                        ToastUtils.showLong(result.getApi_msg(getResources().getString(R.string.Pwd_tip_2)));
                        timeStart();
                    } else {
                        ToastUtils.showLong(result.getApi_msg(getResources().getString(R.string.Pwd_tip_6)));
                        sendcodeEnable = true;
                    }

                } catch (Exception e) {
                    ToastUtils.showLong(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }

            }

            @Override
            public void onException(Throwable e) {
                ToastUtils.showLong(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }
        });


    }

    /**
     * Runs on the main thread, so it can update tvSendcode even though the ticks are posted from
     * the executor thread. A "0" tick restores the normal label and enables sending. Any other
     * value shows the seconds left, for example "再次发送（42s)".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tvSendcode.setText(getResources().getString(R.string.Pwd_txt_4));
        } else {
            sendcodeEnable = false;
            tvSendcode.setText("再次发送（" + data.time + "s)");
        }
    }

    /**
     * Sends nothing if the field is empty, but does not check the code's length. The request
     * carries the user's token, mobile and code as GET parameters.
     */
    private void del_user() {
        final String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getResources().getString(R.string.Pwd_txt_3));
            return;
        }
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        p.add("token", App.getApp().getUserInfo().token);
        p.add("mobile", App.getApp().getUserInfo().bindmobile);
        p.add("code", code);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/del_user?", p, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    Gson g = new Gson();
                    SignResponse response = g.fromJson(json, SignResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // The cleanup and navigation are posted to the UI thread because they
                        // start an activity and change app-wide state. cancelAccount runs before
                        // exitApplication, and LoginActivity is then started from this activity.
                        ZhuXiaoYanZhengActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(ZhuXiaoYanZhengActivity.this, null);
                            }
                        });

                    } else {

                        // When the api_code is not "200", the server's message is shown with an
                        // empty fallback, and the screen stays open so that the user can retry.
                        ToastUtils.showLong(response.getMsg(""));
                    }

                } catch (Exception e) {
                    // Any exception while parsing or checking the response, including a missing
                    // api_code, ends up in this toast.
                    ToastUtils.showLong(getResources().getString(R.string.Tip_JSON_PARSE_E));

                }

            }

            @Override
            public void onException(Throwable e) {
                ToastUtils.showLong(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
}
