/*
 * A BaseDialog that shows the dialog_paymode_endtip layout centred and does no click handling of
 * its own. All of its content comes from that layout.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class PayModeEndTip extends BaseDialog {


    public PayModeEndTip(Context context) {
        super(context);
    }

    public PayModeEndTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayModeEndTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_paymode_endtip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Window sizing and placement are left to BaseDialog.initWindow with centre gravity.
        // Unlike PayModeInTip, this dialog keeps the default cancel behaviour because it sets no
        // cancel flags.
        initWindow(0.85f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

    }


}
