/*
 * Centered confirmation dialog that shows a tip and two buttons. The tip can be set before or
 * after the views exist: setTip applies it at once when tv_tip has been found, and otherwise
 * afterOnCreate applies the stored value. Confirm reports onConfirm and then cancels, while the
 * cancel button only cancels. Every way of closing, including back press and outside touch, ends
 * in the dismiss listener, which reports onDismiss.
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

public class VerifyStartShowTip extends BaseDialog {

    private TextView tv_confirm, tv_cancel, tv_tip;
    private String mTip;
    private Listener listener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_verify_tip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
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
        // Cancelable, with outside touch also cancelling, so the user can close the dialog without
        // pressing either button.
        this.initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public VerifyStartShowTip(@NonNull Context context) {
        super(context);
    }

    public VerifyStartShowTip(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VerifyStartShowTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Cancelling a dialog also dismisses it, so this runs after both buttons and after back
        // press or outside touch. On confirm, onConfirm runs first and onDismiss second.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        // tv_tip stays null until onFindView runs. Before that only mTip is stored, and
        // afterOnCreate shows it.
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
