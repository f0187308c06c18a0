/*
 * Shows a paged list of withdrawal records fetched from the server with type "4", with pull-up
 * loading of further pages. queryDynamic requests a page using pageNo and pageNum, merges the
 * result into mRecords, sets whether the footer can be pulled and posts tixianListData on the
 * EventBus, on failure as well as success. onDynamicsChange acts only on that exact instance. On
 * the main thread it stops the indicators, sets hasDynamic and refreshes the adapter. The adapter
 * binds each record's status, time and amount, or one empty-data row filling the list.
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

public class GonghuiTixianRecordFragment extends BaseFragment {

    private ImageView iv_back;
    private MyRecyclerView rv_dynamic;
    private DynamicAdapter mDynamicAdapter;
    private ArrayList<WithDrawRecordItem> mRecords;
    private PullLayout pullView;
    /**
     * Page index sent as "page". A head pull resets it to 0 and a foot pull recomputes it from how
     * many records are held.
     */
    private int pageNo = 0; // 当前页，加载更多使用
    /**
     * Used both as the "num" request size and as the divisor for deciding whether more pages may
     * exist.
     */
    private int pageNum = 15; // 每页的数量
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Read in onHttpSuccess: a refresh clears mRecords first, while a load-more appends.
     */
    private int currentMode = MODE_REFRESH;//当前加载模式

    /**
     * Posted after every request and compared by identity in onDynamicsChange. It carries no data.
     */
    private TiXianListData tixianListData = new TiXianListData();
    /**
     * Set only in onDynamicsChange. The adapter reads it to pick the row layout and how to bind.
     */
    private boolean hasDynamic = false;

    private String txsuccess;
    private String txing;
    private String txfail;


    public static void startFrom(Context context, Intent in) {
        if (in == null) {
            in = new Intent(context, GonghuiTixianRecordFragment.class);
        } else {
            // setClass replaces any component already set on the caller's intent; its extras are
            // kept.
            in.setClass(context, GonghuiTixianRecordFragment.class);
        }
        context.startActivity(in);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events posted from the first query already reach
        // this subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // pullView is already found here, so onFindView must have run before afterOnCreate.
        pullView.setDelayDist(150.0f);

        // The three status labels are cached once for afterBindViewHolder.
        txsuccess = getResources().getString(R.string.ShouYi_txt_16);
        txing = getResources().getString(R.string.ShouYi_txt_17);
        txfail = getResources().getString(R.string.ShouYi_txt_18);
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_dynamic = (MyRecyclerView) findViewById(R.id.rv_dynamic);
        // Head pulling is off here; foot pulling is switched on or off after each query.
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
                // The count of full pages loaded becomes the next page: for example 45 records at
                // 15 per page requests page 3.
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
        // The adapter shares this list object, so changes here appear after notifyDataSetChanged.
        mRecords = new ArrayList<WithDrawRecordItem>();
        mDynamicAdapter = new DynamicAdapter(getContext(), this.mRecords);
        rv_dynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_dynamic.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        params.add("type", "4");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/withdraw/list?", params, new HttpListener() {
            @Override
            public void onException(Throwable t) {

                // The failure path keeps the current list, applies the same footer rule and still
                // posts the event so the progress is dismissed.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(tixianListData);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    // Any exception while parsing or reading the response is ignored. The footer
                    // update and the event below still run, and a code other than "200" changes
                    // nothing.
                    WithDrawRecordResponse response = new Gson().fromJson(result, WithDrawRecordResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<WithDrawRecordItem> data = response.data;

                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }

                        if (data != null & data.size() != 0) {
                            mRecords.addAll(data);
                        }
                    }
                } catch (Exception e) {

                }
                // A full last page suggests more may exist: 15 or 30 records enable the footer,
                // while 0 or 22 disable it.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                EventBus.getDefault().post(tixianListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(TiXianListData dynamics) {
        // Only this screen's own event updates this screen.
        if (dynamics != tixianListData) {
            return;
        }
        pullView.headFinish();
        pullView.footFinish();
        // Both indicators are finished because either a head or a foot pull may be pending.
        dismissProgress();
        if (mRecords != null && mRecords.size() != 0) {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        } else {
            hasDynamic = false;
            // Adds a null so the adapter has exactly one row for the empty layout. The next
            // successful refresh clears it.
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, WithDrawRecordItem> {

        public DynamicAdapter(Context mContext, ArrayList<WithDrawRecordItem> list) {
            super(mContext, list);
        }


        @Override
        public int getItemViewType(int position) {
            // The row type depends only on hasDynamic, so all rows switch between layouts
            // together.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_record, parent, false);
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
                WithDrawRecordItem item = getItem(predictPosition);
                // Guards against binding the null placeholder.
                if (item == null) {
                    return;
                }
                // Status 1 shows txsuccess and 0 shows txing. Any other value, including
                // negatives, shows txfail.
                if (item.status == 1) {
                    holder.tv_status.setText(txsuccess);
                } else if (item.status == 0) {
                    holder.tv_status.setText(txing);
                } else {
                    holder.tv_status.setText(txfail);
                }
                // created_at is taken as seconds in a string and turned into milliseconds, for
                // example "90" becomes 90000. A non-numeric value throws NumberFormatException.
                holder.tv_time.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                holder.tv_shell.setText(item.amount);
            } else {
                // Stretches the single empty-data row to the RecyclerView's current size.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }

    }


    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_shell;
        public TextView tv_status;
        public TextView tv_time;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_shell = (TextView) itemView.findViewById(R.id.tv_shell);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

}
