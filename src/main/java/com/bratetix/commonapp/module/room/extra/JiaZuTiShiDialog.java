/*
 * Asks the user to confirm an action tied to a JiaZuBean.DataBean. show(dataBean) stores the bean
 * and shows the dialog, and the body text comes from the app config. OK hands the stored bean to
 * the listener's onOk, and NO calls onNo; both end by cancelling the dialog.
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
import com.bratetix.commonapp.module.dynamic.mine.JiaZuBean;

public class JiaZuTiShiDialog extends BaseDialog {
    private TextView tv_no;
    private TextView tv_ok;
    private JiaZuBean.DataBean dataBean;
    private TextView tv_content;

    public JiaZuTiShiDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public JiaZuTiShiDialog(Context context, int theme) {
        // The theme argument is not used; this constructor always applies CommonDialog2, like the
        // one-argument form.
        super(context, R.style.CommonDialog2);
    }

    protected JiaZuTiShiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jiarujiazu);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The body text is read from the app config each time the views are found, not passed in
        // by the caller.
        tv_content.setText(App.getApp().getAppConfig().join_jiazu_lable);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_ok.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // With a listener set, each branch reports first and then dismisses. Without one, it
            // only reaches the cancel() after the switch, so the dialog closes either way.
            case R.id.tv_ok:
                if (listener != null) {
                    // dataBean is whatever show(dataBean) stored; it stays null if the inherited
                    // show() was used instead.
                    listener.onOk(dataBean);
                    dismiss();
                }
                break;
            case R.id.tv_no:
                if (listener != null) {
                    listener.onNo();
                    dismiss();
                }
                break;
        }
        cancel();
    }

    public void setFrom(String from) {

    }

    /**
     * The bean is stored before super.show(), so it is in place by the time OK can be tapped.
     */
    public void show(JiaZuBean.DataBean dataBean) {
        this.dataBean = dataBean;
        super.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    public interface Listener {
        public void onOk(JiaZuBean.DataBean dataBean);

        public void onNo();
    }
}
