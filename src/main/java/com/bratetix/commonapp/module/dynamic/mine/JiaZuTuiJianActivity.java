/*
 * Binds its views with ButterKnife and sets up a list backed by JiaZuAdapter. It queries the
 * family API once on open, and again whenever the keyboard's search key is pressed, sending the
 * trimmed search text. The adapter owns both ends of the data flow: its listener decodes the reply
 * and hands the list to the adapter on the UI thread, and its rows open the family detail.
 * JiaZuPaiHangBangActivity reuses the same adapter with a different request.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

/**
 * Recommended families (jiazu.php?action=index_new), searchable by name or number; a row opens
 * that family.
 */
public class JiaZuTuiJianActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_users)
    MyRecyclerView rvUsers;

    private JiaZuAdapter mAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_tuijian);
        // Must come after setContentView, since ButterKnife looks the views up in the inflated
        // layout. The bound fields are first used in afterOnCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mAdapter = new JiaZuAdapter(this);
        rvUsers.setLayoutManager(new LinearLayoutManager(this));
        rvUsers.setAdapter(mAdapter);
        // Only the search action starts a query. Returning false for other actions lets the editor
        // handle them as usual.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query();
                    return true;
                }
                return false;
            }
        });
        // The first query sends the field's current text, which is usually empty.
        query();
    }

    private void query() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("action", "index_new");
        // w_str carries the search text. An empty string is sent as is, and the server decides
        // what that returns.
        param.add("w_str", etSearch.getText().toString().trim());
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/jiazu.php?", param, mAdapter.listener(this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Families as rows of item_jiazu: badge, name, head; a click opens JiaZuDetailActivity.
     */
    static class JiaZuAdapter extends BaseAdapter<JiaZuAdapter.Holder, JiaZuBean.DataBean> {

        JiaZuAdapter(Context context) {
            super(context, new ArrayList<JiaZuBean.DataBean>());
        }

        HttpListener listener(final Activity activity) {
            return new HttpListener() {
                @Override
                public void onHttpSuccess(String json) {
                    final JiaZuBean bean = new Gson().fromJson(json, JiaZuBean.class);
                    // Rows change only when the code is "200" and data is present; any other reply
                    // leaves the current rows untouched.
                    if ("200".equals(bean.getApi_code()) && bean.getData() != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // notifyAll with an argument is the adapter's own method, not
                                // Object.notifyAll, and it receives the new list. It runs inside
                                // runOnUiThread because the HTTP callback may arrive off the UI
                                // thread.
                                JiaZuAdapter.this.notifyAll(bean.getData());
                            }
                        });
                    }
                }
            };
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // passed only so the row's layout params resolve.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazu, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // The click listener is set again on every bind because holders are reused, and the
            // click must open the family that the row now shows.
            final JiaZuBean.DataBean item = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv1, item.getAvatar());
            holder.tv1.setText(item.getCompany());
            holder.tv2.setText("家族长：" + item.getNickname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), JiaZuDetailActivity.class);
                    // The detail screen receives the family's userid under "id", not the row's id
                    // field.
                    intent.putExtra("id", item.getUserid());
                    getContext().startActivity(intent);
                }
            });
        }

        /**
         * Looks up the three row views once per holder, so binding a row does no lookups.
         */
        static class Holder extends RecyclerView.ViewHolder {
            ImageView iv1;
            TextView tv1;
            TextView tv2;

            Holder(View view) {
                super(view);
                iv1 = view.findViewById(R.id.iv1);
                tv1 = view.findViewById(R.id.tv1);
                tv2 = view.findViewById(R.id.tv2);
            }
        }
    }
}
