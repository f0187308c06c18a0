/*
 * Runs a four-digit guardian password screen that either turns the teen mode stored in App's
 * ModeCheck on (enter, then confirm) or off (enter the stored password). A TextWatcher on the
 * hidden input mirrors the typed length in four dots and, at four characters, schedules a check
 * half a second later. That check uses the field mima to tell a first entry from a confirmation.
 * On success it updates and saves the ModeCheck, then calls setMiMa or removeMiMa, which send the
 * password to the server and close the screen when the reply's api_code is "200".
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

public class QingShaoNianModeMiMaActivity extends BaseActivity {
    CircleImageView dot1;
    CircleImageView dot2;
    CircleImageView dot3;
    CircleImageView dot4;
    EditText et_mima;
    ImageView iv_back;
    TextView tv_tishi1;
    TextView tv_tishi2;
    TextView tv_title;
    /**
     * Shared ModeCheck from App; its isopen flag decides whether this screen opens or closes the
     * mode, and its mima holds the stored password compared against on close.
     */
    ModeCheck modeCheck;
    /**
     * First four-digit entry. Empty means the next complete entry is a first attempt; non-empty
     * means the next one is a confirmation. Both network calls send this value as pwd.
     */
    String mima;
    String mima2;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qing_shao_nian_mode_mi_ma);
        // Read once here; the text setup and the delayed check both work on this same instance and
        // save it back through App.
        modeCheck = App.getApp().getModeCheck();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_tishi1 = findViewById(R.id.tv_tishi1);
        tv_tishi2 = findViewById(R.id.tv_tishi2);

        dot1 = findViewById(R.id.c1);
        dot2 = findViewById(R.id.c2);
        dot3 = findViewById(R.id.c3);
        dot4 = findViewById(R.id.c4);
        et_mima = (EditText) findViewById(R.id.et_mima);


        // Every setText("") below passes through this watcher with length 0, which hides all four
        // dots again.
        et_mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                // Lengths above four match no case, so the dots stay as they are and no check is
                // scheduled.
                switch (len) {
                    case 0:
                        dot1.setVisibility(View.INVISIBLE);
                        dot2.setVisibility(View.INVISIBLE);
                        dot3.setVisibility(View.INVISIBLE);
                        dot4.setVisibility(View.INVISIBLE);

                        break;
                    case 1:
                        dot1.setVisibility(View.VISIBLE);
                        dot2.setVisibility(View.INVISIBLE);
                        dot3.setVisibility(View.INVISIBLE);
                        dot4.setVisibility(View.INVISIBLE);

                        break;
                    case 2:
                        dot1.setVisibility(View.VISIBLE);
                        dot2.setVisibility(View.VISIBLE);
                        dot3.setVisibility(View.INVISIBLE);
                        dot4.setVisibility(View.INVISIBLE);

                        break;
                    case 3:
                        dot1.setVisibility(View.VISIBLE);
                        dot2.setVisibility(View.VISIBLE);
                        dot3.setVisibility(View.VISIBLE);
                        dot4.setVisibility(View.INVISIBLE);

                        break;
                    case 4:
                        dot1.setVisibility(View.VISIBLE);
                        dot2.setVisibility(View.VISIBLE);
                        dot3.setVisibility(View.VISIBLE);
                        dot4.setVisibility(View.VISIBLE);

                        // Four digits entered: first entry checks or starts setting, second entry confirms
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // An empty mima means this is the first entry, whether to close
                                // the mode or to begin setting a password.
                                if (TextUtils.isEmpty(mima)) {
                                    mima = s.toString();
                                    if (modeCheck != null) {
                                        if (modeCheck.isopen) {
                                            // Close path. A match sends the check request, clears
                                            // the flags and stored password locally and saves them
                                            // without waiting for the server reply. mima keeps the
                                            // entered value.
                                            if (mima.equals(modeCheck.mima)) {
                                                //清除密码
                                                removeMiMa();
                                                modeCheck.needCheck = true;
                                                modeCheck.isopen = false;
                                                modeCheck.mima = "";
                                                showToastShort("您已关闭青少年模式");
                                                App.getApp().saveModeCheck(modeCheck);
                                            } else {
                                                //密码错误
                                                showToastShort("密码错误，请重新输入");
                                                et_mima.setText("");
                                                // Resetting mima keeps the next entry on this
                                                // first-entry branch, so the user simply retries.
                                                mima = "";
                                            }
                                        } else {
                                            tv_tishi1.setText("确认监护密码");
                                            tv_tishi2.setText("请重新输入独立密码");
                                            // Open path. mima keeps the first entry and only the
                                            // field is cleared, so the next four digits reach the
                                            // confirmation branch below.
                                            et_mima.setText("");
                                        }
                                    }
                                } else {
                                    // Confirmation. For example, first "1234" and then "1234"
                                    // stores the password and sets isopen true and needCheck
                                    // false. "1234" then "5678" restarts setting from scratch.
                                    if (mima.equals(s.toString())) {
                                        //设置密码
                                        setMiMa();
                                        modeCheck.mima = s.toString();
                                        modeCheck.isopen = true;
                                        modeCheck.needCheck = false;
                                        App.getApp().saveModeCheck(modeCheck);
                                    } else {
                                        //错误
                                        showToastShort("确认密码错误，请重新设置");
                                        mima = "";
                                        et_mima.setText("");
                                        // Restores the opening prompts from onFindView so the
                                        // screen reads as a fresh first step.
                                        tv_tishi1.setText("设置监护密码");
                                        tv_tishi2.setText("开启青少年模式，需要设置独立密码，用于解\n锁该模式、请牢记该密码");
                                    }
                                }
                            }
                        }, 500);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Leaves without changing or saving the ModeCheck; any half-entered password is dropped.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Picks the title and prompts from isopen; if modeCheck is null they keep whatever the
        // layout defines.
        if (modeCheck != null) {
            if (modeCheck.isopen) {
                tv_title.setText("关闭青少年模式");
                tv_tishi1.setText("输入监护密码");
                tv_tishi2.setText("输入监护密码，关闭青少年模式");
            } else {
                tv_title.setText("开启青少年模式");
                tv_tishi1.setText("设置监护密码");
                tv_tishi2.setText("开启青少年模式，需要设置独立密码，用于解\n锁该模式、请牢记该密码");
            }
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    /**
     * Sends the confirmed password with action set_qsn_pwd. mima equals the confirmed text at this
     * point, so either value could be sent.
     */
    private void setMiMa() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "set_qsn_pwd");
        params.add("pwd", mima);
        String url = NetConfig.HOST + "/iumobile_w/apis/other.php?";
        // Local state is already saved by the caller. The toast and finish happen only when
        // api_code is "200". Other codes, parse errors and network failures leave the screen open
        // silently.
        HttpUtils.getInstance().get(url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson g = new Gson();
                    ResponseResult mResponseResult = g.fromJson(data, ResponseResult.class);
                    if (mResponseResult.getApi_code().equals("200")) {
                        showToastShort("您已开启青少年模式");
                        finish();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the entered password with action check_qsn_pwd when closing the mode. Only the "200"
     * reply closes the screen; anything else, including a thrown exception, is ignored.
     */
    private void removeMiMa() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("action", "check_qsn_pwd");
        params.add("pwd", mima);
        String url = NetConfig.HOST + "/iumobile_w/apis/other.php?";
        HttpUtils.getInstance().get(url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson g = new Gson();
                    ResponseResult mResponseResult = g.fromJson(data, ResponseResult.class);
                    if (mResponseResult.getApi_code().equals("200")) {
                        finish();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

}
