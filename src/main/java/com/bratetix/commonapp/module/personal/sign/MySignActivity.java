/*
 * Shows a daily sign-in screen with two panels, a sign button and a month calendar, toggled by
 * iv_switch. After the views are found, afterOnCreate fills the header with today's weekday, month
 * and day, builds the calendar cells for the current month and requests the user's sign-in times.
 * Both the query and the sign-in request replace mSigns from the response, update isTodaySigned
 * and post signData on EventBus. onSignChange, subscribed on the main thread, then refreshes the
 * status text and redraws the grid, where each day found in mSigns is shown selected. The EventBus
 * registration spans onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personal.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import lib.okhttp.simple.HttpListener;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySignActivity extends BaseActivity {
    private static final int MODE_SIGN = 0;
    private static final int MODE_CALENDAR = 1;
    private LinearLayout calendarLL;
    private RelativeLayout signRL;
    private ImageView iv_back;
    private TextView tv_status;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_ym;
    private TextView tv_tip;
    private MyRecyclerView rv_calendar;
    private Adapter mAdapter;
    private ImageView iv_switch;
    /**
     * Sign-in timestamps from the server in seconds; every reader multiplies by 1000 before
     * formatting them as dates.
     */
    private ArrayList<Long> mSigns;
    private SignInListResponse mSign;
    /**
     * Calendar cells in grid order: null padding for the weekdays before day 1, then one
     * millisecond value per day of the month.
     */
    private ArrayList<Long> mDates;
    /**
     * Set in afterOnCreate before initList runs; mMonth uses the "M" pattern, so it has no leading
     * zero.
     */
    private String mYear;
    private String mMonth;
    /**
     * Starts as MODE_CALENDAR so that the first switchMode call in afterOnCreate flips to
     * MODE_SIGN and opens on the sign panel.
     */
    private int currentMode = MODE_CALENDAR;
    private String[] monthList = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Guards tv_status clicks and picks the status text; it is set only by checkTodaySigned and is
     * not cleared there.
     */
    private boolean isTodaySigned = false;
    /**
     * Posted after each successful response purely as a signal; onSignChange reads activity
     * fields, not this object's contents.
     */
    private SignData signData = new SignData();


    /**
     * Reuses a caller's intent, keeping its extras, and only retargets it at this activity; a null
     * intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MySignActivity.class);
        } else {
            intent.setClass(context, MySignActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mysign);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it the posted signData would never reach
        // onSignChange.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Toggles from the initial MODE_CALENDAR to MODE_SIGN.
        switchMode();
        int dayweek = DateUtil.getDayInWeek(DateUtil.getCurrentMS());
        String dayweekstring = getDayInWeek(dayweek);
        tv_week.setText(dayweekstring);
        mYear = DateUtil.formatDate(DateUtil.getCurrentMS(), "yyyy");
        mMonth = DateUtil.formatDate(DateUtil.getCurrentMS(), "M");
        // "M" yields 1 to 12, so the index is 0 to 11; for "3" this reads monthList[2], "Mar".
        int monthstr = Integer.parseInt(mMonth);
        tv_ym.setText(monthList[monthstr - 1] + "." + mYear);
        tv_date.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));
        // initList must run after mYear and mMonth are set, since it builds date strings from
        // them.
        initList();
        querySignList();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_status = findViewById(R.id.tv_status);
        tv_date = findViewById(R.id.tv_date);
        tv_week = findViewById(R.id.tv_week);
        tv_ym = findViewById(R.id.tv_ym);
        tv_tip = findViewById(R.id.tv_tip);
        iv_switch = findViewById(R.id.iv_switch);
        signRL = findViewById(R.id.signRL);
        calendarLL = findViewById(R.id.calendarLL);
        rv_calendar = findViewById(R.id.rv_calendar);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_switch) {
            switchMode();
        } else if (id == R.id.tv_status) {
            // Taps on the status text after today is already signed do nothing.
            if (!isTodaySigned) {
                signIn();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden panel keeps its place in the layout.
     */
    private void switchMode() {
        if (currentMode == MODE_SIGN) {
            currentMode = MODE_CALENDAR;
            signRL.setVisibility(View.INVISIBLE);
            calendarLL.setVisibility(View.VISIBLE);
            iv_switch.setImageResource(R.drawable.sign_img);
        } else {
            currentMode = MODE_SIGN;
            signRL.setVisibility(View.VISIBLE);
            calendarLL.setVisibility(View.INVISIBLE);
            iv_switch.setImageResource(R.drawable.sign_calendar);
        }
    }

    /**
     * Values 1 to 7 each map to a string resource; any other value falls back to the same text as
     * 1.
     */
    public String getDayInWeek(int dayweek) {
        String result = "";
        switch (dayweek) {
            case 1:
                result = getResources().getString(R.string.Sign_txt_8);
                break;
            case 2:
                result = getResources().getString(R.string.Sign_txt_2);
                break;
            case 3:
                result = getResources().getString(R.string.Sign_txt_3);
                break;
            case 4:
                result = getResources().getString(R.string.Sign_txt_4);
                break;
            case 5:
                result = getResources().getString(R.string.Sign_txt_5);
                break;
            case 6:
                result = getResources().getString(R.string.Sign_txt_6);
                break;
            case 7:
                result = getResources().getString(R.string.Sign_txt_7);
                break;
            default:
                result = getResources().getString(R.string.Sign_txt_8);
        }
        return result;
    }

    private void initList() {
        mSigns = new ArrayList<>();

        mDates = new ArrayList<>();
        // empty cells before the first day of the month
        int firstWeek = getFirstDayWeek();
        // If the month's first day has weekday value 4, three null cells are added, putting day 1
        // in the fourth of the seven grid columns.
        int pos = firstWeek - 1;
        while (pos > 0) {
            mDates.add(null);
            pos--;
        }

        int totalDay = getTotalDay();
        for (int i = 1; i <= totalDay; i++) {
            // Each day is built as year-month-day text and converted back through DateUtil, so the
            // list holds one value per day.
            mDates.add(DateUtil.formatDate(mYear + "-" + mMonth + "-" + i, "yyyy-MM-d"));
        }

        mAdapter = new Adapter(this, mDates);
        // Seven columns, one per weekday, matching the null padding above.
        rv_calendar.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 7));
        rv_calendar.setAdapter(mAdapter);
    }

    // number of days in the current month: first of next month minus one day
    private int getTotalDay() {
        // For a 30-day month, the first of the next month minus one day formats as "30".
        String datestr = mYear + "-" + mMonth + "-01";
        long end = DateUtil.getDateOff(DateUtil.getDateOff(datestr, Calendar.MONTH, 1, "yyyy-MM-dd"),
                Calendar.DAY_OF_MONTH, -1);

        String day = DateUtil.formatDate(end, "d");
        return Integer.parseInt(day);

    }

    private int getFirstDayWeek() {
        String date = mYear + "-" + mMonth + "-01";
        return DateUtil.getDayInWeek(date, "yyyy-MM-dd");
    }


    private void querySignList() {
        showProgress();
        // The response replaces the whole sign list; on success the grid and status are refreshed
        // through the posted event.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/see-signin?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    mSign = gson.fromJson(result, SignInListResponse.class);
                    // A null body or missing code throws here and lands in the catch, which shows
                    // the parse-error toast.
                    if (mSign.getApi_code().equals("200")) {
                        ArrayList<Long> signs = mSign.usersign_time;
                        mSigns.clear();
                        // An empty or absent list leaves mSigns cleared, so no day is shown
                        // selected.
                        if (!(signs == null || signs.size() == 0)) {
                            mSigns.addAll(signs);
                        }
                        checkTodaySigned();
                        EventBus.getDefault().post(signData);
                    } else {
                        showToastShort(mSign.getApi_msg(getResources().getString(R.string.Sign_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after both the success and the failure branch, so the progress indicator is
                // always closed.
                dismissProgress();
            }

            @Override
            public void onException(Throwable exception) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }

    /**
     * Compares at day granularity: each stored second count is turned into milliseconds and
     * formatted as yyyy-MM-dd against today.
     */
    private void checkTodaySigned() {
        long now = DateUtil.getCurrentMS();
        String today = DateUtil.formatDate(now, "yyyy-MM-dd");
        // With no sign-ins the flag keeps its current value.
        if (mSigns == null || mSigns.size() == 0) {
            return;
        }
        for (Long time : mSigns) {
            long ms = time * 1000;
            String day = DateUtil.formatDate(ms, "yyyy-MM-dd");
            if (day.equals(today)) {
                isTodaySigned = true;
                return;
            }
        }
    }


    private void signIn() {
        showProgress();
        // The sign-in response has the same shape as the list query, so the refreshed sign list
        // and today's status are handled identically.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/signin?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    mSign = gson.fromJson(result, SignInListResponse.class);
                    if (mSign.getApi_code().equals("200")) {
                        ArrayList<Long> signs = mSign.usersign_time;
                        mSigns.clear();
                        if (!(signs == null || signs.size() == 0)) {
                            mSigns.addAll(signs);
                        }
                        checkTodaySigned();
                        EventBus.getDefault().post(signData);
                    } else {
                        showToastShort(mSign.getApi_msg(getResources().getString(R.string.Sign_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                dismissProgress();
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                dismissProgress();
            }
        });
    }


    private class Adapter extends BaseAdapter<Holder, Long> {

        public Adapter(Context context, ArrayList<Long> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, parent, false);
        }

        @Override
        protected Holder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new Holder(itemView);
        }

        @Override
        protected void afterBindViewHolder(Holder holder, int position) {
            // Usable width is the screen minus 30dp; with 1050 px, a cell is 1050/7 = 150 wide and
            // 1050/9 = 116 tall, and the date view is 1050/11 = 95 square.
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            int width = dm.widthPixels - DisplayUtil.dip2px(30, getContext());
            holder.itemView.getLayoutParams().width = width / 7;
            holder.itemView.getLayoutParams().height = width / 9;

            holder.tv_date.getLayoutParams().width = width / 11;
            holder.tv_date.getLayoutParams().height = width / 11;


            Long date = getItem(position);
            // Padding cells are blanked and unselected so a recycled view does not keep an earlier
            // day's text or state.
            if (date == null) {
                holder.tv_date.setText("");
                holder.tv_date.setSelected(false);
                return;
            }
            // Cell values are already milliseconds, unlike mSigns, which is multiplied by 1000
            // below.
            holder.tv_date.setText(DateUtil.formatDate(date, "d"));

            // Scans every sign-in per cell and stops at the first one that falls on the same
            // calendar day.
            boolean isSign = false;
            for (Long time : mSigns) {
                String day = DateUtil.formatDate(time * 1000, "yyyy-MM-dd");
                String date_day = DateUtil.formatDate(date, "yyyy-MM-dd");
                if (day.equals(date_day)) {
                    isSign = true;
                    break;
                }
            }
            // The selected state is what marks a signed day; both branches set it because views
            // are reused.
            if (isSign) {
                holder.tv_date.setSelected(true);
            } else {
                holder.tv_date.setSelected(false);
            }

        }
    }


    private class Holder extends RecyclerView.ViewHolder {
        private TextView tv_date;

        public Holder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignChange(SignData signData) {
        // mSign is null until a response has been parsed, so the texts stay untouched before that.
        if (mSign != null) {
            tv_tip.setText(mSign.message);
            tv_date.setText(DateUtil.formatDate(DateUtil.getCurrentMS(), "dd"));
            if (isTodaySigned) {
                tv_status.setText(getResources().getString(R.string.Sign_txt_9));
            } else {
                tv_status.setText(getResources().getString(R.string.Sign_txt_1));
            }
        }
        if (mAdapter != null) {
            // Rebinds every cell so the selected days follow the newly replaced mSigns.
            mAdapter.notifyDataSetChanged();
        }

    }

}
