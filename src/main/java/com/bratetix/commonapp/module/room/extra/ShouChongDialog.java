/*
 * Shows a dialog from the dialog_shouchong layout with an image loaded by URL and a single OK
 * button. setFrom stores the URL in jinggao, afterOnCreate hands it to ImageUtil.showUrl for the
 * iv view, and a click on tv_ok calls Listener.onAgree before the dialog cancels. The inner
 * TimeTask countdown reports its end through Listener.onEnd. second2String turns a millisecond
 * count into a clock string.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.util.ImageUtil;

import lib.util.CountDownTimer;

public class ShouChongDialog extends BaseDialog {
    private ImageView iv;
    private TextView tv_ok;
    /**
     * Image URL set by setFrom; it stays empty until then.
     */
    String jinggao = "";
    private Listener listener;
    TimeTask mTimeTask;

    public ShouChongDialog(@NonNull Context context) {
        super(context);
    }

    public ShouChongDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShouChongDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_shouchong);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // jinggao is read only here, so setFrom has to be called before this hook runs; a later
        // call stores the value but doesn't reload the image.
        ImageUtil.showUrl(getContext(), iv, jinggao);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv = (ImageView) findViewById(R.id.iv);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
        }
        // Runs for every click routed to this method, not only tv_ok, so any handled click closes
        // the dialog.
        cancel();
    }

    public void setFrom(String from) {
        jinggao = from;
    }


    /**
     * Splits millis into hours, minutes and rounded seconds and pads each to two digits, leaving
     * out the hour part when it is zero; for example 65000 gives hour 0, minute 1, sec 5 and so
     * "01:05", while 3725400 gives hour 1, minute 2, sec 5 and so "01:02:05".
     */
    private String second2String(long millis) {
        long hour = millis / (60 * 60 * 1000);
        long minute = (millis % (60 * 60 * 1000)) / (60 * 1000);
        // Math.round rounds halves up, so 1500 ms left over becomes 2 seconds rather than 1.
        int sec = (int) (Math.round((double) (millis % (60 * 1000)) / 1000));
        String hourString = "";
        String minuteString = "";
        String secString = "";

        if (hour > 0) {
            if (hour > 0 && hour < 10) {
                hourString = "0" + hour + ":";
            } else {
                hourString = hour + ":";
            }

        }
        if (minute <= 0) {
            minuteString = "00" + ":";
        } else if (minute > 0 && minute < 10) {
            minuteString = "0" + minute + ":";
        } else {
            minuteString = minute + ":";
        }
        if (sec <= 0) {
            secString = "00";
        } else if (sec > 0 && sec < 10) {
            secString = "0" + sec;
        } else {
            secString = sec + "";
        }
        return hourString + minuteString + secString;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAgree();

        void onEnd();
    }

    private class TimeTask extends CountDownTimer {

        public TimeTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onTick(long remain) {

        }

        @Override
        public void onFinish() {

            // listener is used directly here, so setListener has to be called before this
            // countdown finishes.
            listener.onEnd();
        }

    }
}
