/*
 * Lists the current user's earnings records of type "jiazu" for a date range, paged 15 at a time
 * from "v1/shouyi/logs". Setup in afterOnCreate picks the last 30 days, attaches the adapter to
 * mRecords and starts the first load. Date taps go through a shared DateDialog that reloads from
 * page 0, and footer pulls append the following page. Every response or failure updates the footer
 * state and posts recordListData, whose main-thread handler stops the indicators and chooses
 * between data rows and a full-size empty placeholder.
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

public class JiazuShouyiRecordFragment extends BaseFragment {
    private PullLayout pullView;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private TextView tv_start;
    private TextView tv_end;
    /**
     * Page index counted from 0. The server is asked for pageNum rows per page.
     */
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * Decides whether a successful reply clears mRecords first (refresh) or adds after it (load
     * more).
     */
    private int currentMode = MODE_REFRESH;
    private MyRecyclerView rv_record;
    private DynamicAdapter mDynamicAdapter;
    private ArrayList<TuiGuangShouyiRecordItem> mRecords;
    /**
     * A reusable signal posted at the end of each request. The handler reads mRecords, not this
     * object.
     */
    private XingTanShouyiRecordListData recordListData = new XingTanShouyiRecordListData();

    private String mPointName;
    private String congzhi;
    private String tixian;
    private DateDialog mDateDialog;
    /**
     * Holds 0 for the start date or 1 for the end date, from the last dialog opened.
     */
    private int mWitch;
    private long startTime;
    private long endTime;
    private String startString;
    private String endString;
    /**
     * When false, the adapter inflates the empty-data layout for every row.
     */
    private boolean hasDynamic = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanshouyirecord);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription must exist before results arrive and is dropped in onDestroy.
        // Otherwise, posts after destruction would reach a dead view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mPointName = getResources().getString(R.string.RMB_Unit);
        congzhi = getResources().getString(R.string.ShouYi_txt_32);
        tixian = getResources().getString(R.string.ShouYi_txt_34);
        // Both bounds are epoch milliseconds: now minus 30 days, and now.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        endTime = DateUtil.getCurrentMS();
        pullView.setDelayDist(150.0F);
        // startString and endString must be set here because queryDynamic sends them as the
        // "start" and "end" parameters.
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
        // Pull from the top is disabled, so reloading page 0 is triggered by the date dialog.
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
                // The page to fetch follows from the row count. For example, 15 loaded rows give
                // page 1 and 45 give page 3.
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
        // Stored so the shared dialog's confirm knows which bound to update.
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
        // Replacing the listener on each show keeps it tied to the current tap.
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
                // Changing either bound resets paging, so the first page of the new range replaces
                // the old list.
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
        // The same string serves as label text and as the server's date parameter.
        startString = DateUtil.formatDate(startTime, "yyyy-MM-dd");
        tv_start.setText(startString);
    }

    private void selecteEnd() {
        endString = DateUtil.formatDate(endTime, "yyyy-MM-dd");
        tv_end.setText(endString);
    }

    private void initDynamicList() {
        mRecords = new ArrayList<TuiGuangShouyiRecordItem>();
        mDynamicAdapter = new DynamicAdapter(getActivity(), mRecords);
        rv_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_record.setAdapter(mDynamicAdapter);
    }

    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // The "type" value is what sets this list's records apart from
        // GonghuiShouyiRecordFragment's, which sends "fenxiao".
        param.add("type", "jiazu");
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("userid", App.getApp().getUserInfo().userid);
        param.add("start", startString);
        param.add("end", endString);

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/shouyi/logs?", param, new HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson g = new Gson();
                    TuiGuangShouyiRecordResponse response = g.fromJson(result, TuiGuangShouyiRecordResponse.class);
                    // Only api_code "200" touches mRecords. Other codes or a thrown parse error
                    // keep the old rows and still reach the footer check.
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
                // The footer pull stays enabled only when the count is a nonzero multiple of 15.
                // For example, 45 rows keep it on, while 44 or 0 switch it off.
                if (!(mRecords.size() % pageNum == 0) || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(recordListData);
            }

            @Override
            public void onException(Throwable throwable) {
                // A failed call leaves mRecords unchanged and recomputes the footer from the
                // current count, so the event still stops the pull and progress.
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
        // An empty list here means the last reply brought no rows after a refresh. One null is
        // then added so the adapter has a single item to draw as the placeholder.
        if (mRecords == null || mRecords.size() == 0) {
            // a null entry lets the adapter show the empty-data placeholder
            hasDynamic = false;
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            pullView.setVisibility(View.VISIBLE);
            hasDynamic = true;
        }
        // Run after the visibility and hasDynamic change, so all rows rebind with the matching
        // layout.
        mDynamicAdapter.notifyDataSetChanged();
    }

    private class DynamicAdapter extends BaseAdapter<DynamicHolder, TuiGuangShouyiRecordItem> {

        public DynamicAdapter(Context mContext, ArrayList<TuiGuangShouyiRecordItem> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on the shared flag, not the position, so the data and empty layouts
            // never share recycled views.
            if (hasDynamic) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Reads hasDynamic directly. This matches viewType because both come from the same
            // flag.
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
                    vh.tv_long.setText(dynamic.day);
                    vh.tv_num.setText(dynamic.point);
                }
            } else {
                // Sizes the lone placeholder row to the whole RecyclerView so the empty message
                // covers the list area.
                vh.itemView.getLayoutParams().height = rv_record.getHeight();
                vh.itemView.getLayoutParams().width = rv_record.getWidth();
            }
        }
    }


    /**
     * Created for both the record layout and the empty layout. Only tv_long and tv_num are filled,
     * and lookups of IDs absent from a layout give null.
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
