/*
 * Runs the anchor's live session as a chain of callbacks. afterOnCreate builds the streamer and
 * starts only the preview. The location-permission answer calls startPush, the streamer's
 * open-success info calls startShow, and the show result calls connectRoom. Room-socket callbacks
 * from the base class feed the anchor, viewer and message widgets, switching to the main thread
 * with runOnUiThread or EventBus main-thread subscribers. Stream or socket failures arrive as
 * DialogData in onShowDialog, and onDestroy tears everything down in order. mRoomInfo, mPublisher,
 * mBeautyConfig and mFragmentManager, which hosts every panel in extraFL, are shared by all of
 * these paths.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.beauty.FaceUBeautyConfig_5_0;
import com.bratetix.commonapp.module.room.base.AnchorActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.guanli.GuanLiFragment;
import com.bratetix.commonapp.module.room.guanli.admin.AdminListFragment;
import com.bratetix.commonapp.module.room.guanli.black.BlackListFragment;
import com.bratetix.commonapp.module.room.userinfo.UserCardFragment2;
import com.bratetix.commonapp.pojo.room.AdminListResponse;
import com.bratetix.commonapp.module.room.extra.ForceCloseTip;
import com.bratetix.commonapp.module.room.extra.RedpackTip;
import com.bratetix.commonapp.module.room.extra.SocketErrorConfirm;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.view.RoomBottomIconViewPush;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.live.WelcomeBean;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.diversity.faceunity.kit.ImgFaceunityFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.okhttp.simple.HttpListener;
import permissions.dispatcher.PermissionRequest;

/**
 * The anchor's video room: camera preview pushed by the KSY streamer, the show started on the server once the
 * stream is up (AnchorActivity.startShow), then the room socket; viewers, chat and gifts show as they come,
 * the tool sheet (AnchorFunctionDialog) holds beauty, camera, mirror, torch, pay mode and the music list.
 * Leaving ends the show and opens the summary (AnchorActivity.finish).
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener {

    protected GLSurfaceView mGLView;
    protected AnchorInfoRL anchorInfoRL;
    protected RoomUserListRL roomUserListRL;
    protected RoomMsgRL roomMsgRL;
    protected RoomBottomIconViewPush roombottomiconView;
    protected RoomEditView roomEditView;
    protected LinearLayout totalpointLL;
    protected TextView tv_pointname;
    protected TextView tv_totalpoint;
    protected TextView tv_roomnumber;
    protected LinearLayout pwdLL;
    protected TextView tv_pwd;
    protected FrameLayout extraFL;
    protected PKValueView pkvv;

    protected RoomInfo mRoomInfo;
    protected String mRoomNumber;
    protected FragmentManager mFragmentManager;
    protected KSYAgoraStreamer mPublisher;
    /**
     * Loaded in initPush and saved in onDestroy; the beauty sliders and the mirror toggle write
     * into it, so their changes carry over to the next show.
     */
    private FaceUBeautyConfig_5_0 mBeautyConfig;
    private ImgFaceunityFilter mImgFaceunityFilter;
    /**
     * Starts true to match setBeautyType(0) in initPush; onClickBeauty flips it and maps true to
     * type 0 and false to -1.
     */
    private boolean mIsBeautyOn = true;
    private boolean lighton = false;
    /**
     * Seeded from the base class's mIsPayMode in onGetIntent, then toggled only after the show has
     * started.
     */
    private boolean mPayMode = false;
    private AnchorFunctionDialog mAnchorFunctionDialog;
    private BeautyOptionDialog mBeautyOpDialog;
    private SocketErrorConfirm mSocketErrorConfirm;
    private ForceCloseTip mForceCloseTip;
    private RedpackTip mRedpackTip;
    private YinYueFragment mYinYueFragment;
    private MediaPlayer mBGMPlayer;
    /**
     * Single reusable event objects: pwdShowData is posted to onGetRoomPwd, and dialogData's tag
     * tells onShowDialog which dialog to raise.
     */
    private final DialogData dialogData = new DialogData();
    private final PwdShowData pwdShowData = new PwdShowData();
    /**
     * The last red packet taken by the current user, read later by the RedpackTip shown on the
     * main thread.
     */
    HBQInfo mHoldHBQInfo;

    /**
     * Reuses the caller's intent and only retargets it, so extras such as roominfo and roomnumber
     * travel with it; a null intent starts the room with no extras at all.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpush);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The room info must come with the intent, because onInitViews and many callbacks
        // dereference mRoomInfo without a null check.
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        mRoomNumber = intent.getStringExtra("roomnumber");
        mPayMode = mIsPayMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscribers onGetRoomPwd and onShowDialog are
        // live before anything run during base creation can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The widgets are only assigned in onFindView, so their own EventBus registration follows
        // super.onCreate; onDestroy unregisters all three.
        anchorInfoRL.registerEventBus();
        roomUserListRL.registerEventBus();
        roomMsgRL.registerEventBus();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mGLView = findViewById(R.id.glSurfaceView);
        anchorInfoRL = findViewById(R.id.anchorInfoRL);
        roomUserListRL = findViewById(R.id.roomUserListRL);
        roomMsgRL = findViewById(R.id.roomMsgRL);
        roombottomiconView = findViewById(R.id.roombottomiconView);
        roomEditView = findViewById(R.id.roomEditView);
        totalpointLL = findViewById(R.id.totalpointLL);
        tv_pointname = findViewById(R.id.tv_pointname);
        tv_totalpoint = findViewById(R.id.tv_totalpoint);
        tv_roomnumber = findViewById(R.id.tv_roomnumber);
        pwdLL = findViewById(R.id.pwdLL);
        tv_pwd = findViewById(R.id.tv_pwd);
        extraFL = findViewById(R.id.extraFL);
        pkvv = findViewById(R.id.pkvv);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The anchor is looking at their own info, so the follow button is hidden.
        anchorInfoRL.needShowFollow(false);
        anchorInfoRL.setUserInfo(mRoomInfo);
        tv_pointname.setText(App.getApp().getAppConfig().point_name);
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        tv_roomnumber.setText(mRoomNumber);
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        // Stays hidden until a room password comes back with the show result and onGetRoomPwd
        // shows it.
        pwdLL.setVisibility(View.GONE);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pwdLL.setOnClickListener(this);
        roombottomiconView.setListener(new RoomBottomIconViewPush.Listener() {
            @Override
            public void onIconLayout(int height) {
                // Uses the icon bar's measured height as the message list's bottom margin, so
                // messages stay above the icons.
                roomMsgRL.setMarginBottom(height);
            }

            @Override
            public void onClickShangCheng() {
            }

            @Override
            public void onClickGift() {
            }

            @Override
            public void onClickGame() {
            }

            // Play and Wan both open the same management panel in the fragment host.
            @Override
            public void onClickPlay() {
                showWanManage(mFragmentManager);
            }

            @Override
            public void onClickBiaoQing() {
            }

            @Override
            public void onClickPrivate() {
            }

            @Override
            public void onClickShare() {
                // The share screen gets the anchor's nickname, the show title, the room number and
                // the cover turned into a full image URL.
                Intent intent = new Intent();
                intent.putExtra("mode", ShareActivity.MODE_ROOM_SHARE);
                intent.putExtra("nickname", mRoomInfo.nickname);
                intent.putExtra("showtitle", mTitle);
                intent.putExtra("roomnumber", mRoomNumber);
                intent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                ShareActivity.startFrom(FullScreenPushActivity.this, intent);
            }

            @Override
            public void onClickMore() {
                showMoreDialog();
            }

            @Override
            public void onClickPK() {
                showPKToDialog(mRoomNumber);
            }

            @Override
            public void onClickClose() {
                finish();
            }

            @Override
            public void onClickEdit() {
                roomEditView.showKeyBoard();
            }

            @Override
            public void onClickArrow() {
            }

            @Override
            public void onClickWantLianMai() {
            }

            @Override
            public void onClickWan() {
                showWanManage(mFragmentManager);
            }
        });
        // While the keyboard is up, the edit view reports a vertical offset, and the icon bar and
        // message list both shift by it so they move together with the input.
        roomEditView.setListener(roomEditListener(mRoomInfo, mRoomNumber, y -> {
            roombottomiconView.transIconsY(y);
            roomMsgRL.transRVY(y);
        }));
        roomMsgRL.setListener(new RoomMsgRL.Listener() {
            @Override
            public void onClicklink(String content) {
                // Message links open in whatever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
            }

            @Override
            public void onClickMsg(String userid) {
                showUserCard(userid);
            }

            @Override
            public void onMsgHeightChange(int height) {
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The anchor's fans and point totals are copied from the signed-in user into base-class
        // fields when the room starts.
        anchaor_fans_count = App.getApp().getUserInfo().fans_num;
        anchor_point = App.getApp().getUserInfo().totalpoint;
        mFragmentManager = new FragmentManager(this, R.id.extraFL);
        // initPush only starts the camera preview. Every permission outcome ends in startPush, so
        // the chain of stream open, onInfo, startShow and connectRoom waits for the location
        // answer.
        initPush();
        FullScreenPushActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
    }

    // ---- location: the city goes with the show when it may be read --------------------------------

    void onLocationPermission() {
        startPush();
    }

    /**
     * No explanation is shown to the user; the request goes ahead at once.
     */
    void showLocationPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    void onLocationPermissionRefuse() {
        // Clearing mEnableLocation lets the show start without the city, so a refusal never blocks
        // streaming.
        mEnableLocation = false;
        startPush();
    }

    /**
     * Handled exactly like a refusal.
     */
    void onLocationPermissionNeverAsk() {
        onLocationPermissionRefuse();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call one of the location handlers above.
        FullScreenPushActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // ---- the stream ---------------------------------------------------------------------------------

    protected void initPush() {
        mBeautyConfig = new FaceUBeautyConfig_5_0();
        mBeautyConfig.getBeautyConfig(this);
        mPublisher = Publisher.getInstance(getApplicationContext());
        mPublisher.setDisplayPreview(mGLView);
        // Preview and output both run at 15 fps, with three video bitrates in kbps for the
        // adaptive rate and 44.1 kHz audio at 48 kbps.
        mPublisher.setPreviewFps(15);
        mPublisher.setTargetFps(15);
        mPublisher.setVideoKBitrate(800, 950, 650);
        mPublisher.setAudioSampleRate(44100);
        mPublisher.setAudioKBitrate(48);
        // Starts on the front camera, mirrored as the saved config says.
        mPublisher.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
        mPublisher.setOnInfoListener(this);
        mPublisher.setOnErrorListener(this);
        // The push target is the signed-in user's push_video_add.
        mPublisher.setUrl(App.getApp().getUserInfo().push_video_add);
        // The beauty filter takes its blur, colour and red levels from the saved config. Type 0
        // turns it on. It is installed as the extra filter before startCameraPreview, so the very
        // first frames are already processed.
        mImgFaceunityFilter = new ImgFaceunityFilter(this, mPublisher.getGLRender(), mPublisher);
        mImgFaceunityFilter.setBeautyBlurLevel(mBeautyConfig.mFaceBeautyBlurLevel);
        mImgFaceunityFilter.setBeautyColorLevel(mBeautyConfig.mFaceBeautyColorLevel);
        mImgFaceunityFilter.setBeautyRedLevel(mBeautyConfig.mFaceBeautyRedLevel);
        mImgFaceunityFilter.setBeautyType(0);
        mPublisher.getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);
        mPublisher.startCameraPreview();
    }

    protected void startPush() {
        // Also called from the reconnect dialog; each successful open reaches startShow again
        // through onInfo.
        mPublisher.startStream();
    }

    private void releasePush() {
        // mPublisher is null if initPush never ran. The listeners are cleared after stopping, so
        // no late callback can call startShow or raise a dialog once teardown has begun.
        if (mPublisher != null) {
            mPublisher.stopStream();
            mPublisher.stopCameraPreview();
            mPublisher.setOnInfoListener(null);
            mPublisher.setOnErrorListener(null);
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // Only the open-success code matters and every other info code is ignored; a reconnect
        // that opens the stream again calls startShow again.
        if (what == KSYStreamer.KSY_STREAMER_OPEN_STREAM_SUCCESS) {
            startShow();
        }
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        // The stream is stopped before the user is asked, so onReConnect restarts it with
        // startPush.
        mPublisher.stopStream();
        dialogData.postPushDisconnect();
    }

    @Override
    protected void onStartShowResult(StartShowResult result) {
        // A showid of "0" means the show was refused: the server's message is toasted, or
        // ROOM_tip_24 when that message is empty, and the room closes before any socket
        // connection.
        if ("0".equals(result.showid)) {
            showToastShort(TextUtils.isEmpty(result.msg) ? getResources().getString(R.string.ROOM_tip_24) : result.msg);
            finish();
            return;
        }
        mRoomInfo.showid = result.showid;
        if (!TextUtils.isEmpty(result.roompwd)) {
            // Posted instead of applied directly, so onGetRoomPwd updates the views on the main
            // thread whichever thread delivered this result.
            pwdShowData.pwd = result.roompwd;
            EventBus.getDefault().post(pwdShowData);
        }
        connectRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPwd(PwdShowData data) {
        pwdLL.setVisibility(View.VISIBLE);
        tv_pwd.setText(data.pwd);
    }

    protected void connectRoom() {
        setRoomAddress(NetConfig.ROOM_SERVER);
        // Joins the room socket as the signed-in user, using the nickname, token, usernumber and
        // userid from the app's user info.
        connectToService(mRoomNumber, App.getApp().getUserInfo().nickname, App.getApp().getUserInfo().token, App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().userid, "live");
    }

    // ---- the room socket ------------------------------------------------------------------------------

    @Override
    protected void onSomeOneConnected(WelcomInfo welcomInfo, WelcomeBean welcomeBean) {
        super.onSomeOneConnected(welcomInfo, welcomeBean);
        roomUserListRL.welcomUser(welcomInfo, welcomeBean);
        roomMsgRL.welcomUser(welcomInfo);
    }

    @Override
    protected void onSomeOneDisConnected(ByeInfo byeInfo, WelcomeBean welcom) {
        super.onSomeOneDisConnected(byeInfo, welcom);
        // The viewer is removed from the list by userid, and the chat shows the leave notice.
        roomUserListRL.removeUser(byeInfo.getUserid());
        roomMsgRL.byeUser(byeInfo);
    }

    @Override
    protected void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        anchorInfoRL.notifyViewerCount(count);
        // Also stored in a base-class field, next to the fans and points captured at start.
        anchaor_viewer_count = count;
    }

    @Override
    protected void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        roomMsgRL.pubMsg(publicMsg);
    }

    @Override
    protected void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        roomMsgRL.sysInfo(sysInfo);
    }

    @Override
    protected void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.alertInfo(alertInfo);
    }

    @Override
    protected void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        // Only gifts to this anchor that carry a new total update the points, and the view change
        // is posted to the main thread. For example, a topoint of "1520" replaces whatever total
        // was shown before.
        if (mRoomInfo.userid.equals(sggInfo.getToid()) && !TextUtils.isEmpty(sggInfo.getTopoint())) {
            mRoomInfo.totalpoint = sggInfo.getTopoint();
            runOnUiThread(() -> tv_totalpoint.setText(mRoomInfo.totalpoint));
        }
        // Only gifts passing isValiedGift appear in the chat.
        if (sggInfo.isValiedGift()) {
            roomMsgRL.getGift(sggInfo);
        }
    }

    @Override
    protected void onTakeRedPackResult(HBQInfo hbqInfo) {
        super.onTakeRedPackResult(hbqInfo);
        // Only red packets taken by the current user raise the tip; all others are ignored here.
        if (hbqInfo.getUserid().equals(App.getApp().getUserInfo().userid)) {
            mHoldHBQInfo = hbqInfo;
            runOnUiThread(() -> {
                // The tip is built once and reused, and each show gets the newest packet held in
                // mHoldHBQInfo.
                if (mRedpackTip == null) {
                    mRedpackTip = new RedpackTip(this);
                    mRedpackTip.setListener(new FullScreenPushActivityRedpackListener(this));
                }
                mRedpackTip.setHBQInfo(mHoldHBQInfo);
                mRedpackTip.show();
            });
        }
    }

    @Override
    protected void onWish(ArrayList<GiftInfo> data) {
        super.onWish(data);
        // Opens a new wish-list dialog for every event.
        runOnUiThread(() -> new XinYuanDanDialog(this, data).show());
    }

    @Override
    protected void onForceClose() {
        super.onForceClose();
        // The order is: end the show, stop pushing, leave the socket, then post the tip, whose
        // only action closes the room.
        endShow();
        mPublisher.stopStream();
        disconnectFromService();
        dialogData.postForceColse();
    }

    @Override
    protected void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        // Losing the socket raises the same reconnect dialog as a stream error.
        dialogData.postRoomDisconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        // Room loss and stream loss share one dialog, and the isShowing check keeps it from being
        // shown twice when both fail together.
        if (data.tag == DialogData.ROOM_DISCONNECT || data.tag == DialogData.PUSH_DISCONNECT) {
            if (mSocketErrorConfirm == null) {
                mSocketErrorConfirm = new SocketErrorConfirm(this);
                mSocketErrorConfirm.setListener(new SocketErrorConfirm.Listener() {
                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onReConnect() {
                        // The socket is reopened only when a show exists and the room is really
                        // disconnected. Before the show starts, a successful stream open reaches
                        // connectRoom through startShow anyway. The stream itself is always
                        // restarted.
                        if (hasStartShow && !isConnectedToRoom()) {
                            connectRoom();
                        }
                        startPush();
                    }
                });
            }
            if (!mSocketErrorConfirm.isShowing()) {
                mSocketErrorConfirm.show();
            }
        } else if (data.tag == DialogData.FORCE_CLOSE) {
            if (mForceCloseTip == null) {
                mForceCloseTip = new ForceCloseTip(this);
                mForceCloseTip.setListener(this::finish);
            }
            mForceCloseTip.show();
        }
    }

    // ---- the anchor's tools --------------------------------------------------------------------------

    protected void showMoreDialog() {
        // The tool sheet is built once; its listener reads this activity's current state on every
        // tap.
        if (mAnchorFunctionDialog == null) {
            mAnchorFunctionDialog = new AnchorFunctionDialog(this, mRoomInfo);
            mAnchorFunctionDialog.setListener(new AnchorFunctionDialog.Listener() {
                @Override
                public void onClickPingBi() {
                }

                @Override
                public void onClickBianSheng() {
                }

                @Override
                public void onClickAdmin() {
                    showAdminList();
                }

                @Override
                public void onClickCamera() {
                    // The light status is refreshed with the camera facing, because how it is
                    // shown depends on which camera is active.
                    mPublisher.switchCamera();
                    mAnchorFunctionDialog.updateStatusFaceLight(lighton, mPublisher.isFrontCamera());
                }

                @Override
                public void onClickGame() {
                }

                @Override
                public void onClickPK() {
                    showPKToDialog(mRoomNumber);
                }

                @Override
                public void onClickGiftMusic() {
                    showYinYue();
                }

                @Override
                public void onClickBeauty() {
                    mIsBeautyOn = !mIsBeautyOn;
                    // Type -1 turns the filter's beauty off; the levels in mBeautyConfig stay
                    // unchanged.
                    mImgFaceunityFilter.setBeautyType(mIsBeautyOn ? 0 : -1);
                    mAnchorFunctionDialog.updateStatusBeauty(mIsBeautyOn);
                }

                @Override
                public void onClickBeautyOP() {
                    showBeautyOpDialog();
                }

                @Override
                public void onClickAnimate() {
                }

                @Override
                public void onClickMirror() {
                    // The mirror flag is flipped in the config as well, so onDestroy saves it.
                    mBeautyConfig.mMirrorPush = !mBeautyConfig.mMirrorPush;
                    mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
                    mAnchorFunctionDialog.updateStatusMirror(mBeautyConfig.mMirrorPush);
                }

                @Override
                public void onClickLight() {
                    lighton = !lighton;
                    mPublisher.toggleTorch(lighton);
                    mAnchorFunctionDialog.updateStatusFaceLight(lighton, mPublisher.isFrontCamera());
                }

                @Override
                public void onClickPayMode() {
                    // Pay mode can change only after the show has started; before that the tap
                    // does nothing, not even to the shown status.
                    if (!hasStartShow) {
                        return;
                    }
                    // The local flag flips first, then beginPayMode or endPayMode hands the change
                    // to the base class.
                    mPayMode = !mPayMode;
                    mAnchorFunctionDialog.updateStatusPayMode(mPayMode);
                    if (mPayMode) {
                        beginPayMode();
                    } else {
                        endPayMode();
                    }
                }

                @Override
                public void onClickPiaoPing() {
                }

                @Override
                public void onClickUrl(String url, String height) {
                }

                @Override
                public void onClickYinXiao() {
                }

                @Override
                public void onClickTieZhi() {
                }

                @Override
                public void onClickLuPing() {
                }
            });
        }
        // Status is pushed into the sheet on every open, because the camera, torch and other
        // states may have changed while it was closed.
        mAnchorFunctionDialog.updateStatusBeauty(mIsBeautyOn);
        mAnchorFunctionDialog.updateStatusFaceLight(lighton, mPublisher.isFrontCamera());
        mAnchorFunctionDialog.updateStatusMirror(mBeautyConfig.mMirrorPush);
        mAnchorFunctionDialog.updateStatusPayMode(mPayMode);
        mAnchorFunctionDialog.show();
    }

    private void showBeautyOpDialog() {
        if (mBeautyOpDialog == null) {
            mBeautyOpDialog = new BeautyOptionDialog(this);
            // The config keeps fractions and the sliders use 0 to 100, so values are multiplied by
            // 100 here and divided back in the callbacks. A blur of 0.7 shows as 70, and moving
            // the slider to 45 stores 0.45. These start values are set only when the dialog is
            // first built.
            mBeautyOpDialog.setInfo(mBeautyConfig.mFaceBeautyBlurLevel * 100, mBeautyConfig.mFaceBeautyColorLevel * 100, mBeautyConfig.mFaceBeautyRedLevel * 100);
            mBeautyOpDialog.setListener(new BeautyOptionDialog.Listener() {
                @Override
                public void onGrindChange(float value) {
                    mBeautyConfig.mFaceBeautyBlurLevel = value / 100;
                    // Each slider change goes straight to the live filter and to the config that
                    // onDestroy saves.
                    mImgFaceunityFilter.setBeautyBlurLevel(mBeautyConfig.mFaceBeautyBlurLevel);
                }

                @Override
                public void onWhiteChange(float value) {
                    mBeautyConfig.mFaceBeautyColorLevel = value / 100;
                    mImgFaceunityFilter.setBeautyColorLevel(mBeautyConfig.mFaceBeautyColorLevel);
                }

                @Override
                public void onRedChange(float value) {
                    mBeautyConfig.mFaceBeautyRedLevel = value / 100;
                    mImgFaceunityFilter.setBeautyRedLevel(mBeautyConfig.mFaceBeautyRedLevel);
                }
            });
        }
        mBeautyOpDialog.show();
    }

    protected void showYinYue() {
        // The music fragment is created once, then shown or hidden in the fragment host.
        if (mYinYueFragment == null) {
            mYinYueFragment = new YinYueFragment();
            mYinYueFragment.setListener(new YinYueFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.hideFragment(mYinYueFragment);
                }

                @Override
                public void onClickUser(YinYueBean.ApiDataBean user) {
                    // A song is looked up as <songid>.mp3 under qianduyinyue on external storage;
                    // if the file is missing, playBGM shows its failure toast.
                    playBGM(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qianduyinyue" + File.separator + user.getSongid() + ".mp3");
                }

                @Override
                public void onZanTing(YinYueBean.ApiDataBean user) {
                    if (mBGMPlayer != null && mBGMPlayer.isPlaying()) {
                        mBGMPlayer.pause();
                    }
                }

                @Override
                public void onJiXu(YinYueBean.ApiDataBean user) {
                    if (mBGMPlayer != null) {
                        mBGMPlayer.start();
                    }
                }

                @Override
                public void onYinLiang(int soundlevel) {
                    if (mBGMPlayer != null) {
                        // The level from 0 to 100 becomes the player's 0.0 to 1.0 gain on both
                        // channels, so 60 becomes 0.6.
                        mBGMPlayer.setVolume(soundlevel / 100f, soundlevel / 100f);
                    }
                }

                @Override
                public void onSetPro(int pro) {
                    if (mBGMPlayer != null) {
                        // Progress is a percentage of the track, so on a 200000 ms song a value of
                        // 25 seeks to 50000 ms. The multiplication comes before the division so
                        // integer division does not round the fraction down to zero.
                        mBGMPlayer.seekTo(mBGMPlayer.getDuration() * pro / 100);
                    }
                }
            });
        }
        mFragmentManager.showFragment(mYinYueFragment);
    }

    /** Plays a downloaded song as the room's background music (one at a time). */
    private void playBGM(String path) {
        stopBGM();
        try {
            mBGMPlayer = new MediaPlayer();
            mBGMPlayer.setDataSource(path);
            mBGMPlayer.prepare();
            mBGMPlayer.start();
        } catch (IOException | RuntimeException e) {
            showToastShort(getResources().getString(R.string.live_music_failed));
            stopBGM();
        }
    }

    private void stopBGM() {
        if (mBGMPlayer != null) {
            // Releasing frees the player, and nulling the field is what the other music callbacks
            // check before touching it.
            mBGMPlayer.release();
            mBGMPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close icon.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Saves the beauty levels and mirror choice for the next show.
        if (mBeautyConfig != null) {
            mBeautyConfig.saveBeautyConfig(this);
        }
        // Music and the stream stop before the show ends, then all EventBus subscriptions are
        // dropped and the widgets released; super.onDestroy runs last.
        stopBGM();
        releasePush();
        endShow();
        EventBus.getDefault().unregister(this);
        anchorInfoRL.unregisterEventBus();
        roomUserListRL.unregisterEventBus();
        roomUserListRL.release();
        roomMsgRL.unregisterEventBus();
        roomMsgRL.release();
        super.onDestroy();
    }

    private PKFromZhuBoDialog mPkFromDialog;

    /** Part D: another anchor's PK invite; the anchor agrees or refuses. */
    @Override
    protected void onGetPKApply(final PKApplyInfo info) {
        super.onGetPKApply(info);
        runOnUiThread(() -> {
            // The invite dialog is reused, but its listener is replaced on every invite, so
            // agreeing passes this invite's suiji value.
            if (mPkFromDialog == null) {
                mPkFromDialog = new PKFromZhuBoDialog(this);
            }
            mPkFromDialog.setListener(new PKFromZhuBoDialog.Listener() {
                @Override
                public void onAgree(PKApplyInfo from) {
                    agreeZhuboPK(from.from, mRoomNumber, from.time, info.suiji);
                }

                @Override
                public void onRefuse(PKApplyInfo from) {
                    refuseZhuboPK(from.from, mRoomNumber, from.time);
                }
            });
            mPkFromDialog.setFrom(info);
            mPkFromDialog.show();
        });
    }

    /** Part D: the PK this room is in shows on the PK bar (this room's side first), its countdown, values and result. */
    @Override
    protected void onGetPKStart(final PKStartInfo info) {
        super.onGetPKStart(info);
        // && binds tighter than ||, so the event is skipped when there is no PK bar or when this
        // room is neither side of the PK.
        if (pkvv == null || !mRoomNumber.equals(info.from) && !mRoomNumber.equals(info.to)) {
            return;
        }
        runOnUiThread(() -> {
            pkvv.setListener(() -> { });
            // Colour mode 1 when this room started the PK, 2 when it was invited.
            pkvv.setColorMode(mRoomNumber.equals(info.from) ? 1 : 2);
            pkvv.setType(info.pk_type);
            pkvv.setUser(info.from_nickname, info.to_nickname, info.from_id, info.to_id, info.faqiren_duanwei, info.jieshouren_duanwei);
            // info.time is in seconds. "300" gives 300000 ms, which is above 120000, so the
            // countdown shows 180000 ms; "90" gives 90000 ms, which is shown in full as penalty
            // time.
            long time = Long.parseLong(info.time) * 1000;
            // the last two minutes are the penalty time
            pkvv.start(time > 120000 ? "倒计时：" : "惩罚时间：", time > 120000 ? time - 120000 : time);
        });
    }

    @Override
    protected void onGetPKValue(final PKValueInfo info) {
        super.onGetPKValue(info);
        if (pkvv != null) {
            runOnUiThread(() -> pkvv.notifyValue(info.from, info.to, info.faqiren_arr, info.jieshouren_arr));
        }
    }

    @Override
    protected void onGetPKEnd(final PKEndInfo info) {
        super.onGetPKEnd(info);
        if (pkvv != null) {
            // The two flags say whether the starting side or the invited side won; when the winner
            // matches neither, both are false.
            runOnUiThread(() -> pkvv.stop(info.win_usernumber.equals(info.faqiren), info.win_usernumber.equals(info.jieshouren), info));
        }
    }

    /**
     * getAdmins replaces this whole list once it parses a response, and the card and the manage
     * panel are handed the list held when they open.
     */
    private ArrayList<String> mAdmins = new ArrayList<>();

    /** Part D: a user's card, from his message; from it the anchor manages him (admin, mute, kick). */
    private void showUserCard(String userid) {
        // Requests the room's admin list, which replaces mAdmins when the response is handled.
        getAdmins();
        // A new card is made for each tap, and closing removes it from the fragment host.
        final UserCardFragment2 card = new UserCardFragment2();
        card.setListener(new UserCardFragment2.Listener() {
            public void onClose() {
                mFragmentManager.removeFragment(card);
            }

            public void onGuanLi(String userId, boolean isBan, boolean isJinBo) {
                // Each action closes the card before opening what follows.
                onClose();
                showGuanLi(userId, isBan, isJinBo);
            }

            public void onAtTa(String haoma, String nickname) {
                onClose();
                // Prefills an @mention of the user and opens the keyboard.
                roomEditView.setText("@" + nickname + " ");
                roomEditView.showKeyBoard();
            }

            public void onAddTag(String userId) {
            }

            public void onLianMai(String userId, String haoma) {
            }

            public void onPrivate(String userId, String nickname) {
            }

            public void onSendGift(String userId, String nickname) {
            }

            public void onFollowUser(String anchorid) {
            }

            public void onUnFollowUser(String anchorid) {
            }
        });
        Bundle data = new Bundle();
        data.putString("userid", userid);
        // isanchor is true when the tapped user is this room's anchor.
        data.putBoolean("isanchor", userid.equals(mRoomInfo.userid));
        data.putString("roomnumber", mRoomNumber);
        data.putStringArrayList("admins", mAdmins);
        card.setArguments(data);
        mFragmentManager.showFragment(card);
    }

    private void showGuanLi(String userid, boolean isban, boolean isjinbo) {
        // A new manage panel is made each time and removed again on close.
        final GuanLiFragment panel = new GuanLiFragment();
        panel.setListener(new GuanLiFragment.Listener() {
            public void onClose(String userid) {
                mFragmentManager.removeFragment(panel);
            }

            public void onCloseRoom() {
                rootCloseRoom();
            }

            public void onKickOut(String userid) {
                kickOut(mRoomNumber, userid);
            }

            public void onSwitchChat(String userid) {
                switchChat(mRoomNumber, userid);
            }

            public void onSetAdmin(String userid, boolean isadmin) {
                // isadmin is not passed on; the same toggleAdmin call serves both setting and
                // removing an admin, as it does in the admin list.
                toggleAdmin(mRoomNumber, userid);
            }

            public void onOpenAdminList() {
                showAdminList();
            }

            public void onOpenBlockList() {
                showBlockList();
            }

            public void onJinBo() {
            }
        });
        Bundle data = new Bundle();
        data.putString("userid", userid);
        data.putBoolean("isban", isban);
        data.putBoolean("isjinbo", isjinbo);
        data.putStringArrayList("admins", mAdmins);
        // isZhuBo tells the panel it was opened by the anchor.
        data.putBoolean("isZhuBo", true);
        panel.setArguments(data);
        mFragmentManager.showFragment(panel);
    }

    /** The room's admins; the anchor takes one back from the list. */
    protected void showAdminList() {
        final AdminListFragment list = new AdminListFragment();
        list.setListener(new AdminListFragment.Listener() {
            public void onClose() {
                mFragmentManager.removeFragment(list);
            }

            public void onRemoveAdmin(String userid) {
                // Removing an admin uses the same toggleAdmin call as setting one.
                toggleAdmin(mRoomNumber, userid);
            }
        });
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        list.setArguments(data);
        mFragmentManager.showFragment(list);
    }

    /** The users muted or kicked from the room; the anchor lets one back. */
    private void showBlockList() {
        final BlackListFragment list = new BlackListFragment();
        list.setListener(new BlackListFragment.Listener() {
            public void onClose() {
                mFragmentManager.removeFragment(list);
            }

            public void onRemoveBan(String userid) {
                // Letting a user back uses the same switchChat call that muted them from the
                // manage panel.
                switchChat(mRoomNumber, userid);
            }
        });
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        list.setArguments(data);
        mFragmentManager.showFragment(list);
    }

    /** The ids of the room's admins (the manage panel offers to set or to take back). */
    private void getAdmins() {
        // Fetches the room's guard list and keeps only each entry's guard.id.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list?", new HttpUtilsImp.RequestParam(), new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                AdminListResponse pojo = new Gson().fromJson(result, AdminListResponse.class);
                ArrayList<String> ids = new ArrayList<>();
                // A null data list gives an empty admin list rather than an error.
                if (pojo.data != null) {
                    pojo.data.forEach(admin -> ids.add(admin.guard.id));
                }
                mAdmins = ids;
            }
        });
    }
}
