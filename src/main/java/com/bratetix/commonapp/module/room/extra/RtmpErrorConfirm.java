/*
 * Shows a modal two-button dialog from the dialog_rtmp_error layout and reports the user's choice
 * through a Listener. BaseDialog's hooks load the layout, look up the cancel and confirm text
 * views, center the window, turn off cancelling, and send both buttons' clicks to onClick. There
 * each button calls the matching Listener method, if one was set with setListener, and then
 * cancels the dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class RtmpErrorConfirm extends BaseDialog {
    private Listener listener;
    private TextView tv_confirm;
    private TextView tv_cancel;

    public RtmpErrorConfirm(@NonNull Context context) {
        super(context);
    }

    public RtmpErrorConfirm(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RtmpErrorConfirm(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_rtmp_error);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0f, Gravity.CENTER);
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog, so the user has to pick one of the two buttons.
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if(listener!=null){
                    listener.onExit();
                }
                // The listener is told before cancel(), so it runs while the dialog is still
                // showing; cancel() rather than dismiss() also fires any OnCancelListener passed
                // to the protected constructor.
                cancel();
                break;
            // Confirm means keep streaming and reconnect, reported as onReConnect.
            case R.id.tv_confirm://继续推流，重连
                if(listener!=null){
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
     * Optional callback; with no listener set, either button only closes the dialog.
     */
    public static interface Listener {
        void onExit();
        void onReConnect();
    }
}
