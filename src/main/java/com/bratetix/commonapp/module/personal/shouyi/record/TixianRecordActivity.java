/*
 * Lists withdrawal records from v1/withdraw/list, 15 per page, with pull-to-load-more and an
 * empty-data view. queryDynamic requests the page chosen by pageNo and merges the parsed items
 * into mRecords according to currentMode. It then sets footer pull from the record count and posts
 * this activity's TiXianListData. onDynamicsChange handles the post on the main thread: it
 * finishes the pull animations and progress, sets hasDynamic and refreshes the adapter. Unlike the
 * fragment it sends no type parameter, leaves header pull as the layout sets it, keeps the pull
 * view visible when empty, and closes on the back button.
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
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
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

public class TixianRecordActivity extends BaseActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_dynamic;

    private PullLayout pullView;

    private ArrayList<WithDrawRecordItem> mRecords;
    private DynamicAdapter mDynamicAdapter;

    /**
     * Page index sent as "page"; starts at 0 and is derived from the loaded count on load more.
     */
    private int pageNo = 0;
    private int pageNum = 15; //每页数量
    private final static int MODE_REFRESH = 0;
    private final static int MODE_LOADMORE = 1;
    /**
     * MODE_REFRESH makes the next success replace mRecords; MODE_LOADMORE appends to it.
     */
    private int currentMode = MODE_REFRESH;

    /**
     * Posted after each request; its identity separates this activity's updates from other
     * screens'.
     */
    private TiXianListData tixianListData = new TiXianListData();

    private boolean hasDynamic = false; // 是否有提现记录

    private String txsuccess;// textview文字
    private String txing;// textview文字
    private String txfail;// textview文字

    /**
     * A given Intent is retargeted with setClass, so its extras are kept; without one, a new
     * Intent is built.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, TixianRecordActivity.class);
        } else {
            intent.setClass(context, TixianRecordActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tixianrecord);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribed before super.onCreate and unsubscribed in onDestroy, covering every post made
        // by queryDynamic during the activity's life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        txsuccess = getResources().getString(R.string.ShouYi_txt_16);
        txing = getResources().getString(R.string.ShouYi_txt_17);
        txfail = getResources().getString(R.string.ShouYi_txt_18);
        // The list and adapter must exist before the request, since both response handlers read
        // mRecords.
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        pullView = findViewById(R.id.pullView);
        rv_dynamic = findViewById(R.id.rv_dynamic);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_back.setOnClickListener(this);

        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                // Refresh starts again from the first page and clears the old records on success.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // With 15 records loaded this requests page 1, with 45 page 3; load more is only
                // allowed on exact multiples of 15.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back finishes the activity; other clicks are left to super.onClick.
        if (v.getId() == R.id.iv_back) {
            finish();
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
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/withdraw/list?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {

                // A failed request keeps the current records; footer pull still depends on whether
                // the last held page was full.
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

                    // Any code other than "200", or a parse exception caught below, leaves
                    // mRecords untouched but still posts the update.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<WithDrawRecordItem> list = response.data;
                        // Clearing on refresh also removes the null entry used for the empty view.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (list != null & list.size() != 0) {
                            mRecords.addAll(list);
                        }
                    }
                } catch (Exception e) {

                }

                // 15 or 30 records keep footer pull enabled; 0 or 7 disable it, since a short page
                // ends the list.
                if (mRecords.size() % pageNum == 0 && mRecords.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Views are updated in onDynamicsChange on the main thread rather than inside the
                // HTTP callback.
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
            // A null placeholder makes one adapter row, which is bound as the full-size empty-data
            // view.
            mRecords.add(null);
        } else {
            hasDynamic = true;
        }
        // Every row is rebound because hasDynamic decides the view type of all positions.
        mDynamicAdapter.notifyDataSetChanged();

    }


    private class DynamicAdapter extends BaseAdapter<DynamicHolder, WithDrawRecordItem> {

        public DynamicAdapter(Context context, ArrayList<WithDrawRecordItem> list) {
            super(context, list);
        }

        @Override
        public int getItemViewType(int position) {
            // Distinct view types keep RecyclerView from reusing a record holder for the empty
            // view or the reverse.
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
                // The null placeholder is skipped here.
                if (item != null) {
                    // 1 maps to txsuccess, 0 to txing, every other status to txfail.
                    if (item.status == 1 )
                        holder.tv_status.setText(txsuccess);
                    else if(item.status == 0)
                        holder.tv_status.setText(txing);
                    else {
                        holder.tv_status.setText(txfail);
                    }
                    // created_at holds seconds; multiplying by 1000 gives the milliseconds that
                    // formatDate receives, e.g. "1500000000" to 1500000000000.
                    String rq = DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss");
                    holder.tv_time.setText(rq);

                    holder.tv_shell.setText(item.amount);


                }
            } else {
                // Stretches the empty view to the RecyclerView's measured size.
                holder.itemView.getLayoutParams().height = rv_dynamic.getHeight();
                holder.itemView.getLayoutParams().width = rv_dynamic.getWidth();
            }
        }
    }


    /**
     * The text views stay unused on the empty layout, since only the hasDynamic branch reads them.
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
