/*
 * Custom view for an incoming call. It inflates the receive layout into itself and shows the
 * caller's avatar and name. It also sends taps on its hang-up and answer buttons to a Listener.
 * Every constructor runs init, so the child views are ready as soon as the view exists. showInfo
 * fills in the caller's data, and onClick tells the two buttons apart by view id.
 */
package com.bratetix.commonapp.module.oto.call.extrra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.ImageUtil;

import lib.shapeview.xfer.XfermodeImageView;

public class ReceiveView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout parentRL;
    private Listener listener;
    private XfermodeImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_hungup;
    private ImageView iv_jietong;

    public ReceiveView(Context context) {
        super(context);
        init();
    }

    public ReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ReceiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is inflated unattached and then added as a single child, and each child view
        // is looked up inside that root.
        parentRL = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_1v1_receive, this, false);
        addView(parentRL);
        iv_avatar = (XfermodeImageView) parentRL.findViewById(R.id.iv_avatar);
        tv_name = (TextView) parentRL.findViewById(R.id.tv_name);
        iv_hungup = (ImageView) parentRL.findViewById(R.id.iv_hungup);
        iv_jietong = (ImageView) parentRL.findViewById(R.id.iv_jietong);
        iv_hungup.setOnClickListener(this);
        // Both buttons share this view as their click handler, and onClick picks the action by
        // view id.
        iv_jietong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a Listener, taps on either button do nothing.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.iv_hungup:
                    listener.onHungUp();
                    break;
                // The iv_jietong button triggers onHoldUp, which is the accept action on this
                // screen.
                case R.id.iv_jietong:
                    listener.onHoldUp();
                    break;
            }
        }
    }

    /**
     * remoteuser must be non-null. Its id and update_avatar_time make up the avatar URL.
     */
    public void showInfo(User remoteuser) {
        ImageUtil.showUrl(getContext(), iv_avatar, NetConfig.getAvatar(remoteuser.id, remoteuser.update_avatar_time));
        tv_name.setText(remoteuser.nickname);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onHoldUp is called for the iv_jietong button and onHungUp for iv_hungup.
     */
    public interface Listener {
        void onHoldUp();

        void onHungUp();
    }
}
