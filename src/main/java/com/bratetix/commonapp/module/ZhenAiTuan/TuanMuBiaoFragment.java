/*
 * Shows a read-only list of group goal tasks taken from a TuanDetail passed in the arguments. Each
 * row has an icon, a title, a progress bar and a status button. newInstance stores the TuanDetail
 * and a string in the arguments bundle, onCreate reads them back, and onCreateView binds the
 * layout and fills the adapter from the task list. The status button appears only when the group's
 * user id matches the logged-in user. For a task whose vote count has reached its target, tapping
 * it sends a finish_task request.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.LinearLayoutManager;

public class TuanMuBiaoFragment extends Fragment {


    @BindView(R.id.rv_users)
    MyRecyclerView rvUsers;
    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them.
     */
    Unbinder unbinder;

    /**
     * Backs the adapter; filled once from the group's task list when the view is created.
     */
    private ArrayList<TuanDetail.DataBean.GroupTaskBean> dataBeans;

    private MyAdapter myAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments; each row render and the finish request take the group's user id
     * from it.
     */
    private TuanDetail mParam1;
    private String mParam2;


    public TuanMuBiaoFragment() {
        // Required empty public constructor
    }


    /**
     * The TuanDetail must be non-null, since initDynamicList dereferences it when the view is
     * built. The bundle lets the fragment get it back after being re-created through the empty
     * constructor.
     */
    public static TuanMuBiaoFragment newInstance(TuanDetail param1, String param2) {
        TuanMuBiaoFragment fragment = new TuanMuBiaoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = (TuanDetail) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tuan_mubiao, container, false);
        unbinder = ButterKnife.bind(this, view);
        initDynamicList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the next onCreateView binds fresh views.
        unbinder.unbind();
    }


    private void initDynamicList() {


        dataBeans = new ArrayList<>();
        // Copies the elements into a new list object, so the adapter does not hold the
        // TuanDetail's own list.
        dataBeans.addAll(mParam1.getData().getGroup_task());
        myAdapter = new MyAdapter(getContext(), dataBeans);
        rvUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUsers.setAdapter(myAdapter);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarView)
        ImageView avatarView;
        @BindView(R.id.tv_mubiao)
        TextView tvMubiao;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.userRL)
        RelativeLayout userRL;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class MyAdapter extends BaseAdapter<ViewHolder, TuanDetail.DataBean.GroupTaskBean> {

        public MyAdapter(Context context, ArrayList<TuanDetail.DataBean.GroupTaskBean> dataCollection) {
            super(context, dataCollection);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tuanmubiao, parent, false);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ViewHolder vHolder, int position) {
            TuanDetail.DataBean.GroupTaskBean bean = getItem(position);
            if (bean != null) {
                showCommonItem(position, vHolder, bean);
            }
        }

        /**
         * Every position gets its own view type, so RecyclerView only reuses a holder for the same
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * getPiao and getItem must be decimal integer strings, because each goes through
     * Integer.parseInt, which throws otherwise.
     */
    private void showCommonItem(int index, ViewHolder holder, TuanDetail.DataBean.GroupTaskBean item) {

        Glide.with(this).load(NetConfig.getImageUrl(item.icon)).into(holder.avatarView);
        holder.tvMubiao.setText(item.getTitle());

        // Once votes reach the target, the bar is pinned full; otherwise the target is the bar's
        // maximum. For example, piao "3" with item "5" gives a bar at 3 of 5, while piao "7" with
        // item "5" gives 100 of 100.
        if (Integer.parseInt(item.getPiao()) >= Integer.parseInt(item.getItem())) {
            holder.progress.setMax(100);
            holder.progress.setProgress(100);
        } else {
            holder.progress.setMax(Integer.parseInt(item.getItem()));
            holder.progress.setProgress(Integer.parseInt(item.getPiao()));
        }


        // Only the group's own user sees the status button; others see just the bar and the count.
        if (mParam1.getData().getUserid().equals(App.getApp().getUserInfo().userid)) {
            holder.tvStatus.setVisibility(View.VISIBLE);

        } else {
            holder.tvStatus.setVisibility(View.GONE);

        }

        // Three states. With is_finish 1, the row shows the grey label and the count as
        // target/target. With is_finish 0 and votes at or over the target, it shows the gradient
        // claimable label, also as target/target. Any other row shows the grey label with the raw
        // count, e.g. "3/5".
        if (item.getIs_finish() == 1) {
            holder.tvStatus.setText("已领取");
            holder.tvStatus.setTextColor(Color.parseColor("#ff7a8699"));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_gray_15dp);
            holder.tvNum.setText(item.getItem() + "/" + item.getItem());
        } else if (item.getIs_finish() == 0 && Integer.parseInt(item.getPiao()) >= Integer.parseInt(item.getItem())) {
            holder.tvStatus.setText("领取奖励");
            holder.tvStatus.setTextColor(Color.parseColor("#ffffff"));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_jianbian_new_15);
            holder.tvNum.setText(item.getItem() + "/" + item.getItem());
        } else {
            holder.tvStatus.setText("未完成");
            holder.tvStatus.setTextColor(Color.parseColor("#ff7a8699"));
            holder.tvStatus.setBackgroundResource(R.drawable.shape_gray_15dp);
            holder.tvNum.setText(item.getPiao() + "/" + item.getItem());
        }


        // Re-checks the claimable test at tap time, so taps in the other two states do nothing.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.getIs_finish() == 0 && Integer.parseInt(item.getPiao()) >= Integer.parseInt(item.getItem())) {
                    getfinish_task(item.getId());

                }

            }
        });

    }

    /**
     * Sends the group's user id and the task id to the finish_task endpoint as a GET. For either
     * api_code, the handler only toasts the server message and does not change the row. Parse
     * errors are printed to standard output.
     */
    private void getfinish_task(String id) {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("userid", mParam1.getData().getUserid());
        requestParam.add("task_id", id);

        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/finish_task?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String content) {
                try {
                    ResponseResult responseResult = new Gson().fromJson(content, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));

                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(""));

                    }
                } catch (Exception e) {
                    System.out.println(e);
                }

            }


            @Override
            public void onException(Throwable exp) {

            }
        });
    }

}
