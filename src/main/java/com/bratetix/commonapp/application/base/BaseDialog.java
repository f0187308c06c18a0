/*
 * Dialog base whose constructors pass straight to AbsDialog. It supplies an empty click handler,
 * so subclasses can register this as a listener and override onClick only where needed.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.view.View;

import com.bratetix.commonapp.application.abs.AbsDialog;

/**
 * Dialog base of the app: AbsDialog's hooks, and a click listener for its views.
 */
public abstract class BaseDialog extends AbsDialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
    }
}
