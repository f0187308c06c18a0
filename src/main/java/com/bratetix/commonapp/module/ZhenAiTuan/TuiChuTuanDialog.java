/*
 * A two-button confirm dialog. The cancel text only closes it, and the confirm text calls the
 * registered Listener, if there is one, before closing. The views are found in onFindView and
 * given click handlers in onSetListener, so the views must be found before the listeners are set.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class TuiChuTuanDialog extends BaseDialog {
    /**
     * Optional; when none is set, the confirm button just closes the dialog.
     */
    private Listener listener;
    private TextView tv_quxiao;
    private TextView tv_tuichu;

    public TuiChuTuanDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public TuiChuTuanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TuiChuTuanDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tuichutuan);
    }

    protected void onFindView(Bundle savedInstanceState) {
        this.tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        this.tv_tuichu = (TextView) findViewById(R.id.tv_tuichu);
    }

    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.tv_tuichu.setOnClickListener(this);
        this.tv_quxiao.setOnClickListener(this);
    }

    /**
     * Both branches and any other id reach the cancel call at the end. The cancel button therefore
     * dismisses and then cancels, and the confirm button calls the listener before the dialog is
     * cancelled.
     */
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_quxiao:
                dismiss();
                break;
            case R.id.tv_tuichu:
                if (this.listener != null) {
                    this.listener.onSelected();
                    break;
                }
                break;
            default:
                break;
        }
        cancel();
    }

    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0F, 0.0F, 80);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback run only when the confirm text is tapped, and not when the dialog is closed by the
     * cancel text.
     */
    public interface Listener {
        void onSelected();
    }
}
