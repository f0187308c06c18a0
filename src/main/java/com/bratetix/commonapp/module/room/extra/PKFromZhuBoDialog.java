/*
 * Shows a centered prompt for an incoming PK invitation described by a PKApplyInfo. The message is
 * chosen from pk_type, and the invitation's time is shown below it. setFrom stores the invitation
 * and fills the text at once if the views exist; otherwise afterOnCreate fills it. Agree and
 * refuse pass the invitation to the Listener. Every click, including the close icon, cancels the
 * dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.live.entity.PKApplyInfo;

//我与主播之间有pk邀请

public class PKFromZhuBoDialog extends BaseDialog {

    private TextView tv_number;
    private TextView tv_refuse;
    private TextView tv_ok;
    private ImageView iv_close;
    /**
     * Must be set through setFrom before the dialog is created, because afterOnCreate reads
     * pk_type straight away.
     */
    private PKApplyInfo mFrom;
    private TextView tv_time;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_from);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // pk_type is compared as a string. "3" or "4" gives the fixed "收到一个排位PK请求" text; any other
        // value, such as "1", gives the sender's nickname followed by the invitation question.
        if (mFrom.pk_type.equals("3") || mFrom.pk_type.equals("4")) {
            tv_number.setText("收到一个排位PK请求");
        } else {
            tv_number.setText(mFrom.from_nickname + "邀请你进行PK对战，是否同意？");
        }
        // The time string is shown exactly as received.
        tv_time.setText(mFrom.time);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_time = findViewById(R.id.tv_time);
        tv_number = findViewById(R.id.tv_number);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_ok = findViewById(R.id.tv_ok);
        iv_close = findViewById(R.id.iv_close);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The close icon shares onClick but matches no case, so it only cancels, with no listener
        // call.
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onAgree(mFrom);
                }
                break;
            case R.id.tv_refuse:
                if (listener != null) {
                    listener.onRefuse(mFrom);
                }
                break;
        }
        // Runs after the switch, so every routed click closes the dialog.
        cancel();
    }

    public PKFromZhuBoDialog(@NonNull Context context) {
        super(context);
    }

    public PKFromZhuBoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PKFromZhuBoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Listener listener;

    /**
     * Repeats the text choice from afterOnCreate, so the two copies must stay in sync.
     */
    public void setFrom(PKApplyInfo from) {
        this.mFrom = from;
        // A null tv_number means onFindView has not run yet; tv_time is found in that same method,
        // so it is set too.
        if (tv_number != null) {
            if (mFrom.pk_type.equals("3") || mFrom.pk_type.equals("4")) {
                tv_number.setText("收到一个排位PK请求");
            } else {
                tv_number.setText(mFrom.from_nickname + "邀请你进行PK对战，是否同意？");
            }
            tv_time.setText(mFrom.time);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the same PKApplyInfo that was given to setFrom.
     */
    public interface Listener {
        void onAgree(PKApplyInfo fromInfo);

        void onRefuse(PKApplyInfo fromInfo);
    }
}
