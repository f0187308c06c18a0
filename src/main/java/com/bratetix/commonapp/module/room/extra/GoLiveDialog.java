/*
 * Drives the confirmation from a CountDownTimer that setFrom starts, and setFrom also stores the
 * text later shown in tv_number. Each tick relabels the OK button. OK, NO and the timer's finish
 * all end by cancelling the dialog. The listener is cleared after onAgree, so agreement is
 * reported at most once even if a tap and the finish both arrive.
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

/**
 * Confirmation dialog with a countdown on the OK button; it cannot be dismissed by touch or back,
 * only by its two buttons or by the countdown's end, which agrees as OK does.
 */
public class GoLiveDialog extends BaseDialog{

    private TextView tv_number;
    private TextView tv_no;
    private TextView tv_ok;
    /**
     * Message for tv_number. It must be set through setFrom before the dialog is created, because
     * afterOnCreate copies it only once.
     */
    String jinggao= "";

    public GoLiveDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public GoLiveDialog(Context context, int theme) {
        super(context, theme);
    }

    protected GoLiveDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_golive);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tv_number.setText(jinggao);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both branches fall through to the cancel() after the switch, so either button closes the
        // dialog.
        switch (id){
            case R.id.tv_ok:
                if(listener != null){
                    listener.onAgree();
                    // Clearing the listener keeps the timer's onFinish from reporting onAgree a
                    // second time.
                    listener = null;
                }
                if(mTimeTask != null){
                    mTimeTask.cancel();
                    mTimeTask = null;
                }
                break;
            case R.id.tv_no:
                // Relies on setFrom having created the timer, as there is no null check in this
                // branch.
                mTimeTask.cancel();
                if (listener!=null){
                    listener.onEnd();
                }
                break;
        }cancel();
    }

    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated by integer division: 4,999 ms remaining gives 4.
            tv_ok.setText("进入("+millisUntilFinished/1000+"s)");
        }

        @Override
        public void onFinish() {
            // Reaching the end counts as agreement. It is guarded like the OK path, so onAgree
            // fires only if it was not already reported.
            if(listener != null){
                listener.onAgree();
                listener = null;
            }
            GoLiveDialog.this.cancel();
        }

        @Override
        public void onStart() {

        }
    }

    TimeTask mTimeTask;

    /**
     * time is a count of seconds given as a string and parsed with Long.parseLong, so non-numeric
     * input throws NumberFormatException. For example, "10" gives a 10,000 ms countdown stepping
     * every 1,000 ms. The timer starts here, not when the dialog is shown.
     */
    public void setFrom(String from, String time) {
        jinggao = from;
        mTimeTask = new TimeTask(Long.parseLong(time)*1000, 1000);
        mTimeTask.start();
    }

    /**
     * Formats millis as [HH:]MM:SS, padding each field with a zero below 10 and showing hours only
     * when there is at least one. For example, 3,725,000 ms gives 1 hour with 125,000 ms left,
     * then 2 minutes with 5,000 ms left, then 5 seconds, so "01:02:05".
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
