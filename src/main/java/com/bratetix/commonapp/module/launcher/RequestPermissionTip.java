/*
 * Confirm/cancel dialog that reports the user's choice to a PermissionListener and then closes
 * itself. BaseDialog drives the hooks: layout, view lookup, window setup, then listeners. The
 * dialog cannot be dismissed by back or by an outside tap, so the only way out is one of the two
 * buttons.
 */
package com.bratetix.commonapp.module.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class RequestPermissionTip extends BaseDialog {

    private PermissionListener listener;
    private TextView tv_confirm;
    private TextView tv_cancel;

    public RequestPermissionTip(Context context) {
        super(context);
    }

    public RequestPermissionTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RequestPermissionTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_requestpermission);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Passes 0.85f, 0 and center gravity to initWindow to place the dialog.
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // Blocks the back key, so the user must pick a button.
        setCancelable(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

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
        int i1 = v.getId();
        if (i1 == R.id.tv_cancel) {
            // The listener is optional; without one, the button only closes the dialog.
            if (listener != null) {
                listener.onCancel();
            }
            // The listener runs first, while the dialog is still showing. cancel() then dismisses
            // it and fires any cancel listener.
            cancel();
        } else if (i1 == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            cancel();
        }
    }

    /**
     * Must be set before the user taps; it can be replaced at any time.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }
}
