/*
 * A bottom-anchored age picker dialog with five age-range rows and a cancel row. The BaseDialog
 * hooks set the layout, find the six TextViews, place the window and register this dialog as their
 * click handler. A tap reports a key and label pair to the optional Listener, then cancels the
 * dialog.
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

public class AgeSelectDialog extends BaseDialog {
    /**
     * Found in onFindView; every row, tv_cancel included, sends its click to onClick below.
     */
    private TextView tv_cancel;
    private TextView tv_18_20;
    private TextView tv_20_24;
    private TextView tv_24_28;
    private TextView tv_28_35;
    private TextView tv_35above;

    public AgeSelectDialog(Context context) {
        super(context);
    }

    public AgeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgeSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Left empty; the setup is done in the layout, find-view, init and listener hooks.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_ageselect);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_18_20 = findViewById(R.id.tv_18_20);
        tv_20_24 = findViewById(R.id.tv_20_24);
        tv_24_28 = findViewById(R.id.tv_24_28);
        tv_28_35 = findViewById(R.id.tv_28_35);
        tv_35above = findViewById(R.id.tv_35above);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM anchors the window to the bottom edge; the other two arguments go to
        // BaseDialog unchanged.
        initWindow(0.7f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_18_20.setOnClickListener(this);
        tv_20_24.setOnClickListener(this);
        tv_24_28.setOnClickListener(this);
        tv_28_35.setOnClickListener(this);
        tv_35above.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Keys "1" to "5" follow the rows from youngest to oldest range. An id not listed here
        // skips the listener and only closes the dialog.
        switch (v.getId()) {
            case R.id.tv_18_20:
                // The listener is optional; without setListener a tap only closes the dialog.
                if (listener != null) {
                    listener.onSelected("1", "18-20");
                }
                break;
            case R.id.tv_20_24:
                if (listener != null) {
                    listener.onSelected("2", "20-24");
                }
                break;
            case R.id.tv_24_28:
                if (listener != null) {
                    listener.onSelected("3", "24-28");
                }
                break;
            case R.id.tv_28_35:
                if (listener != null) {
                    listener.onSelected("4", "28-35");
                }
                break;
            case R.id.tv_35above:
                if (listener != null) {
                    listener.onSelected("5", "35以上");
                }

                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // Cancel still notifies the listener, with an empty key and an empty label.
                    listener.onSelected("", "");
                }
                break;
        }
        // Runs after every click and after the listener call, so the listener sees the choice
        // before the dialog closes. Dialog.cancel() also fires an OnCancelListener given to the
        // protected constructor, so that listener runs on every selection as well as on cancel.
        cancel();
    }

    /**
     * Set through setListener; it stays null until then, which the null checks in onClick allow.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * key is the short code for the chosen range and label its display text; both are empty for
     * cancel.
     */
    public interface Listener {
        void onSelected(String key, String label);
    }
}
