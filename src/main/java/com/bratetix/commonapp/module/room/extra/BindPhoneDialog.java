/*
 * Binds a mobile number to the current account in two steps: request a verification code, then
 * submit the number together with the code. On success, sendCode starts timeStart, which runs a
 * background countdown that posts SendCodeTimeData through EventBus. onTimeChange is the
 * subscriber method that shows the remaining seconds on the send button and re-enables it at zero.
 * The flags sendcodeEnable and submitEnable block repeat taps while a request or countdown is in
 * progress, and each failure path sets its flag back to true. A successful bind writes the number
 * into the app's user info and dismisses the dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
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

public class BindPhoneDialog extends BaseDialog {

    private Listener listener;
    private TextView tv_title;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private TextView tv_submit;
    private String bindMobile;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_bind_phone);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        // Falls back to the title from the layout when the app config has no phone_tips text.
        if (!TextUtils.isEmpty(App.getApp().getAppConfig().phone_tips)) {
            tv_title.setText(App.getApp().getAppConfig().phone_tips);
        }
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        tv_sendcode = findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_sendcode) {
            sendCode();

        } else if (i == R.id.tv_submit) {
            submit();
        }
    }

    /**
     * Set to false from the moment a code request starts until it fails or the countdown ends, so
     * repeated taps send only one request.
     */
    private boolean sendcodeEnable = true;

    private void sendCode() {
        if (!sendcodeEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLong(getContext().getResources().getString(R.string.Bind_txt_6));
            return;
        }
        // Cleared before the request, so a second tap during the network call stops at the guard
        // above.
        sendcodeEnable = false;

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("mobile", mobile);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/code?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                ToastUtils.showLong(getContext().getResources().getString(R.string.Tip_Net_E));
                sendcodeEnable = true;
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(getContext().getResources().getString(R.string.Bind_txt_8)));
                        // Leaves sendcodeEnable false; the countdown turns it back on when it
                        // ends.
                        timeStart();
                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(getContext().getResources().getString(R.string.Bind_txt_9)));
                        sendcodeEnable = true;
                    }
                } catch (Exception e) {
                    ToastUtils.showLong(getContext().getResources().getString(R.string.Tip_JSON_PARSE_E));
                    sendcodeEnable = true;
                }
            }
        });
    }

    /**
     * Seconds left in the countdown; it is decremented on the worker thread and set back to 60
     * when the countdown finishes.
     */
    private int delayTime = 60;
    /**
     * A reused event object; the same instance is posted on every tick.
     */
    private SendCodeTimeData timeData;
    private ExecutorService mExecutorService;

    // Counts down once per second and posts the remaining time to EventBus
    private void timeStart() {
        if (mExecutorService == null) {
            // Created once and kept for later countdowns.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (timeData == null) {
                    timeData = new SendCodeTimeData();
                }
                timeData.time = String.valueOf(delayTime);
                // Each pass sleeps one second, then posts the current value and decrements it. The
                // posts are therefore 60, 59, ... 0, which is 61 events: the first comes one
                // second after the start and "0" about 61 seconds in. An interrupt only shortens
                // that tick's wait.
                while (delayTime >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    timeData.time = String.valueOf(delayTime);
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                // Reset so that the next successful sendCode starts again from 60.
                delayTime = 60;
                sendcodeEnable = true;
            }
        });

    }

    private boolean submitEnable = true;

    private void submit() {
        if (!submitEnable) {
            return;
        }
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLong(getContext().getResources().getString(R.string.Bind_txt_6));
            return;
        }
        // Saved here so the success handler can use the number that was actually sent, even if the
        // field is edited while the request is running.
        bindMobile = mobile;

        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getContext().getResources().getString(R.string.Bind_txt_5));
            return;
        }
        submitEnable = false;

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The bind request sends type "1", the number as both external_uid and external_name, and
        // the code as token.
        param.add("type", "1");
        param.add("external_uid", mobile);
        param.add("external_name", mobile);
        param.add("token", code);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/bind?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                submitEnable = true;
                ToastUtils.showLong(getContext().getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    BindResponse mBindResponse = new Gson().fromJson(result, BindResponse.class);
                    if (mBindResponse.getApi_code().equals("200")) {
                        // Entries of type "1" that have no external_name get the submitted number
                        // filled in; entries of other types are left untouched.
                        ArrayList<Oauths> oauths = mBindResponse.data.oauths;
                        if (oauths != null && oauths.size() != 0) {
                            for (Oauths item : oauths) {
                                if ("1".equals(item.type) && TextUtils.isEmpty(item.external_name)) {
                                    item.external_name = bindMobile;
                                }
                            }
                        }
                        // Writes the number into the app-wide user info object.
                        App.getApp().getUserInfo().bindmobile = bindMobile;

                        ToastUtils.showLong(mBindResponse.getApi_msg(getContext().getResources().getString(R.string.Bind_txt_2)));
                        // submitEnable stays false on this path because the dialog is closed
                        // instead.
                        dismiss();
                    } else {
                        ToastUtils.showLong(mBindResponse.getApi_msg(getContext().getResources().getString(R.string.Bind_txt_3)));
                        submitEnable = true;
                    }
                } catch (Exception e) {
                    ToastUtils.showLong(getContext().getResources().getString(R.string.Tip_JSON_PARSE_E));
                    submitEnable = true;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(SendCodeTimeData data) {
        if (data == null) {
            return;
        }
        if ("0".equals(data.time)) {
            sendcodeEnable = true;
            tv_sendcode.setText(getContext().getResources().getString(R.string.Bind_txt_4));
        } else {
            sendcodeEnable = false;
            tv_sendcode.setText(data.time);
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    public BindPhoneDialog(Context context) {
        super(context);
    }

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BindPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPKTo(String id, String name);

        void onPKRandom(String id);
    }
}
