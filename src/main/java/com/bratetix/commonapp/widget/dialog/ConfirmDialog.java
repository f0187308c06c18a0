/*
 * Shows a centered yes/no dialog with a tip text and two buttons. The confirm button calls the
 * Listener's onConfirm before closing; the cancel button, the back key and touches outside close
 * it with no callback. A tip set before the views exist is held in mTip and applied in
 * afterOnCreate.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;
    private Listener listener;
    private String mTip;

    public ConfirmDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_confirm);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null tip leaves the layout's own text in place.
        if (mTip != null) {
            tv_tip.setText(mTip);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_tip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both buttons route to onClick below, which tells them apart by view id.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                // cancel runs after onConfirm returns, and runs whether or not a listener is set.
                cancel();
                break;
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        // tv_tip is null until onFindView runs; before that only mTip is kept.
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
