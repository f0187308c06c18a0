/*
 * A screen for editing the user's job text and returning it as an activity result. It is started
 * for a result with RequestCode.EDIT_JOB and prefills the field from the stored user info. On
 * submit it returns the text under the "job" extra with RESULT_OK. Back finishes without setting a
 * result, so the caller's onActivityResult receives no job.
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

public class EditJobActivity extends BaseActivity {

    private EditText et_what;
    private ImageView iv_back;
    private TextView tv_submit;

    /**
     * Retargets a given Intent with setClass to keep its extras, or creates a new one when none is
     * passed.
     */
    public static void startFromResult(Activity context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, EditJobActivity.class);
        } else {
            intent.setClass(context, EditJobActivity.class);
        }
        context.startActivityForResult(intent, RequestCode.EDIT_JOB);
    }

    /**
     * Fragment variant, so the result comes back to the fragment's onActivityResult.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), EditJobActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), EditJobActivity.class);
        }
        fragment.startActivityForResult(intent, RequestCode.EDIT_JOB);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editjob);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Prefills only when a job is stored; otherwise the field starts empty.
        if (!TextUtils.isEmpty(App.getApp().getUserInfo().job)) {
            et_what.setText(App.getApp().getUserInfo().job);
        }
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
     * Unlike the price screen, no emptiness check is made, so submitting a blank field returns an
     * empty string under "job" with RESULT_OK.
     */
    private void submit() {
        hideSoftInput(et_what);
        String job = et_what.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("job", job);
        setResult(RESULT_OK, intent);
        finish();
    }

}
