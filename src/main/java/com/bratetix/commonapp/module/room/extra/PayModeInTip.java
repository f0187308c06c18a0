/*
 * A two-button prompt that cannot be cancelled. Confirm calls listener.onEnter and cancel calls
 * listener.onExit, and either button then closes the dialog with cancel(). The tip text can be
 * given before or after the views exist: setTip stores it and writes it only if tv_tip has been
 * found, and afterOnCreate applies any stored tip.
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

public class PayModeInTip extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private String mTip;
    private TextView tv_tip;

    public PayModeInTip(Context context) {
        super(context);
    }

    public PayModeInTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayModeInTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_paymode_intip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies a tip that setTip stored while tv_tip was still null. A null mTip leaves the
        // layout's own text.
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
        // With both outside touches and the back key unable to cancel it, the dialog closes only
        // through the two buttons.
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
        int id = v.getId();
        // The listener is called before cancel(), and with no listener set the button just closes
        // the dialog.
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onExit();
            }
            cancel();
        } else if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onEnter();
            }
            cancel();
        }
    }

    public void setTip(String str) {
        mTip = str;
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEnter();

        void onExit();
    }
}
