/*
 * A two-button bottom sheet: BaseDialog's hooks set the layout, find both buttons and route their
 * clicks to onClick, which reports a share and then closes.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

/**
 * Asks whether to share the screen recording just made; yes goes to the Listener, either way it closes.
 */
public class ShareLuPingDialog extends BaseDialog {

    private View tv_share;
    private View tv_cancel;
    /**
     * Read only when a button is tapped, so it may be set before or after show.
     */
    private Listener listener;

    public ShareLuPingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_share_luping);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_share = findViewById(R.id.tv_share);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * There is nothing to refresh after creation, because the sheet holds no state.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel and share both fall through to dismiss. Share reports first, and only when a
        // listener is set, so a missing listener still closes the sheet.
        if (v.getId() == R.id.tv_share && listener != null) {
            listener.onClickShareLuPing();
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickShareLuPing();
    }
}
