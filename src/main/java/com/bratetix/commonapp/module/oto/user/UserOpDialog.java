/*
 * Bottom-anchored dialog offering two text actions, whose clicks are reported through an optional
 * Listener before the dialog closes. The BaseDialog hooks set the layout, look up both text views,
 * then register this dialog as their click handler. Views must be found before listeners are
 * attached.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class UserOpDialog extends BaseDialog {

    private TextView tv_jubao;
    private TextView tv_lahei;
    private UserOpDialog.Listener listener;

    public UserOpDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public UserOpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserOpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_op);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);
        tv_lahei = (TextView) findViewById(R.id.tv_lahei);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_lahei.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jubao:
                // With no listener set, a click only closes the dialog.
                if (listener != null) {
                    listener.onJuBao();
                }
                break;
            case R.id.tv_lahei:
                if (listener != null) {
                    listener.onLaHei();
                }
                break;
        }
        // Runs after any click reaching this handler, including ids matching neither case.
        cancel();
    }

    public interface Listener {
        void onJuBao();

        void onLaHei();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setListener(Listener l) {
        this.listener = l;
    }

}
