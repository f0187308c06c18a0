/*
 * Shows today's and total live duration plus a paged list of live sessions between the static
 * dates begin and end. afterOnCreate sets that range to the first of the month through today and
 * fires two requests, each filling one field of a shared LiveTimeData that is posted over EventBus
 * to onTimeChage. Each resume and pull-down reloads page 0, and pull-up loads the next page.
 * queryInfo replaces or appends items on the UI thread, turns pull-up on only for a full multiple
 * of pageNum, then posts the response so onDynamicsChange can end the pull animations and refresh
 * the adapter.
 */
package com.bratetix.commonapp.module.personal.livetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.livetime.LiveTimeHistoryResponse2;
import com.bratetix.commonapp.pojo.livetime.LiveTimeItem;
import com.bratetix.commonapp.pojo.livetime.LiveTimeResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiveTimeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView todayTime;
    private TextView historyTime;
    private TextView tv_time;
    private LinearLayout historyLv;
    /**
     * Shared with HistoryLiveTimeActivity, which overwrites them before finishing; both are sent
     * as the list request's date range.
     */
    public static String begin, end;
    private PullLayout pullView;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Zero-based page index sent to the server; it is recomputed from the list size on load-more.
     */
    private int pageNo = 0;
    private int pageNum = 15;
    /**
     * Tells queryInfo whether a successful response replaces the list or appends to it.
     */
    private int currentMode = MODE_REFRESH;
    MyRecyclerView rv_shichang;
    MyAdapter myAdapter;
    String time;
    /**
     * The adapter's backing list; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    ArrayList<LiveTimeItem> liveTimeItems;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLiveTimeActivity.class);
        } else {
            intent.setClass(context, MyLiveTimeActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylivetime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes for LiveTimeData and LiveTimeHistoryResponse2 events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //获取月初
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当时时间
        Calendar c = Calendar.getInstance();
        //获取本月第一天
        c.add(Calendar.MONTH, 0);
        // Keeps the current year and month and moves to day 1, so the 17th becomes the 1st.
        c.set(Calendar.DAY_OF_MONTH, 1);
        begin = sdf.format(c.getTime());
        //获取当天日期
        end = DateUtil.getCurrentDate("yyyy-MM-dd");

        // Shown once here, while both time requests below dismiss it when they end.
        showProgress();
        getTodayAndTotalLiveTime();//获取直播时间


    }

    /**
     * Reloads from page 0 on every resume, so a range chosen in HistoryLiveTimeActivity takes
     * effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_time.setText(begin + " 至 " + end);
        pageNo = 0;
        currentMode = MODE_REFRESH;
        liveTimeItems.clear();
        myAdapter.notifyDataSetChanged();
        queryInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        todayTime = (TextView) findViewById(R.id.tv_today_time);
        historyTime = (TextView) findViewById(R.id.tv_history_time);
        historyLv = (LinearLayout) findViewById(R.id.lv_history_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_shichang = (MyRecyclerView) findViewById(R.id.rv_shichang);
        // List and adapter are created here because onResume touches both.
        liveTimeItems = new ArrayList();
        myAdapter = new MyAdapter(this, liveTimeItems);
        rv_shichang.setLayoutManager(new LinearLayoutManager(MyLiveTimeActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_shichang.setAdapter(myAdapter);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        historyLv.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        // Pull-down repeats the onResume reset; pull-up asks for the next page.
        pullView.setPullListener(new PullLayout.PullListener() {//刷新数据
            @Override
            public void onHeading(PullLayout who) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                liveTimeItems.clear();
                myAdapter.notifyDataSetChanged();
                queryInfo();
            }

            @Override
            public void onFooting(PullLayout who) {
                // The page number comes from items already held: 30 items with pageNum 15 gives
                // page 2, the third page.
                pageNo = liveTimeItems.size() / pageNum;
                currentMode = MODE_LOADMORE;
                queryInfo();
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
            // Opens the range picker, which may update begin and end before this activity resumes.
            case R.id.tv_time:
                HistoryLiveTimeActivity.startFrom(MyLiveTimeActivity.this, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 解绑eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private LiveTimeData liveTimeData = new LiveTimeData();

    //获取当日直播时间与累计直播时间
    private void getTodayAndTotalLiveTime() {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/total_time_today?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                Gson gson = new Gson();
                LiveTimeResponse liveTimeResponse = gson.fromJson(result, LiveTimeResponse.class);
                if (liveTimeResponse.getApi_code().equals("200") && liveTimeResponse.data != null && !liveTimeResponse.data.isEmpty()) {
                    // Reads only the first element; an empty data list is skipped. A blank total
                    // counts as 0 seconds, and non-numeric text makes Long.valueOf throw.
                    String mTime = liveTimeResponse.data.get(0).total_time;
                    if (TextUtils.isEmpty(mTime)) {
                        mTime = "0";
                    }
                    liveTimeData.time1 = Long.valueOf(mTime);
                    EventBus.getDefault().post(liveTimeData);

                }
                dismissProgress();
            }
        });

        // Same handling as the request above, but fills the cumulative total in time2.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live_time_all?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                Gson gson = new Gson();
                LiveTimeResponse liveTimeResponse = gson.fromJson(result, LiveTimeResponse.class);
                if (liveTimeResponse.getApi_code().equals("200") && liveTimeResponse.data != null && !liveTimeResponse.data.isEmpty()) {
                    String mTime = liveTimeResponse.data.get(0).total_time;
                    if (TextUtils.isEmpty(mTime)) {
                        mTime = "0";
                    }
                    liveTimeData.time2 = Long.valueOf(mTime);
                    EventBus.getDefault().post(liveTimeData);

                }
                dismissProgress();
            }
        });
    }

    /**
     * Runs after each list response posted by queryInfo, on the main thread, to stop both pull
     * indicators and redraw the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicsChange(LiveTimeHistoryResponse2 data) {
        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches page pageNo of pageNum items for begin through end. The response is handled on the
     * UI thread, and both success and failure end the pull animations: through the posted event on
     * success, directly on exception.
     */
    private void queryInfo() {
        showProgress();
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        mRequestParam.add("page", pageNo + "");
        mRequestParam.add("num", pageNum + "");
        // Passed as "1" here; the history screen's request sends "0".
        mRequestParam.add("start", 1 + "");
        mRequestParam.add("begin", begin);
        mRequestParam.add("end", end);
        HttpUtils.getInstance().get(NetConfig.HOST + "v2/live_time_record?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
                // The pull indicators are stopped on the UI thread because the callback thread is
                // not assumed to be main.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pullView.headFinish();
                        pullView.footFinish();
                    }
                });
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                final LiveTimeHistoryResponse2 get = gson.fromJson(result, LiveTimeHistoryResponse2.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a non-200 code the list is left as it was, but the pull-foot state is
                        // still recomputed and the response still posted.
                        if (get.getApi_code().equals("200")) {
                            // Refresh clears before adding, so a reply replaces old items;
                            // load-more keeps them and appends.
                            if (currentMode != MODE_LOADMORE) {
                                liveTimeItems.clear();
                            }
                            boolean hasData = get.data != null && get.data.size() != 0;
                            if (hasData) {
                                liveTimeItems.addAll(get.data);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyLiveTimeActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        // Pull-up stays on only when the size is a nonzero multiple of 15: 30
                        // items enable it, while 20 or 0 disable it, since a short page means
                        // nothing is left.
                        if (liveTimeItems.size() % pageNum == 0 && liveTimeItems.size() != 0) {
                            pullView.setCanPullFoot(true);
                        } else {
                            pullView.setCanPullFoot(false);
                        }
                        // Posted even on a non-200 code, so onDynamicsChange always ends the pull
                        // animations.
                        EventBus.getDefault().post(get);
                    }
                });
            }


        });


    }

    /**
     * Runs after each time request; formats both totals every time because the object is shared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeData data) {
        todayTime.setText(formatSecond(data.time1));
        historyTime.setText(formatSecond(data.time2));
    }

    /**
     * Same split as the history screen: 3725 seconds gives "1时2分5秒", and under an hour drops the
     * hour part.
     */
    private String formatSecond(long totalTime) {
        long hour = totalTime / 3600;
        long minute = (totalTime / 60) - hour * 60;
        long second = totalTime - hour * 60 * 60 - minute * 60;
        if (hour > 0) {
            //有小时
            return (hour + "时" + minute + "分" + second + "秒");
        } else if (minute > 0) {
            //有分钟
            return (minute + "分" + second + "秒");
        } else {
            return (second + "秒");
        }
    }

    /**
     * Binds each LiveTimeItem to one row of item_room_livetime.
     */
    private class MyAdapter extends BaseAdapter<MyHolder, LiveTimeItem> {
        public MyAdapter(Context context, ArrayList<LiveTimeItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_livetime, parent, false);
        }

        @Override
        protected MyHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new MyHolder(v);
        }

        @Override
        protected void afterBindViewHolder(MyHolder holder, int pos) {
            LiveTimeItem videoinfo = getItem(pos);
            // starttime and endtime are taken as seconds and multiplied by 1000 to get
            // milliseconds for date formatting.
            long starttime = Long.parseLong(videoinfo.starttime) * 1000;
            long eendtime = Long.parseLong(videoinfo.endtime) * 1000;
            String start = DateUtil.formatDate(starttime, "yyyy-MM-dd");
            String end = DateUtil.formatDate(eendtime, "yyyy-MM-dd");
            holder.tv_time.setText(start + " 至 " + end);
            try {
                // livetime in seconds is divided down to whole minutes, so 125 becomes "2min".
                // Only this parse is guarded, and a non-numeric value shows "0min".
                holder.tv_num.setText(Integer.valueOf(videoinfo.livetime) / 60 + "min");
            } catch (Exception e) {
                holder.tv_num.setText(0 + "min");
            }
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_time; // 直播起止日期
        public TextView tv_num; // 直播时长

        public MyHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }


}
