/*
 * A centered dialog that cannot be closed with the back key or by touching outside it. Its only
 * exit is the tv_cancel button, which first calls Listener.onExit when a listener is set and then
 * cancels the dialog.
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

public class CutOffTip extends BaseDialog {

    private TextView tv_cancel;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_cutoff);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        // Together these two calls leave the cancel button as the only way out, so onExit is not
        // skipped by an outside tap or a back press.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            if (listener != null) {
                // Called before cancel(), so the host is notified while the dialog is still
                // showing.
                listener.onExit();
            }
            cancel();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    public CutOffTip(Context context) {
        super(context);
    }

    public CutOffTip(Context context, int theme) {
        super(context, theme);
    }

    protected CutOffTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onExit();
    }
}
