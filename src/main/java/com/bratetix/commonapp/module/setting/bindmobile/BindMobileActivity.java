/*
 * Lets the user bind a mobile number to the account in two server steps: first requesting a
 * verification code for the entered number, then submitting the number and code to the bind
 * endpoint. After a code is sent, a background countdown posts SendCodeTimeData through EventBus
 * once a second. onTimeChange runs on the main thread and uses each tick to update the send-code
 * button and the sendcodeEnable flag. The sendcodeEnable and submitEnable flags are shared by the
 * click handlers, the HTTP callbacks and the countdown, so a second tap is ignored while a request
 * or countdown is in progress. A successful bind saves the returned user data and finishes the
 * activity.
 */
package com.bratetix.commonapp.module.setting.bindmobile;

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
import com.bratetix.commonapp.module.login.SendCodeTimeData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.Oauths;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends BaseActivity {

    private ImageView iv_back;
    private EditText et_mobile;
    private TextView tv_sendcode;
    private EditText et_code;
    private TextView tv_submit;

    /**
     * Created lazily by timeStart to run the countdown task, and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Seconds left in the code countdown; the countdown thread decrements it and resets it to 60
     * when the loop ends.
     */
    private int delayTime = 60;

    /**
     * A single reused event object; the countdown overwrites its time string before every post.
     */
    private SendCodeTimeData timeData;

    /**
     * False from the moment a code is requested until the request fails or the countdown reaches
     * zero; sendCode returns early while it is false.
     */
    private boolean sendcodeEnable = true;
    /**
     * The mobile number captured at submit time, used later in the bind callback to fill empty
     * names of type "1" bindings.
     */
    private String bindMobile;
    /**
     * Cleared while a bind request is in flight and set again on any failure, so repeated taps do
     * not send duplicate requests.
     */
    private boolean submitEnable = true;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindmobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so events posted during the base class's
        // creation work already reach this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // The pool exists only if a code was sent; shutdownNow interrupts the countdown thread if
        // it is still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);

        tv_sendcode = findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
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
        super.onClick(v);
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
        // Ignored while a code request is pending or the countdown is running.
        if (!sendcodeEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Bind_txt_6));
            return;
        }
        // Set before the request so a quick second tap cannot send another; each failure path in
        // the callback sets it back to true.
        sendcodeEnable = false;
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("mobile", mobile);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseBody = new Gson().fromJson(result, ResponseResult.class);
                    // Only an api_code of "200" starts the countdown; any other code shows
                    // getApi_msg, given the local failure string, and re-enables sending.
                    if (responseBody.getApi_code().equals("200")) {
                        showToastShort(responseBody.getApi_msg(getResources().getString(R.string.Bind_txt_8)));
                        // sendcodeEnable stays false here and becomes true again only when the
                        // countdown posts "0".
                        timeStart();
                    } else {
                        showToastShort(responseBody.getApi_msg(getResources().getString(R.string.Bind_txt_9)));
                        sendcodeEnable = true;
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });
    }

    /**
     * Runs a one-second countdown on a pool thread. Example: time starts as "60"; after one second
     * "60" is posted, then "59", and so on down to "0" after about 61 seconds, when delayTime
     * becomes -1 and the loop exits.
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
                // Sets the initial text before the first post, which happens only after the first
                // sleep.
                timeData.time = String.valueOf(delayTime);
                while (delayTime >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    timeData.time = String.valueOf(delayTime);
                    // The subscriber runs on the main thread, so the button text is changed there
                    // rather than on this worker thread.
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                // Resets the counter so the next timeStart counts from 60 again.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });
    }

    private void submit() {
        if (!submitEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(getResources().getString(R.string.Bind_txt_6));
            return;
        }
        // Saved before the code check, so the callback uses the number that was in the field when
        // the request was built.
        this.bindMobile = mobile;
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastShort(getResources().getString(R.string.Bind_txt_5));
            return;
        }
        // Submitting stays disabled and a progress indicator shows until a callback finishes; both
        // callbacks call dismissProgress.
        submitEnable = false;
        showProgress();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        // Type "1" marks a mobile binding; the number is sent as both external uid and name, and
        // the verification code is sent as the token.
        requestParam.add("type", "1");
        requestParam.add("external_uid", mobile);
        requestParam.add("external_name", mobile);
        requestParam.add("token", code);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/bind?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                submitEnable = true;
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    BindResponse responseBody = new Gson().fromJson(result, BindResponse.class);
                    if (responseBody.getApi_code().equals("200")) {
                        // Any returned binding of type "1" with an empty external_name gets the
                        // submitted number before the data is saved.
                        ArrayList<Oauths> list = responseBody.data.oauths;
                        if (list != null && list.size() != 0) {
                            for (Oauths o : list) {
                                if ("1".equals(o.type)) {
                                    if (TextUtils.isEmpty(o.external_name)) {
                                        o.external_name = bindMobile;
                                    }
                                }
                            }
                        }
                        // The updated user info is broadcast over EventBus only when saveUserInfo
                        // reports true; after a "200" response the activity finishes either way.
                        if (saveUserInfo(responseBody.data)) {
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }

                        showToastShort(responseBody.getApi_msg(getResources().getString(R.string.Bind_txt_2)));
                        finish();
                    } else {
                        showToastShort(responseBody.getApi_msg(getResources().getString(R.string.Bind_txt_3)));
                        submitEnable = true;
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    submitEnable = true;
                }
                // Reached on every path of the success callback, including after finish() on
                // success.
                dismissProgress();
            }
        });
    }

    /**
     * Receives each countdown tick on the main thread. "0" restores the button text and allows
     * another send; any other value shows the remaining seconds and keeps sending blocked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getResources().getString(R.string.Bind_txt_4));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }
    }
}
