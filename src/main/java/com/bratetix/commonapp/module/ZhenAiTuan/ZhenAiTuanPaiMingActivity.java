/*
 * Shares the layout activity_zhenaituan_paiming with TuanTasksActivity but puts
 * TuanYueBangFragment into its framelayout, and it closes on the back arrow.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;

/**
 * The monthly love-group ranking: hosts TuanYueBangFragment.
 */
public class ZhenAiTuanPaiMingActivity extends BaseActivity {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhenaituan_paiming);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, new TuanYueBangFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
