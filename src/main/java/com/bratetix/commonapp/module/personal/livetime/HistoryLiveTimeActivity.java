/*
 * Lets the user pick a start and end date for the live-time history range and hand it back to
 * MyLiveTimeActivity. A wheel picker writes its confirmed date into whichever of the two date
 * labels is active, and tapping the start or end row sets which one that is, tracked by sign. The
 * query button runs checkInput before requesting records. The finish button copies the two label
 * texts into MyLiveTimeActivity's static begin and end fields, which that activity reads on resume
 * to reload its list. EventBus delivers LiveTimeHistoryData to refresh the duration label, with
 * registration tied to onCreate and onDestroy.
 */
package com.bratetix.commonapp.module.personal.livetime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.livetime.LiveTimeHistoryResponse2;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.DateDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryLiveTimeActivity extends BaseActivity {
    TextView tv_wancheng;
    private TextView time;
    private ImageView iv_back;
    private TextView startTime, tv_start_line;
    private TextView endTime, tv_end_line;
    private LinearLayout start_time_ll, end_time_ll;
    private DateDialog mDateDialog;
    private TextView tv_query;
    /**
     * Which date the dialog callback writes: 0 updates the start fields, 1 the end fields.
     */
    private int mWitch;
    private TimePickWheelView tw_date;
    private long mInitTime;
    /**
     * Target of the wheel's confirm button: "0" writes the start label, "1" the end label; set by
     * the row click handlers.
     */
    String sign = "0";


    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, HistoryLiveTimeActivity.class);
        } else {
            intent.setClass(context, HistoryLiveTimeActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historylivetime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so onTimeChage receives
        // events for the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The wheel's range ends at today; its start is an offset from today computed by
        // DateUtil.getDateOff.
        tw_date.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), 1, -100));
        tw_date.setEndTime(DateUtil.getCurrentDayMS());
        // The six flags choose which wheel columns are shown; only the first three are on.
        tw_date.setVisibleView(true, true, true, false, false, false);
        tw_date.setVisibleNum(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getResources().getColor(R.color.transparent);
        style.selectedTextColor = getResources().getColor(R.color.date_select_on);
        tw_date.setWheelStyle(style);

        // Preselects a date derived from today with a zero offset.
        tw_date.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), 1, 0));
        tw_date.draw();
        tw_date.setListener(new TimePickWheelView.Listener() {
            @Override
            public void onConfirm() {

                // Only confirm writes a date, and only into the label text; startTimeStr and
                // endTimeStr are not touched here.
                if (sign.equals("0")) {
                    startTime.setText(DateUtil.formatDate(tw_date.getSelectedTimeLong(), "yyyy-MM-dd"));
                } else {
                    endTime.setText(DateUtil.formatDate(tw_date.getSelectedTimeLong(), "yyyy-MM-dd"));
                }

            }
        });
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_wancheng = (TextView) findViewById(R.id.tv_wancheng);
        tv_start_line = (TextView) findViewById(R.id.tv_start_line);
        tv_end_line = (TextView) findViewById(R.id.tv_end_line);
        tw_date = (TimePickWheelView) findViewById(R.id.tw_date);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        time = (TextView) findViewById(R.id.tv_time);
        tv_query = (TextView) findViewById(R.id.tv_query);
        endTime = (TextView) findViewById(R.id.end_time);
        startTime = (TextView) findViewById(R.id.start_time);
        end_time_ll = (LinearLayout) findViewById(R.id.end_time_ll);
        start_time_ll = (LinearLayout) findViewById(R.id.start_time_ll);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Both labels and both request strings start at today, so an untouched form is a valid
        // one-day range.
        String dateNow = DateUtil.getCurrentDate("yyyy-MM-dd");
        endTime.setText(dateNow);
        startTime.setText(dateNow);
        startTimeStr = dateNow;
        endTimeStr = dateNow;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        start_time_ll.setOnClickListener(this);
        end_time_ll.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        tv_wancheng.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Selecting a row retargets the wheel and highlights that row's line and text, greying
            // the other row.
            case R.id.start_time_ll:
                sign = "0";
                tv_start_line.setBackgroundColor(Color.parseColor("#8040FF"));
                startTime.setTextColor(Color.parseColor("#8040FF"));
                tv_end_line.setBackgroundColor(Color.parseColor("#ffa39ea8"));
                endTime.setTextColor(Color.parseColor("#ffa39ea8"));
                break;

            case R.id.end_time_ll:
                sign = "1";
                tv_start_line.setBackgroundColor(Color.parseColor("#ffa39ea8"));
                startTime.setTextColor(Color.parseColor("#ffa39ea8"));
                tv_end_line.setBackgroundColor(Color.parseColor("#8040FF"));
                endTime.setTextColor(Color.parseColor("#8040FF"));
                break;
            // The request is sent only after the label dates pass every check in checkInput.
            case R.id.tv_query:
                if (checkInput()) {
                    queryInfo();
                }

                break;
            case R.id.tv_wancheng:

                // Hands back the label texts, which include any wheel choice, through static
                // fields that MyLiveTimeActivity reads in onResume to rebuild its range and
                // reload.
                MyLiveTimeActivity.begin = startTime.getText().toString();
                MyLiveTimeActivity.end = endTime.getText().toString();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // 解绑eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Records which label to fill in mWitch, reuses one dialog instance, and resets its listener
     * on every call so the latest target wins.
     */
    private void showDateDialog(int witch) {
        mWitch = witch;
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(this);
        }
        mDateDialog.setListener(new DateDialog.Listener() {
            @Override
            public void onConfirm(long value, String strDate) {
                if (mWitch == 0) {
                    startTimeStr = strDate;
                    startTime.setText(startTimeStr);
                } else if (mWitch == 1) {
                    endTimeStr = strDate;
                    endTime.setText(endTimeStr);
                }
            }
        });
        mDateDialog.show();
    }

    //查询是否有查询记录
    private void queryInfo() {
        // Requests the first page of up to 15 records between startTimeStr and endTimeStr, which
        // are set in onInitViews and by the date dialog. The progress indicator is dismissed on
        // both success and exception.
        showProgress();
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        mRequestParam.add("page", 0 + "");
        mRequestParam.add("num", 15 + "");
        // Sends start as "0", where MyLiveTimeActivity's list request sends "1".
        mRequestParam.add("start", "0");
        mRequestParam.add("begin", startTimeStr);
        mRequestParam.add("end", endTimeStr);
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live_anytime?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
            }

            @Override
            public void onHttpSuccess(String result) {
                dismissProgress();
                Gson gson = new Gson();
                LiveTimeHistoryResponse2 get = gson.fromJson(result, LiveTimeHistoryResponse2.class);
                // The response is parsed and its api_code compared, but nothing else in the view
                // changes afterwards.
                if (get.getApi_code().equals("200")) {
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChage(LiveTimeHistoryData data) {
        // Shows a fixed resource prefix followed by the duration in seconds, formatted by
        // formatSecond.
        time.setText(getResources().getString(R.string.LiveTime_txt_3) + formatSecond(data.time));
    }

    private String startTimeStr;
    private String endTimeStr;
    /**
     * Filled by checkInput on each validation pass.
     */
    private Date dateStart, dateEnd;

    /**
     * Checks the label texts, not startTimeStr or endTimeStr, in order: both present, both parse
     * as yyyy-MM-dd, start not after end, neither in the future, and a span of at most 30 days.
     * The first rule that fails shows its own toast and returns false.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(startTime.getText().toString())) {
            showToastShort(getResources().getString(R.string.LiveTime_tip_1));
            return false;
        }
        if (TextUtils.isEmpty(endTime.getText().toString())) {
            showToastShort(getResources().getString(R.string.LiveTime_tip_2));
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateStart = sdf.parse(startTime.getText().toString());
            dateEnd = sdf.parse(endTime.getText().toString());
            // An equal start and end date pass, so a one-day range is allowed.
            if (dateStart.getTime() > dateEnd.getTime()) {
                showToastShort(getResources().getString(R.string.LiveTime_tip_3));
                return false;
            }
            // Parsed dates fall at local midnight, so today's date is earlier than the current
            // time and passes.
            if (dateStart.getTime() > System.currentTimeMillis()) {
                showToastShort(getResources().getString(R.string.LiveTime_tip_4));
                return false;
            }
            if (dateEnd.getTime() > System.currentTimeMillis()) {
                showToastShort(getResources().getString(R.string.LiveTime_tip_5));
                return false;
            }
            long nowTime = dateEnd.getTime();
            long beforeTime = dateStart.getTime();
            // Integer day count: a 30-day span gives 30 and passes, a 31-day span gives 31 and
            // fails.
            if ((nowTime - beforeTime) / (1000 * 60 * 60 * 24) > 30) {
                showToastShort(getResources().getString(R.string.LiveTime_tip_6));
                return false;
            }
        } catch (ParseException e) {
            // Any text that does not match yyyy-MM-dd ends up here.
            showToastShort(getResources().getString(R.string.LiveTime_tip_7));
            return false;
        }
        return true;
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops the leading zero parts. 3725 gives
     * hour 1, minute 62 - 60 = 2, second 3725 - 3600 - 120 = 5, so "1时2分5秒"; 125 gives "2分5秒"; 0
     * gives "0秒".
     */
    private String formatSecond(long totalTime) {
        long hour = totalTime / 3600;
        long minute = (totalTime / 60) - hour * 60;
        long second = totalTime - hour * 60 * 60 - minute * 60;
        if (hour > 0) {  //有小时
            return (hour + "时" + minute + "分" + second + "秒");
        } else if (minute > 0) { //有分钟
            return (minute + "分" + second + "秒");
        } else { //只有秒
            return (second + "秒");
        }
    }
}
