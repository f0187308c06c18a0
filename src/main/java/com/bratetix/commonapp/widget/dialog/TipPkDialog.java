/*
 * Shows a title and a message. Texts are held in fields until the views are found, then copied
 * over in afterOnCreate; once the views exist, the setters write to them directly. The dialog
 * listens to its own dismissal and passes it on as Listener.onDismiss. A tv_confirm click that
 * reaches onClick reports onConfirm, and any click that reaches onClick cancels the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class TipPkDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView tv_content;
    private TextView tv_title;
    private TipPkDialog.Listener listener;
    private String mTip;
    private String mTitle;
    private String mConfirm;


    public TipPkDialog(Context context) {
        // The one-argument constructor applies the CommonDialog2 style. The others pass their
        // theme or cancel settings straight through.
        super(context, R.style.CommonDialog2);
    }

    public TipPkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipPkDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_pk);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // onFindView must have run already, since tv_title and tv_content are used here without
        // null checks.
        if (mTitle != null) {
            tv_title.setText(mTitle);
        }
        if (mTip != null) {
            tv_content.setText(mTip);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.75f, 0.0f);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnDismissListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }

        }
        // Cancelling goes on to dismiss, so the registered onDismiss fires after onConfirm.
        cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The String parameter makes this an overload of Dialog.setTitle(CharSequence), not an
     * override.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
        if (tv_title != null) {
            tv_title.setText(mTitle);
        }
    }

    public void setTip(String mTip) {
        this.mTip = mTip;
        if (tv_content != null) {
            tv_content.setText(mTip);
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
