/*
 * Lets the user choose one of several accounts. It reads a LoginResponse from the "data" extra and
 * lists its other_user entries in a RecyclerView, each row showing avatar, level, nickname and ID.
 * Tapping a row returns RESULT_OK with the chosen User under "user" and the whole response under
 * "data", then closes. The close button finishes without setting a result, so the caller receives
 * the default cancelled result.
 */
package com.bratetix.commonapp.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.login.LoginResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class XuanZeZhangHaoActivity extends AppCompatActivity {
    LoginResponse responseResult;
    ArrayList<User> dataBeans;
    private MyAdapter myAdapter;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_user)
    MyRecyclerView rlUser;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to views inflated
        // here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ze_zhang_hao);
        // Must run after setContentView so ivClose and rlUser can be found in the inflated layout.
        ButterKnife.bind(this);
        // The caller must supply a serializable LoginResponse under "data"; initDynamicList
        // dereferences it directly.
        responseResult = (LoginResponse) getIntent().getSerializableExtra("data");
        initDynamicList();
    }

    private void initDynamicList() {
        dataBeans = new ArrayList<>();
        // The adapter receives the response's own list, so the rows are exactly the other_user
        // entries in their given order.
        dataBeans = responseResult.other_user;
        myAdapter = new MyAdapter(this, dataBeans);
        rlUser.setLayoutManager(new LinearLayoutManager(this));
        rlUser.setAdapter(myAdapter);
    }

    private class MyAdapter extends BaseAdapter<ViewHolder, User> {

        public MyAdapter(Context mContext, ArrayList<User> datas) {
            super(mContext, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return inflater.inflate(R.layout.item_xuanzezhanghao, parent, false);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View item, int viewType) {
            return new ViewHolder(item);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder holder, int position) {
            User srcItem = getItem(position);
            // A null item leaves the row's views unbound.
            if (srcItem == null) {
                return;
            } else {
                showCommonItem(position, holder, srcItem);
            }
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * row's views for a different position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_touxiang)
        CircleImageView ivTouxiang;
        @BindView(R.id.info)
        InfoView info;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding through ButterKnife fills the four annotated fields from this item view.
            ButterKnife.bind(this, itemView);
        }
    }

    private void showCommonItem(int position, ViewHolder holder, User srcItem) {
        // The avatar URL is built from the user id only, with null as the second argument.
        ImageUtil.showUrl(this, holder.ivTouxiang, NetConfig.getAvatar(srcItem.id, null));
        holder.info.setLevel(srcItem.rank_id);
        holder.info.setNickStyle(140, Color.parseColor("#23272D"));
        holder.info.setNick(srcItem.nickname);
        // Prefixes the user's haoma with a full-width colon label.
        holder.tvId.setText("ID：" + srcItem.haoma);
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The listener captures this row's User, so each row returns its own user along
                // with the original response.
                intent.putExtra("user", srcItem);
                intent.putExtra("data", responseResult);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }
}
