/*
 * Shows the avatar of the user passed to the three-argument constructor, with a first button whose
 * label and action depend on misfav. The close icon cancels. The first button either calls
 * onGuanzhu or cancels, decided by its current label, and the other button calls onTuiChu. The
 * listener paths do not close the dialog themselves.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.widget.view.AvatarView;

public class LeaveRoomDialog extends BaseDialog{

    private TextView tv_guanzhu;
    private TextView tv_tuichu;
    private ImageView iv_close;
    private AvatarView avatarView;
    String muserid;
    /**
     * A null or "1" value selects the first label in afterOnCreate; any other value selects the
     * second, the only label that leads to onGuanzhu.
     */
    String misfav;

    /**
     * Leaves muserid and misfav null, so the avatar is built from a null id and the first label is
     * used.
     */
    public LeaveRoomDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public LeaveRoomDialog(Context context, String userID, String mIsFav) {
        super(context);
        muserid = userID;
        misfav = mIsFav;
    }

    public LeaveRoomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected LeaveRoomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_leaveroom);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        avatarView.setAvatarUrl(NetConfig.getAvatar(muserid,null));
        if (misfav == null || "1".equals(misfav)){
            tv_guanzhu.setText("继续观看");
        }else {
            tv_guanzhu.setText("退出并关注");
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_tuichu = (TextView) findViewById(R.id.tv_tuichu);
        iv_close = (ImageView) findViewById(R.id.iv_close);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        tv_tuichu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id){
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_guanzhu:
                // The action is chosen by comparing the shown text with the same literal set in
                // afterOnCreate, so both strings must change together or this branch will only
                // ever cancel.
                if(tv_guanzhu.getText().equals("退出并关注")){
                    if(listener != null){
                        listener.onGuanzhu();
                    }
                }else {
                    cancel();
                }

                break;
            case R.id.tv_tuichu:
                if(listener != null){
                    // Only the listener is notified; the dialog stays open unless the listener
                    // closes it.
                    listener.onTuiChu();
                }
                break;
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    public interface Listener {
        public void onGuanzhu();

        public void onTuiChu();
    }


}
