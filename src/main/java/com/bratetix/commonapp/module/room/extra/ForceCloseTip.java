/*
 * Shows a prompt with a single button. Outside taps and the back key are disabled, so that button
 * is the only way to close it. A tap calls the optional Listener's onExit and then cancels the
 * dialog, which also runs any OnCancelListener.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class ForceCloseTip extends BaseDialog {

    private TextView tv_cancel;

    private ForceCloseTip.Listener listener;

    public ForceCloseTip(Context context) {
        super(context);
    }

    public ForceCloseTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ForceCloseTip(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_forceclose);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0f, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // With the line above, this leaves tv_cancel as the only way to close the dialog.
        setCancelable(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class see the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                // Runs after onExit, so the listener acts while the dialog is still showing.
                cancel();
                break;
        }
    }

    public void setListener(ForceCloseTip.Listener listener) {
        this.listener = listener;
    }

    /**
     * A single callback, run when the only button is tapped.
     */
    public interface Listener {

        void onExit();
    }

}
