/*
 * Shows a bottom-anchored menu dialog with three text actions and forwards each tap to a Listener
 * set by the caller. The Listener is optional: with none set, a tap only closes the dialog. The
 * third action's label comes from pingbi, which is read when the views are found, and that action
 * is made visible only for verified users.
 */
package com.bratetix.commonapp.module.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseDialog;

public class UserOpDialog extends BaseDialog {
    private TextView tv_lahei;
    private TextView tv_jubao,tv_pingbi;
    private Listener listener;

    /**
     * Label for the third action; on click it is compared with a fixed string to choose the label
     * shown next.
     */
    String pingbi;

    public UserOpDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public UserOpDialog(Context context, String pingbi) {
        super(context, R.style.CommonDialog2);
        this.pingbi=pingbi;
    }

    public UserOpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserOpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_op);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_jubao = findViewById(R.id.tv_jubao);
        tv_lahei = findViewById(R.id.tv_lahei);
        tv_pingbi =findViewById(R.id.tv_pingbi);
        tv_pingbi.setText(pingbi);
        // Visibility is only raised here: for an unverified user this view keeps whatever
        // visibility the layout gives it.
        if(App.getApp().getUserInfo().isVerified()){
            tv_pingbi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog handles all three clicks itself in onClick, after super has set up the base
        // listeners.
        tv_lahei.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        tv_pingbi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every branch checks listener for null, so taps still work when no listener is attached.
        switch (v.getId()) {
            case R.id.tv_lahei:
                if (listener != null) {
                    listener.onLaHei();
                }
                break;
            case R.id.tv_jubao:
                if (listener != null) {
                    listener.onJuBao();
                }
                break;
            case R.id.tv_pingbi:
                if (listener != null) {
                    listener.onPingBi();
                }
                // Only the on-screen label flips between the two strings; pingbi keeps its value,
                // so the test always compares against the value from the constructor or setpingbi.
                if(pingbi.equals("贡献榜显示此人")){
                    tv_pingbi.setText("贡献榜屏蔽此人");
                }else {
                    tv_pingbi.setText("贡献榜显示此人");
                }
                break;
        }
        // Every click that reaches this method closes the dialog, including ids outside the three
        // cases.
        cancel();
    }
    public void setpingbi(String pingbi){
        this.pingbi=pingbi;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom of the screen.
        initWindow(1, 0, Gravity.BOTTOM);
    }
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three actions, each called at most once per tap and before the dialog is
     * cancelled.
     */
    public interface Listener {
        void onLaHei();
        void onPingBi();
        void onJuBao();
    }

}
