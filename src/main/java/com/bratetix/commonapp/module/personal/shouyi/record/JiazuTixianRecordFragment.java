/*
 * Shows a paged list of withdrawal records from v1/withdraw/list, filtered with type 3 and fetched
 * 15 per page. queryDynamic sends a request using the shared pageNo and currentMode. It merges the
 * parsed items into mRecords, decides whether footer pull (load more) stays enabled, then posts
 * this screen's own TiXianListData through EventBus. onDynamicsChange handles that post on the
 * main thread: it closes the pull animations and progress, chooses between record rows and one
 * empty-data view via hasDynamic, and refreshes DynamicAdapter, which reads mRecords directly.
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

public class JiazuTixianRecordFragment extends BaseFragment {

    private ImageView iv_back;
    private MyRecyclerView rv_dynamic;

    private PullLayout pullView;

    private ArrayList<WithDrawRecordItem> mRecords;
    private DynamicAdapter mDynamicAdapter;

    /**
     * Page index sent as "page"; the first request sends 0, refresh resets it to 0 and load more
     * recomputes it from the loaded count.
     */
    private int pageNo = 0;
    private int pageNum = 15; //每页数量
    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;
    /**
     * Read in onHttpSuccess: only MODE_LOADMORE keeps existing records, any other mode clears them
     * before adding the new page.
     */
    private int currentMode = MODE_REFRESH;

    /**
     * One instance per screen, posted after every request ends, whether it succeeded or failed.
     */
    private TiXianListData tixianListData = new TiXianListData();

    private boolean hasDynamic = false; // 是否有提现记录
    private String txsuccess;// textview文字
    private String txing;// textview文字
    private String txfail;// textview文字
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, JiazuTixianRecordFragment.class);
        } else {
            intent.setClass(context, JiazuTixianRecordFragment.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so queryDynamic's posts reach
        // onDynamicsChange while the screen exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setDelayDist(150);
        // Status labels are read once here and reused by afterBindViewHolder for every row.
        txsuccess = getResources().getString(R.string.ShouYi_txt_16);
        txing = getResources().getString(R.string.ShouYi_txt_17);
        txfail = getResources().getString(R.string.ShouYi_txt_18);
        // initDynamicList must run before queryDynamic, because the callbacks and the adapter use
        // the mRecords list it creates.
        initDynamicList();
        // Dismissed in onDynamicsChange, which runs after both success and failure.
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        pullView = findViewById(R.id.pullView);
        rv_dynamic = findViewById(R.id.rv_dynamic);

        // Header pull is disabled here; footer pull is switched on or off by the response
        // handlers.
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
                // Next page comes from the loaded count, e.g. 30 records / 15 = page 2; footer
                // pull is enabled only when the count is a multiple of 15, so the division is
                // exact.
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
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initDynamicList() {
        // The adapter holds this same list object, so later clear and addAll calls show up once
        // notifyDataSetChanged runs.
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(getContext(), mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("type",  "3");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/withdraw/list?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // On failure the records are unchanged, and footer pull is re-evaluated from what
                // is already held, so a previously full page can still be extended.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(tixianListData);
            }

            @Override
            public void onHttpSuccess(String msg) {
                try {
                    WithDrawRecordResponse response = new Gson().fromJson(msg, WithDrawRecordResponse.class);

                    // Only api_code "200" changes mRecords; any other code, or an exception
                    // swallowed below, leaves the records as they were and still reaches the
                    // footer check and the post.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<WithDrawRecordItem> list = response.data;
                        // Refresh clears the list, which also drops the null placeholder added for
                        // the empty view.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (list != null & list.size() != 0) {
                            mRecords.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }

                // A full last page means more may exist: 15 or 30 records enable footer pull,
                // while 0 or 22 disable it.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // The view work is left to onDynamicsChange, which EventBus runs on the main
                // thread whatever thread this callback uses.
                EventBus.getDefault().post(tixianListData);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianListData tixianListData) {
        // Only this screen's own event updates this screen.
        if (tixianListData != this.tixianListData) {
            return;
        }
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mRecords == null || mRecords.size() == 0) {
            hasDynamic = false;
            // A single null entry gives the adapter one row to show the empty-data layout.
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        }
        // A full rebind is needed because a change of hasDynamic changes every row's view type.
        mDynamicAdapter.notifyDataSetChanged();
    }


    /**
     * Picks the layout from hasDynamic, not from the item: a withdrawal row, or one empty view
     * sized to the whole list.
     */
    private class DynamicAdapter extends BaseAdapter<DynamicHolder, WithDrawRecordItem> {

        public DynamicAdapter(Context context, ArrayList<WithDrawRecordItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types stop recycled holders of one layout from being bound as the
            // other after hasDynamic flips.
            if (hasDynamic) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_record, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {
                WithDrawRecordItem item = getItem(position);
                // A null item, such as the empty-view placeholder, is left unbound.
                if (item != null) {
                    // Status 1 shows txsuccess, 0 shows txing, and any other value shows txfail.
                    if (item.status == 1 )
                        holder.tv_status.setText(txsuccess);
                    else if(item.status == 0)
                        holder.tv_status.setText(txing);
                    else {
                        holder.tv_status.setText(txfail);
                    }

                    // created_at is read as seconds and multiplied by 1000 into milliseconds; for
                    // example "1600000000" becomes 1600000000000 before formatting.
                    String rq = DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss");
                    holder.tv_time.setText(rq);
                    holder.tv_shell.setText(item.amount);
                }
            } else {
                // The empty view takes the RecyclerView's current size so that it fills the list
                // area.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


    /**
     * On the empty layout these views are looked up but never read, because binding skips them
     * when hasDynamic is false.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_status;
        public TextView tv_time;
        public TextView tv_shell;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_shell =  itemView.findViewById(R.id.tv_shell);
            tv_status =  itemView.findViewById(R.id.tv_status);
            tv_time =  itemView.findViewById(R.id.tv_time);
        }
    }


}
