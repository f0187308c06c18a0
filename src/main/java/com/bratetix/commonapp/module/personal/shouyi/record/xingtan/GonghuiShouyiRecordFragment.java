/*
 * Shows a paged list of the current user's earnings records for a chosen date range, fetched from
 * "v1/shouyi/logs" with type "fenxiao". afterOnCreate sets a default 30-day window, builds the
 * list and sends the first request. Tapping either date opens a DateDialog whose confirm restarts
 * from page 0, and pulling the footer asks for the next page. Each HTTP callback updates mRecords
 * and the footer state, then posts recordListData on EventBus. onDynamicsChange, on the main
 * thread, then ends the pull animations and progress and switches between record rows and one
 * full-size empty placeholder.
 */
package com.bratetix.commonapp.module.personal.shouyi.record.xingtan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.record.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.record.TuiGuangShouyiRecordResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.DateDialog;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GonghuiShouyiRecordFragment extends BaseFragment {
    private PullLayout pullView;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private TextView tv_start;
    private TextView tv_end;
    /**
     * Zero-based page index sent as "page". pageNum (15) is both the requested page size and the
     * divisor used to judge whether more pages may exist.
     */
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * MODE_REFRESH makes the next successful response replace mRecords, while MODE_LOADMORE
     * appends to it.
     */
    private int currentMode = MODE_REFRESH;
    private MyRecyclerView rv_record;
    private DynamicAdapter mDynamicAdapter;
    private ArrayList<TuiGuangShouyiRecordItem> mRecords;
    /**
     * The same instance is posted after every request. It carries nothing itself and only tells
     * onDynamicsChange to refresh the UI from mRecords.
     */
    private XingTanShouyiRecordListData recordListData = new XingTanShouyiRecordListData();
    private String mPointName;
    private String congzhi;
    private String tixian;
    private DateDialog mDateDialog;
    /**
     * Set to 0 while the start date is being picked and 1 for the end date. It is read when the
     * dialog confirms.
     */
    private int mWitch;
    private long startTime;
    private long endTime;
    private String startString;
    private String endString;
    /**
     * Drives the adapter: true shows record rows, and false shows the empty-data layout at every
     * position.
     */
    private boolean hasDynamic = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanshouyirecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onDynamicsChange can
        // receive the post that ends each request while the fragment lives.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mPointName = getResources().getString(R.string.RMB_Unit);
        congzhi = getResources().getString(R.string.ShouYi_txt_32);
        tixian = getResources().getString(R.string.ShouYi_txt_34);
        // The default window runs from 30 calendar days before now up to now, both in
        // milliseconds.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        endTime = DateUtil.getCurrentMS();
        pullView.setDelayDist(150.0F);
        // Dates must be formatted before queryDynamic, which sends startString and endString as
        // "start" and "end". This also relies on onFindView having assigned pullView, tv_start and
        // tv_end.
        selecteStart();
        selecteEnd();
        initDynamicList();
        showProgress();
        queryDynamic();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_record = (MyRecyclerView) findViewById(R.id.rv_record);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        // Header pull is switched off, so a fresh first page normally comes from confirming a date
        // rather than pulling from the top.
        pullView.setCanPullHead(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_start.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        pullView.setPullListener(new PullLayout.PullListener() {

            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // Derives the next page from what is already loaded. For example, 30 records with
                // pageNum 15 give page 2, the third page counting from 0.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_start:
                showStart();
                break;
            case R.id.tv_end:
                showEnd();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showDateDialog(int i) {
        // Kept in a field because the dialog is reused and its listener reads the choice only on
        // confirm.
        mWitch = i;
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(getActivity());
        }
        long cTime;
        if (i == 0) {
            cTime = startTime;
        } else {
            cTime = endTime;
        }
        mDateDialog.selecteTime(cTime);
        // The listener is replaced on every show, so a confirm always writes back to the date
        // picked by the latest tap.
        mDateDialog.setListener(new DateDialog.Listener() {
            @Override
            public void onConfirm(long time, String timeString) {
                if (mWitch == 0) {
                    startTime = time;
                    selecteStart();
                } else if (mWitch == 1) {
                    endTime = time;
                    selecteEnd();
                }
                // A changed date invalidates the loaded pages, so the query restarts at page 0 in
                // refresh mode.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                queryDynamic();
            }
        });
        mDateDialog.show();
    }

    private void showStart() {
        showDateDialog(0);
    }

    private void showEnd() {
        showDateDialog(1);
    }

    private void selecteStart() {
        // The yyyy-MM-dd text is both shown on screen and sent to the server as the range bound.
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }

    private void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    private void initDynamicList() {
        mRecords = new ArrayList<>();
        mDynamicAdapter = new DynamicAdapter(getActivity(), mRecords);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "fenxiao");
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("userid", App.getApp().getUserInfo().userid);
        param.add("start", startString);
        param.add("end", endString);

        // Runs asynchronously. Both callbacks end by posting recordListData, so progress and pull
        // indicators are cleared whether the call succeeds or fails.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/shouyi/logs?", param, new HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    TuiGuangShouyiRecordResponse response = g.fromJson(result, TuiGuangShouyiRecordResponse.class);
                    // Any api_code other than "200" leaves mRecords as it was, yet the footer
                    // update and event below still run. A parse exception takes the same path.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<TuiGuangShouyiRecordItem> files = response.data;
                        if (!(currentMode == MODE_LOADMORE)) {
                            mRecords.clear();
                        }
                        if (files != null & files.size() != 0) {
                            mRecords.addAll(files);
                        }
                    }
                } catch (Exception e) {
                }
                // Only a full multiple of pageNum suggests another page may exist. For example, 30
                // records keep the footer pull on, while 37 or 0 turn it off.
                if (!(mRecords.size() % pageNum == 0) || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(recordListData);
            }

            @Override
            public void onException(Throwable throwable) {
                if (!(mRecords.size() % pageNum == 0) || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(recordListData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(XingTanShouyiRecordListData listData) {

        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        // mRecords is created in initDynamicList before any query, so only the size test matters
        // here. After this branch the list holds one null, so the next footer check sees size 1.
        if (mRecords == null || mRecords.size() == 0) {
            // a null entry lets the adapter show the empty-data placeholder
            hasDynamic = false;
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            pullView.setVisibility(View.VISIBLE);
            hasDynamic = true;
        }
        // Called after hasDynamic is set, so every rebound row uses the layout for the new state.
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, TuiGuangShouyiRecordItem> {

        public DynamicAdapter(Context mContext, ArrayList<TuiGuangShouyiRecordItem> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, so rows of one layout are never recycled into the
            // other when hasDynamic flips.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Chooses the layout from hasDynamic rather than viewType. The two agree because
            // getItemViewType reads the same flag.
            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gonghui_shouyi, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
            return new DynamicHolder(rootView);
        }

        @Override
        protected void afterBindViewHolder(DynamicHolder vh, int position) {
            if (hasDynamic) {
                TuiGuangShouyiRecordItem dynamic = getItem(position);
                if (dynamic != null) {
                    vh.tv_num.setText(dynamic.point);
                    vh.tv_long.setText(dynamic.day);
                }
            } else {
                // Stretches the single placeholder to the RecyclerView's current size, so the
                // empty message fills the list area.
                vh.itemView.getLayoutParams().height = rv_record.getHeight();
                vh.itemView.getLayoutParams().width = rv_record.getWidth();
            }
        }
    }

    /**
     * Serves both layouts. Only tv_num and tv_long are written, and findViewById gives null for
     * any ID a layout lacks.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_nick;
        public TextView tv_long;
        public TextView tv_usernumber;
        public TextView tv_time;
        public TextView tv_1;
        public TextView tv_pointname;

        public DynamicHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            tv_long = itemView.findViewById(R.id.tv_long);
            tv_usernumber = itemView.findViewById(R.id.tv_usernumber);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_pointname = itemView.findViewById(R.id.tv_pointname);
        }
    }
}
