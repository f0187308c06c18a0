/*
 * Asks for an SMS code sent to the user's bound mobile, shows it one character per box, and
 * submits it with the launching intent's id to set the master device. onCreate binds the views,
 * registers with EventBus and requests a code at once. A worker thread then counts down and posts
 * a SendCodeTimeData each second, and onTimeChange updates the resend label on the main thread.
 * The sendcodeEnable flag is shared by the request callbacks, the countdown thread and the event
 * handler. It blocks new code requests while one is in flight or the countdown runs. A successful
 * submit closes the screen.
 */
package com.bratetix.commonapp.module.setting;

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

import androidx.appcompat.app.AppCompatActivity;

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

public class SetMasterActivity extends AppCompatActivity {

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
     * Seconds left in the resend countdown; the timeStart worker decrements it and sets it back to
     * 60 after posting 0.
     */
    private int delayTime = 60;
    /**
     * Guards against duplicate code requests: cleared when a send starts, set again on any failure
     * or when the countdown reaches 0.
     */
    private boolean sendcodeEnable = true;
    private boolean submitEnable = true;

    /**
     * Created on the first timeStart call and reused afterwards; each countdown runs as one
     * submitted task.
     */
    private ExecutorService mExecutorService;

    /**
     * A single event object reused for every countdown tick; its time field holds the remaining
     * seconds as text.
     */
    private SendCodeTimeData timeData;

    /**
     * Wraps the base context with Calligraphy so the activity's inflated views get its font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Matches the register call in onCreate, so countdown events stop reaching this activity once
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taken from the launch intent's "id" extra in onCreate and sent as the id parameter by
     * setMain.
     */
    String id;

    /**
     * Views must be bound before the watcher and label text are set. Registering with EventBus
     * before sendCode means the first countdown tick can reach onTimeChange.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_master);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // Shows the bindmobile of the current user, the same number sendCode sends the code to.
        tvPhone.setText("输入发送到" + App.getApp().getUserInfo().bindmobile + "上的验证码");

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the typed code into boxes c1 to c6. Each box gets the character at its
                // position, and boxes past the current length are cleared. For example "123" fills
                // c1 to c3 with 1, 2 and 3 and clears c4 to c6. A length above 6 matches no case,
                // so the boxes keep their previous text.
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

        // The first code is requested as soon as the screen opens, without a tap.
        sendCode();

    }

    /**
     * Back closes the screen, and OK submits the typed code through setMain. Resend calls
     * sendCode, which does nothing while sendcodeEnable is false.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_sendcode})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_ok:
                setMain(id);
                break;
        }
    }

    /**
     * Runs the countdown on a pool thread. Starting at 60, each pass sleeps one second, posts the
     * current value and decrements it, so it posts "60", "59" and so on down to "0". That is 61
     * posts over about 61 seconds. When the loop ends it resets the counter and allows sending
     * again.
     */
    private void timeStart() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                // Sets the text before the first sleep so the shared event already holds the
                // starting value.
                timeData.time = String.valueOf(delayTime);
                while (delayTime >= 0) {
                    try {
                        // An interrupt only cuts the current one-second wait short; the loop keeps
                        // counting.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    timeData.time = String.valueOf(delayTime);
                    // Posted from the worker thread; onTimeChange is declared for MAIN mode, so
                    // EventBus delivers it on the UI thread.
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                // Leaves the counter at its start value for the next timeStart call.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }


    /**
     * POSTs the bound mobile with from=findpwd to v1/users/code. The flag is cleared before the
     * request, so further taps are ignored until the callback runs.
     */
    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        sendcodeEnable = false;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", App.getApp().getUserInfo().bindmobile);
        param.add("from", "findpwd");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                ToastUtils.showLong(getResources().getString(R.string.Tip_Net_E));
                // A network failure re-enables sending at once, because no countdown was started.
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    final ResponseResult result = new Gson().fromJson(content, ResponseResult.class);
                    // Only api_code "200" counts as sent and starts the countdown, which keeps
                    // sendcodeEnable false. Any other code shows a message from the result, with a
                    // local string passed to getApi_msg, and re-enables sending.
                    if (result.getApi_code().equals("200")) {
                        ToastUtils.showLong(result.getApi_msg(getResources().getString(R.string.Pwd_tip_2)));
                        timeStart();
                    } else {
                        ToastUtils.showLong(result.getApi_msg(getResources().getString(R.string.Pwd_tip_6)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    // Unreadable JSON is treated like a failed send, so the user can tap resend
                    // again.
                    ToastUtils.showLong(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it can update tvSendcode. A value of "0" restores the default
     * send label and allows sending again. Any other value blocks sending and shows the seconds
     * left: "42" becomes 再次发送（42s).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData event) {
        if (event == null) {
            return;
        }
        if ("0".equals(event.time)) {
            sendcodeEnable = true;
            tvSendcode.setText(getResources().getString(R.string.Pwd_txt_4));
        } else {
            sendcodeEnable = false;
            tvSendcode.setText("再次发送（" + event.time + "s)");
        }
    }

    //注销账号
    private void del_user() {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getResources().getString(R.string.Pwd_txt_3));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("token", App.getApp().getUserInfo().token);
        param.add("mobile", App.getApp().getUserInfo().bindmobile);
        param.add("code", code);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/del_user?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                ToastUtils.showLong(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    SignResponse signResponse = new Gson().fromJson(s, SignResponse.class);
                    if (signResponse.getApi_code().equals("200")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App.getApp().cancelAccount();
                                App.getApp().exitApplication();
                                LoginActivity.startFrom(SetMasterActivity.this, null);
                            }
                        });

                    } else {
                        ToastUtils.showLong(signResponse.getMsg(""));
                    }
                } catch (Exception e) {
                    ToastUtils.showLong(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    /**
     * Needs a non-empty code and shows a prompt otherwise. It sends the id and sms_code as query
     * parameters to v2/yindex/set_master_device.
     */
    private void setMain(String id) {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getResources().getString(R.string.Pwd_txt_3));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("id", id);
        param.add("sms_code", code);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/set_master_device?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
            }
            @Override
            public void onHttpSuccess(String s) {
                try {
                    DeviceBean deviceBean = new Gson().fromJson(s, DeviceBean.class);
                    // On "200" it shows the server message and closes the screen. Any other code
                    // only shows the message, leaving the screen open so the user can correct the
                    // code and retry.
                    if (deviceBean.getApi_code().equals("200")) {
                        ToastUtils.showLong(deviceBean.getApi_msg());
                        finish();
                    } else {
                        ToastUtils.showLong(deviceBean.getApi_msg());
                    }
                } catch (Exception e) {
                }
            }
        });
    }


}
