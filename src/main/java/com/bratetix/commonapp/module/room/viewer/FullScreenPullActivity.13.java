package com.bratetix.commonapp.module.room.viewer;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.PKToData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.viewer.finished.FinishedFragment;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.live.WelcomeBean;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import java.util.ArrayList;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {
    public LinearLayout ll_alipk;
    private DialogData dialogData;
    private RoomPointChangeData roomPointChangeData;                                    // 房间金额改变事件
    private RoomUserListRL roomUserListRL;
    private RoomMsgRL roomMsgRL;
    String sipk;
    String userTop10;
    private int lianmaiWindowY;

    private boolean firstResume;
    private RoomStatusData roomStatusData;                                               // 房间状态改变时间

    private FrameLayout glviewFL;
    private ImageView iv;
    private ImageView iv2;
    private ImageView iv_bg_surface;
    ImageView iv_gif;
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    private int lianmaiWindowHeight1;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowX1;
    private int lianmaiWindowY1;
    private LuxGiftView luxGiftView;
    private Bitmap mBGBMSurface;
    private FragmentManager mFragmentManager;
    private GLSurfaceView mGLView;
    private PKStartInfo mPKInfo;
    private long mPkStartTime;
    private KSYAgoraStreamer mPublisher;
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private String mViewerCount;
    PKEndInfo pkEndInfo;
    private boolean pkStart;
    private PKValueView pkvv;
    private TextureView preview2;
    private RoomWebRL roomwebRL;
    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;
    TextView tv_top;
    private TextureView vv_live;
    int result = 0;
    private boolean isLianMai;
    String mlianmai;
    String change_tuiliu_sign;
    private ShangMaiData shangMaiData;
    String pk_type;
    String sign_weight;
    float weight;
    float weight2;
    ArrayList<String> strings;
    ArrayList<String> strings2;
    ArrayList<String> stringsTo;
    ArrayList<String> stringsTo2;
    private Handler mHandler;

    /**
     * Computes the second co-host window once: width is a third of the screen, height a third of
     * (screen height + result), bottom edge at 75% and right edge at 95% of the screen. Example:
     * 1080x1920 with result 0 gives 360x640 at x=666, y=800. The values are kept until width or
     * height is reset to 0.
     */
    private void mesureLianmai1Position() {
        if (lianmaiWindowHeight1 == 0 || lianmaiWindowWidth1 == 0) {
            lianmaiWindowWidth1 = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
            lianmaiWindowHeight1 = (DisplayUtil.getDisplayMetrics(this).heightPixels + result) / 3;
            lianmaiWindowY1 = (int) ((DisplayUtil.getDisplayMetrics(this).heightPixels + result) * 0.75 - lianmaiWindowHeight1);
            lianmaiWindowX1 = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.95 - lianmaiWindowWidth1);
        }
    }

    /**
     * Lays out the co-host (shang mai) view. Nothing happens unless shangMaiData.info and its
     * userid are set. There are three cases: this user went on the mic, mlianmai is not "0", or
     * mlianmai is "0".
     */
    private void startRTCDelay() {
        if (shangMaiData.info != null && shangMaiData.info.userid != null) {
            if (shangMaiData.info != null && shangMaiData.info.userid != null
                    && shangMaiData.info.userid.equals(App.getApp().getUserInfo().userid)) {
                //自己上麦，开始推流
                change_tuiliu_sign = "3";
                onStartTuiLiu();
                addLianMaiClose();
                preview2.setVisibility(View.VISIBLE);
                iv_pk_right.setVisibility(View.GONE);
            } else if (!mlianmai.equals("0")) {
                preview2.setVisibility(View.GONE);
                iv_pk_right.setVisibility(View.VISIBLE);
            } else {
                // The other co-host's stream plays into preview2 through Zego. The stream id is
                // the co-host's userid and the RTMP url comes from the mic info.
                ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
                info.params = "";
                info.rtmpUrls = new String[]{shangMaiData.info.getVideourl()};
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(shangMaiData.info.userid, preview2, info);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, shangMaiData.info.userid);
            }
            iv_bg_surface.setImageResource(com.bratetix.commonapp.R.drawable.lianmai_bg2);
            glviewFL.setVisibility(View.VISIBLE);
            tv_top.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = ll_alipk.getLayoutParams();
            layoutParams.width = DisplayUtil.getDisplayMetrics(this).widthPixels;
            // The PK strip spans the full width and is 2/5 of the screen height. Example: a 1920
            // px tall screen gives 768 px. The PK value view uses the same height plus 44dp.
            layoutParams.height = DisplayUtil.getDisplayMetrics(this).heightPixels / 5 * 2;
            ll_alipk.setLayoutParams(layoutParams);
            if (!mlianmai.equals("0")) {
                vv_live.setVisibility(View.GONE);
                iv_pk_left.setVisibility(View.VISIBLE);
            } else {
                //重新播放主播的流
                preview2.setVisibility(View.VISIBLE);
                // The anchor's stream is stopped before it is started again on vv_live, so it is
                // not played twice under the same stream id.
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mRoomInfo.userid);
                ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
                info.params = "";
                info.rtmpUrls = new String[]{mRoomInfo.download_video_add};
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(mRoomInfo.userid, vv_live, info);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream and pass the new level as a 0..1 fraction to the
        // publisher. This only happens while co-hosting with a publisher. Example: level 7 of a
        // maximum of 15 gives about 0.47. In every other case the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null && isLianMai) {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                float fMax = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float fCurrVol = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float fVol = fCurrVol / fMax;
                mPublisher.setSpeakerphoneVolume(fVol);
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null && isLianMai) {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                float fMax = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float fCurrVol = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float fVol = fCurrVol / fMax;
                mPublisher.setSpeakerphoneVolume(fVol);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onResume() {
        super.onResume();
        luxGiftView.onResume();
        // Room views are built only on the first resume. firstResume must already be true before
        // the first onResume, otherwise they are never built.
        if (firstResume) {
            firstResume = false;
            initRoomViews();
        }
        resumePush();
        roomwebRL.onResume();
    }

    private FullScreenPullActivity.TimeTask mTimeTask;



    @Subscribe
    public void onPKToID(PKToData pkToData) {
        // b ends up true only when the PK target is not "gekong" and the PK did not come from a
        // viewer.
        if (!pkToData.gekong) {
            b = true;
        } else {
            b = false;
        }
        if (pkToData.isGuanZhong) {
            b = false;
        }
        showUserInfo(pkToData.to_id);
    }

    @Override
    protected void onStop() {
        super.onStop();
        luxGiftView.onPause();
        pausePush();

        // The scrolling banners are hidden and their queues emptied when the activity stops.
        // showFinishedFragment does the same, so queued items are not replayed when the activity
        // comes back.
        tv_gundongtiao.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
        tv_gundongtiao2.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        strings.clear();
        strings2.clear();
        stringsTo.clear();
        stringsTo2.clear();
        tv_gundongtiao.stopScroll();
        tv_gundongtiao2.stopScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * This only runs while co-hosting. The background bitmap is detached from the view before it
     * is recycled, so the ImageView never draws a recycled bitmap. isLianMai is cleared last,
     * which also turns off the volume-key handling.
     */
    private void stopRTC() {

        if (isLianMai) {
            removeLianMaiClose();
            iv_bg_surface.setImageBitmap(null);
            if (mBGBMSurface != null && !mBGBMSurface.isRecycled()) {
                mBGBMSurface.recycle();
                mBGBMSurface = null;
            }
            mPublisher.stopRTC();
            mPublisher.stopCameraPreview();
            mPublisher.onPause();

            glviewFL.removeView(mGLView);
            mGLView = null;
            isLianMai = false;

        }
    }


    private void changePKStatus() {
        changePKStatus(null);
    }

    /**
     * stop_type is only read when pkStart is false. changePKStatus() passes null, so that overload
     * must only be called while a PK is running. Otherwise stop_type.equals throws.
     */
    private void changePKStatus(String stop_type) {
        if (pkStart) {
            mesureLianmaiPosition();
            if (mRoomNumber.equals(mPKInfo.from)) {//我是发起人
                pkvv.setColorMode(1);
            } else {
                pkvv.setColorMode(2);
            }
            pkvv.setType(mPKInfo.pk_type);
            pkvv.setUser(mPKInfo.from_nickname, mPKInfo.to_nickname, mPKInfo.from_id, mPKInfo.to_id, mPKInfo.faqiren_duanwei, mPKInfo.jieshouren_duanwei);
            pkvv.setBaseHeight(lianmaiWindowY, 0);

            pkvv.getLayoutParams().height = DisplayUtil.getDisplayMetrics(this).heightPixels / 5 * 2 + DisplayUtil.dip2px(44, this);
            long currentTime = DateUtil.getCurrentMS();
            // mPKInfo.time is whole seconds of remaining PK time, and Integer.parseInt throws if
            // it is not a number.
            Long lastTime = Long.valueOf(mPKInfo.time);
            sipk = "0";

            // A time above 120 s includes the final 120 s of penalty time, so the countdown shown
            // is remaining ms minus 120000. Example: time=300 and 10 s elapsed gives
            // 300000-10000-120000 = 170000 ms. At 120 s or less only penalty time is left, and
            // message 0 is scheduled for when it ends.
            if (Integer.parseInt(mPKInfo.time) > 120) {
                pkvv.start("倒计时：", lastTime * 1000 - (currentTime - mPkStartTime) - 120000);
            } else {
                pkvv.start("惩罚时间：", lastTime * 1000 - (currentTime - mPkStartTime));
                // Any pending message 0 is removed first, so only one end-of-penalty timer is ever
                // pending.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, lastTime * 1000 - (currentTime - mPkStartTime));
            }
            // For PC PKs the opponent's video is pulled directly: the receiver's video when this
            // room started the PK, otherwise the starter's.
            if (mPKInfo.isPC) {
                if (mRoomNumber.equals(mPKInfo.from)) {
                    startLianmaiVideo(mPKInfo.to_video);
                } else {
                    startLianmaiVideo(mPKInfo.from_video);
                }

            }
        } else {
            // The PK has ended. The gif is hidden and the weights are reset on the UI thread,
            // because this path may run off it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_gif.setVisibility(View.GONE);
                    weight = 1;
                    weight2 = 1;
                }
            });
            // The TimeTask restarts only when sign_weight is not "0", and sign_weight is set to
            // "0" right away so the next end does not restart it. Any task already running is
            // stopped before a new one replaces it.
            if (!sign_weight.equals("0")) {
                sign_weight = "0";
                if (mTimeTask == null) {
                    mTimeTask = new FullScreenPullActivity.TimeTask(500, 5, preview2);
                    mTimeTask.start();
                } else {
                    mTimeTask.stop();
                    mTimeTask = null;
                    mTimeTask = new FullScreenPullActivity.TimeTask(500, 5, preview2);
                    mTimeTask.start();
                }
            }
            // stop_type holds the winner's room number. It is compared with from and then with to,
            // and any other value, a draw for example, marks neither side as the winner.
            if (stop_type.equals(mPKInfo.from)) {//我是发起人赢
                pkvv.stop(true, false, pkEndInfo);
            } else if (stop_type.equals(mPKInfo.to)) {//我是接受人赢
                pkvv.stop(false, true, pkEndInfo);
            } else {
                pkvv.stop(false, false, pkEndInfo);
            }
            // After the result a fixed 120000 ms (2 min) penalty countdown starts, and message 0
            // fires when it ends.
            pkvv.start("惩罚时间：", 120000);
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 120000);
        }
    }

    @Override
    public void onError(int what, int msg1, int msg2) {
        // Any streamer error ends the co-host session first. The error code then only decides
        // which dialog is posted: device errors for encoder, recorder and camera codes, and a
        // disconnect for network codes and any unknown code.
        finishLianMai();
        switch (what) {
            case -1003: {
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            }
            case -1004: {
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            }
            case -1011: {
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            }
            case -1008: {
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            }
            case -2005: {
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            }
            case -2003: {
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                // 录音机打开失败
                onDeviceError();
                break;
            }
            case -2001: {
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            }
            case -2006: {
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            }
            case -2002: {
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            }
            case -2007: {
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            }
            case -1009: {
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                // rtmp 域名解析失败
                onPushDisConnected();
                break;
            }
            case -1006: {
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                // rtmp 连接失败
                onPushDisConnected();
                break;
            }
            case -1007: {
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                // rtmp 连接被打断
                onPushDisConnected();
                break;
            }
            case -1010: {
                // rtmp publish失败
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            }
            case -2004:
                // For the A/V sync error, msg1 is the offset in ms.
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2="
                        + msg2);
                onPushDisConnected();
                break;
        }
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                // rtmp 推流地址解析成功，连接开始
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                // 音频/视频源开启成功
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                // 发送速度慢
                break;
            case 3002:
                // msg1 is in bps. Dividing by 1000 gives kbps.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                // 码率上升
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                // 码率下降
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    private void onPushDisConnected() {
        dialogData.postPushDisconnect();
    }

    private void onDeviceError() {
        dialogData.postDeviceError();
    }


    private void connectRoom() {
        setRoomAddress(NetConfig.ROOM_SERVER);
        connectToService(mRoomNumber, App.getApp().getUserInfo().nickname, App.getApp().getUserInfo().token, App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().userid, "live");
    }

    /**
     * The new balance goes to whichever of user1 and user2 is the current user, with user1 checked
     * first. The anchor's total points change only when user2 is the anchor and tag_nums is not
     * empty.
     */
    private void checkRefreshInfo(String user1, String user1_value, String user2, String user2_value, String tag_nums) {
        //刷新用户信息
        if (user1.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = user1_value;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        } else if (user2.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = user2_value;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        }
        //刷新主播总点数
        if (user2.equals(mRoomInfo.userid)) {
            if (!TextUtils.isEmpty(tag_nums)) {
                mRoomInfo.totalpoint = tag_nums;
                EventBus.getDefault().post(roomPointChangeData);
            }
        }

    }

    boolean b;

    @Override
    protected void onSomeOneConnected(WelcomInfo welcomInfo, WelcomeBean welcomeBean) {
        super.onSomeOneConnected(welcomInfo, welcomeBean);
        // Message 3 is sent 2 s after the anchor joins.
        if (mRoomInfo.userid.equals(welcomInfo.getUserinfo().getUserid())) {
            //主播本人
            mHandler.sendEmptyMessageDelayed(3, 2000);
        }
        if (App.getApp().getUserInfo().userid.equals(welcomInfo.getUserinfo().getUserid())) {
            //自己
            if (!TextUtils.isEmpty(welcomInfo.getUserinfo().getBalance())) {//余额刷新
                App.getApp().getUserInfo().balance = welcomInfo.getUserinfo().getBalance();
                EventBus.getDefault().post(App.getApp().getUserInfo());
            }
            onSelfConnected();
        }

        WelcomInfo.Car car = welcomInfo.getCar();
        if (car != null && !TextUtils.isEmpty(car.getGiftname())) {
            luxGiftView.onGetGift(car.getGiftid());
        }

        // The user list is refreshed only when the id string changes, which avoids rebuilding it
        // on every join. An empty cached string always triggers a refresh.
        if (TextUtils.isEmpty(userTop10) || !userTop10.equals(welcomeBean.getUserids_str())) {//用户列表改变了
            userTop10 = welcomeBean.getUserids_str();
            roomUserListRL.welcomUser(welcomInfo, welcomeBean);
        }
        roomMsgRL.welcomUser(welcomInfo);
    }

    @Override
    protected void onSomeOneDisConnected(ByeInfo byeInfo, WelcomeBean welcomeBean) {
        super.onSomeOneDisConnected(byeInfo, welcomeBean);
        // When the anchor leaves, the room is marked ended for subscribers.
        if (mRoomInfo.userid.equals(byeInfo.getUserid())) {
            roomStatusData.end = true;
            EventBus.getDefault().post(roomStatusData);
        }
        if (App.getApp().getUserInfo().userid.equals(byeInfo.getUserid())) {
            //自己
            onSelfDisConnected();
        }
        if (TextUtils.isEmpty(userTop10) || !userTop10.equals(welcomeBean.getUserids_str())) {//用户列表改变了
            userTop10 = welcomeBean.getUserids_str();
            roomUserListRL.welcomUser(null, welcomeBean);
        }
        roomMsgRL.byeUser(byeInfo);
    }

    private FinishedFragment mFinishedFragment;

    /**
     * The fragment is created once and reused. Its arguments are replaced on every show so they
     * carry the current room info and viewer count.
     */
    private void showFinishedFragment() {
        if (mFinishedFragment == null) {
            mFinishedFragment = new FinishedFragment();
            mFinishedFragment.setListener(new FinishedFragment.Listener() {
                @Override
                public void onHome() {
                    finish();
                }
            });
        }
        Bundle arg = new Bundle();
        arg.putSerializable("roominfo", mRoomInfo);
        arg.putString("count", mViewerCount);
        mFinishedFragment.setArguments(arg);
        mFragmentManager.showFragment(mFinishedFragment);

        tv_gundongtiao.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
        tv_gundongtiao2.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        strings.clear();
        strings2.clear();
        stringsTo.clear();
        stringsTo2.clear();
        tv_gundongtiao.stopScroll();
        tv_gundongtiao2.stopScroll();
    }

    public interface Listener {
        void onClickGuiBin();

        void onClickUser(final String id);
    }

}
