/*
 * Screen for editing the user's summary text, prefilled from the user info held by App. Submitting
 * returns the text to the caller as the "summary" extra with RESULT_OK under
 * RequestCode.EDIT_SUMARY, and the caller does any saving. The back button finishes without
 * setting a result.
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

public class EditSummaryActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editsummary);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only a non-empty stored summary is copied in; et_what must already be assigned by
        // onFindView.
        if (!TextUtils.isEmpty(App.getApp().getUserInfo().summary)) {
            et_what.setText(App.getApp().getUserInfo().summary);
        }
    }

    /**
     * Reuses a passed intent, keeping its extras, and only sets its target class; null gets a new
     * intent.
     */
    public static void startFromResult(Activity act, Intent in) {
        if (in == null) {
            in = new Intent(act, EditSummaryActivity.class);
        } else {
            in.setClass(act, EditSummaryActivity.class);
        }
        act.startActivityForResult(in, RequestCode.EDIT_SUMARY);
    }

    /**
     * The fragment variant routes the result to the fragment's onActivityResult.
     */
    public static void startFromResult(Fragment frgm, Intent in) {
        if (in == null) {
            in = new Intent(frgm.getActivity(), EditSummaryActivity.class);
        } else {
            in.setClass(frgm.getActivity(), EditSummaryActivity.class);
        }
        frgm.startActivityForResult(in, RequestCode.EDIT_SUMARY);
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

    /**
     * Clicks from views other than these two are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    private void submit() {
        hideSoftInput(et_what);
        // Unlike the nickname screen there is no empty check, so a cleared field returns "" and
        // the caller receives an empty summary.
        String s = et_what.getText().toString();
        Intent in = new Intent();
        in.putExtra("summary", s);
        setResult(RESULT_OK, in);
        finish();
    }
}
