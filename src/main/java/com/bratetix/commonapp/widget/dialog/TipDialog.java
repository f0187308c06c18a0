/*
 * Shows a title, a message and a confirm button whose texts can be set before or after the views
 * are found. Each setter stores its string and writes it straight to the view when that view
 * already exists. afterOnCreate copies any stored non-null strings onto the views, so values set
 * before creation are not lost. Confirming calls onConfirm and cancels. The dialog registers
 * itself as its own dismiss listener, so a close by button or otherwise reaches
 * Listener.onDismiss.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class TipDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView tv_confirm;
    private TextView tv_content;
    private TextView tv_title;
    private TipDialog.Listener listener;
    private String mConfirm;
    private String mTip;
    private String mTitle;


    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The views are used here without a null check, so onFindView must have run before this.
        // Null strings are skipped so the layout's own text stays.
        if (mTitle != null) {
            tv_title.setText(mTitle);
        }
        if (mTip != null) {
            tv_content.setText(mTip);
        }
        if (mConfirm != null) {
            tv_confirm.setText(mConfirm);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = findViewById(R.id.tv_confirm);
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
        tv_confirm.setOnClickListener(this);
        // A Dialog keeps a single OnDismissListener. A later setOnDismissListener call from
        // outside replaces this one, and Listener.onDismiss then stops firing.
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
        // Cancelling leads on to dismissal, so a confirm tap reports onConfirm and later
        // onDismiss.
        cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Because it takes a String, this overloads Dialog.setTitle(CharSequence) rather than
     * overriding it, and a call with a String argument lands here.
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

    public void setConfirm(String mConfirm) {
        this.mConfirm = mConfirm;
        if (tv_confirm != null) {
            tv_confirm.setText(mConfirm);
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
