/*
 * Builds a list with the family adapter shared from JiaZuTuiJianActivity and sends one ranking
 * request. That adapter supplies the request's listener, which fills the list on the UI thread
 * when the reply decodes with code 200 and a data list. As a result, rows look and respond to
 * clicks exactly like those of the recommended families, and a failed request leaves the list
 * empty.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import lib.recyclerview.LinearLayoutManager;

/**
 * The family ranking (v2/yindex/jz_ranking?type=1), best first; a row opens that family.
 */
public class JiaZuPaiHangBangActivity extends BaseActivity {

    private MyRecyclerView rv_jiazu;
    private JiaZuTuiJianActivity.JiaZuAdapter mAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_paihangbang);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_jiazu = findViewById(R.id.rv_jiazu);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Created before the request because the request's listener comes from this adapter.
        mAdapter = new JiaZuTuiJianActivity.JiaZuAdapter(this);
        rv_jiazu.setLayoutManager(new LinearLayoutManager(this));
        rv_jiazu.setAdapter(mAdapter);
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/yindex/jz_ranking?", param, mAdapter.listener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
