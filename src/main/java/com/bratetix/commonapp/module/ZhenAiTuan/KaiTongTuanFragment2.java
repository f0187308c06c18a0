/*
 * Shows the plans in a TuanDetail as a three-column grid and hands the chosen plan's id back to
 * the hosting activity as a result. newInstance puts the data into the arguments and onCreate
 * restores it. onCreateView binds the views and runs initDynamicList, which reads the user's
 * is_yunying value, preselects the first plan and sets the validity date and button label. A cell
 * tap moves the single selection and rebuilds those labels. The button checks youth mode, asks for
 * confirmation, then runs checkPay, which sets RESULT_OK with a vip_id extra and finishes the
 * activity.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;

public class KaiTongTuanFragment2 extends Fragment {

    /**
     * Binding created in onCreateView and released in onDestroyView; unbinding twice throws, as
     * the binding class shows.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_youxiaoqi)
    TextView tvYouxiaoqi;
    @BindView(R.id.tv_kaitong)
    TextView tvKaitong;
    @BindView(R.id.rv_users)
    MyRecyclerView rvUsers;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Plan data from newInstance; initDynamicList dereferences it directly, so the fragment must
     * be built through newInstance.
     */
    private TuanDetail mParam1;
    private String mParam2;
    /**
     * List shared by the adapter, checkPay and the cell click handler; a click clears all flags
     * before setting one, so afterwards exactly one bean is selected.
     */
    private ArrayList<TuanDetail.DataBean.VipListBean> dataBeans;
    private MyAdapter myAdapter;
    /**
     * Starts as "0" but is overwritten from the user info in initDynamicList; "1" switches every
     * price label to the 热门币 unit instead of 钻石.
     */
    private String is_yunying = "0";
    public KaiTongTuanFragment2() {
        // Required empty public constructor
    }

    /**
     * Puts the TuanDetail into the arguments as a Serializable so a recreated fragment reads the
     * same data in onCreate.
     */
    public static KaiTongTuanFragment2 newInstance(TuanDetail param1, String param2) {
        KaiTongTuanFragment2 fragment = new KaiTongTuanFragment2();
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
        View view = inflater.inflate(R.layout.fragment_tuan_kaitong2, container, false);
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
        // Read once per view creation; later changes to the user info are not seen until the view
        // is rebuilt.
        is_yunying = App.getApp().getUserInfo().is_yunying;
        dataBeans = new ArrayList<>();
        dataBeans.addAll(mParam1.getData().getVip_list());
        // An empty plan list leaves nothing selected and the labels untouched; checkPay then finds
        // no selection and returns.
        if (dataBeans.size() > 0) {
            dataBeans.get(0).setSelected(true);
            tvYouxiaoqi.setText(dataBeans.get(0).getPre_end_time_fmt());
            // Wording depends on is_group_user (1 gives renew, anything else gives open) and the
            // unit on is_yunying; for example, price "30", name "N", is_yunying "1" and a group
            // user give 续费(30热门币/N).
            if (mParam1.getData().getIs_group_user() == 1) {
                tvTishi.setText("续费后，有效期至");
                if (is_yunying.equals("1")){
                    tvKaitong.setText("续费(" + dataBeans.get(0).getPrice()+"热门币/" + dataBeans.get(0).getName() + ")");

                }else {
                    tvKaitong.setText("续费(" + dataBeans.get(0).getPrice() + "钻石/" + dataBeans.get(0).getName() + ")");

                }
            } else {
                tvTishi.setText("开通后，有效期至");
                if (is_yunying.equals("1")){
                    tvKaitong.setText("开通(" +  dataBeans.get(0).getPrice()+"热门币/" + dataBeans.get(0).getName() + ")");
                }else {
                    tvKaitong.setText("开通(" +  dataBeans.get(0).getPrice()+"钻石/" + dataBeans.get(0).getName() + ")");
                }
            }
        }

        myAdapter = new MyAdapter(getContext(), dataBeans);
        // Lays out three plans per row with a spacing decoration of 10.
        rvUsers.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvUsers.addItemDecoration(new SpaceItemDecoration(10));
        rvUsers.setAdapter(myAdapter);
    }

    @OnClick(R.id.tv_kaitong)
    public void onViewClicked() {
        // While the app's mode check reports isopen, a toast refuses payment and no dialog is
        // shown.
        if(App.getApp().getModeCheck().isopen){
            ToastUtils.showLong("您当前处于青少年模式不能充值");
        }else {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("是否要开通/续费?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPay();
                        }
                    }).create().show();
        }
    }

    /**
     * Set by checkPay from the first selected bean and read for its id when building the result.
     */
    TuanDetail.DataBean.VipListBean selected = null;

    private void checkPay() {
        // Stops at the first flagged bean; for example, after tapping the third of four plans the
        // loop ends at index 2.
        for (TuanDetail.DataBean.VipListBean bean : dataBeans) {
            if (bean.isSelected() == true) {
                selected = bean;
                break;
            }
        }

        if (selected == null) {
            return;
        }
        // Instead of contacting the server here, the chosen plan id goes back to the activity
        // under the vip_id extra together with RESULT_OK, and the activity is closed.
        Intent it = new Intent();
        it.putExtra("vip_id", selected.getId());
        KaiTongTuanFragment2.this.getActivity().setResult(Activity.RESULT_OK, it);
        KaiTongTuanFragment2.this.getActivity().finish();

    }



    private void getKaiTong() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", mParam1.getData().getUserid());
        param.add("vip_id", selected.getId());
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/join?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {

                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                        KaiTongTuanFragment2.this.getActivity().finish();
                    } else {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }

    /**
     * Adapter over dataBeans; rows come from item_kaitongtuan and are drawn by showCommonItem.
     */
    private class MyAdapter extends BaseAdapter<ViewHolder, TuanDetail.DataBean.VipListBean> {


        public MyAdapter(Context context, ArrayList<TuanDetail.DataBean.VipListBean> data) {
            super(context, data);
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_kaitongtuan, parent, false);
        }


        @Override
        protected void afterBindViewHolder(ViewHolder vh, final int position) {

            final TuanDetail.DataBean.VipListBean item = getItem(position);
            // Leaves the holder untouched when BaseAdapter gives no item for the position.
            if (item == null) {
                return;
            }
            showCommonItem(position, vh, item);
        }


        @Override
        public int getItemViewType(int position) {

            return position;
        }

    }

    /**
     * Caches the price, name and info views of one grid cell.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_shell;
        public TextView tv_rmb;
        public TextView tv_info;

        public ViewHolder(View view) {
            super(view);
            tv_shell = (TextView) view.findViewById(R.id.tv_shell);
            tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
        }
    }

    /**
     * Draws a plan cell and attaches a click handler that captures that cell's bean.
     */
    private void showCommonItem(int position, ViewHolder vh, final TuanDetail.DataBean.VipListBean item) {
        // The selected cell uses shape_kaitongtuan1 with white text; the rest use
        // shape_kaitongtuan2 with darker colours.
        if (item.isSelected() == true) {
            vh.itemView.setBackgroundResource(R.drawable.shape_kaitongtuan1);
            vh.tv_shell.setTextColor(Color.parseColor("#ffffff"));
            vh.tv_rmb.setTextColor(Color.parseColor("#ffffff"));
        } else {
            vh.itemView.setBackgroundResource(R.drawable.shape_kaitongtuan2);
            vh.tv_shell.setTextColor(Color.parseColor("#23272D"));
            vh.tv_rmb.setTextColor(Color.parseColor("#808998"));
        }

        vh.tv_shell.setText(item.getPrice());
        vh.tv_rmb.setText(item.getName());
        // Cells whose plan has no info text hide that line entirely.
        if (TextUtils.isEmpty(item.getInfo())) {
            vh.tv_info.setVisibility(View.GONE);
        } else {
            vh.tv_info.setVisibility(View.VISIBLE);
            vh.tv_info.setText(item.getInfo());
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps a single selection, which checkPay depends on.
                for (TuanDetail.DataBean.VipListBean bean : dataBeans) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                // Rebinds all cells so the previously selected one is redrawn unhighlighted.
                myAdapter.notifyDataSetChanged();
                tvYouxiaoqi.setText(item.getPre_end_time_fmt());
                // Comparing with the literal first means a null is_yunying falls back to the 钻石
                // unit here.
                String unit = "1".equals(is_yunying) ? "热门币/" : "钻石/";
                if (mParam1.getData().getIs_group_user() == 1) {
                    tvKaitong.setText("续费(" + item.getPrice() + unit + item.getName() + ")");
                } else {
                    tvKaitong.setText("开通(" + item.getPrice() + unit + item.getName() + ")");
                }
            }
        });
    }
}
