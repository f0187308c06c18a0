/*
 * Room anchor header showing an avatar, an optional animated avatar frame, a nickname, a count
 * with a degree sign and a follow button. Clicks on the button or the avatar are forwarded to a
 * Listener. setUserInfo fills every part from a RoomInfo: it posts the follow state on the default
 * EventBus, sets the vip time and avatar URL, then looks up the frame in the prop configuration
 * read at init. As in the compact header, follow-button visibility comes only from the main-thread
 * subscriber after registerEventBus, combined with the needShowFollow flag.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnchorInfoRL extends RelativeLayout implements View.OnClickListener {

    private View parentLL;

    private AvatarView avatarView;
    private SVGAImageView avatarView2;
    private TextView tv_follow;
    private TextView tv_count;
    private TextView tv_nick;
    /**
     * Read once when the view is built; configuration changes after that are not picked up by this
     * instance.
     */
    PropConfigBean propConfigBean;

    private boolean mNeedShowFollow;

    private FollowChangeData followChangeData = new FollowChangeData();
    private ViewCountChangeData viewCountChangeData = new ViewCountChangeData();

    public AnchorInfoRL(Context context) {
        super(context);
        init();
    }


    public AnchorInfoRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorInfoRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnchorInfoRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Protected and called from every constructor, so an override in a subclass runs before that
     * subclass's own field initialisers.
     */
    protected void init() {
        propConfigBean = App.getApp().getPropConfigFromPreference();
        parentLL = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_anchorinfo, this, false);
        addView(parentLL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_follow = (TextView) parentLL.findViewById(R.id.tv_follow);
        tv_count = (TextView) parentLL.findViewById(R.id.tv_count);
        tv_nick = (TextView) parentLL.findViewById(R.id.tv_nick);
        avatarView = (AvatarView) parentLL.findViewById(R.id.avatarView);
        avatarView2 = (SVGAImageView) parentLL.findViewById(R.id.avatarView2);
        tv_follow.setOnClickListener(this);
        // The frame view avatarView2 gets no click listener, so only the button and the avatar
        // reach onClick.
        avatarView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_follow) {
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
        if (show) {
            tv_follow.setVisibility(VISIBLE);
        } else {
            tv_follow.setVisibility(GONE);
        }
    }

    public void notifyFollowStatus(boolean follow) {
        followChangeData.follow = follow;
        EventBus.getDefault().post(followChangeData);
    }

    public void notifyViewerCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        viewCountChangeData.count = count;
        EventBus.getDefault().post(viewCountChangeData);
    }

    public void setUserInfo(RoomInfo roomInfo) {
        // Posts the follow state as isfav == "1"; the button reacts only if this view is
        // registered on the bus.
        notifyFollowStatus("1".equals(roomInfo.isfav));

        // A non-empty viplevel other than "0" yields DateUtil.getCurrentMS() + 10000 as a string,
        // else "0".
        if (!TextUtils.isEmpty(roomInfo.viplevel) && !"0".equals(roomInfo.viplevel)) {
            avatarView.setVipTime(DateUtil.getCurrentMS() + 10000 + "");
        } else {
            avatarView.setVipTime("0");
        }
        avatarView.setAvatarUrl(NetConfig.getAvatar(roomInfo.userid, roomInfo.update_avatar_time));
        // Hidden first so a frame from an earlier call does not remain when the new user has no
        // matching head item.
        avatarView2.setVisibility(GONE);

        // Scans every head item without stopping at the first match, and each item whose id equals
        // user_head_id loads into the same frame view. getHead() and its list must be non-null
        // once getData() is.
        if (propConfigBean != null && propConfigBean.getData() != null) {
            for (int i = 0; i < propConfigBean.getData().getHead().getData().size(); i++) {
                if (propConfigBean.getData().getHead().getData().get(i).getId().equals(roomInfo.user_head_id)) {
                    // Paths ending in .svga are parsed into an animation; any other path goes to
                    // ImageUtil.showUrl as a plain image.
                    if (propConfigBean.getData().getHead().getData().get(i).getImages().endsWith(".svga")) {
                        SVGAParser parser = new SVGAParser(getContext());
                        try {
                            parser.parse(new URL(propConfigBean.getData().getHead().getData().get(i).getImages()), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    // The frame becomes visible only after parsing succeeds;
                                    // onError leaves it hidden.
                                    avatarView2.setVisibility(VISIBLE);
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    avatarView2.setImageDrawable(drawable);
                                    avatarView2.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } catch (MalformedURLException e) {
                            // A path that is not a valid URL falls back to loading it as a plain
                            // image.
                            e.printStackTrace();
                            ImageUtil.showUrl(getContext(), avatarView2, propConfigBean.getData().getHead().getData().get(i).getImages());
                            avatarView2.setVisibility(VISIBLE);
                        }
                    } else {
                        ImageUtil.showUrl(getContext(), avatarView2, propConfigBean.getData().getHead().getData().get(i).getImages());
                        avatarView2.setVisibility(VISIBLE);
                    }
                }
            }
        }
        tv_nick.setText(roomInfo.nickname);
        // Appends a degree sign, e.g. "1200" shows as "1200°"; a null redu shows as "null°".
        tv_count.setText(roomInfo.redu + "°");
    }

    /**
     * Same formatting as setUserInfo, for count updates without a full RoomInfo.
     */
    public void setReDu(String redu) {
        tv_count.setText(redu + "°");
    }


    public void registerEventBus() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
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
                tv_follow.setVisibility(GONE);
            } else {
                tv_follow.setVisibility(VISIBLE);
            }
        } else {
            tv_follow.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewCountChange(ViewCountChangeData data) {

    }


    /**
     * Protected so subclasses can invoke the callbacks directly; while null, clicks are ignored.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickFollow();

        void onClickAvatar();
    }
}
