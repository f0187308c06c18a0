/*
 * Lists exchange records fifteen per page, with pull-to-refresh at the top and load-more at the
 * bottom. Each pull sets pageNo and currentMode, then queryDynamic requests that page. The
 * callback either replaces or extends mRecords and decides whether another page may be pulled.
 * Whatever the outcome, it posts a DuiHuanListData event. onDynamicsChange handles that event on
 * the main thread: it ends the pull animations, inserts a null placeholder when the list is empty
 * and refreshes the adapter. The adapter picks its layout from the shared hasDynamic flag, not
 * from each record.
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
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

public class DuiHuanRecordActivity extends BaseActivity {

    private ImageView iv_back;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duihuanrecord);
    }


    /**
     * In the response, currentMode decides whether mRecords is cleared first (refresh) or appended
     * to (load-more).
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    /**
     * Zero-based page index, sent as "page"; pageNum is the page size, sent as "num".
     */
    private int pageNo = 0;
    private int pageNum = 15;

    private int currentMode = MODE_REFRESH;

    private PullLayout pullView;
    private MyRecyclerView rv_dynamic;

    private ArrayList<ExchangeRecordItem> mRecords;
    private DynamicAdapter mDynamicAdapter;


    private String duihuanTxt;
    private String pointName;
    private String balanceName;
    private DuiHuanListData exchangeListData = new DuiHuanListData();

    /**
     * A passed-in intent is retargeted with setClass, so its extras are kept; null builds a fresh
     * intent.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, DuiHuanRecordActivity.class);
        } else {
            intent.setClass(context, DuiHuanRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate puts the registration in place before anything the
        // base class's onCreate triggers; the first list result comes back through the bus.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The strings and config names are cached before the first query, because
        // afterBindViewHolder reads them for every row.
        duihuanTxt = getResources().getString(R.string.ShouYi_txt_21);
        pointName = App.getApp().getAppConfig().point_name;
        balanceName = App.getApp().getAppConfig().balance_name;
        // The adapter must exist before queryDynamic runs, since the response writes into mRecords
        // and the bus handler notifies mDynamicAdapter.
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Refresh always restarts at page 0.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index comes from how many records are held: with 30 loaded and
                // pageNum 15 it asks for page 2. This relies on every loaded page being full,
                // which the footer rule in queryDynamic enforces.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDynamicList() {
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(this, mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(this));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        final HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/exchange/list?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // A failed request changes no records, but the footer rule still runs and the
                // event is still posted, so the pull animations and the progress indicator end.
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
                    Gson gson = new Gson();
                    ExchangeRecordResponse responseData = gson.fromJson(result, ExchangeRecordResponse.class);
                    // A non-200 code leaves mRecords untouched in either mode.
                    if (responseData.getApi_code().equals("200")) {
                        ArrayList<ExchangeRecordItem> dynamicListDatas = responseData.data;
                        // On refresh the old rows, including any empty-state placeholder, are
                        // dropped before the new page is added.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (dynamicListDatas != null & dynamicListDatas.size() != 0) {
                            mRecords.addAll(dynamicListDatas);
                        }
                    }
                } catch (Exception e) {
                }
                // Another page is offered only when the list holds whole pages, because a short
                // page means the end was reached. 15 or 30 records enable the footer; 22 or 0
                // disable it.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting through the bus moves the UI work to onDynamicsChange on the main
                // thread.
                EventBus.getDefault().post(exchangeListData);
            }
        });

    }

    /**
     * Written by onDynamicsChange and read by every adapter call, so all rows share one layout.
     */
    private boolean hasDynamic = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(DuiHuanListData duihuanListData) {
        // Both pull animations are ended, since the same handler serves refresh and load-more.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords == null || mRecords.size() == 0) {
            hasDynamic = false;
            // A single null row gives the adapter one position in which to show the empty-state
            // layout.
            mRecords.add(null);
        } else {
            hasDynamic = true;
        }
        mDynamicAdapter.notifyDataSetChanged();

    }


    private class DynamicAdapter extends BaseAdapter<DynamicHolder, ExchangeRecordItem> {

        public DynamicAdapter(Context context, ArrayList<ExchangeRecordItem> data) {
            super(context, data);
        }

        /**
         * Returns the same type for every position, taken from hasDynamic. This way RecyclerView
         * does not reuse a record view for the empty state, or the reverse, after the flag flips.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            // The layout is picked from hasDynamic rather than viewType; the two agree because
            // getItemViewType derives from the same flag.
            if (hasDynamic) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_record, parent, false);
                return view;
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
                return view;
            }

        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DynamicHolder(itemView);
        }


        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {

                // The null check skips the empty-state placeholder.
                ExchangeRecordItem item = getItem(position);
                if (item != null) {
                    holder.tv_rmb.setText(item.exchange_amount);//人民币
                    holder.tv_status.setText(item.receive_amount);
                    // created_at is parsed as seconds and scaled to milliseconds, so "120" becomes
                    // 120000. Non-numeric text throws NumberFormatException during binding.
                    holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                    holder.tv_shell.setText(item.receive_amount);
                    holder.tv_unit.setText(balanceName);
                    holder.tv_unit1.setText(balanceName);
                    holder.tv_tip.setText(pointName + duihuanTxt);
                }
            } else {
                // empty-state item fills the whole list
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


    /**
     * Looks up the record-row views. These fields are read only while hasDynamic is true, so they
     * are never accessed for the empty-state layout.
     */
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
            tv_shell = itemView.findViewById(R.id.tv_shell);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_rmb = itemView.findViewById(R.id.tv_rmb);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_unit1 = itemView.findViewById(R.id.tv_unit1);
            tv_tip = itemView.findViewById(R.id.tv_tip);
        }
    }
}
