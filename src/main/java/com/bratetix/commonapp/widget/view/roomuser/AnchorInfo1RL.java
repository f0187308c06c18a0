/*
 * Compact anchor header that inflates a layout with an avatar and a follow icon, and forwards
 * clicks on either to an optional Listener. Follow state travels through the default EventBus.
 * notifyFollowStatus, also called from setUserInfo, posts a FollowChangeData, and
 * onViewFollowChange, delivered on the main thread only after registerEventBus, shows or hides the
 * icon. needShowFollow must be true for the icon to appear at all, since the subscriber hides it
 * whenever that flag is false.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.AvatarView;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorInfo1RL extends RelativeLayout implements View.OnClickListener {

    private View parentLL;

    public AvatarView avatarView;


    private ImageView iv_follow;

    private Listener listener;
    /**
     * Set by needShowFollow; when false the subscriber always hides the follow icon.
     */
    private boolean mNeedShowFollow;

    /**
     * Both payload objects are reused: each notify call overwrites the field and posts the same
     * instance, which reaches every subscriber registered on the default bus.
     */
    private FollowChangeData followChangeData = new FollowChangeData();
    private ViewCountChangeData viewCountChangeData = new ViewCountChangeData();

    public AnchorInfo1RL(Context context) {
        super(context);
        init();
    }


    public AnchorInfo1RL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorInfo1RL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnchorInfo1RL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without attaching so it can be added explicitly as the only child.
        parentLL = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_anchorinfo, this, false);
        addView(parentLL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        iv_follow = (ImageView) parentLL.findViewById(R.id.iv_follow);

        avatarView = (AvatarView) parentLL.findViewById(R.id.avatarView);
        iv_follow.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Click targets are told apart by view id; a click with no listener set is ignored.
        if (id == R.id.iv_follow) {
            if (listener != null) {
                listener.onClickFollow();
            }
        } else if (id == R.id.avatarView) {
            if (listener != null) {
                listener.onClickAvatar();
            }
        }
    }


    public void needShowFollow(boolean show) {
        mNeedShowFollow = show;
        // Shows the icon immediately whatever the follow state; the next follow event then decides
        // visibility.
        if (show) {
            iv_follow.setVisibility(VISIBLE);
        } else {
            iv_follow.setVisibility(GONE);
        }
    }

    public void notifyFollowStatus(boolean follow) {
        followChangeData.follow = follow;
        EventBus.getDefault().post(followChangeData);
    }

    public void notifyViewerCount(String count) {
        // A null or empty count is posted as "0".
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        viewCountChangeData.count = count;
        EventBus.getDefault().post(viewCountChangeData);
    }

    public void setUserInfo(RoomInfo roomInfo) {
        // Only isfav equal to "1" counts as followed; null or any other value posts false.
        notifyFollowStatus("1".equals(roomInfo.isfav));

        // A viplevel that is non-empty and not "0", e.g. "3", gives a vip time of
        // DateUtil.getCurrentMS() plus 10000 as a string; null, empty or "0" gives "0".
        if (!TextUtils.isEmpty(roomInfo.viplevel) && !"0".equals(roomInfo.viplevel)) {
            avatarView.setVipTime(DateUtil.getCurrentMS() + 10000 + "");
        } else {
            avatarView.setVipTime("0");
        }


        avatarView.setAvatarUrl(NetConfig.getAvatar(roomInfo.userid, roomInfo.update_avatar_time));

    }


    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewFollowChange(FollowChangeData data) {
        if (mNeedShowFollow) {
            if (data.follow) {
                iv_follow.setVisibility(GONE);
            } else {
                iv_follow.setVisibility(VISIBLE);
            }
        } else {
            iv_follow.setVisibility(GONE);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickFollow();

        void onClickAvatar();
    }
}
