/*
 * Bottom-aligned tip card for a room that shows a user's avatar, nickname and gxqm text from a
 * RoomInfo and reports taps to a Listener. init inflates the card once at full width, setInfo
 * fills it, and onClick sends taps on the follow button and taps on the rest of the view to
 * different callbacks.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;

public class RoomFollowTipView extends RelativeLayout implements View.OnClickListener {

    private AvatarView avatarView;
    private TextView tv_nick;
    private TextView tv_summry;
    private TextView tv_follow;
    private RoomInfo mRoomInfo;
    private Listener listener;

    public RoomFollowTipView(Context context) {
        super(context);
        init();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomFollowTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_followtip, this, false);
        // The card is full width and content height, pinned to the bottom of this view, so any
        // space above it still belongs to this view and receives taps.
        LayoutParams rootlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootlp.addRule(ALIGN_PARENT_BOTTOM);
        addView(root, rootlp);

        avatarView = (AvatarView) root.findViewById(R.id.avatarView);
        tv_nick = (TextView) root.findViewById(R.id.tv_nick);
        tv_summry = (TextView) root.findViewById(R.id.tv_summry);
        tv_follow = (TextView) root.findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        // Taps on tv_follow go to onFollow; this view itself is the only other registered source,
        // so taps that reach it go to onTouch.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_follow) {
            if (listener != null) {
                listener.onTouch();
            }
        } else {
            if (listener != null) {
                listener.onFollow();
            }
        }
    }

    /**
     * roomInfo must not be null, since its fields are read directly; the avatar URL is built from
     * userid and update_avatar_time.
     */
    public void setInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
        if (avatarView != null) {
            avatarView.setAvatarUrl(NetConfig.getAvatar(mRoomInfo.userid,mRoomInfo.update_avatar_time));
            tv_nick.setText(mRoomInfo.nickname);
            // GONE rather than INVISIBLE, so an empty gxqm takes no space in the card.
            if (TextUtils.isEmpty(mRoomInfo.gxqm)) {
                tv_summry.setVisibility(GONE);
            } else {
                tv_summry.setVisibility(VISIBLE);
                tv_summry.setText(mRoomInfo.gxqm);
            }
        }
    }

    public interface Listener {
        void onFollow();

        void onTouch();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
