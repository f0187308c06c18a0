/*
 * Shows a paged list of records loaded from the v1/xingtan/yongjin endpoint for the current user,
 * filtered by a start and end date. The range defaults to the last 30 days. Tapping either date
 * opens a shared DateDialog; confirming a date resets to the first page and queries again. A
 * footer pull appends the next page, and the head pull is disabled. Every request, whether it
 * succeeds or fails, ends by posting an XingTanShouyiRecordListData event. This fragment
 * subscribes to that event on the main thread to finish the pull animations, hide the progress
 * indicator, and switch the adapter between record rows and an empty-state row. mRecords backs the
 * adapter, currentMode decides whether a response replaces or extends it, and hasDynamic picks the
 * row layout.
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

/**
 * 推广收益记录
 */
public class XingTanShouyiRecordFragment extends BaseFragment {


    /**
     * In refresh mode a successful response replaces mRecords; in load-more mode it is appended.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    private PullLayout pullView;
    private MyRecyclerView rv_record;
    private TextView tv_start;
    private TextView tv_end;


    /**
     * pageNo is the page index sent as "page", and pageNum is the page size sent as "num". pageNum
     * is also used to decide whether another page may exist.
     */
    private int pageNo = 0;
    private int pageNum = 15;

    private int currentMode = MODE_REFRESH;
    /**
     * A single data-free instance is posted after every request purely as a signal to redraw.
     */
    private XingTanShouyiRecordListData recordListData = new XingTanShouyiRecordListData();
    /**
     * Decides for the whole list whether rows use the record layout or the empty-state layout.
     */
    private boolean hasDynamic = false;
    private DynamicAdapter mDynamicAdapter;

    private ArrayList<TuiGuangShouyiRecordItem> mRecords;


    /**
     * The dates are kept in milliseconds for the dialog and as yyyy-MM-dd strings for the request.
     */
    private long startTime; // 开始时间毫秒
    private long endTime; // 结束此时间毫秒

    private String startString;
    private String endString;

    private DateDialog mDateDialog;

    /**
     * Tells the shared dialog listener which date is being edited: 0 means start and 1 means end.
     */
    private int mWitch;

    private String mPointName;

    private String congzhi;
    private String tixian;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanshouyirecord);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration is undone in onDestroy. It must be in place before queryDynamic's
        // callbacks post the event, or the list never redraws.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        mPointName = getResources().getString(R.string.RMB_Unit);

        congzhi = getResources().getString(R.string.ShouYi_txt_32);
        tixian= getResources().getString(R.string.ShouYi_txt_34);

        // The default range runs from 30 days before now up to now.
        startTime = DateUtil.getDateOffCurrent(Calendar.DATE, -30);
        endTime = DateUtil.getCurrentMS();

        pullView.setDelayDist(150);

        // These calls fill startString and endString, which queryDynamic sends. Without them the
        // first request would carry no dates.
        selecteStart();
        selecteEnd();

        // The list must be created before queryDynamic, because its callbacks read mRecords.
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
        pullView = findViewById(R.id.pullView);
        rv_record = findViewById(R.id.rv_record);


        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);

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
                // The next page index comes from the loaded count; for example, 30 records / 15
                // gives page 2.
                pageNo = mRecords.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryDynamic();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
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


    /**
     * The dialog is created once and reused. Its listener is replaced on each call but decides
     * what to update through mWitch.
     */
    private void showDateDialog(int witch) {
        mWitch = witch;
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(getActivity());
        }
        // The dialog opens on the date currently held for the chosen field.
        mDateDialog.selecteTime(witch == 0 ? startTime : endTime);

        mDateDialog.setListener(new DateDialog.Listener() {
            @Override
            public void onConfirm(long timeMills, String timeString) {
                if (mWitch == 0) {
                    startTime = timeMills;
                    selecteStart();
                } else if (mWitch == 1) {
                    endTime = timeMills;
                    selecteEnd();
                }
                // Any confirmed date change restarts at page 0 in refresh mode, so the old list is
                // replaced rather than extended.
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


    /**
     * Sends a GET request with the page, page size, user id and both date strings. The result is
     * reported only through the posted refresh event.
     */
    private void queryDynamic() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("userid", App.getApp().getUserInfo().userid);
        param.add("start", startString);
        param.add("end", endString);


        HttpUtils.getInstance().get(NetConfig.HOST + "v1/xingtan/yongjin?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Footer loading stays enabled only when the list is non-empty and an exact
                // multiple of pageNum. For example, 30 records allows more, while 22 or 0 does
                // not.
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                // The event is posted on failure as well, so the pull animations and progress
                // indicator still finish.
                EventBus.getDefault().post(recordListData);
            }

            @Override
            public void onHttpSuccess(String str) {
                try {
                    TuiGuangShouyiRecordResponse tuiGuangShouyiRecordResponse = new Gson().fromJson(str, TuiGuangShouyiRecordResponse.class);
                    // Only an api_code of "200" changes the list; any other code leaves mRecords
                    // as it was. Parse errors are swallowed so the footer check and the event
                    // below still run.
                    if (tuiGuangShouyiRecordResponse.getApi_code().equals("200")) {
                        ArrayList<TuiGuangShouyiRecordItem> newitems = tuiGuangShouyiRecordResponse.data;
                        // In refresh mode the list is cleared even when the new page is empty, so
                        // an empty result leads to the empty state.
                        if (currentMode != MODE_LOADMORE) {
                            mRecords.clear();
                        }
                        if (newitems != null && newitems.size() != 0) {
                            mRecords.addAll(newitems);
                        }
                    }
                } catch (Exception e) {

                }
                if (mRecords.size() % pageNum != 0 || mRecords.size() == 0) {
                    pullView.setCanPullFoot(false);
                } else {
                    pullView.setCanPullFoot(true);
                }
                EventBus.getDefault().post(recordListData);

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(XingTanShouyiRecordListData data) {
        pullView.headFinish();
        pullView.footFinish();

        dismissProgress();
        // When nothing is loaded, a single null placeholder gives the adapter one row in which to
        // show the empty layout.
        if (mRecords == null || mRecords.size() == 0) {
            hasDynamic = false;
            mRecords.add(null);
            pullView.setVisibility(View.INVISIBLE);
        } else {
            hasDynamic = true;
            pullView.setVisibility(View.VISIBLE);
        }
        mDynamicAdapter.notifyDataSetChanged();
    }


    private class DynamicAdapter extends BaseAdapter<DynamicHolder, TuiGuangShouyiRecordItem> {

        public DynamicAdapter(Context context, ArrayList<TuiGuangShouyiRecordItem> dataList) {
            super(context, dataList);
        }


        /**
         * Every row shares one view type, chosen by hasDynamic rather than by the item at that
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasDynamic) {
                return 0;
            }
            return 1;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {

            if (hasDynamic) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_xingtan_shouyi, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected DynamicHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new DynamicHolder(convertView);


        }


        @Override
        protected void afterBindViewHolder(DynamicHolder holder, int position) {
            if (hasDynamic) {


                TuiGuangShouyiRecordItem item = getItem(position);
                if (item != null) {
                    holder.tv_nick.setText(item.nickname);
                    holder.tv_long.setText(item.money);
                    holder.tv_num.setText(item.shouyi);
                    holder.tv_time.setText(item.date);
                    holder.tv_usernumber.setText(item.usernumber);
                    holder.tv_pointname.setText(mPointName);
                    // The item's giftid picks which of the two label strings read in afterOnCreate
                    // is shown in tv_1.
                    if ("721".equals(item.giftid)) {
                        holder.tv_1.setText(tixian);
                    } else if ("722".equals(item.giftid)) {
                        holder.tv_1.setText(congzhi);
                    }
                }
            } else {
                // The empty-state row is stretched to the RecyclerView's current size so it fills
                // the visible area.
                holder.itemView.getLayoutParams().height = rv_record.getHeight();
                holder.itemView.getLayoutParams().width = rv_record.getWidth();
            }
        }

    }

    /**
     * One holder serves both layouts. Its fields are only read when hasDynamic is true, which is
     * when the record layout was inflated.
     */
    private class DynamicHolder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public TextView tv_nick;
        public TextView tv_long;
        public TextView tv_usernumber;
        public TextView tv_time;
        public TextView tv_1;
        public TextView tv_pointname;

        public DynamicHolder(View convertView) {
            super(convertView);
            tv_num = convertView.findViewById(R.id.tv_num);
            tv_nick = convertView.findViewById(R.id.tv_nick);
            tv_long = convertView.findViewById(R.id.tv_long);
            tv_usernumber = convertView.findViewById(R.id.tv_usernumber);
            tv_time = convertView.findViewById(R.id.tv_time);
            tv_1 = convertView.findViewById(R.id.tv_1);
            tv_pointname = convertView.findViewById(R.id.tv_pointname);
        }
    }

}
