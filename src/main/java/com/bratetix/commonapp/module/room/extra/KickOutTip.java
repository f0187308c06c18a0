/*
 * Shows a message built from the KickOutInfo given to setKickOutInfo, and cannot be dismissed by
 * touch or back. The info's tag picks the confirm label and which screen confirm opens: tag 1
 * opens KaiGuiZuActivity for the room from setRoomNumber, tag 2 opens MyBalanceActivity, and other
 * tags open nothing. Both buttons then report onExit and cancel.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.guibin.KaiGuiZuActivity;
import com.bratetix.live.entity.KickOutInfo;

public class KickOutTip extends BaseDialog {

    private String mRoomNumber;

    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_tip;
    /**
     * Stored so the info can be set before the views exist and applied later by afterOnCreate. It
     * must not be null by then, since its tag is read without a check.
     */
    private KickOutInfo mKickOutInfo;

    public KickOutTip(Context context) {
        super(context);
    }

    public KickOutTip(Context context, int theme) {
        super(context, theme);
    }

    protected KickOutTip(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_kick_out);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Re-applies whatever info was set before creation, now that the text views have been
        // found.
        setKickOutInfo(mKickOutInfo);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.85f, 0, Gravity.CENTER);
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
        switch (id) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onExit();
                }
                cancel();
                break;
            case R.id.tv_confirm:
                // Tag 1 uses mRoomNumber, so setRoomNumber must have been called first, or null is
                // passed on.
                if (mKickOutInfo.getTag() == 1) {
                    KaiGuiZuActivity.startFrom(getContext(), mRoomNumber);
                } else if (mKickOutInfo.getTag() == 2) {
                    MyBalanceActivity.startFrom(getContext(), null);
                }
                if (listener != null) {
                    listener.onExit();
                }
                cancel();
                break;
        }
    }

    /**
     * Can be called before the views are created: the info is always stored, and the labels update
     * only once tv_confirm and tv_tip exist. A tag other than 0, 1 or 2 keeps the layout's own
     * confirm text, and an empty message falls back to Kick_tip_1.
     */
    public void setKickOutInfo(KickOutInfo info) {
        this.mKickOutInfo = info;
        if (tv_confirm != null) {
            if (info.getTag() == 1) {
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_4));
            } else if (info.getTag() == 2) {
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_3));
            } else if (info.getTag() == 0) {
                tv_confirm.setText(getContext().getResources().getString(R.string.Kick_tip_2));
            }
        }
        if (tv_tip != null) {
            if (TextUtils.isEmpty(info.getMsg())) {
                tv_tip.setText(getContext().getResources().getString(R.string.Kick_tip_1));
            } else {
                tv_tip.setText(info.getMsg());
            }
        }
    }

    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onExit();
    }

    private Listener listener;
}
