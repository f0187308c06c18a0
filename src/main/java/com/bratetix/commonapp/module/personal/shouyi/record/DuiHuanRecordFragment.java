/*
 * Shows a paged list of exchange records fetched from the server, with pull-up loading of further
 * pages. queryDynamic requests one page using pageNo and pageNum and merges the result into
 * mRecords, which the adapter also holds. Whether the request succeeds or fails, it then sets
 * whether the footer can be pulled and posts exchangeListData on the EventBus. onDynamicsChange
 * receives that event on the main thread, stops the pull and progress indicators, sets hasDynamic
 * and refreshes the adapter. hasDynamic decides whether rows show records or a single empty-data
 * view.
 */
package com.bratetix.commonapp.module.personal.shouyi.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.record.ExchangeRecordItem;
import com.bratetix.commonapp.pojo.record.ExchangeRecordResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuiHuanRecordFragment extends BaseFragment {

    private ImageView iv_back;
    private MyRecyclerView rv_dynamic;
    private DynamicAdapter mDynamicAdapter;
    private ArrayList<ExchangeRecordItem> mRecords;
    private PullLayout pullView;
    /**
     * Page index sent as "page". The first page is 0; a head pull resets it to 0 and a foot pull
     * recomputes it from the record count.
     */
    private int pageNo = 0; // 当前页，加载更多使用
    /**
     * Used both as the "num" page size in the request and as the divisor that decides whether
     * another page may exist.
     */
    private int pageNum = 15; // 每页的数量
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Read in onHttpSuccess to decide whether the list is cleared before new data is added.
     */
    private int currentMode = MODE_REFRESH;//当前加载模式

    /**
     * One instance is posted after every request. It carries no data and only triggers
     * onDynamicsChange.
     */
    private DuiHuanListData exchangeListData = new DuiHuanListData();
    /**
     * Chooses the adapter's row type. It is set only in onDynamicsChange, just before
     * notifyDataSetChanged.
     */
    private boolean hasDynamic = false;

    private String duihuanTxt;
    private String pointName;
    private String balanceName;


    public static void startFrom(Context context, Intent in) {
        // setClass replaces any target component already in the caller's intent, so its extras are
        // kept but the destination is always this class.
        if (in == null) {
            in = new Intent(context, DuiHuanRecordFragment.class);
        } else {
            in.setClass(context, DuiHuanRecordFragment.class);
        }
        context.startActivity(in);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duihuanrecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted once creation starts already
        // reaches onDynamicsChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Uses pullView and rv_dynamic, so onFindView must have run first. The strings are cached
        // once for use in every row bind.
        duihuanTxt = getResources().getString(R.string.ShouYi_txt_21);
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);
        // Pulling the head is turned off here. The foot pull is only enabled later by
        // queryDynamic, based on how many records have arrived.
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index is the number of full pages loaded: for example 30 records
                // at 15 per page gives page 2.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDynamicList() {
        // The adapter keeps this same list object, so later changes to mRecords show after
        // notifyDataSetChanged.
        mRecords = new ArrayList<ExchangeRecordItem>();
        mDynamicAdapter = new DynamicAdapter(getContext(), this.mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/exchange/list?", params, new HttpListener() {
            @Override
            public void onException(Throwable t) {

                // On failure the list is kept as it is. The footer rule is applied again and the
                // event is still posted, so the indicators and progress are dismissed.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(exchangeListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Any parsing or access error is swallowed here, and control falls through to
                    // the footer update and the event. A code other than "200" leaves mRecords
                    // unchanged.
                    ExchangeRecordResponse response = new Gson().fromJson(result, ExchangeRecordResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<ExchangeRecordItem> data = response.data;

                        // A refresh replaces the whole list, while a load-more appends to it.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }

                        if (data != null & data.size() != 0) {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                // A non-empty count that is a multiple of pageNum means the last page came back
                // full, so more may follow: 15 or 30 enables the footer, while 22 or 0 disables
                // it.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                EventBus.getDefault().post(exchangeListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DuiHuanListData dynamics) {
        // Both indicators are finished because the same event ends either a head or a foot pull.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords != null && mRecords.size() != 0) {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        } else {
            hasDynamic = false;
            // The null entry gives the adapter exactly one row to show the empty layout. A later
            // successful refresh clears it along with everything else.
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, ExchangeRecordItem> {

        public DynamicAdapter(Context mContext, ArrayList<ExchangeRecordItem> list) {
            super(mContext, list);
        }


        @Override
        public int getItemViewType(int position) {
            // Every row gets the same type, so all rows switch together between record and empty
            // layouts when hasDynamic changes.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_record, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup p, View v, int i) {
            return new DynamicHolder(v);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int predictPosition) {
            if (hasDynamic) {
                ExchangeRecordItem item = getItem(predictPosition);
                // Skips the null placeholder in case it is bound while hasDynamic is true.
                if (item == null) {
                    return;
                }
                holder.tv_rmb.setText(item.exchange_amount);
                holder.tv_status.setText(item.receive_amount);
                // created_at is parsed as seconds and multiplied by 1000 to get the milliseconds
                // DateUtil expects, for example "60" becomes 60000.
                holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                holder.tv_shell.setText(item.receive_amount);
                holder.tv_unit.setText(balanceName);
                holder.tv_unit1.setText(balanceName);
                holder.tv_tip.setText(pointName + duihuanTxt);
            } else {
                // Sizes the single empty-data row to fill the whole RecyclerView.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }

    }


    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_shell;
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_rmb;
        public TextView tv_unit;
        public TextView tv_unit1;
        public TextView tv_tip;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_rmb = (TextView) itemView.findViewById(R.id.tv_rmb);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_unit1 = (TextView) itemView.findViewById(R.id.tv_unit1);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

}
