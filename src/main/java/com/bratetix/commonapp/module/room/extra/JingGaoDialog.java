/*
 * Shows a message with a fixed 60-second countdown. setFrom starts the countdown, which relabels
 * tv_time each second with the remaining time from second2String. The OK button stops the
 * countdown, reports onAgree and cancels the dialog. When the countdown runs out, onEnd is
 * reported but the dialog is not closed here.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

import lib.util.CountDownTimer;

public class JingGaoDialog extends BaseDialog {

    private TextView tv_time;
    private TextView tv_number;
    private TextView tv_ok;
    /**
     * Message for tv_number, filled by setFrom. afterOnCreate copies it once, so setFrom must come
     * before the dialog is created.
     */
    String jinggao = "";

    public JingGaoDialog(Context context) {
        super(context);
    }

    public JingGaoDialog(Context context, int theme) {
        super(context, theme);
    }

    protected JingGaoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jinggao);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tv_number.setText(jinggao);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // OK is the only control given a click listener; there is no decline button in this
        // dialog.
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_ok:
                // mTimeTask is used without a null check, so setFrom must have started the timer
                // before OK can be tapped.
                mTimeTask.cancel();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
        }
        cancel();
    }

    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the remaining time: 59,400 ms left becomes "00:59", since 59.4
            // seconds rounds to 59.
            tv_time.setText(second2String(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // listener is read without a null check, so setListener must be called before the
            // countdown ends.
            listener.onEnd();
        }

        @Override
        public void onStart() {

        }
    }

    TimeTask mTimeTask;

    public void setFrom(String from) {
        jinggao = from;
        // The duration is always 60,000 ms with a 1,000 ms step, whatever message is passed.
        mTimeTask = new TimeTask(60 * 1000, 1000);
        mTimeTask.start();
    }

    /**
     * Splits millis into hours, minutes and rounded seconds, pads each field below 10 with a
     * leading zero, and omits the hour field when it is zero. For the 60,000 ms start this gives 0
     * hours, 1 minute and 0 seconds, so "01:00".
     */
    private String second2String(long millis) {
        String result = "";
        long hour = 1000 * 60 * 60;// 1小时包含的毫秒数
        long langhour = millis / hour;// 剩余多少小时
        long lastmillis = millis % hour;
        long minuts = 1000 * 60;// 1分钟包含的毫秒数
        long langminute = lastmillis / minuts; // 剩余多少分钟
        lastmillis = lastmillis % minuts;
        int langmiao = (int) Math.round(lastmillis / ((double) 1000));// 剩余多少秒
        if (langhour > 0) {
            if (langhour > 0 && langhour < 10) {
                result += "0" + langhour + ":";
            } else {
                result += langhour + ":";
            }
        }
        if (langminute <= 0) {
            result += "00:";
        } else {
            if (langminute > 0 && langminute < 10) {
                result += "0" + langminute + ":";
            } else {
                result += langminute + ":";
            }
        }

        if (langmiao <= 0) {
            result += "00";
        } else {
            if (langmiao > 0 && langmiao < 10) {
                result += "0" + langmiao;
            } else {
                result += langmiao;
            }
        }

        return result;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    public interface Listener {
        public void onAgree();

        public void onEnd();
    }
}
