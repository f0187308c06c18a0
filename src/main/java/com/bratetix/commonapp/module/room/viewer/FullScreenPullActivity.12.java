package com.bratetix.commonapp.module.room.viewer;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGConfigHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.Publisher;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import java.util.HashMap;
import java.util.List;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    String sign_tuiliu;
    private GLSurfaceView mGLView;
    private Bitmap mBGBMSurface;
    private boolean mMirrorPush;

    private int defaultPreviewResolution;
    private int lianmaiWindowY;
    private int lianmaiWindowWidth;
    private int lianmaiWindowHeight;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowHeight1;
    private int lianmaiWindowX1;
    private int lianmaiWindowY1;
    private int defaultTargetResolution;
    private KSYAgoraStreamer mPublisher;
    private FrameLayout glviewFL;
    private double lianmaiWindowRate;
    private ImgFilterBase mImgFilter;
    private String mRoomNumber;
    private RoomInfo mRoomInfo;
    private RelativeLayout roomviewRL;
    private ImageView iv_bg_surface;
    private TextView tv_lianmai_close;
    private boolean isLianMai;
    private boolean mIsBeautyOn;
    private boolean lighton;

    private float nowGrind;
    private float nowWhite;
    private float nowRed;

    TextView tvApplyTxt;

    private TextureView preview2;
    private TextureView vv_live;
    private Handler mHandler;
    int i;

    private void initPush() {
        mPublisher = Publisher.getInstance(this.getApplicationContext());

        mesureLianmaiPosition();
        // Height is width divided by half the window rate: with rate 9/8 the divisor is 0.5625, so
        // a width of 540 gives a height of 960; with rate 3/2 the divisor is 0.75, so 540 gives
        // 720. mesureLianmaiPosition must run first, or lianmaiWindowRate is still 0 and the
        // division by zero yields infinity, cast to the int maximum.
        mPublisher.setPreviewResolution(defaultPreviewResolution, (int) (defaultPreviewResolution / (lianmaiWindowRate / 2)));
        // The target resolution uses the same ratio as the preview, so the encoded frame keeps the
        // preview's aspect.
        mPublisher.setTargetResolution(defaultTargetResolution, (int) (defaultTargetResolution / (lianmaiWindowRate / 2)));
        //修改采集帧率
        mPublisher.setPreviewFps(15.0f);
        mPublisher.setTargetFps(15.0f);
        //设置初始的视频码率，最大码率，最小码率
        mPublisher.setVideoKBitrate(1200, 1500, 900);
        //设置音频采样率
        mPublisher.setAudioSampleRate(44100);
        //设置音频编码码率
        mPublisher.setAudioKBitrate(48);

        mPublisher.setEncodeMethod(3);
        mPublisher.setCameraFacing(1);
        mPublisher.setFrontCameraMirror(mMirrorPush);
        mPublisher.getImgTexFilterMgt().setFilter(mPublisher.getGLRender(), 23);
        // The filter installed just above is assumed to sit at index 0 of the filter list; the
        // cast and get(0) both depend on that.
        mImgFilter = (ImgFilterBase) mPublisher.getImgTexFilterMgt().getFilter().get(0);
        // Each ratio is set only when the filter reports support for it; otherwise the stored
        // level keeps its previous value.
        if (mImgFilter.isGrindRatioSupported()) {
            nowGrind = 100;
            mImgFilter.setGrindRatio(nowGrind / 100);
        }
        if (mImgFilter.isWhitenRatioSupported()) {
            nowWhite = 90;
            mImgFilter.setWhitenRatio(nowWhite / 100);
        }
        if (mImgFilter.isRuddyRatioSupported()) {
            nowRed = 50;
            // Ruddy uses a different scale from the other two: nowRed/50 - 1 maps 0..100 onto
            // -1..1, so the starting value of 50 becomes 0.
            mImgFilter.setRuddyRatio(nowRed / 50 - 1.0f);
        }
        // Passing null clears the audio and background-music filter chains, so no audio effects
        // are applied to the pushed stream.
        mPublisher.getAudioFilterMgt().setFilter((List) null);
        mPublisher.getBGMAudioFilterMgt().setFilter((List) null);

        mPublisher.setOnInfoListener(this);
        mPublisher.setOnErrorListener(this);

        // The streamer's URL is push_video_add2; the Zego publish in onStartTuiLiu uses
        // push_video_add instead.
        setPushAddress(App.getApp().getUserInfo().push_video_add2);
    }


    protected boolean isFaceCamera() {
        return mPublisher.isFrontCamera();
    }

    protected void toggleLight() {
        lighton = !lighton;
        if (lighton) {
            turnLightOn();
        } else {
            turnLightOff();
        }
    }

    protected void toggleCamera() {
        mPublisher.switchCamera();
    }

    protected void turnLightOn() {
        mPublisher.toggleTorch(true);
    }

    protected void turnLightOff() {
        mPublisher.toggleTorch(false);
    }

    /**
     * Switching beauty on rebuilds the filter and applies the stored levels again, so the grind,
     * white and red values set in initPush survive an off/on cycle. Switching it off removes the
     * image filter altogether.
     */
    protected void toggleBeauty() {
        mIsBeautyOn = !mIsBeautyOn;
        if (mIsBeautyOn) {
            mPublisher.getImgTexFilterMgt().setFilter(mPublisher.getGLRender(), 23);
            mImgFilter = (ImgFilterBase) mPublisher.getImgTexFilterMgt().getFilter().get(0);
            if (mImgFilter.isGrindRatioSupported()) {
                mImgFilter.setGrindRatio(nowGrind / 100);
            }
            if (mImgFilter.isWhitenRatioSupported()) {
                mImgFilter.setWhitenRatio(nowWhite / 100);
            }
            if (mImgFilter.isRuddyRatioSupported()) {
                mImgFilter.setRuddyRatio(nowRed / 50 - 1.0f);
            }
        } else {
            mPublisher.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        }
    }

    protected boolean isBeautyOn() {
        return mIsBeautyOn;
    }

    protected boolean isLightOn() {
        return lighton;
    }

    private void setPushAddress(String address) {
        mPublisher.setUrl(address);
    }

    /**
     * Stops every streamer activity and then detaches the listeners, so no callbacks reach this
     * activity after release. The publisher reference itself is kept.
     */
    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.stopRecord();
            mPublisher.stopStream();
            mPublisher.stopRTC();
            mPublisher.stopBgm();
            mPublisher.stopImageCapture();
            mPublisher.stopCameraPreview();
            mPublisher.setOnInfoListener(null);
            mPublisher.setOnErrorListener(null);
            mPublisher.setOnLogEventListener(null);

        }
    }

    /**
     * Only acts while a co-host session is live; otherwise the camera stays off when the activity
     * resumes.
     */
    private void resumePush() {
        if (mPublisher == null || !isLianMai) {
            return;
        }
        mPublisher.startCameraPreview();
        mPublisher.onResume();
        // Repeating the last frame is switched on while paused, so the stream keeps sending frames
        // with the camera off, and switched off again once live capture is back.
        mPublisher.setEnableRepeatLastFrame(false);
    }

    /**
     * The mirror of resumePush: the last-frame repeat is enabled before the camera preview stops.
     */
    private void pausePush() {
        if (mPublisher == null || !isLianMai) {
            return;
        }
        mPublisher.setEnableRepeatLastFrame(true);
        mPublisher.onPause();
        mPublisher.stopCameraPreview();
    }

    /**
     * Does nothing if a close button already exists, so repeated calls never add a second view. It
     * is placed at 53dp plus two fifths of the screen height, centred horizontally for a 64dp
     * width.
     */
    private void addLianMaiClose() {
        if (tv_lianmai_close == null) {
            tv_lianmai_close = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_lianmai_close, roomviewRL, false);
            roomviewRL.addView(tv_lianmai_close);
            tv_lianmai_close.setOnClickListener(this);
            tv_lianmai_close.setTranslationY(DisplayUtil.dip2px(53, this) + (DisplayUtil.getDisplayMetrics(this).heightPixels / 5 * 2));
            tv_lianmai_close.setTranslationX(DisplayUtil.getDisplayMetrics(this).widthPixels / 2 - DisplayUtil.dip2px(64, this) / 2);
        }
    }

    /**
     * Places the close button at the top-right of the small co-host window, 55dp in from its right
     * edge. It shares the single tv_lianmai_close field with addLianMaiClose, so whichever method
     * runs first decides the position.
     */
    private void addLianMai1Close() {
        if (tv_lianmai_close == null) {
            tv_lianmai_close = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_lianmai_close, roomviewRL, false);
            roomviewRL.addView(tv_lianmai_close);
            tv_lianmai_close.setOnClickListener(this);
            tv_lianmai_close.setTranslationY(lianmaiWindowY1);
            tv_lianmai_close.setTranslationX(lianmaiWindowX1 + lianmaiWindowWidth1 - DisplayUtil.dip2px(55, this));
        }
    }

    /**
     * Clears the field so the next add call inflates a fresh button.
     */
    private void removeLianMaiClose() {
        if (tv_lianmai_close != null) {
            roomviewRL.removeView(tv_lianmai_close);
            tv_lianmai_close = null;
        }
    }

    private void startRTC() {
        // The background bitmap is decoded again only when it is missing or has been recycled.
        if (mBGBMSurface == null || mBGBMSurface.isRecycled()) {
            mBGBMSurface = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg2);
            iv_bg_surface.setImageBitmap(mBGBMSurface);
        }
        // Message 1 is posted without delay, so its handler runs on a later loop pass, after
        // isLianMai is set below.
        mHandler.sendEmptyMessageDelayed(1, 0);
        isLianMai = true;
    }

    String mlianmai;
    String change_tuiliu_sign;

    @Override
    protected void setTuiLiuPlaying(final String lianmai, final String fromuserid, String change_sign, String change_type, final String stream_aliyu) {
        super.setTuiLiuPlaying(lianmai, fromuserid, change_sign, change_type, stream_aliyu);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mlianmai = lianmai;
                // mode "1" shows another user's stream in preview2 and the room owner's stream in
                // vv_live; modes "2" and "4" restart the owner's stream in vv_live; mode "3" also
                // depends on sign_tuiliu. Any other value does nothing. The switch throws if
                // lianmai is null.
                switch (mlianmai) {
                    case "1":
                        if (!fromuserid.equals(mRoomInfo.userid)) {
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                            ZegoStreamExtraPlayInfo streamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
                            streamExtraPlayInfo.params = "";
                            streamExtraPlayInfo.rtmpUrls = new String[]{stream_aliyu}; //拉流时传递推流地址
                            // Each branch stops the stream before playing it, so a repeated
                            // message restarts playback instead of adding a second player on the
                            // same ID.
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(fromuserid, preview2, streamExtraPlayInfo);//拉流观看
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充
                        } else {
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                            ZegoStreamExtraPlayInfo streamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
                            streamExtraPlayInfo.params = "";
                            streamExtraPlayInfo.rtmpUrls = new String[]{stream_aliyu};
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(fromuserid, vv_live, streamExtraPlayInfo);
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充
                        }

                        break;


                    case "2":

                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                        ZegoStreamExtraPlayInfo streamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
                        streamExtraPlayInfo.params = "";
                        streamExtraPlayInfo.rtmpUrls = new String[]{stream_aliyu};
                        // The stream ID stopped is fromuserid, but the one started is the room
                        // owner's userid.
                        ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, streamExtraPlayInfo);
                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充

                        break;


                    case "4":
                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                        ZegoStreamExtraPlayInfo streamExtraPlayInfo4 = new ZegoStreamExtraPlayInfo();
                        streamExtraPlayInfo4.params = "";
                        streamExtraPlayInfo4.rtmpUrls = new String[]{stream_aliyu};
                        ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, streamExtraPlayInfo4);
                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充
                        break;

                    case "3":
                        if (fromuserid.equals(mRoomInfo.userid)) {

                            // sign_tuiliu is set only in onStartTuiLiu; before that call it is
                            // null and this line throws. When it is "1", this user is publishing,
                            // and the owner's stream is played without the extra RTMP address.
                            if (sign_tuiliu.equals("1")) {
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(fromuserid, vv_live);//拉流观看
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充

                            } else {
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                                ZegoStreamExtraPlayInfo streamExtraPlayInfo3 = new ZegoStreamExtraPlayInfo();
                                streamExtraPlayInfo3.params = "";
                                streamExtraPlayInfo3.rtmpUrls = new String[]{stream_aliyu};
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(fromuserid, vv_live, streamExtraPlayInfo3);
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充
                            }

                        }
                        // Streams from third parties, meaning neither the owner nor the current
                        // user, go to the small preview2 view.
                        if (!fromuserid.equals(mRoomInfo.userid) && !fromuserid.equals(App.getApp().getUserInfo().userid)) {

                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(fromuserid);
                            ZegoStreamExtraPlayInfo streamExtraPlayInfo3 = new ZegoStreamExtraPlayInfo();
                            streamExtraPlayInfo3.params = "";
                            streamExtraPlayInfo3.rtmpUrls = new String[]{stream_aliyu};
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(fromuserid, preview2, streamExtraPlayInfo3);
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100); //设置对方画面声音
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, fromuserid); //填充

                        }


                }

            }
        });
    }

    /**
     * Marks this user as publishing; sign_tuiliu is read by mode "3" above.
     */
    public void onStartTuiLiu() {

        sign_tuiliu = "1";
        // This call's result is discarded; the call only makes sure the shared ZegoLiveRoom
        // instance is fetched before the static encoder setting.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom();
        ZegoLiveRoom.requireHardwareEncoder(true);

        ZGConfigHelper.sharedInstance().setPublishResolution(540, 640);
        ZGConfigHelper.sharedInstance().setPublishVideoFps(15);
        ZGConfigHelper.sharedInstance().setVideoBitrate(800000);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setMinVideoBitrateForTrafficControl(150000, 1);

        // clearPublishConfig resets the saved Zego settings and the AV config, which come after
        // the resolution, fps and bitrate set above.
        clearPublishConfig();
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setVideoMirrorMode(1, 0);
        ZGPublishHelper.sharedInstance().startPreview(preview2);
        ZGPublishHelper.sharedInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                if (stateCode == 0) {
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流成功, streamID : %s", streamID);
                    // Only a state code of 0 counts as success, and only then is the server told
                    // of the change with this stream ID.
                    setTuiLiuChange(change_tuiliu_sign, streamID, mRoomNumber, "0", App.getApp().getUserInfo().push_video_add);
                } else {
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流失败, streamID : %s, errorCode : %d", streamID, stateCode);
                }
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

        });

        // The stream ID is the current user's userid; a false return only logs and shows a toast,
        // and the preview started above keeps running.
        if (!ZGPublishHelper.sharedInstance().startPublishing(App.getApp().getUserInfo().userid, "", 0, App.getApp().getUserInfo().push_video_add, "1")) {
            AppLogger.getInstance().i(FullScreenPushActivity.class, "推流失败, streamID : %s", App.getApp().getUserInfo().userid);
            Toast.makeText(this, "推流失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wipes every saved entry in that preferences file before applying fixed defaults, so earlier
     * user choices never carry over. It runs on every publish start.
     */
    public static void clearPublishConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能, 恢复sdk默认配置");
        SharedPreferences.Editor editor = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        ZGConfigHelper.sharedInstance().setFrontCam(true);
        ZGConfigHelper.sharedInstance().enableMic(true);
        ZGConfigHelper.sharedInstance().enableCamera(true);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setVideoMirrorMode(1, 0);

        ZGConfigHelper.sharedInstance().zegoAvConfig = new ZegoAvConfig(3);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setAVConfig(ZGConfigHelper.sharedInstance().zegoAvConfig);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().enableTrafficControl(2, true);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setLatencyMode(2);
    }

    private void startPush() {
        setPushAddress(App.getApp().getUserInfo().push_video_add2);
        mesureLianmai1Position();
        // The window and stream are created only once; a second call while mGLView exists only
        // refreshes the URL and sets the flag.
        if (mGLView == null) {
            mGLView = new GLSurfaceView(this);
            glviewFL.addView(mGLView, new FrameLayout.LayoutParams(lianmaiWindowWidth1, lianmaiWindowHeight1));

            // The GL view has to be on top in Z order, or the video behind it would cover the
            // small co-host window.
            mGLView.setZOrderOnTop(true);
            mGLView.setZOrderMediaOverlay(true);

            mGLView.setTranslationY(lianmaiWindowY1);
            mGLView.setTranslationX(lianmaiWindowX1);
            // The display view must be attached before the camera preview starts.
            mPublisher.setDisplayPreview(mGLView);
            mPublisher.startCameraPreview();
            mPublisher.onResume();
            mPublisher.setAudioOnly(false);
            addLianMai1Close();
            mPublisher.startStream();
        }
        isLianMai = true;
    }

    /**
     * Guarded by isLianMai, so a second call does nothing; dropping mGLView lets the next
     * startPush build a new view.
     */
    private void stopPush() {
        if (isLianMai) {
            removeLianMaiClose();
            mPublisher.stopCameraPreview();
            mPublisher.onPause();
            mPublisher.stopStream();
            glviewFL.removeView(mGLView);
            mGLView = null;
            isLianMai = false;
        }
    }


    @Override
    protected void stopPushMicChat() {
        ZGPublishHelper.sharedInstance().stopPublishing();
        runOnUiThread(() -> tvApplyTxt.setText("申请连麦"));
    }

    int result = 0;

    private void mesureLianmaiPosition() {
        // The rate is computed once and kept; a zero value is the only signal that it has not been
        // measured yet.
        if (lianmaiWindowRate == 0) {
            // Width over height, with result added to the height. For a 1080x1920 screen f is
            // 0.5625, which is nearest to 9:16 and picks rate 9/8; a 1080x1440 screen gives 0.75,
            // nearest to 3:4, and picks 3/2.
            float f = DisplayUtil.getDisplayMetrics(this).widthPixels / (float) (DisplayUtil.getDisplayMetrics(this).heightPixels + result);//长宽比
            if (Math.abs(0.75f - f) > Math.abs(0.5625f - f)) {
                lianmaiWindowRate = 9.0 / 8;
            } else {
                lianmaiWindowRate = 3.0 / 2;
            }
        }
        // The window fills the screen width and its height follows the rate, so 1080 wide at rate
        // 9/8 gives 960. Both sizes are fixed after the first call unless one of them is reset to
        // 0.
        if (lianmaiWindowHeight == 0 || lianmaiWindowWidth == 0) {
            lianmaiWindowWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
            lianmaiWindowHeight = (int) (lianmaiWindowWidth / lianmaiWindowRate);
            lianmaiWindowY = DisplayUtil.dip2px(100, this);
        }
    }

}
