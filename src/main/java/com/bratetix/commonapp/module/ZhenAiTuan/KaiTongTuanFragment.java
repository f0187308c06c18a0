/*
 * Shows the plans in a TuanDetail as a three-column grid, lets the user pick one, and buys it with
 * a GET request. newInstance puts the TuanDetail into the arguments and onCreate reads it back
 * into mParam1. onCreateView binds the views and calls initDynamicList, which preselects the first
 * plan and fills in the validity date and button label. Tapping a cell moves the single selection
 * and refreshes those labels. The button first checks youth mode and asks for confirmation, then
 * runs checkPay, which stores the selected plan in the selected field and calls getKaiTong to send
 * it to the server.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bratetix.commonapp.module.main.XmppService;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.SpaceItemDecoration;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.GridLayoutManager;

import org.greenrobot.eventbus.EventBus;

public class KaiTongTuanFragment extends Fragment {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it so the bound
     * view fields stop pointing at a destroyed view.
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
     * Plan data from newInstance; initDynamicList uses it without a null check, so the fragment
     * has to be created through newInstance before its view is built.
     */
    private TuanDetail mParam1;
    private String mParam2;
    /**
     * List shared by the adapter, checkPay and the cell click handler; a cell click clears every
     * flag before setting one, so after any click exactly one entry is selected.
     */
    private ArrayList<TuanDetail.DataBean.VipListBean> dataBeans;
    private MyAdapter myAdapter;
    public KaiTongTuanFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the TuanDetail as a Serializable and the string under fixed keys, so a fragment
     * recreated by the framework gets the same data back in onCreate.
     */
    public static KaiTongTuanFragment newInstance(TuanDetail param1, String param2) {
        KaiTongTuanFragment fragment = new KaiTongTuanFragment();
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tuan_kaitong, container, false);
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
        dataBeans = new ArrayList<>();
        // addAll copies references, so the selection flags toggled later live on the same bean
        // objects that mParam1 holds.
        dataBeans.addAll(mParam1.getData().getVip_list());
        // With an empty plan list nothing is preselected, the labels keep their layout text, and
        // checkPay later finds no selection and returns.
        if (dataBeans.size() > 0) {
            dataBeans.get(0).setSelected(true);
            tvYouxiaoqi.setText(dataBeans.get(0).getPre_end_time_fmt());
            // An is_group_user of 1 selects the renew wording and any other value the open
            // wording; for example, price "30" and name "N" give the label 续费(30钻石/N).
            if (mParam1.getData().getIs_group_user() == 1) {
                tvTishi.setText("续费后，有效期至");
                tvKaitong.setText("续费(" + dataBeans.get(0).getPrice() + "钻石/" + dataBeans.get(0).getName() + ")");
            } else {
                tvTishi.setText("开通后，有效期至");
                tvKaitong.setText("开通(" + dataBeans.get(0).getPrice() + "钻石/" + dataBeans.get(0).getName() + ")");

            }
        }

        myAdapter = new MyAdapter(getContext(), dataBeans);
        // Shows three plans per row, with a SpaceItemDecoration of 10 between cells.
        rvUsers.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvUsers.addItemDecoration(new SpaceItemDecoration(10));
        rvUsers.setAdapter(myAdapter);
    }

    @OnClick(R.id.tv_kaitong)
    public void onViewClicked() {
        // When the app's mode check reports isopen, payment is refused with a toast and no dialog
        // appears.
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
     * Plan chosen by checkPay; getKaiTong reads its id for the vip_id parameter.
     */
    TuanDetail.DataBean.VipListBean selected = null;

    private void checkPay() {
        // Takes the first bean whose flag is set; for example, after tapping the second of three
        // plans the loop stops at index 1.
        for (TuanDetail.DataBean.VipListBean bean : dataBeans) {
            if (bean.isSelected() == true) {
                selected = bean;
                break;
            }
        }
        if (selected == null) {
            return;
        }
        getKaiTong();
    }

    private void getKaiTong() {
        // Sends the TuanDetail's userid and the chosen plan id as parameters of a GET to the join
        // endpoint.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("userid", mParam1.getData().getUserid());
        param.add("vip_id", selected.getId());
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/love_group/join?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {

                    ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
                    // An api_code of "200" counts as success: the server message is shown, an
                    // XmppService object is posted on the default EventBus, and the hosting
                    // activity finishes. Any other code only shows the message.
                    if (responseResult.getApi_code().equals("200")) {
                        ToastUtils.showLong(responseResult.getApi_msg(""));
                        EventBus.getDefault().post(new XmppService());
                        getActivity().finish();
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
     * Adapter over dataBeans; rows are inflated from item_kaitongtuan, and all drawing and click
     * wiring is done by showCommonItem.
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
            // Skips binding when BaseAdapter gives no item for the position.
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
     * Caches the price, name and info text views of one grid cell.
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
     * Draws one plan cell and installs its click handler; the handler captures item, so each cell
     * selects its own bean.
     */
    private void showCommonItem(int position, ViewHolder vh, final TuanDetail.DataBean.VipListBean item) {
        // The selected cell gets the shape_kaitongtuan1 background with white price and name text;
        // the others get shape_kaitongtuan2 with darker text colours.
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
        // The info line is hidden (GONE, so it takes no space) when the plan has no info text.
        if (TextUtils.isEmpty(item.getInfo())) {
            vh.tv_info.setVisibility(View.GONE);
        } else {
            vh.tv_info.setVisibility(View.VISIBLE);
            vh.tv_info.setText(item.getInfo());
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting this one keeps the selection single, which
                // checkPay relies on when it takes the first selected bean.
                for (TuanDetail.DataBean.VipListBean bean : dataBeans) {
                    bean.setSelected(false);
                }
                item.setSelected(true);
                // Rebinds every cell so the previous choice loses its highlight too.
                myAdapter.notifyDataSetChanged();
                // Keeps the validity date and button label in step with the new choice, using the
                // same wording rule as initDynamicList.
                tvYouxiaoqi.setText(item.getPre_end_time_fmt());
                if (mParam1.getData().getIs_group_user() == 1) {
                    tvKaitong.setText("续费(" + item.getPrice() + "钻石/" + item.getName() + ")");
                } else {
                    tvKaitong.setText("开通(" + item.getPrice() + "钻石/" + item.getName() + ")");
                }
            }
        });
    }
}
