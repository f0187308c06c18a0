/*
 * Starts itself for a result with RequestCode.BANKCHOOSE, shows three account choices and finishes
 * on the first tap. Each choice goes through choose(), which packs a fixed code and the tapped
 * view's visible text into the result intent. The back button finishes without setting a result,
 * so the caller sees RESULT_CANCELED and no data.
 */
package com.bratetix.commonapp.module.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.RequestCode;

/**
 * Lets the user pick the kind of account the income is paid to (Alipay, WeChat, bank card). The choice is
 * returned as "code" and "name" with RESULT_OK under request code 15.
 */
public class BankChooseActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_alipay;
    private TextView tv_wechat;
    private TextView tv_bankcard;

    /**
     * Extras already in a caller's intent are kept; only the target class is set.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, BankChooseActivity.class);
        } else {
            intent.setClass(activity, BankChooseActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.BANKCHOOSE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankchoose);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_alipay = findViewById(R.id.tv_alipay);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_bankcard = findViewById(R.id.tv_bankcard);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_bankcard.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_alipay) {
            // The codes are fixed strings: "1" for the Alipay view, "2" for WeChat and "3" for the
            // bank card view.
            choose("1", tv_alipay);
        } else if (id == R.id.tv_wechat) {
            choose("2", tv_wechat);
        } else if (id == R.id.tv_bankcard) {
            choose("3", tv_bankcard);
        }
    }

    private void choose(String code, TextView name) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        // The name is the view's current text, so it follows the layout's wording and language
        // rather than anything set in code.
        intent.putExtra("name", name.getText().toString());
        setResult(RESULT_OK, intent);
        // Finishing right after setResult hands the code and name to the caller's
        // onActivityResult.
        finish();
    }
}
