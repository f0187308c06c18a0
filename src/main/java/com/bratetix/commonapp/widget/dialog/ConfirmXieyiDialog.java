/*
 * Shows a centered agreement dialog that cannot be closed by the back key or an outside touch, so
 * the user must tap agree or cancel. Each of those buttons reports to the Listener and then
 * cancels the dialog. Two link views open WebActivity with a page URL built from NetConfig.HOST
 * and a fixed title, passed as the "url" and "title" extras. The tip text scrolls inside its own
 * view.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.AutoSplitTextView;
import com.bratetix.commonapp.widget.activity.WebActivity;

public class ConfirmXieyiDialog extends BaseDialog {

    private TextView tv_confirm;
    private TextView tv_cancel;
    private AutoSplitTextView tv_tip;
    private Listener listener;

    /**
     * Kept from the constructor and used to start WebActivity from the link clicks.
     */
    private Context mContext;
    private String urlFuwuxieyi; // 服务协议
    private String urlYinsixieyi; // 隐私协议

    private TextView login_tv_yonghuxieyi; //用户协议
    private TextView login_tv_clause; // 条款

    public ConfirmXieyiDialog(Context context) {
        super(context, R.style.CommonDialog2);
        mContext = context;
    }

    public ConfirmXieyiDialog(Context context, String urlFuwuxieyi, String urlYinsixieyi) {
        super(context, R.style.CommonDialog2);
        mContext = context;
        this.urlFuwuxieyi = urlFuwuxieyi;
        this.urlYinsixieyi = urlYinsixieyi;
    }


    public ConfirmXieyiDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ConfirmXieyiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_xieyi);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        login_tv_yonghuxieyi = findViewById(R.id.login_tv_yonghuxieyi);
        login_tv_clause = findViewById(R.id.login_tv_clause);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setAutoSplitEnabled(true);
        // ScrollingMovementMethod lets the tip scroll within its bounds when the text is longer
        // than the view.
        tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        // With both turned off, the only ways out are the two buttons, each of which calls the
        // listener first.
        setCancelable(false);


    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        login_tv_yonghuxieyi.setOnClickListener(this);
        login_tv_clause.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    // Unlike ConfirmDialog, refusing here also has a callback, so the caller
                    // learns of the refusal.
                    listener.onCancel();
                }
                cancel();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                cancel();
                break;
            case R.id.login_tv_yonghuxieyi:
                // The dialog is not closed here, so after returning from the page the user still
                // has to agree or cancel.
                Intent intent = new Intent();
                // Only the id value in the query and the title differ between this link and the
                // one below.
                intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("title", "用户协议");
                WebActivity.startFrom(mContext, intent);
                break;
            case R.id.login_tv_clause:
                Intent intent2 = new Intent();
                intent2.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?id=299&type=new");
                intent2.putExtra("title", "隐私条款");
                WebActivity.startFrom(mContext, intent2);
                break;
            default:
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
