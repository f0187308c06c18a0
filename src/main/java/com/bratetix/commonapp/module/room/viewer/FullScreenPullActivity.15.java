package com.bratetix.commonapp.module.room.viewer;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.anchor.RoomPk1;
import com.bratetix.commonapp.module.room.anchor.RoomPk2;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.AgreeLianMaiData;
import com.bratetix.commonapp.module.room.extra.LianMaiConfrimData;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;
import com.bratetix.commonapp.module.room.extra.PKEndData;
import com.bratetix.commonapp.module.room.extra.PKStartData;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueViewPaiweiGeKong;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.extra.WanRefuseData;
import com.bratetix.commonapp.module.room.extra.WanRefusedDialog;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import java.util.ArrayList;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen for a pulled live room. It also handles co-hosting (lianmai) and PK battles.
 * Stream callbacks arrive through overrides and are re-posted on EventBus, so the view work runs
 * in the ThreadMode.MAIN subscribers.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {
    private TextureView vv_live;
    private TextureView preview2;
    private WanRefusedDialog mWanRefusedDialog;
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private TextView tv_video_above;
    private LianMaiRequestDialog mLianMaiRequestDialog;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;
    TextView tv_top;
    private ImageView iv_bg_surface;
    private FrameLayout glviewFL;
    private ImageView iv_video_above;
    public LinearLayout ll_alipk;
    ImageView iv_vs;
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    String sign_tuiliu;

    RoomPk1 roomPk1;
    RoomPk2 roomPk2;

    private boolean isLianMai;
    private boolean pkStart;
    String pk_type;
    private boolean mVideoOn;
    private RoomMsgRL roomMsgRL;
    private boolean mVideoPause;
    private Bitmap mBGBMAbove;
    private PKStartInfo mPKInfo;
    private ArrayList<String> mAdminList;
    String mlianmai;
    PKValueViewPaiweiGeKong pkvv_gekong;
    LinearLayout ll_pkdonghua;
    float startx;
    private Handler mHandler;
    private long mPkStartTime;
    PKEndInfo pkEndInfo;
    private VideoStatusData videoStatusData;
    private WanRefuseData wanRefuseData;
    private LianMaiConfrimData lianMaiConfrimData;
    private ShangMaiData shangMaiData;
    private XiaMaiData xiaMaiData;
    private PKStartData pkStartData;
    private PKEndData pkEndData;
    private PKValueData pkValueData;

    @Override
    protected void onVideoRestart(final String userid) {
        super.onVideoRestart();
        videoStatusData.pause = false;
        videoStatusData.mumal = false;
        // The two pause flags are cleared before the UI branch, so a later status event sees the
        // stream as running again.
        if (mPKInfo != null ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userid.equals(mRoomNumber)){
                        tv_likai1.setVisibility(View.GONE);
                        vv_live.setVisibility(View.VISIBLE);
                    }else{
                        tv_likai2.setVisibility(View.GONE);
                        preview2.setVisibility(View.VISIBLE);
                    }

                }
            });

        } else {
            mHandler.sendEmptyMessageDelayed(2, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoStatusChange(VideoStatusData data) {
        if (data.mumal) {
            if (data.pause) {
                //显示多久未开播控件
                tv_video_above.setText(data.txt);
                tv_video_above.setVisibility(View.VISIBLE);
                // The overlay bitmap is decoded once and reused. It is reloaded only if it was
                // never made or has already been recycled.
                if (mBGBMAbove == null || mBGBMAbove.isRecycled()) {
                    mBGBMAbove = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg2);
                }
                iv_video_above.setImageBitmap(mBGBMAbove);
                iv_video_above.setVisibility(View.VISIBLE);
                stopVideo();
            } else {
                // A pause remembered from earlier wins over this resume event, so the overlay
                // stays up.
                if (mVideoPause) {
                    onVideoPause();
                } else {
                    startVideo();
                    tv_video_above.setVisibility(View.INVISIBLE);
                    // The ImageView lets go of the bitmap before it is recycled, so the view never
                    // draws a recycled bitmap.
                    iv_video_above.setImageBitmap(null);
                    if (mBGBMAbove != null) {
                        if (!mBGBMAbove.isRecycled()) {
                            mBGBMAbove.recycle();
                        }
                        mBGBMAbove = null;
                    }
                    iv_video_above.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            if (mVideoOn) {
                if (data.pause) {
                    mVideoPause = true;
                    //显示多久未开播控件
                    tv_video_above.setText(data.txt);
                    tv_video_above.setVisibility(View.VISIBLE);
                    if (mBGBMAbove == null || mBGBMAbove.isRecycled()) {
                        mBGBMAbove = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg2);
                    }
                    iv_video_above.setImageBitmap(mBGBMAbove);
                    iv_video_above.setVisibility(View.VISIBLE);
                    stopVideo();
                } else {
                    mVideoPause = false;
                    startVideo();
                    tv_video_above.setVisibility(View.INVISIBLE);
                    iv_video_above.setImageBitmap(null);
                    if (mBGBMAbove != null) {
                        if (!mBGBMAbove.isRecycled()) {
                            mBGBMAbove.recycle();
                        }
                        mBGBMAbove = null;
                    }
                    iv_video_above.setVisibility(View.INVISIBLE);
                }
            } else {
                // While the video is off, nothing is shown. The flag is only stored so the mumal
                // branch can honour it later.
                mVideoPause = data.pause;
            }
        }

    }

    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userid);
    }


    @Override
    protected void onAddAdmin(AddAdmin admin) {
        super.onAddAdmin(admin);
        // The contains check keeps the admin list free of duplicates when the same admin is added
        // more than once.
        if (!mAdminList.contains(admin.getUserid())) {
            mAdminList.add(admin.getUserid());
        }
        // Only the local user's own admin change alters the message panel's admin controls.
        if (admin.getUserid().equals(App.getApp().getUserInfo().userid)) { // 是否是自己
            roomMsgRL.addAdmin();
        }
    }

    @Override
    protected void onDelAdmin(DelAdmin admin) {
        mAdminList.remove(admin.getUserid());
        if (admin.getUserid().equals(App.getApp().getUserInfo().userid)) { // 是否是自己
            roomMsgRL.delAdmin();
        }
    }

    @Override
    protected void onGetWanRefuse(WanRefuseInfo info) {
        super.onGetWanRefuse(info);
        // One shared event object is reused for every post. Its info field is overwritten each
        // time, so a subscriber sees the latest value.
        wanRefuseData.info = info;
        EventBus.getDefault().post(wanRefuseData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseData data) {
        if (mWanRefusedDialog == null) {
            mWanRefusedDialog = new WanRefusedDialog(this);
        }
        mWanRefusedDialog.setInfo(data.info);
        mWanRefusedDialog.show();
    }

    @Override
    protected void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        lianMaiConfrimData.info = info;
        EventBus.getDefault().post(lianMaiConfrimData);
    }

    @Override
    protected void onAgreeLianMaiSuccess() {
        super.onAgreeLianMaiSuccess();
        // 切换地址进行上麦连接
        startLianMai(mRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreeLianMaiSuccessEvent(AgreeLianMaiData data) {
        startPush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianmaiRequest(LianMaiConfrimData data) {
        if (mLianMaiRequestDialog == null) {
            mLianMaiRequestDialog = new LianMaiRequestDialog(this);
            mLianMaiRequestDialog.setListener(new LianMaiRequestDialog.Listener() {
                @Override
                public void onCancel(LianMaiRequestInfo info) {
                    dissentLianMai(mRoomNumber, info.getUsernumber());
                }

                @Override
                public void onConfirm(LianMaiRequestInfo info) {
                    // Co-host requests cannot be accepted while a PK is running. The user gets a
                    // toast instead.
                    if (pkStart){
                        showToastShort(getResources().getString(R.string.PK_tip_2));
                    }else{
                        agreeLianMai(mRoomNumber, info.getUsernumber());
                    }

                }
            });
        }
        mLianMaiRequestDialog.setLianmaiInfo(data.info);
        mLianMaiRequestDialog.show();
    }

    @Override
    protected void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        shangMaiData.info = info;
        EventBus.getDefault().post(shangMaiData);
    }

    @Override
    protected void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // xiaMaiData carries no payload. The subscriber reads who left from shangMaiData.info,
        // which the last up-mic event set.
        EventBus.getDefault().post(xiaMaiData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerShangMai(ShangMaiData data) {
        startRTC();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerXiaMai(XiaMaiData data) {
        if (isLianMai) {
            removeLianMaiClose();


            iv_bg_surface.setImageBitmap(null);
            removeLianMaiClose();
            // Whether the leaver is the local user decides between stopping our own preview and
            // publishing, or stopping playback of the other user's stream.
            if (shangMaiData.info != null && shangMaiData.info.userid.equals(App.getApp().getUserInfo().userid)) {//自己下麦了
                ZGPublishHelper.sharedInstance().stopPreviewView();
                ZGPublishHelper.sharedInstance().stopPublishing();
                sign_tuiliu = "0";
            } else {//别人下麦了
                ZGPlayHelper.sharedInstance().stopPlaying(shangMaiData.info.userid);
            }
            tv_top.setVisibility(View.GONE);
            ViewGroup.LayoutParams params1 = ll_alipk.getLayoutParams();
            params1.width = DisplayUtil.getDisplayMetrics(this).widthPixels;
            // The PK container goes back to full screen, 60 px taller than the display height.
            params1.height = DisplayUtil.getDisplayMetrics(this).heightPixels + 60;
            ll_alipk.setLayoutParams(params1);
            preview2.setVisibility(View.GONE);
            iv_pk_right.setVisibility(View.GONE);
            iv_pk_left.setVisibility(View.VISIBLE);
            vv_live.setVisibility(View.GONE);
            iv_vs.setVisibility(View.INVISIBLE);
            glviewFL.setVisibility(View.GONE);
            tv_likai1.setVisibility(View.GONE);
            tv_likai2.setVisibility(View.GONE);

            isLianMai = false;
        }
        // The stored up-mic info is cleared even when no co-host session was active, so a stale
        // user is never matched later.
        shangMaiData.info = null;
    }

    @Override
    protected void onGetPKStart(final PKStartInfo info) {
        // pk_type "4" is drawn only by pkvv_gekong. It skips the base handler and the mPKInfo and
        // pkStart state.
        if (info.pk_type.equals("4")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FullScreenPullActivity.this.pk_type = "4";
                    Long timme = Long.valueOf(info.time);
                    // The countdown is the PK length in seconds, turned to ms, minus two minutes.
                    // For example, time "600" gives 600000 − 120000 = 480000 ms.
                    pkvv_gekong.start("倒计时：", (timme * 1000) - (2 * 60 * 1000));
                    // The room's own anchor always takes colour mode 1 and the first slot when it
                    // started the PK. Otherwise the names are swapped so this room's side still
                    // comes first.
                    if (mRoomInfo.userid.equals(info.from_id)) {
                        pkvv_gekong.setColorMode(1);
                        pkvv_gekong.setUser(info.from_nickname, info.to_nickname, info.from_id, info.to_id);
                    } else {
                        pkvv_gekong.setColorMode(2);
                        pkvv_gekong.setUser(info.to_nickname, info.from_nickname, info.to_id, info.from_id);
                    }
                    pkvv_gekong.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // PK starts that involve neither side of this room are ignored.
            if (!mRoomNumber.equals(info.from) && !mRoomNumber.equals(info.to)) {
                return;
            }
            super.onGetPKStart(info);
            mPkStartTime = DateUtil.getCurrentMS();
            pkStart = true;
            mPKInfo = info;
            // For example, from "A" and to "B" give the channel "ApkB".
            pkStartData.channel = mPKInfo.from + "pk" + mPKInfo.to;//频道号为 发起人+pk+接受人
            EventBus.getDefault().post(pkStartData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKShangMai(PKStartData data) {
        // The PK animation strip starts half a screen height down.
        ll_pkdonghua.setTranslationY(DisplayUtil.getDisplayMetrics(this).heightPixels / 2);

        // The room's anchor is always on the left (vv_live, roomPk1) and the opponent on the right
        // (preview2, roomPk2). Which stream field goes to which side depends on whether the anchor
        // started the PK.
        if (mPKInfo!=null&& mPKInfo.from_id.equals(mRoomInfo.userid)) {

            // The opponent stream is played only when mlianmai is "0". Otherwise the right side
            // shows a placeholder image further down.
            if (mlianmai.equals("0")){
                ZegoStreamExtraPlayInfo extraPlayInfo2 = new ZegoStreamExtraPlayInfo();
                extraPlayInfo2.params = "";
                extraPlayInfo2.rtmpUrls = new String[]{mPKInfo.jieshouren_video};
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(mPKInfo.to_id, preview2, extraPlayInfo2);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mPKInfo.to_id);
            }
            setPullAddress(mPKInfo.faqiren_video);
            roomPk1.setUserInfo(mPKInfo.from_id, mPKInfo.from_nickname);
            roomPk2.setUserInfo(mPKInfo.to_id, mPKInfo.to_nickname);
            roomPk1.setbg();
            roomPk2.setbg();
        } else {
            ZegoStreamExtraPlayInfo extraPlayInfo2 = new ZegoStreamExtraPlayInfo();
            extraPlayInfo2.params = "";
            extraPlayInfo2.rtmpUrls = new String[]{mPKInfo.faqiren_video};
            if (mlianmai.equals("0")) {
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(mPKInfo.from_id, preview2, extraPlayInfo2);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mPKInfo.from_id);
            }
            setPullAddress(mPKInfo.jieshouren_video);
            roomPk2.setUserInfo(mPKInfo.from_id, mPKInfo.from_nickname);
            roomPk1.setUserInfo(mPKInfo.to_id, mPKInfo.to_nickname);
            roomPk1.setbg2();
            roomPk2.setbg2();
        }

        // The left avatar starts off-screen by half the width plus 11 dp. For example, on a 1080
        // px wide screen that is 540 px + 11 dp. The right avatar starts a full screen width to
        // the right.
        startx = DisplayUtil.getDisplayMetrics(this).widthPixels;
        float q = DisplayUtil.getDisplayMetrics(this).widthPixels / 2;
        float w = DisplayUtil.dip2px(11, this);
        float t = q + w;
        // 两侧头像从屏幕外滑入，停留后滑回原处
        ObjectAnimator animatorX;
        animatorX = new ObjectAnimator();
        // The 11 keyframes are spaced evenly over 4000 ms, one step every 400 ms. The avatar
        // slides in during the first step, holds, and slides out during the last.
        animatorX = ObjectAnimator.ofFloat(roomPk1, "translationX", -t, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 - t);
        animatorX.setDuration(4000);

        ObjectAnimator animatorb = new ObjectAnimator();
        // These 12 keyframes give 11 steps of about 364 ms each, so the right avatar moves
        // slightly faster than the left.
        animatorb = ObjectAnimator.ofFloat(roomPk2, "translationX", startx, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, startx);
        animatorb.setDuration(4000);
        animatorX.start();
        roomPk1.setVisibility(View.VISIBLE);
        animatorb.start();
        roomPk2.setVisibility(View.VISIBLE);
        changePKStatus();
        ImageUtil.showResGif(this, iv_vs, R.mipmap.vs);
        iv_vs.setVisibility(View.VISIBLE);
        iv_bg_surface.setImageResource(R.drawable.lianmai_bg2);
        glviewFL.setVisibility(View.VISIBLE);
        tv_top.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = ll_alipk.getLayoutParams();
        params.width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        // The PK area takes two fifths of the screen height. Integer division runs first: 1920 / 5
        // * 2 = 768.
        params.height = DisplayUtil.getDisplayMetrics(this).heightPixels / 5 * 2;
        ll_alipk.setLayoutParams(params);
        preview2.setVisibility(View.VISIBLE);

        // A side whose video status is "0" has its video hidden and its "left" placeholder shown.
        // Side selection follows the same anchor-on-left rule.
        if (mPKInfo.from_id.equals(mRoomInfo.userid)) {
            if (mPKInfo.faqiren_video_status.equals("0")) {
                vv_live.setVisibility(View.GONE);
                tv_likai1.setVisibility(View.VISIBLE);

            }
            if (mPKInfo.jieshouren_video_status.equals("0")) {
                preview2.setVisibility(View.GONE);
                tv_likai2.setVisibility(View.VISIBLE);

            }

        } else {
            if (mPKInfo.faqiren_video_status.equals("0")) {
                preview2.setVisibility(View.GONE);
                tv_likai2.setVisibility(View.VISIBLE);

            }
            if (mPKInfo.jieshouren_video_status.equals("0")) {
                vv_live.setVisibility(View.GONE);
                tv_likai1.setVisibility(View.VISIBLE);

            }
        }

        if (mlianmai.equals("0")) {
            // The anchor's stream is stopped, then started again on vv_live, so it plays in the
            // split PK layout rather than the previous view.
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mRoomInfo.userid);
            ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
            extraPlayInfo.params = "";
            extraPlayInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(mRoomInfo.userid, vv_live, extraPlayInfo);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);
        } else {
            vv_live.setVisibility(View.GONE);
            iv_pk_left.setVisibility(View.VISIBLE);
            preview2.setVisibility(View.GONE);
            iv_pk_right.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onGetPKEnd(final PKEndInfo info) {
        super.onGetPKEnd(info);
        // pk_type is only ever set to "4" inside the start handler. The base handler's end-of-PK
        // work runs for every type.
        if (pk_type.equals("4")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The winner is matched against the starter first, then the receiver. If
                    // neither matches, both flags are false, which is treated as no winner.
                    if (info.win_usernumber.equals(info.faqiren)) {
                        pkvv_gekong.stop(true, false, info);
                    } else if (info.win_usernumber.equals(info.jieshouren)) {
                        pkvv_gekong.stop(false, true, info);
                    } else {
                        pkvv_gekong.stop(false, false, info);
                    }
                }
            });

        } else {
            pkStart = false;
            pkEndInfo = info;
            pkEndData.winner = info.win_usernumber;
            EventBus.getDefault().post(pkEndData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKEnd(PKEndData data) {
        changePKStatus(data.winner);
    }

    @Override
    protected void onGetPKValue(final PKValueInfo info) {
        super.onGetPKValue(info);
        // For type "4", values go straight to the pkvv_gekong view. Other types go to the
        // main-thread subscriber through the shared pkValueData.
        if (pk_type.equals("4")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pkvv_gekong.notifyValue(info.from, info.to);
                }
            });
        } else {
            pkValueData.info = info;
            EventBus.getDefault().post(pkValueData);
        }

    }

    @Override
    protected void onInterruPK() {
        super.onInterruPK();
        if (pk_type.equals("4")) {
            // Resetting the type ends the "4" mode, so later PK events take the normal path.
            pk_type = "0";
        } else {
            // Any queued message 0 is removed first, so an interrupt handles the teardown only
            // once.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 0);
        }

    }

}
