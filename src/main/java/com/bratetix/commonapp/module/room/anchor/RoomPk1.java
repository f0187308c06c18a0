/*
 * Each banner inflates its own copy of layout_room_pk into itself and caches the avatar and name
 * views. setUserInfo fills them, and setbg or setbg2 only swap the root background, so they can be
 * called in any order.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;

/**
 * The left banner of a PK: the avatar and name of the side shown on the left; setbg colours it as the PK's
 * starter, setbg2 as the side that was asked.
 */
public class RoomPk1 extends RelativeLayout {

    private ImageView iv_avatar;
    private TextView tv_name;

    public RoomPk1(Context context) {
        super(context);
        init();
    }

    public RoomPk1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors end here, so banners built in code and from XML get the same children.
     * Inflating with attach true adds them straight into this layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_pk, this, true);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
    }

    public void setUserInfo(String userid, String nickname) {
        tv_name.setText(nickname);
        // The current time in milliseconds goes in as the second argument, a new value on every
        // call.
        ImageUtil.showUrl(getContext(), iv_avatar, NetConfig.getAvatar(userid, String.valueOf(System.currentTimeMillis())));
    }

    public void setbg() {
        setBackgroundResource(R.drawable.pk_bg_starter);
    }

    public void setbg2() {
        setBackgroundResource(R.drawable.pk_bg_asked);
    }
}
