/*
 * A screen for typing a price value and returning it to the caller as an activity result. It is
 * started for a result with RequestCode.EDIT_1V1PRICE and labels the field with the balance name
 * from the app config. On submit it returns the raw text under the "price" extra with RESULT_OK.
 * Back simply finishes, so the caller sees no RESULT_OK.
 */
package com.bratetix.commonapp.module.personal.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.RequestCode;

public class Edit1v1priceActivity extends BaseActivity {

    private EditText et_what;
    private ImageView iv_back;
    private TextView tv_submit;
    private TextView tv_balancename;

    /**
     * Reuses a caller's Intent when one is given, retargeting it with setClass so its existing
     * extras are kept; otherwise it builds a fresh one.
     */
    public static void startFromResult(Activity context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, Edit1v1priceActivity.class);
        } else {
            intent.setClass(context, Edit1v1priceActivity.class);
        }
        context.startActivityForResult(intent, RequestCode.EDIT_1V1PRICE);
    }

    /**
     * Fragment variant: the result is routed back to the fragment's onActivityResult rather than
     * the host activity's.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), Edit1v1priceActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), Edit1v1priceActivity.class);
        }
        fragment.startActivityForResult(intent, RequestCode.EDIT_1V1PRICE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit1v1price);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_submit = findViewById(R.id.tv_submit);
        tv_balancename = findViewById(R.id.tv_balancename);
        et_what = findViewById(R.id.et_what);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The label text comes from the app-wide config rather than a string resource.
        tv_balancename.setText(App.getApp().getAppConfig().balance_name);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Only emptiness is checked here, so any non-empty text is returned exactly as typed. The soft
     * keyboard is hidden first so it does not stay up after finish.
     */
    private void submit() {
        hideSoftInput(et_what);
        String price = et_what.getText().toString();
        // Empty input shows a tip and keeps the screen open without setting a result.
        if (TextUtils.isEmpty(price)) {
            showToastShort(getResources().getString(R.string.Edit_tip_9));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("price", price);
        setResult(RESULT_OK, intent);
        finish();
    }

}
