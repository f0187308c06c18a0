/*
 * Custom view for the waiting screen of an outgoing call. Each constructor calls init, which
 * inflates the waiting layout as a child of this view and finds the avatar, name, price and
 * hang-up views inside it. showInfo fills those views with the remote user's data and a price
 * text. A tap on hang-up is passed to the registered Listener.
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

public class CallView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout parentRL;
    private Listener listener;
    private XfermodeImageView iv_avatar;
    private TextView tv_name;
    private ImageView iv_hungup;
    private TextView tv_price;

    public CallView(Context context) {
        super(context);
        init();
    }

    public CallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is inflated without attaching it (false) and then added by hand, so parentRL
        // is the root of the inflated layout, and the child views are looked up through it.
        parentRL = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_1v1_wait, this, false);
        addView(parentRL);
        iv_avatar = (XfermodeImageView) parentRL.findViewById(R.id.iv_avatar);
        tv_name = (TextView) parentRL.findViewById(R.id.tv_name);
        iv_hungup = (ImageView) parentRL.findViewById(R.id.iv_hungup);
        tv_price = (TextView) parentRL.findViewById(R.id.tv_price);
        iv_hungup.setOnClickListener(this);
    }

    /**
     * Only iv_hungup uses this listener, so every click here means hang-up. Without a Listener the
     * click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onHungUp();
        }
    }

    /**
     * remoteuser must be non-null. The avatar URL is built from its id and update_avatar_time, and
     * price is shown exactly as given.
     */
    public void showInfo(User remoteuser, String price) {
        ImageUtil.showUrl(getContext(), iv_avatar, NetConfig.getAvatar(remoteuser.id, remoteuser.update_avatar_time));
        tv_name.setText(remoteuser.nickname);
        tv_price.setText(price);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onHungUp();
    }
}
