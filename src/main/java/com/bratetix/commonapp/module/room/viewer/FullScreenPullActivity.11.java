package com.bratetix.commonapp.module.room.viewer;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.fragment.ShouhuiFragment;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import java.io.IOException;
import java.util.ArrayList;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener{

    private long viewAniTime;
    private int lianmaiWindowHeight;
    private int lianmaiWindowWidth;
    private int lianmaiWindowY;
    private int lianmaiWindowHeight1;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowX1;
    private int lianmaiWindowY1;
    public static String mis_draw;

    int i;
    int i2;

    private RoomMsgRL roomMsgRL;
    private RoomGiftRL roomgiftRL;
    private RoomBottomIconView roombottomiconView;
    private ShowingGiftRL showingGiftRL;
    private LuxGiftView luxGiftView;
    private RoomFlyMsgFL roomFlyMsgFL;
    private AnchorInfoRL anchorInfoRL;
    private TextureView vv_live;
    private ImageView iv_bg_video;
    private KSYTextureView vv_lianmai;
    private ImageView iv_orientation;

    private LinearLayout numberLL;
    View tvApply;


    private String mPullAddress;

    private boolean fullVideo;// 全屏时为true,画面变小时值为false

    private boolean isVideoRotate;// 横屏时为true

    private boolean hasTransViewDown;// 是否已将礼物控件或者游戏控件下移收起
    private TextView iv_totalnum;

    private Bitmap mBGBMVideo;

    private RoomEditView roomEditView;

    private boolean isLianMaiVideo;// 是否正在播放连麦视频
    private FloatAdvFL floadAdvFL;

    private RoomUserListRL roomUserListRL;
    private TextView tv_paiming;
    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;
    private ImageView iv,iv2;
    LinearLayout ll_xinyuan;
    private PKValueView pkvv;
    private boolean pkStart;
    private RoomInfo mRoomInfo;
    private RoomWebRL roomwebRL;
    private RoomMicControlView rmControl;

    private ShouhuiFragment shouhuiFragment;
    private FragmentManager mFragmentManager;

    private TextView tv_jiazu;
    LinearLayout ll_jiazu;

    private LinearLayout llzhibohao;//直播号
    private LinearLayout lltu;
    ImageView iv_jubao;
    private ImageView iv_shouhu;
    private LinearLayout totalpointLL;

    private FrameLayout glviewFL;

    private float OFF_MOVE_Y;// 安全滑动范围

    float rate;


    private void doneTransViewDown(float x, float y, ArrayList<Touch> touches) {
        boolean needDown = false;
        // The sample loop only runs when x is below OFF_MOVE_Y; because of the OR, a call with x
        // and y both non-zero still reaches touches.size(), so touches must not be null there.
        if ((x != 0 || y != 0 || touches != null) && !(x >= OFF_MOVE_Y)) {
            //安全范围之内
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    needDown = true;
                }
            }
            if (!needDown) {
                // A swipe counts as downward when any later touch point sits above the one before
                // it, or when x/y is at most 3; with y equal to 0 the ratio is infinite or NaN,
                // and NaN also fails the "> 3" test, so it sets needDown.
                if (!((double) x / y > 3)) {
                    needDown = true;
                }
            }
        }
        // needDown restores the panels to their shown offsets: icons and message list are lifted
        // by the height of the gift or game panel, and that panel returns to 0. hasTransViewDown
        // is not cleared on this path.
        if (needDown) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown == false) {
                    // With a bottom game, the icon currently shown decides which panel moves: the
                    // gift icon moves the game panel, the game icon moves the gift panel.
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);//转移礼物赠送按钮
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);//消息列表
                        roomwebRL.animateGameY(0, viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);//转移礼物赠送按钮
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);//消息列表
                        roomgiftRL.animateGiftY(0, viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);//转移礼物赠送按钮
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);//消息列表
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);//转移礼物赠送按钮
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);//消息列表
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            }
        } else {//收起礼物或游戏控件
            if (roomwebRL.isBottomGame()) {
                if (!hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);//转移礼物赠送按钮
                        roomMsgRL.animateRVY(0, viewAniTime);//消息列表
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);//转移礼物赠送按钮
                        roomMsgRL.animateRVY(0, viewAniTime);//消息列表
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);//转移礼物赠送按钮
                    roomMsgRL.animateRVY(0, viewAniTime);//消息列表
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomwebRL.isNoGame()) {
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);//转移礼物赠送按钮
                    roomMsgRL.animateRVY(0, viewAniTime);//消息列表
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }










    private void showRoomView() {
        roombottomiconView.showIcons();
        anchorInfoRL.setVisibility(View.VISIBLE);
        roomUserListRL.setVisibility(View.VISIBLE);
        floadAdvFL.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showRoomView, this also hides iv_shouhu and totalpointLL, and showRoomView does not
     * bring them back.
     */
    private void hideRoomView() {
        roombottomiconView.hideIcons();
        anchorInfoRL.setVisibility(View.INVISIBLE);
        iv_shouhu.setVisibility(View.INVISIBLE);
        totalpointLL.setVisibility(View.INVISIBLE);
        roomUserListRL.setVisibility(View.INVISIBLE);
        floadAdvFL.setVisibility(View.INVISIBLE);
    }

    /**
     * Every overlay view must appear both here and in animateRoomViewX, otherwise it stays put
     * while the rest slide sideways.
     */
    private void transRoomViewX(float x移动距离) {
        roombottomiconView.transIconsX(x移动距离);
        roomMsgRL.transRVX(x移动距离);
        anchorInfoRL.setTranslationX(x移动距离);
        iv_shouhu.setTranslationX(x移动距离);
        totalpointLL.setTranslationX(x移动距离);

        iv_totalnum.setTranslationX(x移动距离);
        iv_jubao.setTranslationX(x移动距离);
        tv_paiming.setTranslationX(x移动距离);
        llzhibohao.setTranslationX(x移动距离);
        lltu.setTranslationX(x移动距离);
        roomUserListRL.setTranslationX(x移动距离);
        floadAdvFL.setTranslationX(x移动距离);
        tv_gundongtiao.setTranslationX(x移动距离);
        tv_gundongtiao2.setTranslationX(x移动距离);
        iv.setTranslationX(x移动距离);
        iv2.setTranslationX(x移动距离);
        tv_jiazu.setTranslationX(x移动距离);
        showingGiftRL.setTranslationX(x移动距离);
        luxGiftView.setTranslationX(x移动距离);
        roomFlyMsgFL.setTranslationX(x移动距离);

        ll_xinyuan.setTranslationX(x移动距离);
        rmControl.setTranslationX(x移动距离);

        tvApply.setTranslationX(x移动距离);
    }

    /**
     * Same view set as transRoomViewX, but animated; keep the two lists in step.
     */
    private void animateRoomViewX(float x移动距离, long animateTime) {
        roombottomiconView.animateIconsX(x移动距离, animateTime);
        roomMsgRL.animateRVX(x移动距离, animateTime);
        anchorInfoRL.animate().translationX(x移动距离).setDuration(animateTime);
        iv_shouhu.animate().translationX(x移动距离).setDuration(animateTime);
        totalpointLL.animate().translationX(x移动距离).setDuration(animateTime);

        iv_totalnum.animate().translationX(x移动距离).setDuration(animateTime);
        iv_jubao.animate().translationX(x移动距离).setDuration(animateTime);
        tv_paiming.animate().translationX(x移动距离).setDuration(animateTime);
        llzhibohao.animate().translationX(x移动距离).setDuration(animateTime);
        lltu.animate().translationX(x移动距离).setDuration(animateTime);
        roomUserListRL.animate().translationX(x移动距离).setDuration(animateTime);
        floadAdvFL.animate().translationX(x移动距离).setDuration(animateTime);
        tv_gundongtiao.animate().translationX(x移动距离).setDuration(animateTime);
        tv_gundongtiao2.animate().translationX(x移动距离).setDuration(animateTime);
        iv.animate().translationX(x移动距离).setDuration(animateTime);
        iv2.animate().translationX(x移动距离).setDuration(animateTime);
        tv_jiazu.animate().translationX(x移动距离).setDuration(animateTime);
        showingGiftRL.animate().translationX(x移动距离).setDuration(animateTime);
        luxGiftView.animate().translationX(x移动距离).setDuration(animateTime);
        roomFlyMsgFL.animate().translationX(x移动距离).setDuration(animateTime);

        ll_xinyuan.animate().translationX(x移动距离).setDuration(animateTime);
        rmControl.animate().translationX(x移动距离).setDuration(animateTime);

        tvApply.animate().translationX(x移动距离).setDuration(animateTime);

    }

    /**
     * 点击游戏或者礼物列表的向下箭头的点击事件
     */
    private void iconArrowClick() {
        if (hasTransViewDown) {// 点击为复位
            doneTransViewUp();
        } else {// 点击为下移列表
            doneTransViewDown();
        }
    }
    /**
     * 点击赠送礼物的点击事件，如果已经有控件下移了，则点击后变成全显示
     */
    private void iconGiftClick() {
        // When the panels are tucked away, the bottom game is swapped for the game icon before the
        // views come back up, and the icon bar is then hidden.
        if (hasTransViewDown) {
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
            }
            doneTransViewUp();
            // mis_draw is compared as the string "1"; a null value skips the hand-drawn view.
            if (mis_draw != null && mis_draw.equals("1")) {
                showShouhuiView();//显示手绘作品
            }
            roombottomiconView.setVisibility(View.GONE);
        } else {// 下移礼物列表
            roombottomiconView.setVisibility(View.VISIBLE);
            // mFragmentManager is only used when shouhuiFragment already exists.
            if(shouhuiFragment!=null) mFragmentManager.hideFragment(shouhuiFragment);
            doneTransViewDown();
            // In bottom-game rooms, the down then up sequence swaps which panel is shown, not just
            // hides it.
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
                doneTransViewUp();
            }
        }
    }
    /**
     * 点击游戏图标时调用此方法
     */
    private void iconGameClick() {
        if (hasTransViewDown) {// 上移动画
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
            }
            doneTransViewUp();
        } else {// 下移动画
            doneTransViewDown();
            // Mirrors iconGiftClick: for a bottom game the gift icon is shown and the panels are
            // restored straight away.
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
                doneTransViewUp();
            }
        }
    }

    /**
     * 显示了键盘时隐藏键盘
     */
    private void checkKeyBoard() {
        if (roomEditView.isEditShow()) {// 显示了键盘
            roomEditView.hideKeyBoard();
        }
    }


    /* 播放相关部分 */
    private void setPullAddress(String ad) {
        mPullAddress = ad;
    }

    /**
     * 开始拉流
     *
     */
    private void startVideo() {

            // Stream play uses the user id as the stream id and passes the room's download address
            // as the RTMP fallback URL, so mRoomInfo must be set before this call.
            ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
            extraPlayInfo.params = "";
            extraPlayInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};

            boolean suc = ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live,extraPlayInfo);

            // Volume and view mode are applied even when startPlaying returned false.
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);

        if (!suc) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", mRoomInfo.userid);
            showToastLong("拉流失败");
        }

    }


    private void stopVideo() {
        // 停流
        stopPushMicChat();
        stopPlayAllMic();
    }

    /**
     * 旋转屏幕
     */
    private void changeOrientation() {
        // Each call flips isVideoRotate and then resizes the video to match the new orientation.
        if (isVideoRotate) {// 横屏改竖屏
            isVideoRotate = false;
            roombottomiconView.showIcons();
            anchorInfoRL.setVisibility(View.VISIBLE);
            roomUserListRL.setVisibility(View.VISIBLE);
            floadAdvFL.setVisibility(View.VISIBLE);
            roomMsgRL.setVisibility(View.VISIBLE);
            roomwebRL.setVisibility(View.VISIBLE);
            if (pkStart) {
                pkvv.setVisibility(View.VISIBLE);
            } else {
                pkvv.setVisibility(View.INVISIBLE);
            }
            // show_family_users is compared with equals on the config value, so it must not be
            // null here.
            if (App.getApp().getAppConfig().show_family_users.equals("1")) {
                tv_jiazu.setVisibility(View.VISIBLE);
                ll_jiazu.setVisibility(View.GONE);
            }


            llzhibohao.setVisibility(View.VISIBLE);
            iv_totalnum.setVisibility(View.VISIBLE);
            iv_jubao.setVisibility(View.VISIBLE);
            lltu.setVisibility(View.VISIBLE);


        } else {// 竖屏改横屏
            isVideoRotate = true;
            roombottomiconView.hideIcons();
            anchorInfoRL.setVisibility(View.INVISIBLE);
            totalpointLL.setVisibility(View.INVISIBLE);
            roomUserListRL.setVisibility(View.INVISIBLE);
            floadAdvFL.setVisibility(View.INVISIBLE);
            pkvv.setVisibility(View.INVISIBLE);
            numberLL.setVisibility(View.INVISIBLE);
            roomMsgRL.setVisibility(View.INVISIBLE);
            roomwebRL.setVisibility(View.INVISIBLE);

            tv_paiming.setVisibility(View.INVISIBLE);
            tv_jiazu.setVisibility(View.INVISIBLE);
            llzhibohao.setVisibility(View.INVISIBLE);
            iv_totalnum.setVisibility(View.INVISIBLE);
            iv_jubao.setVisibility(View.INVISIBLE);
            lltu.setVisibility(View.INVISIBLE);
        }
        changeVideoSize();
    }

    private void changeVideoSize() {
        // changeVideoSize and changeOrientation call each other. The loop ends because
        // changeOrientation has already cleared isVideoRotate before the second call, so that call
        // takes the portrait branch.
        if (fullVideo) {// 全屏变小
            if (isVideoRotate) {// 横屏
                changeOrientation();
            } else {// 竖屏
                iv_bg_video.setImageBitmap(null);
                // The background bitmap is recycled only after the ImageView has dropped it, so
                // the view never draws a recycled bitmap.
                if (mBGBMVideo != null && !mBGBMVideo.isRecycled()) {
                    mBGBMVideo.recycle();
                    mBGBMVideo = null;
                }
                vv_live.setTranslationY(0);
                ViewGroup.LayoutParams lp = vv_live.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                vv_live.setLayoutParams(lp);
                iv_orientation.setVisibility(View.INVISIBLE);
            }
        } else {// 画面变小
            // The background is decoded again only when it is missing or has been recycled.
            if (mBGBMVideo == null || mBGBMVideo.isRecycled()) {
                mBGBMVideo = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg2);
                iv_bg_video.setImageBitmap(mBGBMVideo);
            }
            if (isVideoRotate) {// 横屏
                vv_live.setTranslationY(0);
                ViewGroup.LayoutParams lp = vv_live.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                vv_live.setLayoutParams(lp);
                iv_orientation.setTranslationY(0);
                pkvv.setTranslationY(0);
            } else {// 竖屏
                mesureLianmaiPosition();
                vv_live.setTranslationY(DisplayUtil.dip2px(130, this));
                ViewGroup.LayoutParams lp = vv_live.getLayoutParams();
                // Video height follows the window width divided by rate. For example, width 720
                // with rate 0.75 gives a height of 960. If rate is 0, the float result is infinite
                // and the int cast clamps it.
                int videoH = (int) (lianmaiWindowWidth / rate);
                lp.width = lianmaiWindowWidth;
                lp.height = videoH;
                vv_live.setLayoutParams(lp);
                // The orientation button is placed below the shrunken video. The 130 here is raw
                // pixels, while the 130 translation above is in dp.
                iv_orientation.setTranslationY(lianmaiWindowY + videoH - DisplayUtil.getScreenHeight(this) + 130);
            }
            if (pkvv.getVisibility() != View.VISIBLE) {
                iv_orientation.setVisibility(View.INVISIBLE);
            }
        }


    }

    /**
     * 开始正常连麦
     *
     * @param url
     */
    private void startLianmaiVideo(String url) {

        // The co-host view takes the right half of the window (width/2, shifted by width/2), and
        // the main video shifts left by a quarter so both share the width.
        mesureLianmaiPosition();
        vv_lianmai = new KSYTextureView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lianmaiWindowWidth / 2, lianmaiWindowHeight);
        glviewFL.addView(vv_lianmai, lp);
        vv_lianmai.setTranslationY(lianmaiWindowY);
        vv_lianmai.setTranslationX(lianmaiWindowWidth / 2);
        vv_live.setTranslationX(-lianmaiWindowWidth / 4);
        try {
            vv_lianmai.setDataSource(url);
        } catch (IOException e) {
            // If the data source fails, the player is released but stays attached to glviewFL, and
            // isLianMaiVideo is left false.
            vv_lianmai.release();
            vv_lianmai = null;
            return;
        }
        // 设置超时时间
        vv_lianmai.setTimeout(5, 30);
        // 异步准备
        vv_lianmai.prepareAsync();
        // 设置 KSYMediaPlayer.OnPreparedListener, 在onPrepared()中调用start()
        vv_lianmai.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                vv_lianmai.setVideoScalingMode(2); //设置图像的填充模式
                vv_lianmai.start();
            }
        });
        isLianMaiVideo = true;
    }
    /**
     * Both stop methods release and detach the same vv_lianmai field, so only one co-host player
     * exists at a time.
     */
    protected void stopLianmaiVideo() {
        if (vv_lianmai != null) {
            vv_lianmai.stop();
            vv_lianmai.release();
            glviewFL.removeView(vv_lianmai);
            vv_lianmai = null;
        }
        // Unlike stopLianmai1Video, this also resets the main video's shift, because only
        // startLianmaiVideo moves it.
        vv_live.setTranslationX(0);
        isLianMaiVideo = false;
    }

    /**
     * 开始连麦（第二种窗口位置）
     *
     * @param url
     */
    private void startLianmai1Video(String url) {

        // The second layout uses its own size and X/Y from mesureLianmai1Position and leaves
        // vv_live in place.
        mesureLianmai1Position();
        vv_lianmai = new KSYTextureView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lianmaiWindowWidth1, lianmaiWindowHeight1);
        glviewFL.addView(vv_lianmai, lp);
        vv_lianmai.setTranslationY(lianmaiWindowY1);
        vv_lianmai.setTranslationX(lianmaiWindowX1);
        try {
            vv_lianmai.setDataSource(url);
        } catch (IOException e) {
            vv_lianmai.release();
            vv_lianmai = null;
            return;
        }
        // 设置超时时间
        vv_lianmai.setTimeout(5, 30);
        // 异步准备
        vv_lianmai.prepareAsync();
        // 设置 KSYMediaPlayer.OnPreparedListener, 在onPrepared()中调用start()
        vv_lianmai.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                vv_lianmai.setVideoScalingMode(2); //设置图像的填充模式
                vv_lianmai.start();
            }
        });
        isLianMaiVideo = true;
    }

    protected void stopLianmai1Video() {
        if (vv_lianmai != null) {
            vv_lianmai.stop();
            vv_lianmai.release();
            glviewFL.removeView(vv_lianmai);
            vv_lianmai = null;
        }
        isLianMaiVideo = false;
    }

}
