/*
 * Fetches the current user's love-group detail once the activity is created. If the server answers
 * code 200, it swaps a TuanMuBiaoFragment built from that detail into the framelayout container.
 * The base class drives the steps: layout, then listeners, then afterOnCreate, where the request
 * is sent. The network callback hands the fragment work back to the UI thread, and the back arrow
 * only finishes.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;

import lib.okhttp.simple.HttpListener;

/**
 * The tasks of my own love group (TuanMuBiaoFragment over v2/love_group/detail), where the head
 * claims the finished ones. Leaving answers RESULT_OK, so the room's group page reloads.
 */
public class TuanTasksActivity extends BaseActivity {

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
        // Set before the request is sent, so the result stands even if the request fails or the
        // user leaves before it returns.
        setResult(RESULT_OK);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", App.getApp().getUserInfo().userid);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/detail?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                final TuanDetail detail = new Gson().fromJson(result, TuanDetail.class);
                if (detail.getApi_code() == 200) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // commitAllowingStateLoss is used because the reply may arrive after
                            // the activity has saved its state, where a plain commit would throw.
                            // The fragment gets an empty string as its second argument.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.framelayout, TuanMuBiaoFragment.newInstance(detail, "")).commitAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
