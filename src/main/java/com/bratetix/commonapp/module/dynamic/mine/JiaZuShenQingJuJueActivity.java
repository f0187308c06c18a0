/*
 * Shows the text passed in the "yuanyin" extra and closes on the back arrow; it loads nothing
 * itself.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;

/**
 * Tells the user that the family refused the application, with the reason it gave ("yuanyin").
 */
public class JiaZuShenQingJuJueActivity extends BaseActivity {

    private TextView tv_yuanyin;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_jujue);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_yuanyin = findViewById(R.id.tv_yuanyin);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The caller must put the reason under "yuanyin". Without it the extra is null, and
        // TextView shows empty text.
        tv_yuanyin.setText(getIntent().getStringExtra("yuanyin"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
