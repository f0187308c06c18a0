/*
 * Screen for setting the user's tuijianren value. Unlike the other edit screens, it saves the
 * value straight to the server instead of returning it to a caller. On a "200" reply the parsed
 * User goes through saveUserInfo, the user info held by App is posted on EventBus, and the page
 * closes. Both the back key and iv_back go through exit(), which keeps the page open until the
 * stored user's canExitFromRecommentPage allows leaving.
 */
package com.bratetix.commonapp.module.personal.edit;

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
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

public class EditRecommendActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editrecommend);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Prefills only when a value is stored, so an empty one leaves the field as the layout
        // defines it.
        if (!TextUtils.isEmpty(App.getApp().getUserInfo().tuijianren)) {
            et_what.setText(App.getApp().getUserInfo().tuijianren);
        }
        et_what.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * Plain startActivity with no request code and no result, since the saving happens on this
     * screen.
     */
    public static void startFrom(Context act, Intent in) {
        if (in == null) {
            in = new Intent(act, EditRecommendActivity.class);
        } else {
            in.setClass(act, EditRecommendActivity.class);
        }
        act.startActivity(in);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                exit();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        hideSoftInput(et_what);
        String s = et_what.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToastShort(getResources().getString(R.string.Edit_tip_4));
            return;
        } else {
            HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
            param.add("tuijianren", s);
            // The value is sent as the single "tuijianren" parameter, and the reply is parsed as a
            // User carrying api_code and api_msg.
            HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/save?", param, new HttpListener() {
                @Override
                public void onHttpSuccess(String msg) {
                    try {
                        User user = new Gson().fromJson(msg, User.class);
                        // api_code is compared as the string "200"; any other code shows the
                        // message from getApi_msg, with Edit_tip_3 passed in.
                        if (user.getApi_code().equals("200")) {
                            // The page stays open, with no message, when saveUserInfo returns
                            // false.
                            if(saveUserInfo(user)){
                                EventBus.getDefault().post(App.getApp().getUserInfo());
                                finish();
                            }
                        } else {
                            showToastShort(user.getApi_msg(getResources().getString(R.string.Edit_tip_3)));
                        }
                    } catch (Exception e) {
                        showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    }
                }

                @Override
                public void onException(Throwable e) {
                    showToastShort(getResources().getString(R.string.Tip_Net_E));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        if (App.getApp().getUserInfo().canExitFromRecommentPage()) {
            finish();
        } else {
            showToastLong(getResources().getString(R.string.Edit_tip_4));
        }
    }
}
