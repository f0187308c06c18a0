/*
 * Offers two photo sources, tv_camera and tv_dcim, in a dialog whose window is set up with
 * Gravity.BOTTOM. A tap on either one reports the choice through the Listener, which may be null,
 * and then cancels the dialog.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class PhotoChooseDialog extends BaseDialog {
    private Listener listener;
    private TextView tv_camera;
    private TextView tv_dcim;

    public PhotoChooseDialog(Context context) {
        // The one-argument constructor applies the CommonDialog2 style instead of passing straight
        // through to super(context).
        super(context, R.style.CommonDialog2);
    }

    public PhotoChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhotoChooseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_photochoose);
    }

    /**
     * There is no stored state to apply here, so the two rows keep whatever text the layout gives
     * them.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_camera = findViewById(R.id.tv_camera);
        tv_dcim = findViewById(R.id.tv_dcim);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_camera.setOnClickListener(this);
        tv_dcim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_camera) {
            if (listener != null) {
                listener.onSelectedCamera();
            }

        } else if (i == R.id.tv_dcim) {
            if (listener != null) {
                listener.onSelectedDCIM();
            }
        }
        // Unlike dismiss(), cancel() also fires any OnCancelListener set on the dialog before it
        // closes. It comes after the listener call, so the caller hears the choice first.
        cancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelectedCamera();

        void onSelectedDCIM();
    }

}
