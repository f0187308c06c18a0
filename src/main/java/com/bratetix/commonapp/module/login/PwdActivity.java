/*
 * Lets a user reset a forgotten password by requesting a verification code for a mobile number and
 * then sending the number, the code and a new password to the server. sendCode posts to the code
 * endpoint. When the api_code is "200", timeStart runs a background countdown that posts
 * SendCodeTimeData events, and onTimeChange shows them on the send button on the main thread.
 * submit checks the four fields locally, posts to the reset endpoint and closes the screen on
 * success. Two flags block repeat taps while a request or countdown is pending.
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PwdActivity extends BaseActivity {

    private ImageView iv_back;//返回
    private EditText et_pwd;//密码框
    private EditText et_pwd_confirm;//确认密码框
    private EditText et_mobile;//手机号码框
    private EditText et_code;//验证码框
    private TextView tv_sendcode;//发送验证码
    private TextView tv_submit;//提交
    /**
     * Created lazily by the first successful code request and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * The same event object is reused and mutated for every countdown tick.
     */
    private SendCodeTimeData timeData;
    /**
     * Seconds left in the countdown. The worker thread decrements it and resets it to 60 when the
     * loop ends.
     */
    private int delayTime = 60;
    /**
     * Turned false when a code request starts. It turns true again on any request failure, on the
     * "0" tick, or after the countdown loop.
     */
    private boolean sendcodeEnable = true;
    /**
     * Turned false while a reset request is in flight and true again on any failure, so only one
     * reset can be pending at a time.
     */
    private boolean submitEnable = true;
    /**
     * A caller-supplied intent keeps its extras and flags but has its target class replaced with
     * this activity. A null intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PwdActivity.class);
        } else {
            intent.setClass(context, PwdActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs, so the subscriber exists before any base-class
        // setup. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow interrupts the running countdown worker, which shutdown alone would not
            // do.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back=findViewById(R.id.iv_back);
        et_pwd=findViewById(R.id.et_pwd);
        et_pwd_confirm=findViewById(R.id.et_pwd_confirm);
        et_mobile=findViewById(R.id.et_mobile);
        et_code=findViewById(R.id.et_code);
        tv_sendcode=findViewById(R.id.tv_sendcode);
        tv_submit=findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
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
        // Set before the network call so a second tap during the request returns early.
        sendcodeEnable = false;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", mobile);
        param.add("from", "findpwd");//找回密码
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // Only the string "200" counts as success. Any other code, or a parse error,
                    // re-enables the button without starting a countdown.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Pwd_tip_2)));
                        timeStart();//启动计时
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
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }
        });
    }

    private void timeStart() {//计时开始
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // Each tick sleeps one second and then posts the current value. The posts run "60", "59" …
        // "0", so the last one arrives about 61 seconds after the start. The loop exits when
        // delayTime reaches -1.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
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
                // Restores the starting value so the next successful request counts down from 60
                // again.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });

    }

    /**
     * Runs on the main thread because it changes the TextView, while the events come from the
     * executor thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        // Only the exact string "0" restores the label and unlocks the button. Every other value
        // shows the number and keeps it locked.
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Pwd_txt_4));//发送验证码
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }

    /**
     * Runs the checks in order: mobile, code, password and confirmation. The first empty field
     * shows its toast and stops. An empty password and an empty confirmation share the same
     * message.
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
        String pwdConfirm = et_pwd_confirm.getText().toString();
        if (TextUtils.isEmpty(pwdConfirm)) {
            showToastShort(getResources().getString(R.string.Pwd_txt_8));
            return;
        }
        // Compares the two entries exactly, case and spaces included, before any request is sent.
        if (!pwd.equals(pwdConfirm)) {
            showToastShort(getResources().getString(R.string.Pwd_tip_3));
            return;
        }
        submitEnable = false;
        showProgress();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", mobile);
        param.add("password", pwd);
        param.add("code", code);
        // The password is sent as entered, together with the mobile number and the code from the
        // form.
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/reset-pwd?", param, new HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Pwd_tip_1)));
                        // Closing the screen returns the user to whatever activity started it.
                        finish();//返回登入
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Pwd_tip_5)));
                        submitEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    submitEnable = true;
                }
                // Runs after success, server error or parse failure alike, so the progress
                // indicator always closes once a response arrives.
                dismissProgress();
            }

            @Override
            public void onException(Throwable throwable) {
                // Unlike the send-code listener, this one also runs the base HttpListener handling
                // before resetting its own state.
                super.onException(throwable);
                submitEnable = true;
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });

    }
}
