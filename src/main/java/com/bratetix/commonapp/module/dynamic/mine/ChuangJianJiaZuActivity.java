/*
 * When submit is tapped, reads the name and notice fields and stops with a toast if the trimmed
 * name is empty. Otherwise it sends both as a GET to the family API while a progress dialog shows.
 * Every reply closes the dialog and shows the server's message, falling back to a fixed failure
 * text, and only code 200 closes the screen. A network failure closes the dialog and shows the
 * app's network error text.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;

import lib.okhttp.simple.HttpListener;

/**
 * Creates a family with a name and a notice (jiazu.php?action=create); the user becomes its head.
 * MyJiaZuActivity opens it when the server gives no web page for creating one.
 */
public class ChuangJianJiaZuActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_notice;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chuangjian_jiazu);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        et_name = findViewById(R.id.et_name);
        et_notice = findViewById(R.id.et_notice);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            create();
        }
    }

    private void create() {
        String name = et_name.getText().toString().trim();
        // Only the name is required. A name made only of spaces trims to empty and is refused,
        // while the notice may be empty.
        if (TextUtils.isEmpty(name)) {
            showToastShort("请输入家族名称");
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "create");
        param.add("name", name);
        param.add("notice", et_notice.getText().toString().trim());
        // Shown just before the request is sent; both callbacks dismiss it first thing.
        showProgress();
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                dismissProgress();
                ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                // The toast comes before the code check, so the user sees the server's message on
                // success as well as on refusal.
                showToastShort(result.getApi_msg("创建失败"));
                if ("200".equals(result.getApi_code())) {
                    finish();
                }
            }

            @Override
            public void onException(Throwable ex) {
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }
}
