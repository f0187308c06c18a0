/*
 * Shows a paged list of withdrawal records that it fetches from the withdraw list endpoint with
 * type "2", inside a pull layout wrapping a recycler view. afterOnCreate configures the pull
 * layout, builds the list and sends the first query, and a footer pull derives the next page from
 * how many records are held. Each network callback sets footer pulling from the record count and
 * posts the tixianListData event. The main-thread subscriber finishes the pull states, hides the
 * progress, picks record rows or a full-size empty row, and refreshes the adapter. mRecords is
 * owned here and read by the adapter through the same reference.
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
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.record.WithDrawRecordItem;
import com.bratetix.commonapp.pojo.record.WithDrawRecordResponse;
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

public class TixianRecordFragment2 extends BaseFragment {

    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_dynamic;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Backing list read by the adapter as well; an empty result gets one null entry added by the
     * subscriber so that a single empty-layout row appears.
     */
    private ArrayList<WithDrawRecordItem> mRecords;
    /**
     * Status labels read once in afterOnCreate; the adapter shows them for status 1, status 0 and
     * every other status.
     */
    private String txsuccess;
    private String txing;
    private String txfail;

    /**
     * Zero-based page index sent as "page"; a head pull sets it to 0 and a foot pull computes it
     * from the record count.
     */
    private int pageNo = 0;
    /**
     * Page size sent as "num", also used to decide whether more pages may exist: footer pulling
     * stays on only for a non-zero multiple of 15 records.
     */
    private int pageNum = 15;
    /**
     * Refers to MODE_REFRESH declared below; static constants are initialized before instance
     * fields, so this starts in refresh mode.
     */
    private int currentMode = MODE_REFRESH;

    private static final int MODE_REFRESH =0;
    private static final int MODE_LOADMORE = 1;

    /**
     * One event object posted after every query; the subscriber checks identity so that events
     * from other instances are ignored.
     */
    private TiXianListData tixianListData =new TiXianListData();

    /**
     * Written by the subscriber before notifyDataSetChanged; it selects both the view type and the
     * inflated layout of each row.
     */
    private boolean hasDynamic = false;


    /**
     * Starts the given intent, or a fresh one when null, after setting its target to this class;
     * extras on a passed intent are kept.
     */
    public static void startFrom(Context context, Intent from) {
        if (from == null) {
            from = new Intent(context, TixianRecordFragment2.class);
        } else {
            from.setClass(context, TixianRecordFragment2.class);
        }
        context.startActivity(from);
    }
    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onDynamicsChange only receives events
        // while the fragment is alive.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // Passes 150 to PullLayout.setDelayDist before the list is built and the first query
        // starts.
        pullView.setDelayDist(150);

        txsuccess = getResources().getString(R.string.ShouYi_txt_16);
        txing = getResources().getString(R.string.ShouYi_txt_17);
        txfail = getResources().getString(R.string.ShouYi_txt_18);
        // The list and adapter must exist before queryDynamic, because the callbacks and the
        // subscriber read mRecords.
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView=(PullLayout) findViewById(R.id.pullView);
        rv_dynamic=(MyRecyclerView) findViewById(R.id.rv_dynamic);

        // Head pulling is disabled; footer pulling is switched on only after a query leaves a full
        // multiple of pageNum records.
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Goes back to page 0 in refresh mode, so the next successful response clears
                // mRecords first.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Next page index from the records held: for example, 15 records with pageNum 15
                // gives page 1, which is the second page.
                pageNo=(mRecords.size())/pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // recyclerview部分
    private void initDynamicList() {
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(getContext(), mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    // 查询提现记录
    private void queryDynamic() {
        // Sends page, num and a fixed type of "2" as query parameters; the response is handled by
        // the listener below.
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("type", "2");
        HttpUtils.getInstance().get(NetConfig.HOST+"v1/withdraw/list?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // 都要做一个更新pulllout的状态，方便下次pulllout的刷新和加载
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting on failure too lets the subscriber end the pull states and dismiss the
                // progress shown before the query.
                EventBus.getDefault().post(tixianListData);
            }
            @Override
            public void onHttpSuccess(String result) {
                try{
                    Gson gson = new Gson();
                    // Any parse failure or missing field is caught below, leaving mRecords
                    // untouched and still running the footer update and the event.
                    WithDrawRecordResponse response = gson.fromJson(result, WithDrawRecordResponse.class);
                    // Only an api_code of "200" alters the list; other codes keep what is already
                    // shown.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<WithDrawRecordItem> myDynamics = response.data;
                        if (currentMode!=MODE_LOADMORE) { // 如果是refresh，就需要清空数据然后重新加载否则如果是fooding就在原来的基础上加载
                            mRecords.clear();
                        }
                        boolean loadSuccess = myDynamics != null & myDynamics.size() != 0;
                        if (loadSuccess) { // 是否加载成功
                            // An empty page on refresh leaves mRecords cleared, and the subscriber
                            // turns that into the empty state.
                            mRecords.addAll(myDynamics);
                        }
                    }
                }catch (Exception e){
                }
                //都要做一个更新pulllout的状态，方便下次pulllout的刷新和加载
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    // Example: 30 records enable another footer pull, while 0 or 7 records disable
                    // it because nothing loaded or the last page was partial.
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The event object carries no data; subscribers read mRecords directly.
                EventBus.getDefault().post(tixianListData);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianListData data) {
        // Only this screen's own event updates this screen.
        if (data != tixianListData) {
            return;
        }
        // Finishes both the head and the foot pull states, whichever one triggered the query.
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // 更新pulllayout
        boolean success = mRecords != null && mRecords.size() != 0;
        if (success) {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        } else {
            hasDynamic = false;
            // The null placeholder yields one row for the empty layout; binding ignores item data
            // while hasDynamic is false.
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over mRecords that shows either record rows or one empty-state row, depending on the
     * fragment's hasDynamic flag.
     */
    private class DynamicAdapter extends BaseAdapter<DynamicHolder, WithDrawRecordItem> {


        public DynamicAdapter(Context context, ArrayList<WithDrawRecordItem> itemList) {
            super(context, itemList);
        }
        @Override
        public int getItemViewType(int position) {
            // All rows share one view type, 0 with records and 1 when empty, so recycled views
            // never mix the two layouts.
            return hasDynamic ? 0 : 1;
        }


        @Override
        public View createItemView(ViewGroup parent, int viewType) {
                return hasDynamic ? LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_record, parent, false) : LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);

        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {

            if (hasDynamic) {
                // Record rows bind status, time and amount; created_at is parsed as seconds and
                // multiplied by 1000 before formatting, so "120" becomes 120000 ms.
                WithDrawRecordItem itemData = getItem(position);
                // Skips null entries such as the empty-state placeholder.
                if(itemData!=null)
                {   //提现显示
                    // Status 1 maps to the success label, 0 to the in-progress label, and any
                    // other value to the failure label.
                    if(itemData.status==1){//已提现
                        holder.tv_status.setText(txsuccess);
                    }else if(itemData.status==0){//提现中
                        holder.tv_status.setText(txing);
                    }else{//提现失败
                        holder.tv_status.setText(txfail);
                    }

                    //提现时间
                    holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(itemData.created_at)*1000, "yyyy-MM-dd HH:mm:ss"));

                    //数量
                    holder.tv_shell.setText(itemData.amount);
                }
            } else {//数据为空的时候
                // Makes the single empty row as large as the recycler's current size so the empty
                // layout covers the list area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }

    /**
     * Holds the three text views of a record row; the empty-state branch only resizes itemView and
     * never uses these fields.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_shell;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_shell=itemView.findViewById(R.id.tv_shell);
            tv_status=itemView.findViewById(R.id.tv_status);
            tv_time=itemView.findViewById(R.id.tv_time);
        }
    }
}
