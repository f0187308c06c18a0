/*
 * Shows a centered yes/no prompt with an optional tip and hands the stored LianMaiRequestInfo to a
 * Listener when either button is tapped. The dialog then closes itself. Tip and request are plain
 * fields, so setTip and setLianmaiInfo can be called before or after the views exist. A tip given
 * early is applied in afterOnCreate. A tip given later is written straight to the view.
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
import com.bratetix.live.entity.LianMaiRequestInfo;

public class LianMaiRequestDialog extends BaseDialog {

    /**
     * Tip text kept so a value set before tv_tip is found can still be shown once afterOnCreate
     * runs.
     */
    private String mTip;
    /**
     * Passed unchanged to whichever listener method fires; it is null if setLianmaiInfo was never
     * called.
     */
    private LianMaiRequestInfo lianMaiRequestInfo;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_baomai);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no tip set, the text from the layout is left as is rather than being cleared.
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
        // Together with setCancelable(false) below, this stops outside taps and the back key from
        // closing the dialog, so the buttons are the only way out.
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
            case R.id.tv_confirm:
                // The listener runs before cancel(), so it is called while the dialog is still
                // showing; with no listener the button still closes it.
                if (listener != null) {
                    listener.onConfirm(lianMaiRequestInfo);
                }
                cancel();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel(lianMaiRequestInfo);
                }
                cancel();
                break;
        }
    }

    public LianMaiRequestDialog(@NonNull Context context) {
        super(context);
    }

    public LianMaiRequestDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any cancelable value passed here is later overridden, because onInitViews calls
     * setCancelable(false) when the dialog is built.
     */
    protected LianMaiRequestDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Listener listener;

    /**
     * Stores the tip and, if the views are already found, updates the text at once; otherwise
     * afterOnCreate applies it later.
     */
    public void setTip(String info) {
        this.mTip = info;
        if (tv_tip != null) {
            tv_tip.setText(mTip);
        }
    }

    /**
     * Keeps the reference to the request as given; it should be set before a button can be
     * pressed.
     */
    public void setLianmaiInfo(LianMaiRequestInfo lianmaiInfo) {
        this.lianMaiRequestInfo = lianmaiInfo;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the same request object that was given to setLianmaiInfo.
     */
    public interface Listener {
        void onConfirm(LianMaiRequestInfo fromInfo);

        void onCancel(LianMaiRequestInfo fromInfo);
    }
}
