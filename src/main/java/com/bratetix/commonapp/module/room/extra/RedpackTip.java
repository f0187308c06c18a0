/*
 * A RedpackTip dialog that cannot be cancelled and shows text built from R.string.RedPack_tip_2
 * and an HBQInfo. Cancel calls listener.onExit and closes the dialog. Confirm calls
 * listener.onShare and leaves the dialog open, so closing after a share is up to the listener's
 * owner. setTip runs from both setHBQInfo and afterOnCreate and writes only once both tv_tip and
 * mHBQInfo exist, so setHBQInfo may be called before or after the dialog is created.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.live.entity.HBQInfo;

public class RedpackTip extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;

    private HBQInfo mHBQInfo;

    public RedpackTip(Context context) {
        super(context);
    }

    public RedpackTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RedpackTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_redpacktip);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setTip();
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
        // Outside touches and the back key cannot dismiss it, so only the cancel button, or code
        // holding the dialog, closes it.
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
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onExit();
            }
            cancel();
        } else if (id == R.id.tv_confirm) {
            // Unlike the cancel branch, this branch does not call cancel(), so the dialog stays
            // open after onShare.
            if (listener != null) {
                listener.onShare();
            }
        }
    }

    public void setHBQInfo(HBQInfo info) {
        this.mHBQInfo = info;
        setTip();
    }

    private void setTip() {
        // Returns early until onFindView has found tv_tip; afterOnCreate calls this again once the
        // view exists.
        if (tv_tip == null) {
            return;
        }
        if (mHBQInfo == null) {
            return;
        }
        String tip = getContext().getString(R.string.RedPack_tip_2);
        // String.replace swaps every literal "n" in the template for getGet() followed directly by
        // balance_name with no space. For example, if getGet() returns 5, each "n" becomes "5"
        // plus balance_name.
        tip=tip.replace("n",mHBQInfo.getGet()+ App.getApp().getAppConfig().balance_name);
        tv_tip.setText(tip);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onExit();

        void onShare();
    }
}
