/*
 * Arranges up to six mic slots, with slot 0 for the entry at index 0 and slots 1 to 5 for the
 * rest, and drives their video through the Zego live-room SDK. listData holds the on-mic users in
 * slot order, so entry i is always drawn by videoViewList.get(i). joinVideoMic, notifyVideo and
 * the callers of refreshOnlineView feed that list. refreshOnlineView sizes the grid, clears unused
 * slots, shows a camera preview for the local user and plays everyone else, and sets each remote
 * volume from the bean's mute flag and the local quiet list. init must run before any refresh
 * because it builds videoViewList.
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RoomMicVideoControlView extends RelativeLayout {
    RoomMicVideoView mvViewAnchor;
    RoomMicVideoView mvView1;
    RoomMicVideoView mvView2;
    RoomMicVideoView mvView3;
    RoomMicVideoView mvView4;
    RoomMicVideoView mvView5;
    View llParent;
    View llTop;
    View llBottom;
    /**
     * True only during the first refreshOnlineView, which shows remote slots at once; later
     * refreshes leave a new remote slot hidden until onRenderRemoteVideoFirstFrame reports its
     * first frame.
     */
    private volatile boolean isFirstEntry = true;
    /**
     * Index 0 is the slot-0 entry and each later index maps to the slot with the same position;
     * fewer than two entries hides the whole grid.
     */
    private ArrayList<UserMicOnlineBean> listData = new ArrayList<>();
    /**
     * Usernumbers muted on this device only: their play volume is forced to 0 and their ivMute
     * icon is shown; addQuiet does not check for duplicates and removeQuiet drops one occurrence.
     */
    private ArrayList<String> quietUserList = new ArrayList<>();
    private UserMicOnlineBean anchor;
    /**
     * Passed on to every non-anchor slot during refreshOnlineView.
     */
    private int itemCount;
    private RoomMicVideoActionView.BaseAction baseAction;

    public void setAnchor(UserMicOnlineBean anchor) {
        this.anchor = anchor;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setBaseAction(RoomMicVideoActionView.BaseAction baseAction) {
        this.baseAction = baseAction;
    }

    public void addQuiet(String usernumber) {
        quietUserList.add(usernumber);
    }

    public void removeQuiet(String usernumber) {
        quietUserList.remove(usernumber);
    }

    public boolean isHasQuiet(String usernumber) {
        return quietUserList.contains(usernumber);
    }

    /**
     * Matches on userid, while joinVideoMic and the quiet list use usernumber.
     */
    public boolean isHasData(String userid) {
        for (UserMicOnlineBean bean : listData) {
            if (bean.getUserid().equals(userid)) {
                return true;
            }
        }
        return false;
    }

    public RoomMicVideoControlView(Context context) {
        this(context, null);
    }

    public RoomMicVideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomMicVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null root and then calling addView means the child gets default layout
        // params from addView rather than layout_ attributes from its own XML root.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_room_mic_video_control, null);
        addView(v);
        mvViewAnchor = (RoomMicVideoView) v.findViewById(R.id.mvViewAnchor);
        mvView1 = (RoomMicVideoView) v.findViewById(R.id.mvView1);
        mvView2 = (RoomMicVideoView) v.findViewById(R.id.mvView2);
        mvView3 = (RoomMicVideoView) v.findViewById(R.id.mvView3);
        mvView4 = (RoomMicVideoView) v.findViewById(R.id.mvView4);
        mvView5 = (RoomMicVideoView) v.findViewById(R.id.mvView5);
        llParent = v.findViewById(R.id.llParent);
        llTop = v.findViewById(R.id.llTop);
        llBottom = v.findViewById(R.id.llBottom);

        // Stays hidden until refreshOnlineView sees at least two entries.
        llParent.setVisibility(GONE);
        // The order here fixes the index-to-slot mapping that listData relies on.
        videoViewList = Arrays.asList(mvViewAnchor, mvView1, mvView2, mvView3, mvView4, mvView5);
        mvViewAnchor.setOnClickListener(this::onclick);
        mvView1.setOnClickListener(this::onclick);
        mvView2.setOnClickListener(this::onclick);
        mvView3.setOnClickListener(this::onclick);
        mvView4.setOnClickListener(this::onclick);
        mvView5.setOnClickListener(this::onclick);
    }

    void onclick(View v) {
        // Slot 0 keeps pos at -1, so clicks on it are ignored.
        int pos = -1;
        switch (v.getId()) {
            case R.id.mvView1:
                pos = 1;
                break;
            case R.id.mvView2:
                pos = 2;
                break;
            case R.id.mvView3:
                pos = 3;
                break;
            case R.id.mvView4:
                pos = 4;
                break;
            case R.id.mvView5:
                pos = 5;
                break;
        }
        if (pos == -1) {
            return;
        }
        // Opens the action panel only for a slot that holds a user with a non-empty usernumber;
        // for example, clicking mvView3 with three entries gives pos 3, and 3 > 3 fails, so
        // nothing happens.
        if (listData.size() > pos) {
            if (!TextUtils.isEmpty(listData.get(pos).getUsernumber())) {
                videoViewList.get(pos).setupActionShow(listData.get(pos), quietUserList.contains(listData.get(pos).getUsernumber()));
            }
        }
    }

    List<RoomMicVideoView> videoViewList;

    /**
     * With two or more entries the new user is appended unless its usernumber is already present;
     * otherwise the list is rebuilt as [anchor argument, data], so a list holding only one entry
     * is replaced, not extended.
     */
    public void joinVideoMic(UserMicOnlineBean anchor, UserMicOnlineBean data) {
        if (listData != null && listData.size() > 1) {
            boolean isAdd = false;
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getUsernumber().equals(data.getUsernumber())) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                listData.add(data);
            }
            refreshOnlineView(listData);
        } else {
            listData = new ArrayList<>();
            listData.add(anchor);
            listData.add(data);
            refreshOnlineView(listData);
        }
    }

    /**
     * Re-applies the current list, for example after the quiet list changes, and does nothing when
     * the list is empty.
     */
    public void notifyVideo() {
        if (listData != null && listData.size() > 0) {
            refreshOnlineView(listData);
        }
    }

    private HashSet<String> publishSuccessList = new HashSet<>();

    public void notifyVideo(HashSet<String> publishSuccessList) {
        if (publishSuccessList == null) {
            return;
        }
        // The incoming set replaces the field, then the grid is redrawn from the current listData.
        this.publishSuccessList = publishSuccessList;
        refreshOnlineView(listData);
    }

    public interface JoinSuccessCallback {
        void callback();
    }

    private JoinSuccessCallback successCallback;

    public void setSuccessCallback(JoinSuccessCallback callback) {
        this.successCallback = callback;
    }

    public void refreshOnlineView(ArrayList<UserMicOnlineBean> listData) {
        // When the argument has fewer than two entries the field list is cleared before it is
        // reassigned; if the caller passed this.listData itself, that list ends up empty.
        if (listData == null || listData.size() < 2) {
            this.listData.clear();
            llParent.setVisibility(GONE);
        } else {
            llParent.setVisibility(VISIBLE);
        }
        if (listData == null) {
            listData = new ArrayList<>();
        }
        this.listData = listData;

        refreshQuietUserList();
        // With exactly one entry every slot is cleared and hidden, and no play or preview starts.
        if (listData.size() == 1) {
            for (int i = 0; i < videoViewList.size(); i++) {
                videoViewList.get(i).setVideoUrl(null);
            }
            return;
        } else if (listData.size() == 2) {
            llBottom.setVisibility(GONE);
            mvView2.setVisibility(GONE);
            mvView1.setVisibility(VISIBLE);
            // Each slot is half the screen wide with a 3:4 shape: for a 1080 px width, 1080/2/3*4
            // = 720; dividing before multiplying truncates at each step.
            llParent.getLayoutParams().height = (ScreenUtils.getScreenWidth()) / 2 / 3 * 4;
        } else if (listData.size() == 3) {
            llBottom.setVisibility(GONE);
            mvView1.setVisibility(VISIBLE);
            mvView2.setVisibility(VISIBLE);
            // Three slots share one row: 1080/3/3*4 = 480 px for a 1080 px screen.
            llParent.getLayoutParams().height = (ScreenUtils.getScreenWidth()) / 3 / 3 * 4;
        } else {

            // Two rows of third-width slots: 480 * 2 = 960 px for a 1080 px screen.
            llParent.getLayoutParams().height = (ScreenUtils.getScreenWidth()) / 3 / 3 * 4 * 2;
            llBottom.setVisibility(VISIBLE);
            mvView2.setVisibility(VISIBLE);
            mvView4.setVisibility(VISIBLE);
            mvView5.setVisibility(VISIBLE);
        }
        // Clears slots past the end of the list so users who left do not stay drawn.
        for (int i = listData.size(); i < videoViewList.size(); i++) {
            videoViewList.get(i).setVideoUrl(null);
        }
        if (this.listData != null) {
            if (this.listData.size() > 0) {
                // If the local user sits in slot 0 it gets a camera preview through joinMic;
                // otherwise slot 0 plays the remote stream.
                if (this.listData.get(0).getUsernumber().equals(App.getApp().getUserInfo().usernumber)) {
                    videoViewList.get(0).joinMic(this.listData.get(0));
                    videoViewList.get(0).setVideoShow(View.VISIBLE);
                } else {
                    videoViewList.get(0).startPlay(this.listData.get(0));
                    videoViewList.get(0).setVideoShow(View.VISIBLE);
                }

            }
        }
        // Each entry needs its own slot, so the list must not hold more than six entries.
        for (int i = 1; i < this.listData.size(); i++) {
            videoViewList.get(i).setItemCount(itemCount);
            videoViewList.get(i).setBaseAction(baseAction);
            videoViewList.get(i).setVisibility(VISIBLE);
            if (App.getApp().getUserInfo().usernumber.equals(this.listData.get(i).getUsernumber())) {
                videoViewList.get(i).joinMic(this.listData.get(i));
            } else {
                videoViewList.get(i).startPlay(this.listData.get(i));
                if (isFirstEntry) {
                    videoViewList.get(i).setVideoShow(VISIBLE);
                }
                // Full volume only when the bean's mute flag is "0" and the user is not in the
                // local quiet list; the volume is keyed by userid, which serves as the stream ID.
                if ("0".equals(this.listData.get(i).getMute()) && !isHasQuiet(this.listData.get(i).getUsernumber())) {
                    ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100, this.listData.get(i).getUserid());
                } else {
                    ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0, this.listData.get(i).getUserid());
                }
            }
            // Any mute value other than "0" shows the no-push icon.
            videoViewList.get(i).ivNoPush.setVisibility(!"0".equals(this.listData.get(i).getMute()) ? View.VISIBLE : View.GONE);
            videoViewList.get(i).ivMute.setVisibility(quietUserList.contains(this.listData.get(i).getUsernumber()) ? View.VISIBLE : View.GONE);
        }
        // A new player callback is registered on every refresh; only the first-frame event changes
        // the UI.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
            @Override
            public void onPlayStateUpdate(int errorCode, String streamID) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onPlayStateUpdate " + streamID + " ***** " + errorCode + "  ");
            }

            @Override
            public void onRenderRemoteVideoFirstFrame(String streamID) {

                // Reads the field at callback time and skips index 0, matching stream IDs against
                // userid to find the slot to reveal.
                for (int i = 1; i < RoomMicVideoControlView.this.listData.size(); i++) {
                    if (streamID.equals(RoomMicVideoControlView.this.listData.get(i).getUserid())) {
                        Log.e("kkkkkkkkkk_refresh", "拉流 onRenderRemoteVideoFirstFrame 渲染成功 " + streamID + "  ");
                        videoViewList.get(i).setVideoShow(View.VISIBLE);
                        break;
                    }
                }

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {

                Log.e("kkkkkkkkkk_refresh", "拉流 onVideoSizeChangedTo " + streamID + " ***** " + width + "  ");
            }

            @Override
            public void onRemoteCameraStatusUpdate(String streamID, int status, int reason) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onRemoteCameraStatusUpdate " + streamID + "  ");
            }

            @Override
            public void onRemoteMicStatusUpdate(String streamID, int status, int reason) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onRemoteMicStatusUpdate " + streamID + "  ");
            }

            @Override
            public void onRecvRemoteAudioFirstFrame(String streamID) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onRecvRemoteAudioFirstFrame " + streamID + "  ");
            }

            @Override
            public void onRecvRemoteVideoFirstFrame(String streamID) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onRecvRemoteVideoFirstFrame " + streamID + "  ");
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onInviteJoinLiveRequest " + fromUserID + " ***** " + seq + "  ");
            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
                Log.e("kkkkkkkkkk_refresh", "拉流 onRecvEndJoinLiveCommand " + fromUserID + " *****   ");
            }
        });
        isFirstEntry = false;
    }

    /**
     * Scratch set of on-mic usernumbers, rebuilt on each quiet-list check.
     */
    protected volatile HashSet<String> publishSuccessListTemp = new HashSet<>(6);

    /**
     * @Description 刷新禁言按钮列表
     * 检查禁言列表中的用户是否仍在麦上，在，不做处理，
     * 不在，将其移出禁言列表
     */
    private void refreshQuietUserList() {
        publishSuccessListTemp.clear();
        for (int j = 0; j < listData.size(); j++) {
            publishSuccessListTemp.add(listData.get(j).getUsernumber());
        }
        // Removes at most one stale entry per call; the break stops the for-each before it
        // advances over a list that was just changed, which would throw
        // ConcurrentModificationException.
        for (String l : quietUserList) {
            if (!publishSuccessListTemp.contains(l)) {
                //已经上麦的人员没有该禁言人员
                quietUserList.remove(l);
                break;
            }
        }
    }

    /**
     * Stops playback for every entry, including index 0, by userid.
     */
    public void stopAllPlaying() {
        for (int i = 0; i < listData.size(); i++) {
            ZGPlayHelper.sharedInstance().stopPlaying(listData.get(i).getUserid());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Forces GONE while there is no data, even if the caller asks for VISIBLE.
        if (listData == null || listData.size() == 0) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public View getLlParent() {
        return llParent;
    }
}
