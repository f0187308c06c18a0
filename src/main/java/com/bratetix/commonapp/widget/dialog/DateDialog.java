/*
 * Lets the user pick a date on a wheel limited to the hundred years up to today, then reports it
 * in milliseconds and as a "yyyy-MM-dd" string. The initial selection comes from selecteTime,
 * which must be called before afterOnCreate, or defaults to twenty years before today. The right
 * button confirms; any other click, including the left button, just cancels.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

import java.util.Calendar;

import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.widget.WheelView;

public class DateDialog extends BaseDialog implements View.OnClickListener {
    private TimePickWheelView tw_date;
    private TextView tv_left;
    private TextView tv_right;
    private long mInitTime;
    private Listener mListener;

    public DateDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public DateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the right button has a case; every click, confirm included, reaches the cancel call
        // after the switch.
        switch (v.getId()) {
            case R.id.tv_right:
                if (mListener != null){
                    // The pattern gives a four-digit year, two-digit month and two-digit day
                    // joined by hyphens.
                    String dataStr = DateUtil.formatDate(tw_date.getSelectedTimeLong(), "yyyy-MM-dd");
                    mListener.onConfirm(tw_date.getSelectedTimeLong(),dataStr);
                }
                break;
        }
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The range runs from 100 years before getCurrentDayMS up to getCurrentDayMS itself, so no
        // later date can be chosen.
        tw_date.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -100));
        tw_date.setEndTime(DateUtil.getCurrentDayMS());

        tw_date.setVisibleView(true, true, true, false, false, false);
        tw_date.setVisibleNum(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.date_select_on);
        tw_date.setWheelStyle(style);

        // 0 is treated as not set, so a time of exactly 0 ms cannot be preselected; the default is
        // 20 years before today.
        if (mInitTime == 0) {
            tw_date.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), Calendar.YEAR, -20));
        } else {
            tw_date.setSelectedTime(mInitTime);
        }

        // Called last, after range, visible columns, style and selection are all set.
        tw_date.draw();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tw_date = findViewById(R.id.tw_date);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
    }

    public void selecteTime(long time) {
        // Read only in afterOnCreate; calling this after the dialog has been created does not move
        // the wheel.
        mInitTime = time;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onConfirm(long time, String timeStr);
    }
}
