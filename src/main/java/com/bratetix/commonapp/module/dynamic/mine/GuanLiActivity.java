/*
 * Offers four management entries and a back arrow, all routed through this activity's onClick.
 * Three entries open their screens with a plain intent. The earnings entry passes the current
 * user's id as "userid" through JiaZuShouyiJiActivity.startFrom. Nothing is loaded here, so the
 * page needs no data of its own.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;

/**
 * Family management for its head, opened from the family page's "管理" button: the family's
 * anchors, the applications to join, the family profile and the family's earnings.
 */
public class GuanLiActivity extends BaseActivity {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_guanli);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_zhubo).setOnClickListener(this);
        findViewById(R.id.ll_shenqing).setOnClickListener(this);
        findViewById(R.id.ll_ziliao).setOnClickListener(this);
        findViewById(R.id.ll_shouyi).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Switches on the clicked view's id; ids not listed here get only the base class's
        // handling.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zhubo:
                startActivity(new Intent(this, ZhuBoLieBiaoActivity.class));
                break;
            case R.id.ll_shenqing:
                startActivity(new Intent(this, ShenQingLieBiaoActivity.class));
                break;
            case R.id.ll_ziliao:
                startActivity(new Intent(this, JiaZuZiLiaoActivity.class));
                break;
            case R.id.ll_shouyi:
                // An intent with no target is built only to carry the userid extra into startFrom.
                // The id is read from App's current user info at the moment of the click.
                Intent intent = new Intent();
                intent.putExtra("userid", App.getApp().getUserInfo().userid);
                JiaZuShouyiJiActivity.startFrom(this, intent);
                break;
        }
    }
}
