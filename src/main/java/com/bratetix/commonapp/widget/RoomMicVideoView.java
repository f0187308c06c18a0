/*
 * Draws one mic slot: a TextureView for video, a number label taken from the XML attribute num, a
 * name label, no-push and mute icons, and an action panel. videoInfo holds the slot's current user
 * and videoOldInfo the one before it. startPlay compares the two to decide whether the video shows
 * at once. joinMic binds the local camera preview through ZGPublishHelper, while
 * setVideoShow(VISIBLE) binds the remote stream for videoInfo's userid to the TextureView. That
 * means videoInfo must be set before any call to setVideoShow(VISIBLE).
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;

public class RoomMicVideoView extends RelativeLayout {


    private TextureView videoView;
    private RoomMicVideoActionView rmAction;
    private TextView tvNum;
    private TextView tvNumBg;
    private TextView tvName;
    public View ivNoPush;
    public View ivMute;
    private UserMicOnlineBean videoInfo;//当前坑位的数据
    private UserMicOnlineBean videoOldInfo;//当前坑位上一次的老的数据

    private String num;
    /**
     * Cleared by stopPlay, and otherwise changed only through setPlaying.
     */
    private boolean isPlaying;//记录当前坑位是否正在拉流中

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        rmAction.setItemCount(itemCount);
    }

    private int itemCount;

    /**
     * Also hides the action panel, so every refresh in the control view closes any open panel.
     */
    public void setBaseAction(RoomMicVideoActionView.BaseAction baseAction) {
        rmAction.setBaseAction(baseAction);
        rmAction.setVisibility(INVISIBLE);
    }

    public void setupActionShow(UserMicOnlineBean onlineBean, boolean isCloseMic) {
        // Toggles the panel: VISIBLE becomes INVISIBLE and any other state becomes VISIBLE; the
        // content is refreshed either way.
        rmAction.setVisibility(rmAction.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        rmAction.show(onlineBean, isCloseMic);
    }

    public void setupActionShow(boolean isCloseMic) {
        rmAction.setVisibility(rmAction.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        rmAction.show(videoInfo, isCloseMic);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public RoomMicVideoActionView getRmAction() {
        return rmAction;
    }

    public RoomMicVideoView(Context context) {
        this(context, null);
    }

    public RoomMicVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // num is read before init so init can write it into both number labels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomMicVideoView);
        num = typedArray.getString(R.styleable.RoomMicVideoView_num);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_room_mic_video, null);
        addView(v);
        rmAction = (RoomMicVideoActionView) v.findViewById(R.id.rmAction);
        ivNoPush = v.findViewById(R.id.ivNoPush);
        ivMute = v.findViewById(R.id.ivMute);
        videoView = (TextureView) v.findViewById(R.id.videoView);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvNum = (TextView) v.findViewById(R.id.tvNum);
        tvNumBg = (TextView) v.findViewById(R.id.tvNumBg);
        tvNum.setText(num);
        tvNumBg.setText(num);
    }

    /**
     * Besides setting the number labels, this also reveals the name label.
     */
    public void setNum(String num) {
        tvNum.setText(num);
        tvNumBg.setText(num);
        tvName.setVisibility(VISIBLE);
    }


    public void setName(String name) {
        tvName.setText(name);
        tvName.setVisibility(VISIBLE);
    }

    /**
     * @Description 设置坑位数据，为null时清空位置
     */
    public void setVideoUrl(UserMicOnlineBean onlineBean) {
        // A non-null bean is only recorded and starts nothing; null clears both records and hides
        // the video, which is safe because the INVISIBLE path of setVideoShow never reads
        // videoInfo.
        if (onlineBean != null) {
            videoOldInfo = videoInfo;
            videoInfo = onlineBean;
        } else {
            videoOldInfo = null;
            videoInfo = null;
            setVideoShow(INVISIBLE);
        }
    }

    public UserMicOnlineBean getVideoInfo() {
        return videoInfo;
    }


    public void startPlay(UserMicOnlineBean onlineBean) {
        videoOldInfo = videoInfo;
        videoInfo = onlineBean;
        rmAction.setOnlineBean(onlineBean);
        setName(onlineBean.getNickname());
        startPlay();
    }

    public void startPlay() {
        // Compares with the bean's equals: a refresh with the same user shows the video at once,
        // while a new user stays hidden until the control view's first-frame callback calls
        // setVideoShow.
        if (videoInfo != null && videoInfo.equals(videoOldInfo)) {
            //已经在播放中
            setVideoShow(View.VISIBLE);
        } else {
            //1 从来没播放过

            //2 播放中的再扭头换成另外一个
            setVideoShow(View.INVISIBLE);

        }
    }


    /**
     * Records the bean as current, then stops its stream by userid.
     */
    public void stopPlay(UserMicOnlineBean onlineBean) {
        videoOldInfo = videoInfo;
        videoInfo = onlineBean;
        rmAction.setOnlineBean(onlineBean);
        setName(onlineBean.getNickname());
        stopPlay();
    }

    public void stopPlay() {
        // Without a current user there is no stream ID to stop.
        if (videoInfo == null) {
            return;
        }
        isPlaying = false;
        ZGPlayHelper.sharedInstance().stopPlaying(videoInfo.getUserid());
    }


    /**
     * Unlike startPlay, this leaves videoOldInfo unchanged.
     */
    public void joinMic(UserMicOnlineBean onlineBean) {
        videoInfo = onlineBean;
        rmAction.setOnlineBean(onlineBean);
        setName(onlineBean.getNickname());
        joinMic();
    }

    public void joinMic() {
        ZGPublishHelper.sharedInstance().startPreview(videoView);
        tvNumBg.setVisibility(GONE);
        tvName.setVisibility(VISIBLE);
        tvNum.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
    }

    /**
     * VISIBLE binds the stream keyed by videoInfo's userid to this TextureView and swaps the
     * placeholder number for the name and number labels; other values do the reverse.
     */
    public void setVideoShow(int visibility) {
        videoView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().updatePlayView(videoInfo.getUserid(), videoView);
            tvNumBg.setVisibility(GONE);
            tvName.setVisibility(VISIBLE);
            tvNum.setVisibility(VISIBLE);
        } else {
            tvNumBg.setVisibility(VISIBLE);
            tvName.setVisibility(GONE);
            tvNum.setVisibility(GONE);
        }
    }
}
