/*
 * Centered dialog that shows an incoming WanApplyInfo request (avatar, nickname and title) with
 * accept and refuse buttons. Info passed to setInfo is shown at once if the views already exist,
 * or later in afterOnCreate if it was set earlier. Each button reports the stored info to the
 * listener and then closes the dialog. Back press and outside touch are disabled, so the buttons
 * are the only way to close it.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.live.entity.WanApplyInfo;

public class WanFromViewer extends BaseDialog {

    private Listener listener;
    private AvatarView avatarView;
    private TextView tv_name, tv_title;
    private TextView tv_refuse;
    private TextView tv_ok;
    private WanApplyInfo info;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wan_fromuser);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (info != null) {
            showInfo();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.avatarView);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_ok = findViewById(R.id.tv_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        this.initWindow(0.7f, 0, Gravity.CENTER);
        // With both set to false, the dialog stays open until one of the two buttons is pressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public WanFromViewer(@NonNull Context context) {
        super(context);
    }

    public WanFromViewer(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WanFromViewer(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        tv_refuse.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_ok://接收
                if (listener != null) {
                    listener.onReceive(info);
                }
                break;
            case R.id.tv_refuse://拒绝
                if (listener != null) {
                    listener.onRefuse(info);
                }
                break;
        }
        // Runs for every click routed here, after the listener call. The dialog closes whichever
        // button was pressed, even when no listener is set.
        cancel();
    }

    public void setInfo(WanApplyInfo info) {
        this.info = info;
        // A non-null tv_title shows that onFindView has run. Before that, the info is only stored
        // and afterOnCreate shows it.
        if (tv_title != null) {
            showInfo();
        }
    }

    /**
     * Needs both info and the views to be non-null. afterOnCreate checks info, and setInfo checks
     * the views through tv_title.
     */
    private void showInfo() {
        avatarView.setAvatarUrl(info.getAvatar());
        avatarView.setVipTime("0");
        tv_title.setText(info.getTitle());
        tv_name.setText(info.getNickname());
    }

    public interface Listener {
        void onReceive(WanApplyInfo info);

        void onRefuse(WanApplyInfo info);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
