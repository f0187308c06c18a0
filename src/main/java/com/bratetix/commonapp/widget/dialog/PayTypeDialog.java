/*
 * Offers two payment rows, wxRL and aliRL, and either one can be hidden before or after the dialog
 * is built. A tap on a row tells the Listener which one was chosen and then closes the dialog. The
 * needWx and needAli flags keep the wanted visibility, so setters called while the views are still
 * null take effect once afterOnCreate applies them.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class PayTypeDialog extends BaseDialog {
    private RelativeLayout wxRL;
    private RelativeLayout aliRL;

    private Listener listener;
    /**
     * Both rows start visible. afterOnCreate reads these flags, not the views.
     */
    private boolean needAli = true, needWx = true;


    public PayTypeDialog(Context context) {
        super(context);
    }

    public PayTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pay_type);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // This uses wxRL and aliRL, so onFindView must already have run; otherwise the setters
        // skip the views again.
        setWxEnable(needWx);
        setAliEnable(needAli);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        wxRL = findViewById(R.id.wxRL);
        aliRL = findViewById(R.id.aliRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        wxRL.setOnClickListener(this);
        aliRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.aliRL) {
            if (listener != null) {
                listener.onSelectAli();
            }

        } else if (i == R.id.wxRL) {
            if (listener != null) {
                listener.onSelectWX();
            }

        }
        // This runs for every click that reaches this method, so the dialog closes even when no
        // listener is set.
        dismiss();
    }

    public void setWxEnable(boolean b) {
        needWx = b;
        if (wxRL != null) {
            // GONE, not INVISIBLE, so a hidden row takes no room in the layout.
            wxRL.setVisibility(needWx ? View.VISIBLE : View.GONE);
        }
    }

    public void setAliEnable(boolean b) {
        needAli = b;
        if (aliRL != null) {
            aliRL.setVisibility(needAli ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectAli();

        void onSelectWX();
    }
}
