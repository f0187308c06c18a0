/*
 * Reads the stored ModeCheck each time the screen resumes and sets the status and button labels
 * from its isopen flag. The button always opens QingShaoNianModeMiMaActivity. Coming back from
 * that screen triggers onResume again, so the labels follow the new state.
 */
package com.bratetix.commonapp.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;

/**
 * Youth mode screen: shows whether the mode is on and opens the password screen that turns it on
 * or off.
 */
public class QingShaoNianModeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_status;
    private TextView tv_open;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, QingShaoNianModeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qing_shao_nian_mode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_open = (TextView) findViewById(R.id.tv_open);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_open.setOnClickListener(this);
    }

    /**
     * Left empty because onResume does the loading, and onResume also runs after creation.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume rather than once, so a change made on the password screen
        // shows when the user comes back.
        ModeCheck modeCheck = App.getApp().getModeCheck();
        if (modeCheck == null) {
            // The password screen reads the stored ModeCheck, so one is stored before it opens.
            modeCheck = new ModeCheck();
            App.getApp().saveModeCheck(modeCheck);
        }
        // Both labels depend only on isopen: when it is on, the screen shows the on status and the
        // close action; when it is off, it shows the off status and the open action.
        tv_status.setText(modeCheck.isopen ? R.string.qsn_mode_on : R.string.qsn_mode_off);
        tv_open.setText(modeCheck.isopen ? R.string.qsn_mode_close : R.string.qsn_mode_open);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open:
                // Started the same way whether the mode is on or off; nothing waits for a result,
                // because onResume reads the state again.
                startActivity(new Intent(this, QingShaoNianModeMiMaActivity.class));
                break;
        }
    }
}
