/*
 * Update prompt dialog that shows text and reports download, go and skip taps to an
 * UpDateListener. For a forced update the skip row is hidden. setForce must be called before show,
 * because the flag is applied in onShow. The buttons never close the dialog, so the listener must
 * dismiss it.
 */
package com.bratetix.commonapp.module.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class UpDateTip extends BaseDialog implements DialogInterface.OnShowListener {

    private UpDateListener listener;
    private TextView tv_download;
    private TextView tv_go;
    private LinearLayout skipLL;
    /**
     * Defaults to false, which leaves the skip row visible.
     */
    private boolean isForce = false;
    TextView tv_content;
    /**
     * Set only by the two-argument constructor; it is applied when the views are found.
     */
    String content;
    public UpDateTip(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public UpDateTip(Context context,String content) {
        super(context, R.style.CommonDialog2);
        this.content=content;
    }

    public UpDateTip(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpDateTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_apkupdate);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs on every show, so a setForce change takes effect the next time the dialog is shown.
        if (skipLL != null) {
            skipLL.setVisibility(isForce ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_go = (TextView) findViewById(R.id.tv_go);
        skipLL = (LinearLayout) findViewById(R.id.skipLL);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The text is copied once at view lookup; later changes to the field are not shown.
        tv_content.setText(content);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_download.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        skipLL.setOnClickListener(this);
        // Registers the dialog as its own show listener so onShow can apply isForce.
        setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        // No dismiss happens here; closing is left to the listener.
        int i = v.getId();
        if (i == R.id.tv_download) {
            if (listener != null) {
                listener.onDownLoad();
            }
        } else if (i == R.id.tv_go) {
            if (listener != null) {
                listener.onGO();
            }
        } else if (i == R.id.skipLL) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public void setListener(UpDateListener listener) {
        this.listener = listener;
    }
}
