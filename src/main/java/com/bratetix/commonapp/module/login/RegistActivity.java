/*
 * Registers a new account from a phone number, an SMS code and a password. Tapping the send-code
 * view posts the number to the code endpoint; on a "200" reply a pooled worker thread counts down
 * and posts a SendCodeTimeData on EventBus each second. onTimeChange receives these on the main
 * thread and updates the send-code label. Tapping submit checks the fields in order, posts them to
 * the oauth endpoint and finishes once the returned login data is saved. Two boolean flags block
 * repeated taps while a request or countdown is running.
 */
package com.bratetix.commonapp.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.LoginResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseActivity {
    private ImageView iv_back;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private TextView tv_submit;

    /**
     * One instance reused by every countdown; the worker overwrites its time string before each
     * post, so each subscriber reads the value current at that moment.
     */
    private SendCodeTimeData timeData;
    /**
     * Seconds left in the countdown; the worker counts it down from 60 through 0, then resets it
     * to 60 for the next run.
     */
    private int delayTime = 60;
    private ExecutorService mExecutorService;
    /**
     * False while a code request is in flight or a countdown is running; sendCode returns at once
     * while it is false.
     */
    private boolean sendcodeEnable = true;

    /**
     * Cleared before the register request is sent and set back only on a non-200 reply, a parse
     * error or a network error.
     */
    private boolean submitEnable = true;

    /**
     * Reuses the caller's intent when one is given so its extras reach this screen; only the
     * target class is replaced.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, RegistActivity.class);
        } else {
            intent.setClass(context, RegistActivity.class);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化EventBus
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // The executor is created lazily by timeStart, so it is null if no code was ever sent
        // successfully.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Unregistering here stops EventBus from delivering countdown ticks to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        tv_sendcode = findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself is the click listener; onClick routes by view id.
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_2));
            return;
        }
        // Cleared before the request so extra taps during the network call do nothing; every
        // failure path below sets it back to true.
        sendcodeEnable = false;

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", mobile);
        param.add("from", "reg");
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Only the exact string "200" counts as success; any other code shows the
                    // server message and allows another attempt.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Pwd_tip_2)));
                        // On success the flag stays false; the countdown and onTimeChange
                        // re-enable sending.
                        timeStart();
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Pwd_tip_6)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }

            }

            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }
        });
    }

    private void timeStart() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // Runs on a pool thread because the loop sleeps for about a minute in total.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                timeData.time = String.valueOf(delayTime);
                // Example: starting at 60, each pass sleeps one second, posts the current value
                // and decrements, so the posts are "60", "59", ... "0" (61 posts); the "0" post
                // makes onTimeChange restore the label.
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
                // Re-enables sending from the worker thread in case the "0" event is not handled.
                sendcodeEnable = true;
            }
        });
    }

    /**
     * Checks mobile, code, password and confirmation in that order and stops at the first empty
     * field with a toast; the two passwords must then match exactly.
     */
    private void submit() {
        if (!submitEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_2));
            return;
        }

        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_3));
            return;
        }

        String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_8));
            return;
        }
        String pwd_conf = et_pwd_confirm.getText().toString();
        if (TextUtils.isEmpty(pwd_conf)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_8));
            return;
        }
        if (!pwd.equals(pwd_conf)) {
            showToastShort(getResources().getString(R.string.Pwd_tip_3));
            return;
        }
        // Set only after every check passes, so a failed check leaves submit usable.
        submitEnable = false;
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "1");
        // The mobile number is sent as both the external id and the external name, and the SMS
        // code goes in the token field.
        param.add("external_uid", mobile);
        param.add("external_name", mobile);
        param.add("password", pwd);
        param.add("token", code);
        App.getApp().setLoginType("");

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/oauth?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    LoginResponse responseResult = new Gson().fromJson(result, LoginResponse.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // On a saved login the screen closes; if saving fails the flag stays false
                        // and only a toast is shown.
                        if (saveLoginInfo(responseResult)) {
                            finish();
                        } else {
                            showToastShort(getResources().getString(R.string.Login_tip_1));
                        }
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Regist_tip_2)));
                        submitEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    submitEnable = true;
                }
                // Runs after both the success and parse-error paths so the progress dialog is
                // always dismissed once a reply arrives.
                dismissProgress();
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                submitEnable = true;
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }

    /**
     * Copies the token fields into a new UserInfo, stores it in the App, then returns the result
     * of the inherited saveUserInfo for the user object; any exception along the way yields false.
     */
    private boolean saveLoginInfo(LoginResponse responseResult) {
        UserInfo info = new UserInfo();
        try {
            info.token = (responseResult.token);
            info.openfire_user = (responseResult.openfire_user);
            info.openfire_token = (responseResult.openfire_token);
            App.getApp().saveUserInfo(info);
            return saveUserInfo(responseResult.user);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * MAIN thread mode lets this touch the TextView even though the events come from the worker
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        // "0" ends the countdown and restores the label text; any other value keeps sending
        // disabled and shows the remaining seconds.
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Pwd_txt_4));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }
}
