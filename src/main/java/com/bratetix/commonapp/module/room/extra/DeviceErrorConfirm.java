/*
 * Offers a choice to reconnect or exit, in a dialog that only its two text buttons can close. Each
 * button first notifies the optional Listener and then cancels the dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class DeviceErrorConfirm extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;

    private Listener listener;

    public DeviceErrorConfirm(Context context) {
        super(context);
    }

    public DeviceErrorConfirm(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeviceErrorConfirm(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_device_error);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0f, Gravity.CENTER);
        // Together with the next line, this stops outside taps and the back key from closing the
        // dialog, so it closes only through one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before the button-specific branch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                // cancel() rather than dismiss() also fires any OnCancelListener set on the
                // dialog.
                cancel();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onReConnect();
                }
                cancel();
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callers must implement both callbacks, and each runs while the dialog is still showing.
     */
    public interface Listener {
        void onReConnect();

        void onExit();
    }

}
