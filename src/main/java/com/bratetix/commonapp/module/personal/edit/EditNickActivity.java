/*
 * Screen for editing the user's nickname, prefilled from the user info held by App. It saves
 * nothing itself. A non-empty entry goes back to the caller as the "nickname" extra with RESULT_OK
 * under RequestCode.EDIT_NICK, so the caller's onActivityResult does the saving.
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

public class EditNickActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_submit;
    private EditText et_what;
    private TextView tv_beizhu;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editnick);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs onFindView to have run first, since et_what is only assigned there.
        et_what.setText(App.getApp().getUserInfo().nickname);
    }

    /**
     * A caller-supplied intent is retargeted rather than replaced, so any extras it carries reach
     * this screen; null gets a fresh intent.
     */
    public static void startFromResult(Activity act, Intent in) {
        if (in == null) {
            in = new Intent(act, EditNickActivity.class);
        } else {
            in.setClass(act, EditNickActivity.class);
        }
        act.startActivityForResult(in, RequestCode.EDIT_NICK);
    }

    /**
     * Starting through the fragment delivers the result to the fragment's onActivityResult; the
     * fragment's host activity serves as the intent context.
     */
    public static void startFromResult(Fragment frgm, Intent in) {
        if (in == null) {
            in = new Intent(frgm.getActivity(), EditNickActivity.class);
        } else {
            in.setClass(frgm.getActivity(), EditNickActivity.class);
        }
        frgm.startActivityForResult(in, RequestCode.EDIT_NICK);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_what = (EditText) findViewById(R.id.et_what);
        tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The hint text comes from the app config field edit_nickname_desc, not from a string
        // resource.
        tv_beizhu.setText(App.getApp().getAppConfig().edit_nickname_desc);
    }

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
        String s = et_what.getText().toString();
        // TextUtils.isEmpty only rejects a zero-length entry, so a value like " " is accepted and
        // returned as is.
        if (TextUtils.isEmpty(s)) {
            showToastShort(getResources().getString(R.string.Edit_tip_1));
            return;
        }
        Intent in = new Intent();
        in.putExtra("nickname", s);
        setResult(RESULT_OK, in);
        finish();
    }
}
