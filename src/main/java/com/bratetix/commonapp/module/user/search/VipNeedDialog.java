/*
 * Shows a centered dialog with a confirm button and a cancel button. Touching outside or pressing
 * back also dismisses it. Clicks come to onClick, because both buttons use the dialog as their
 * listener. Confirm calls the optional Listener first and then cancels the dialog.
 */
package com.bratetix.commonapp.module.user.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class VipNeedDialog extends BaseDialog {

    /**
     * Optional. When it is null, confirm only closes the dialog.
     */
    private Listener listener;
    private TextView tv_confirm;
    private TextView tv_cancel;

    public VipNeedDialog(Context context) {
        super(context);
    }

    public VipNeedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VipNeedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_vip_need);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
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
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Then the view id decides between cancel and
        // confirm.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_confirm:
                // The callback runs before cancel, so the dialog is still showing when the
                // listener runs.
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
        }
    }

    /**
     * Gets only confirm clicks. Cancel and outside-touch dismissals are not reported through it.
     */
    public interface Listener {

        void onConfirm();
    }

    /**
     * May be set at any time before confirm is pressed. A later call replaces the earlier
     * listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
