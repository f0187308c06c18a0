/*
 * Lets the user type free-text feedback and send it to the server's feedback endpoint. The views
 * are looked up in onFindView and wired in onSetListener, and onClick routes taps either to
 * closing the screen or to submit. Submit rejects empty text locally, then issues a GET through
 * HttpUtils and reads the JSON reply. The screen closes only when the reply's code is "200". On
 * any failure it stays open with the typed text kept.
 */
package com.bratetix.commonapp.module.setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;

    /**
     * Starts the screen with a plain intent and no extras.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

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
     * Hides the keyboard before validating, so the toast is not covered by it. Only a truly empty
     * string is rejected here: text made only of spaces still goes to the server.
     */
    private void submit() {
        hideSoftInput(et_what);
        String content = et_what.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToastShort(getResources().getString(R.string.Help_txt_4));
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("save");
        param.add("textarea", content);
        param.add("returntype", "json");
        // The parameters carry the text under "textarea", the action "save" and a request for a
        // JSON reply. HttpUtils builds the actual query from these against the fixed endpoint.
        HttpUtils.getInstance().get(NetConfig.HOST+"ajax/feedback.php?",param,new HttpListener(){
            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                // A network failure shows a generic toast and leaves the screen and its text in
                // place, so the user can retry.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns an empty string for a missing key. A reply without "code"
                    // therefore takes the else branch, and a reply without "info" shows an empty
                    // toast.
                    String code = object.optString("code");
                    String info = object.optString("info");
                    if("200".equals(code)){
                        showToastShort(info);
                        // Finishing only on "200" keeps the typed text available whenever the
                        // server refuses it.
                        finish();
                    } else {
                        showToastShort(info);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON ends up here; the screen stays open.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

}
