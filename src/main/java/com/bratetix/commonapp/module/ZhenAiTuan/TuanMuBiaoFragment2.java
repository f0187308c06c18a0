/*
 * Shows the group goal task list as TuanMuBiaoFragment does, with three additions: an empty-state
 * panel, setup buttons that open TuanTasksActivity, and a refresh through updateData. After a
 * successful finish_task request, it also marks the tapped task as claimed locally. The task list,
 * adapter and TuanDetail are static, so all instances of this class share them. Order of use:
 * newInstance stores the arguments, onCreate loads them, onCreateView builds the list, and only
 * then do updateData and row taps change the shared list in place.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

public class TuanMuBiaoFragment2 extends Fragment {


    @BindView(R.id.rv_users)
    MyRecyclerView rvUsers;
    Unbinder unbinder;

    /**
     * Static and shared; replaced on each initDynamicList and refilled by updateData.
     */
    private static ArrayList<TuanDetail.DataBean.GroupTaskBean> dataBeans;

    private static MyAdapter myAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static as well; onCreate of any instance and updateData overwrite it, and rows read the
     * owner id from it when drawn.
     */
    private static TuanDetail mParam1;
    private String mParam2;

    /**
     * Index of the row whose status button was tapped last; the finish_task success handler marks
     * that entry claimed.
     */
    int pos;
    @BindView(R.id.tv_shezhi)
    TextView tvShezhi;
    @BindView(R.id.ll_shezhi)
    LinearLayout llShezhi;
    @BindView(R.id.tv_shezhi2)
    TextView tvShezhi2;

    public TuanMuBiaoFragment2() {
        // Required empty public constructor
    }


    public static TuanMuBiaoFragment2 newInstance(TuanDetail param1, String param2) {
        TuanMuBiaoFragment2 fragment = new TuanMuBiaoFragment2();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before initDynamicList has run, this only stores the detail. After that, it replaces the
     * list items in place; a detail with zero tasks, for example, hides the list and shows the
     * empty panel. The visibility step is skipped while rvUsers is null, as it is before the view
     * is bound and after onDestroyView.
     */
    public void updateData(TuanDetail tuanDetail) {
        mParam1 = tuanDetail;
        if (dataBeans != null) {
            dataBeans.clear();
            dataBeans.addAll(mParam1.getData().getGroup_task());
            myAdapter.notifyDataSetChanged();
            if (rvUsers != null) {
                rvUsers.setVisibility(dataBeans.size() > 0 ? View.VISIBLE : View.GONE);
                llShezhi.setVisibility(dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        }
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
        View view = inflater.inflate(R.layout.fragment_tuan_mubiao2, container, false);
        unbinder = ButterKnife.bind(this, view);
        initDynamicList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void initDynamicList() {


        // A fresh list object on each view creation, which the static field then points to.
        dataBeans = new ArrayList<>();
        dataBeans.addAll(mParam1.getData().getGroup_task());

        if (dataBeans.size() > 0) {
            rvUsers.setVisibility(View.VISIBLE);
            llShezhi.setVisibility(View.GONE);
            tvShezhi2.setVisibility(View.VISIBLE);
        } else {
            rvUsers.setVisibility(View.GONE);
            llShezhi.setVisibility(View.VISIBLE);
            tvShezhi2.setVisibility(View.GONE);

        }


        // Runs after the size check and overrides its choice for tvShezhi2: the owner sees both
        // buttons even with no tasks, others see neither. For example, an owner with zero tasks
        // gets the empty panel plus both buttons.
        if (mParam1.getData().getUserid().equals(App.getApp().getUserInfo().userid)) {
            tvShezhi.setVisibility(View.VISIBLE);

            tvShezhi2.setVisibility(View.VISIBLE);

        } else {
            tvShezhi.setVisibility(View.GONE);
            tvShezhi2.setVisibility(View.GONE);

        }


        myAdapter = new MyAdapter(getContext(), dataBeans);
        rvUsers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUsers.setAdapter(myAdapter);
    }


    /**
     * Both buttons open the task setup screen. The call goes through the host activity's
     * startActivityForResult with code 30, so the result reaches that activity's onActivityResult,
     * not this fragment's.
     */
    @OnClick({R.id.tv_shezhi, R.id.tv_shezhi2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shezhi:
            case R.id.tv_shezhi2:
                Intent intent = new Intent(getContext(), TuanTasksActivity.class);
                getActivity().startActivityForResult(intent, 30);
                break;
            default:
                break;
        }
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
         * One view type per position, so a recycled holder only serves its own position again.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    /**
     * Renders rows the same way as TuanMuBiaoFragment, and getPiao and getItem must parse as
     * integers. piao "2" with item "4" draws a bar at 2 of 4 and the count "2/4". piao "4" with
     * item "4" and is_finish 0 fills the bar to 100 and shows the claimable label.
     */
    private void showCommonItem(int index, ViewHolder holder, TuanDetail.DataBean.GroupTaskBean item) {

        Glide.with(this).load(NetConfig.getImageUrl(item.icon)).into(holder.avatarView);
        holder.tvMubiao.setText(item.getTitle());

        if (Integer.parseInt(item.getPiao()) >= Integer.parseInt(item.getItem())) {
            holder.progress.setMax(100);
            holder.progress.setProgress(100);
        } else {
            holder.progress.setMax(Integer.parseInt(item.getItem()));
            holder.progress.setProgress(Integer.parseInt(item.getPiao()));
        }


        // The status button appears only for the group's own user.
        if (mParam1.getData().getUserid().equals(App.getApp().getUserInfo().userid)) {
            holder.tvStatus.setVisibility(View.VISIBLE);

        } else {
            holder.tvStatus.setVisibility(View.GONE);

        }

        // The claimed and claimable states both show target/target; only the unfinished state
        // shows the actual vote count.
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


        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recorded before the request so the success handler knows which list entry to
                // update; a later tap on another row replaces it.
                pos = index;

                // Only a claimable task sends a request; taps on claimed and unfinished rows are
                // ignored.
                if (item.getIs_finish() == 0 && Integer.parseInt(item.getPiao()) >= Integer.parseInt(item.getItem())) {
                    getfinish_task(item.getId());

                }

            }
        });

    }

    /**
     * Sends a GET to the finish_task endpoint with the group's user id and the task id; the server
     * message is toasted for either api_code.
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


                        // Marks the entry claimed locally, so the redraw shows the claimed state
                        // without fetching the detail again.
                        dataBeans.get(pos).setIs_finish(1);

                        // runOnUiThread makes the adapter refresh run on the main thread,
                        // whichever thread delivers this callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myAdapter.notifyDataSetChanged();
                            }
                        });
                        ToastUtils.showLong(responseResult.getApi_msg(""));

                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(""));

                    }
                } catch (Exception e) {
                    // Exceptions in the handler, including parse errors, are only printed to
                    // standard output.
                    System.out.println(e);
                }

            }


            @Override
            public void onException(Throwable exp) {

            }
        });
    }

}
