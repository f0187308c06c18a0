/*
 * Shows a centered two-button prompt that carries no data and only reports which button was
 * tapped. onClick forwards ok to onAgree and refuse to onRefuse, then cancels the dialog on any
 * click it receives. Nothing here turns off cancellation, so closing the dialog another way
 * triggers no listener call.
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

public class LikaiYuYinDialog extends BaseDialog {

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tuichu_yuyin);
    }

    /**
     * Nothing to bind here, because the dialog has no data fields.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_ok = findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Centered window, and unlike the request dialogs no setCancelable call is made here.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                // A null listener is skipped, but the dialog still closes below.
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse();
                }
                break;
        }
        // cancel() sits outside the switch, so every routed click closes the dialog, whichever
        // button it came from.
        cancel();
    }

    public LikaiYuYinDialog(@NonNull Context context) {
        super(context);
    }

    public LikaiYuYinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LikaiYuYinDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener is read only inside onClick, so it can be set at any time before a button is
     * tapped.
     */
    private Listener listener;
    /**
     * Found in onFindView and wired in onSetListener.
     */
    private TextView tv_refuse;
    private TextView tv_ok;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Neither callback takes an argument; the caller has to keep whatever context it needs.
     */
    public interface Listener {
        void onAgree();

        void onRefuse();
    }
}
