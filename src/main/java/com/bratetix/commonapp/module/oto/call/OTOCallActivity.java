/*
 * Runs the anchor side of a paid one-to-one video call: a CallView showing the caller and the
 * price sits over the room UI while a looping ring tune plays and the camera preview starts.
 * afterOnCreate sets up the KSYAgoraStreamer, then a handler posts connectRoom and startPush one
 * second later, plus a two-minute check that closes the screen if isLianMai never became true.
 * Room-server callbacks inherited from AnchorActivity update shared state such as mRoomInfo,
 * mAdminList and the balances, then post EventBus objects so that dialogs and views change inside
 * MAIN-thread subscribers. When this user's own mic-up message arrives, the CallView is removed
 * and startRTC joins the call; a mic-down, the end of a PK or teardown runs stopRTC, which
 * finishes the activity, and onDestroy opens OTOJudgeActivity if a call was started. A touch layer
 * and the web-game layer feed one gesture state machine that slides the overlay sideways and the
 * bottom panels up and down.
 */
package com.bratetix.commonapp.module.oto.call;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.oto.call.extrra.CallView;
import com.bratetix.commonapp.module.oto.judge.OTOJudgeActivity;
import com.bratetix.commonapp.module.room.RedPackResultData;
import com.bratetix.commonapp.module.room.UnreadCount;
import com.bratetix.commonapp.module.room.anchor.AnchorFunctionDialog;
import com.bratetix.commonapp.module.room.anchor.BeautyOptionDialog;
import com.bratetix.commonapp.module.room.anchor.Publisher;
import com.bratetix.commonapp.module.room.anchor.PwdShowData;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.anchor.StartShowResult;
import com.bratetix.commonapp.module.room.anchor.WanEditFragment;
import com.bratetix.commonapp.module.room.anchor.WanManageFragment;
import com.bratetix.commonapp.module.room.anchor.beauty.FaceUBeautyConfig_5_0;
import com.bratetix.commonapp.module.room.base.AnchorActivity;
import com.bratetix.commonapp.module.room.contribution.ContributionFragment;
import com.bratetix.commonapp.module.room.extra.CutOffTip;
import com.bratetix.commonapp.module.room.extra.DaShangData;
import com.bratetix.commonapp.module.room.extra.DaShangTip;
import com.bratetix.commonapp.module.room.extra.DeviceErrorConfirm;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.ForceCloseTip;
import com.bratetix.commonapp.module.room.extra.GameListDialog;
import com.bratetix.commonapp.module.room.extra.GameListListener;
import com.bratetix.commonapp.module.room.extra.KickOutData;
import com.bratetix.commonapp.module.room.extra.KickOutTip;
import com.bratetix.commonapp.module.room.extra.PKEndData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.PKStartData;
import com.bratetix.commonapp.module.room.extra.PKToZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.ReceiveWanData;
import com.bratetix.commonapp.module.room.extra.RtmpErrorConfirm;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SocketErrorConfirm;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.module.room.extra.WanFromViewer;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.guanli.GuanLiFragment;
import com.bratetix.commonapp.module.room.guanli.admin.AdminListFragment;
import com.bratetix.commonapp.module.room.guanli.black.BlackListFragment;
import com.bratetix.commonapp.module.room.guibin.GuiBinListFragment;
import com.bratetix.commonapp.module.room.privatemsg.ChatFragment;
import com.bratetix.commonapp.module.room.privatemsg.PrivateMsgFragment;
import com.bratetix.commonapp.module.room.pwdshare.RoomPwdShareActivity;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListFragment;
import com.bratetix.commonapp.module.room.userinfo.AddZhuBoTagActivity;
import com.bratetix.commonapp.module.room.userinfo.UserCardFragment;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.wan.WanItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.fragment.FaHongBaoFragment;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.WelcomeBean;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.diversity.faceunity.kit.ImgFaceunityFilter;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.notification.Configuration;
import lib.notification.Effects;
import lib.notification.NotificationView;
import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OTOCallActivity extends AnchorActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {
    /**
     * This one value has two uses: it is the only pay tag the pay requests check (PAY_GIFT aliases
     * it), and it is the Handler message code that handleMessage treats as hiding the PK panel and
     * stopping the call.
     */
    private static final int ROOMACTIVITY_0 = 0;
    private static final int PAY_GIFT = ROOMACTIVITY_0;

    /**
     * Reuses the caller's intent so the extras that onGetIntent reads (roominfo, roomnumber,
     * price, userinfo) travel with it. A null intent is replaced by a bare one, and setClass
     * points a non-null one at this activity.
     */
    public static void startFrom(Context context, Intent extra) {
        if (extra == null) {
            extra = new Intent(context, OTOCallActivity.class);
        } else {
            extra.setClass(context, OTOCallActivity.class);
        }
        context.startActivity(extra);
    }

    /**
     * Builds a fresh intent that carries only the caller's User and the price string, the two
     * extras that onGetIntent hands on to the CallView.
     */
    public static void startFrom(Context context, User userInfo, String price) {
        Intent intent = new Intent(context, OTOCallActivity.class);
        intent.putExtra("userinfo", userInfo);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    /**
     * Player window for a second remote stream, created by startLianmai1Video and released and
     * nulled by stopLianmai1Video.
     */
    private KSYTextureView vv_lianmai;
    private boolean isLianMaiVideo;
    /**
     * Ring-tune player. playBGM creates it when it is null, and stopBGM releases it and sets it
     * back to null, so a null field means no tune is loaded.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Set only by startRTC. onDestroy opens OTOJudgeActivity for mUserInfo only when this is true,
     * so a call that never connected ends without that screen.
     */
    private boolean hasStart1V1;

    /**
     * Caller card laid over parentRL in onInitViews and removed in onViewerShangMai once this user
     * goes on mic.
     */
    private CallView callView;

    /**
     * Filled from the launch intent in onGetIntent; most methods dereference it without a null
     * check, and onTouch is the one place that tests it first.
     */
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private User mUserInfo;
    private String mPrice;
    private FragmentManager mFragmentManager;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // The layout must contain every id that onFindView and the notification code look up,
        // including glSurfaceView, touchView, extraFL and notifyFL.
        setContentView(R.layout.activity_1v1_call);
    }

    /**
     * isOtoRoom is set before super.onCreate so that the base class already sees a one-to-one room
     * during its own setup. Registering with EventBus first means events posted during that setup
     * already reach this activity's subscribers. The child views register their own subscriptions
     * only afterwards, because the fields are first assigned when onFindView runs inside the base
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isOtoRoom = true;
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        showingGiftRL.registerEventBus();
        roomFlyMsgFL.registerEventBus();
        anchorInfoRL.registerEventBus();
        serviceredpackFL.registerEventBus();
        redpackFL.registerEventBus();
        roomUserListRL.registerEventBus();
        roomMsgRL.registerEventBus();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Seeds the base class's fan count and point total from the logged-in user, then prepares
        // the streamer. initPush has to come before the delayed connectRoom and startPush, because
        // startPush returns early while mPublisher is still null and the push URL is set inside
        // initPush.
        anchaor_fans_count = App.getApp().getUserInfo().fans_num;
        anchor_point = App.getApp().getUserInfo().totalpoint;
        initPush();
        // All side panels are shown and removed inside extraFL through this manager.
        mFragmentManager = new FragmentManager(this, R.id.extraFL);
        // Starts the admin list request. mAdminList is replaced with an empty list straight away,
        // so code that reads it before the reply arrives sees no admins rather than null.
        getAdminList();
        floadAdvFL.showAdv(mRoomInfo.img_list, mRoomNumber);
        // The room connection and the push start one second after creation. Any exception thrown
        // by either is caught and dropped without a message to the user.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    connectRoom();
                    startPush();
                } catch (Exception e) {

                }
            }
        }, 1000);
        // Two-minute no-answer limit: 120000 ms after start, if startRTC has not yet set
        // isLianMai, a toast is shown and the screen closes. onDestroy clears all pending handler
        // callbacks, so this check never runs after the activity is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLianMai) {//两分钟内未接通则退出
                    showToastLong(getResources().getString(R.string.OTO_tip_2));
                    finish();
                }
            }
        }, 120000);
        // The ring tune starts last and loops until onOTOStart, a kick-out or onDestroy stops it.
        playBGM();
    }

    /**
     * Runs once, from the first onResume, after onGetIntent has supplied mRoomInfo and
     * mRoomNumber. The fly-message strip takes its bottom edge from the message list's top, so
     * roomMsgRL is configured before that height is read.
     */
    private void initRoomViews() {
        roomgiftRL.initGiftList();
        roomwebRL.setRoomView(roomviewRL);
        anchorInfoRL.needShowFollow(false);
        roomwebRL.setRoomInfo(mRoomInfo);
        anchorInfoRL.setUserInfo(mRoomInfo);
        tv_pointname.setText(App.getApp().getAppConfig().point_name);
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        tv_roomnumber.setText(mRoomNumber);
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.firstGetUserList();
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomFlyMsgFL.setBottomHeight(roomMsgRL.getMsgTop());
        // Starts the unread private-message count on the executor; the result comes back through
        // UnreadCount to showUnreadCount.
        countUnread();
    }

    ImageView iv_exit;
    RelativeLayout parentRL;

    private LinearLayout totalpointLL;
    private LinearLayout numberLL;
    private LinearLayout pwdLL;
    private TextView tv_pwd;
    ImageView iv_bg_surface;
    FrameLayout glviewFL;
    RoomGiftRL roomgiftRL;
    RelativeLayout roomviewRL;
    RoomWebRL roomwebRL;
    PeriscopeLayout heartPL;
    RoomBottomIconView roombottomiconView;
    /**
     * Duration in milliseconds shared by every snap animation of the overlay, the panels and the
     * game layer.
     */
    private long viewAniTime = 150;

    RoomEditView roomEditView;
    LuxGiftView luxGiftView;
    ShowingGiftRL showingGiftRL;
    RoomFlyMsgFL roomFlyMsgFL;
    AnchorInfoRL anchorInfoRL;
    RoomUserListRL roomUserListRL;
    RedPackFramLayout redpackFL;
    ServiceRedPackFramLayout serviceredpackFL;

    private ImageView iv_shouhu;
    private FloatAdvFL floadAdvFL;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Only looks views up. Listeners are attached in onSetListener and content is set in
        // onInitViews and initRoomViews, so nothing here depends on mRoomInfo.
        parentRL = findViewById(R.id.parentRL);
        iv_bg_surface = findViewById(R.id.iv_bg_surface);
        mGLView = findViewById(R.id.glSurfaceView);
        glviewFL = findViewById(R.id.glviewFL);
        roomgiftRL = findViewById(R.id.roomgiftRL);
        roomviewRL = findViewById(R.id.roomviewRL);
        roomwebRL = findViewById(R.id.roomwebRL);
        heartPL = findViewById(R.id.heartPL);
        roombottomiconView = findViewById(R.id.roombottomiconView);
        touchView = findViewById(R.id.touchView);
        roomEditView = findViewById(R.id.roomEditView);
        luxGiftView = findViewById(R.id.luxGiftView);
        showingGiftRL = findViewById(R.id.showingGiftRL);
        roomFlyMsgFL = findViewById(R.id.roomFlyMsgFL);
        anchorInfoRL = findViewById(R.id.anchorInfoRL);
        roomUserListRL = findViewById(R.id.roomUserListRL);
        iv_exit = findViewById(R.id.iv_exit);
        totalpointLL = findViewById(R.id.totalpointLL);
        tv_pointname = findViewById(R.id.tv_pointname);
        tv_totalpoint = findViewById(R.id.tv_totalpoint);
        numberLL = findViewById(R.id.numberLL);
        tv_roomnumber = findViewById(R.id.tv_roomnumber);
        pwdLL = findViewById(R.id.pwdLL);
        tv_pwd = findViewById(R.id.tv_pwd);
        redpackFL = findViewById(R.id.redpackFL);
        serviceredpackFL = findViewById(R.id.serviceredpackFL);
        roomMsgRL = findViewById(R.id.roomMsgRL);
        extraFL = findViewById(R.id.extraFL);
        iv_shouhu = findViewById(R.id.iv_shouhu);
        pkvv = findViewById(R.id.pkvv);
        floadAdvFL = findViewById(R.id.floadAdvFL);
    }

    private RoomMsgRL roomMsgRL;
    private FrameLayout extraFL;
    private View touchView;
    private TextView tv_totalpoint;
    private TextView tv_pointname;
    private TextView tv_roomnumber;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // CallView is added as the last child of parentRL, which places it above the room views.
        // Hanging up only finishes the activity and leaves all cleanup to onDestroy.
        callView = new CallView(this);
        parentRL.addView(callView);
        callView.showInfo(mUserInfo, mPrice);
        callView.setListener(new CallView.Listener() {
            @Override
            public void onHungUp() {
                finish();
            }
        });


        roomFlyMsgFL.setLeftAndRight(-DisplayUtil.getDisplayMetrics(this).widthPixels, -DisplayUtil.getDisplayMetrics(this).widthPixels);

        // Distance a slow swipe must cover to count: an eighth of the screen width and a
        // fourteenth of its height. For example, a 1080 by 1920 screen gives 135 and about 137
        // pixels.
        OFF_MOVE_X = DisplayUtil.getDisplayMetrics(this).widthPixels / 8;
        OFF_MOVE_Y = DisplayUtil.getDisplayMetrics(this).heightPixels / 14;
        // The gift panel height is the screen height divided by 2.5; for example, 1920 gives 768
        // pixels.
        showingGiftRL.setGiftHeight((int) (DisplayUtil.getDisplayMetrics(this).heightPixels / 2.5));
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // Wires every control to this activity. Clicks go to onClick, raw touches on touchView go
        // to onTouch, and the child views' listeners call the same show, send and gesture helpers
        // used elsewhere in the class.
        super.onSetListener(savedInstanceState);
        iv_exit.setOnClickListener(this);
        pwdLL.setOnClickListener(this);
        totalpointLL.setOnClickListener(this);
        iv_shouhu.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        // Links open through ACTION_VIEW, message taps open the sender's card, and changes in list
        // height keep the fly strip above the list.
        roomMsgRL.setListener(new RoomMsgRL.Listener() {
            @Override
            public void onClicklink(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onClickMsg(String userid) {
                showUserInfo(userid);
            }

            @Override
            public void onMsgHeightChange(int translationY) {
                roomFlyMsgFL.setBottomHeight(translationY);
            }
        });

        // Both red-pack layers claim a pack the same way, through takePacket with the room number
        // and the pack id.
        redpackFL.setListener(new RedPackFramLayout.Listener() {
            @Override
            public void onOpen(String packid) {
                takePacket(mRoomNumber, packid);
            }
        });

        serviceredpackFL.setListener(new ServiceRedPackFramLayout.Listener() {
            @Override
            public void onOpen(String packid) {
                takePacket(mRoomNumber, packid);
            }
        });


        // The avatar opens the room owner's card; follow goes through followUser, which also
        // updates the button.
        anchorInfoRL.setListener(new AnchorInfoRL.Listener() {
            @Override
            public void onClickAvatar() {
                showUserInfo(mRoomInfo.userid);
            }

            @Override
            public void onClickFollow() {
                followUser(mRoomInfo.userid);
            }
        });


        roomgiftRL.setListener(new RoomGiftRL.Listener() {

            // Stores the amount, the gift id and the PAY_GIFT tag that wxPay and aliPay read once
            // the user picks a payment method, so these fields must be set before showPayDialog
            // runs.
            @Override
            public void onBuyGift(String giftid, long pricm) {
                payRMB = String.valueOf(pricm);
                payGiftId = giftid;
                payTag = PAY_GIFT;
                showPayDialog();
            }

            @Override
            public void onSendGift2(String giftid, int count, int combo, String key, String username, long price, String checkword) {

            }

            // Ignores the key, username and checkword it receives. It always sends from the
            // logged-in user to the room owner, with this room's showid and room number and an
            // empty string in the remaining slot.
            @Override
            public void onSendGift(String giftid, int count, int combo, String key, String username, String checkword) {
                sendGift(giftid, count, combo,
                        mRoomInfo.userid, mRoomInfo.nickname,
                        App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,
                        "", mRoomInfo.showid, mRoomNumber);
            }

            // Opens the red-pack form and also toggles the bottom panel through iconArrowClick.
            @Override
            public void onHongBaoClick() {
                showHongBaoView();
                iconArrowClick();
            }

            @Override
            public void onKaiTuan() {

            }
        });
        // The web-game layer reports its own gestures and mode changes. Its drags feed the same
        // trans and doneTrans helpers as touchView, so both sources share one set of position
        // flags.
        roomwebRL.setListener(new RoomWebRL.Listener() {
            @Override
            public void onActionDown() {
                checkKeyBoard();
            }

            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onChatClick() {
                roomEditView.showKeyBoard();
            }

            @Override
            public void onGiftClick() {
                doneTransViewUp();
            }

            @Override
            public void onCheckedBottom() {//点击底部
                // A bottom game keeps the icons and the message list lifted by the game height, so
                // the panel counts as raised and hasTransViewDown is cleared.
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                showRoomView();
                hasTransViewDown = false;
            }

            @Override
            public void onCheckedFull() {//点击全屏
                // Full-screen and no-game modes rest the icons at 0 with the gift panel lowered,
                // so hasTransViewDown is set. Clearing hasTransGameRight makes the next right
                // swipe move the game layer first.
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                hideRoomView();
                hasTransViewDown = true;
                hasTransGameRight = false;//右移动要恢复
            }

            @Override
            public void onCheckedNoGame() {//点击无游戏
                // Same resting position as full-screen mode, but the room overlay stays shown and
                // the game-slide flag is left as it was.
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                showRoomView();
                hasTransViewDown = true;
            }

            @Override
            public void onMoveDown(float offset) {
                transViewDown(offset);
            }

            @Override
            public void onMoveUp(float offset) {
                transViewUp(offset);
            }

            @Override
            public void onDoneDown(float offset, float time, ArrayList<Touch> touches) {
                doneTransViewDown(offset, time, touches);
            }

            @Override
            public void onDoneUp(float offset, float time, ArrayList<Touch> touches) {
                doneTransViewUp(offset, time, touches);
            }

            @Override
            public void onDoneRight(float offset, float time, ArrayList<Touch> touches) {
                doneTransViewRight(offset, time, touches);
            }
        });
        roombottomiconView.setListener(new RoomBottomIconView.Listener() {
            @Override
            public void onClickClose() {
                finish();
            }

            @Override
            public void onClickEdit() {
                doneTransViewDown();
                roomEditView.showKeyBoard();
            }

            @Override
            public void onClickBiaoQing() {

            }

            @Override
            public void onClickWan() {
                showWanManage();
            }

            @Override
            public void onClickArrow() {
                iconArrowClick();
            }

            @Override
            public void onClickGift() {
                iconGiftClick();
            }

            @Override
            public void onClickGame() {
                iconGameClick();
            }

            @Override
            public void onClickPrivate() {
                showPrivateFragment();
            }

            @Override
            public void onClickShangCheng() {

            }

            @Override
            public void onClickPK() {

            }

            @Override
            public void onClickShare() {
                // The share screen receives the room title, the owner's nickname, the room number
                // and the cover image URL built by NetConfig.getImageUrl.
                Intent intent = new Intent();
                intent.putExtra("mode", ShareActivity.MODE_ROOM_SHARE);
                intent.putExtra("nickname", mRoomInfo.nickname);
                intent.putExtra("showtitle", mRoomInfo.showtitle);
                intent.putExtra("roomnumber", mRoomNumber);
                intent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));

                ShareActivity.startFrom(OTOCallActivity.this, intent);
            }

            @Override
            public void onClickWantLianMai() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickMore() {
                showMoreDialog();
            }

            @Override
            public void onIconLayout(int offset) {
                roomMsgRL.setMarginBottom(offset);
            }
        });

        // Each send option addresses the room owner from the logged-in user; they differ only in
        // which base-class send method is used.
        roomEditView.setListener(new RoomEditView.Listener() {
            @Override
            public void onSendPub(String msg) {
                sendMessage(msg);
            }

            @Override
            public void onSendDanMu(String msg) {
                sendFlyMsg(mRoomInfo.userid, mRoomInfo.nickname,
                        App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,
                        msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendLaBa(String msg) {
                sendServiceMsg(mRoomInfo.userid, mRoomInfo.nickname,
                        App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,
                        msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendSKip(String msg) {
                sendSkipMsg(mRoomInfo.userid, mRoomInfo.nickname,
                        App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,
                        msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onKeyBoardShow(int keyboardHeight) {
                // Lifts the icon bar and the message list by the keyboard height so they stay
                // above it; onKeyBoardHide puts both back at 0.
                roombottomiconView.transIconsY(-keyboardHeight);
                roomMsgRL.transRVY(-keyboardHeight);
            }

            @Override
            public void onKeyBoardHide() {
                roombottomiconView.transIconsY(0);
                roomMsgRL.transRVY(0);
            }


        });

        roomUserListRL.setListener(new RoomUserListRL.Listener() {
            @Override
            public void onClickGuiBin() {
                showGuiBinList();
            }

            @Override
            public void onClickUser(String userid) {
                showUserInfo(userid);
            }
        });

    }

    /**
     * tv_lianmai_close is inflated at runtime with this activity as its click listener, which is
     * why its id is handled alongside the static views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.pwdLL:
                showPwdDialog();
                break;
            case R.id.totalpointLL:
                showContriFragment();
                break;
            case R.id.tv_lianmai_close:
                finishLianMai();
                break;

            case R.id.iv_shouhu:
                showShouHuList();
                break;
        }
    }

    /**
     * Order matters here. Handler messages are removed first so the two-minute check and the PK
     * hide message cannot fire. The call and the streamer are stopped before EventBus is
     * unregistered. OTOJudgeActivity is launched last, and only when hasStart1V1 shows that a call
     * actually began.
     */
    @Override
    protected void onDestroy() {
        // Beauty settings, including the mirror flag and the clamped blur level, are persisted
        // only by this save.
        if (mBeautyConfig != null) {
            mBeautyConfig.saveBeautyConfig(this);//保存美颜设置
        }
        stopBGM();
        mHandler.removeCallbacksAndMessages(null);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (isLianMai) {//在下麦前直接退出页面
            finishLianMai();
        }
        // stopRTC does nothing unless isLianMai is still set.
        stopRTC();
        releasePush();
        stopLianmai1Video();
        EventBus.getDefault().unregister(this);
        endShow();
        roomgiftRL.release();
        roomwebRL.release();

        luxGiftView.release();
        showingGiftRL.unregisterEventBus();
        showingGiftRL.release();
        roomFlyMsgFL.unregisterEventBus();
        roomFlyMsgFL.release();
        anchorInfoRL.unregisterEventBus();
        serviceredpackFL.unregisterEventBus();
        redpackFL.unregisterEventBus();
        roomUserListRL.unregisterEventBus();
        roomUserListRL.release();
        roomMsgRL.unregisterEventBus();
        roomMsgRL.release();

        pkvv.destory();

        if (mBGBM != null) {//释放之前的图片
            if (!mBGBM.isRecycled()) {
                mBGBM.recycle();
            }
            mBGBM = null;
        }

        if (hasStart1V1) {
            OTOJudgeActivity.startFrom(OTOCallActivity.this, mUserInfo);
        }
        super.onDestroy();

    }

    /**
     * Plays music/oto_connecting_bgm.mp3 from the app assets on STREAM_MUSIC at full volume. The
     * asset is addressed by descriptor, start offset and length because openFd returns a slice of
     * the package file rather than a standalone file. The completion listener calls playBGM again,
     * so the tune loops until stopBGM releases the player. An IOException, such as a missing
     * asset, leaves the call silent.
     */
    private void playBGM() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playBGM();
        }
        try {
            mMediaPlayer.reset();
            String file = "music/" + "oto_connecting_bgm.mp3";
            AssetFileDescriptor afd = getAssets().openFd(file);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1.0f, 1.0f);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playBGM();
                }
            });
        } catch (IOException e) {

        }
    }

    /**
     * stop and release are wrapped in a try block because stop can throw in some player states.
     * The field is set to null in every case, so later calls, such as the one in onDestroy after
     * onOTOStart, find nothing to stop.
     */
    private void stopBGM() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {

            }
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onOTOStart(OTOStartInfo otoInfo) {
        super.onOTOStart(otoInfo);
        stopBGM();
    }

    private WanManageFragment mWanManageFragment;

    /**
     * The play-manage list is created on first show, then removed and nulled in onClose, so the
     * next show builds a fresh instance. onAddItem and onClickItem open the editor first and then
     * close this list; closing the editor reopens the list, so the user moves back and forth
     * between the two.
     */
    private void showWanManage() {
        if (mWanManageFragment == null) {
            mWanManageFragment = new WanManageFragment();
            mWanManageFragment.setListener(new WanManageFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanManageFragment);
                    mWanManageFragment = null;
                }

                @Override
                public void onAddItem() {
                    showWanEdit(null);
                    onClose();
                }

                @Override
                public void onClickItem(WanItem wanItem) {
                    showWanEdit(wanItem);
                    onClose();
                }
            });
        }
        mFragmentManager.showFragment(mWanManageFragment);
    }

    private WanEditFragment mWanEditFragment;

    /**
     * Arguments are set only for an existing item: mode 1 plus its title, introduction, money and
     * id. A null item leaves a newly built fragment without arguments, which is the add case.
     */
    private void showWanEdit(WanItem t) {
        if (mWanEditFragment == null) {
            mWanEditFragment = new WanEditFragment();
            mWanEditFragment.setListener(new WanEditFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanEditFragment);
                    mWanEditFragment = null;
                    showWanManage();
                }
            });
        }
        if (t != null){
            Bundle bd = new Bundle();
            bd.putInt("mode",1);
            bd.putString("name",t.title);
            bd.putString("desc",t.introduce);
            bd.putString("money",t.money);
            bd.putString("gameid",t.id);
            mWanEditFragment.setArguments(bd);
        }
        mFragmentManager.showFragment(mWanEditFragment);
    }


    private UserCardFragment mUserCardFragment;

    /**
     * Hides the keyboard, then shows the user card with fresh arguments on every call, even when
     * the fragment already exists. isanchor is true when the id is the room owner's, and the
     * current admin ids are passed along.
     */
    private void showUserInfo(String userid) {
        checkKeyBoard();
        if (mUserCardFragment == null) {
            mUserCardFragment = new UserCardFragment();
            mUserCardFragment.setListener(new UserCardFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mUserCardFragment);
                    mUserCardFragment = null;
                }

                @Override
                public void onGuanLi(String userid, boolean isban, boolean isjinbo) {
                    // Actions that open another panel close the card first, so only one side panel
                    // sits in extraFL at a time.
                    onClose();
                    showGuanLiFragment(userid, isban, isjinbo);
                }

                @Override
                public void onAtTa(String userid, String nickname) {
                    onClose();
                    roomEditView.setText("@" + nickname + " ");
                    roomEditView.showKeyBoard();
                }

                @Override
                public void onPrivate(String userid, String nickname) {
                    onClose();
                    showChatFragment(userid, nickname);
                }

                @Override
                public void onFollowUser(String userid) {
                    followUser(userid);
                }

                @Override
                public void onUnFollowUser(String userid) {
                    // Unfollow only updates the local flag and the follow button; unlike
                    // followUser, it sends no request from here.
                    mRoomInfo.isfav = "0";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                }

                @Override
                public void onAddTag(String userid) {
                    onClose();
                    AddZhuBoTagActivity.startFrom(OTOCallActivity.this, mRoomNumber);
                }

                @Override
                public void onLianMai(String number, String nickName) {
                    onClose();
                    // Mic requests from the card go to applyLianMai with this room number and the
                    // target's number and nickname.
                    applyLianMai(mRoomNumber, nickName, number);
                }

                @Override
                public void onSendGift(String userid, String nickname) {
                    onClose();
                    iconGiftClick();
                }

            });
        }
        Bundle bd = new Bundle();
        bd.putString("userid", userid);
        bd.putBoolean("isanchor", userid.equals(mRoomInfo.userid));
        bd.putString("roomnumber", mRoomNumber);
        bd.putStringArrayList("admins", mAdminList);
        mUserCardFragment.setArguments(bd);
        mFragmentManager.showFragment(mUserCardFragment);
    }

    private GuanLiFragment mGuanLiFragment;

    /**
     * Management panel for one user; onClickAdmin in the more dialog calls it with a null user id
     * and both flags set to true. Closing with a non-empty user id returns to that user's card,
     * while closing with an empty one only removes the panel.
     */
    private void showGuanLiFragment(String userid, boolean isban, boolean isjinbo) {
        if (mGuanLiFragment == null) {
            mGuanLiFragment = new GuanLiFragment();
            mGuanLiFragment.setListener(new GuanLiFragment.Listener() {
                @Override
                public void onClose(String userid) {
                    mFragmentManager.removeFragment(mGuanLiFragment);
                    mGuanLiFragment = null;
                    if (!TextUtils.isEmpty(userid)) {
                        showUserInfo(userid);
                    }
                }

                @Override
                public void onCloseRoom() {
                    rootCloseRoom();
                }

                @Override
                public void onKickOut(String userid) {
                    kickOut(mRoomNumber, userid);
                }

                @Override
                public void onJinBo() {

                }

                @Override
                public void onSwitchChat(String userid) {
                    switchChat(mRoomNumber, userid);
                }

                @Override
                public void onSetAdmin(String userid, boolean isAdmin) {
                    // Setting and removing an admin both go through toggleAdmin, so the isAdmin
                    // argument is not consulted here.
                    toggleAdmin(mRoomNumber, userid);
                }

                @Override
                public void onOpenAdminList() {
                    showAdminList();
                }

                @Override
                public void onOpenBlockList() {
                    showBlockList();
                }

            });
        }
        Bundle bd = new Bundle();
        bd.putString("userid", userid);
        bd.putBoolean("isban", isban);
        bd.putBoolean("isjinbo", isjinbo);
        bd.putStringArrayList("admins", mAdminList);
        mGuanLiFragment.setArguments(bd);
        mFragmentManager.showFragment(mGuanLiFragment);
    }

    private AdminListFragment mAdminListFragment;

    private void showAdminList() {
        if (mAdminListFragment == null) {
            mAdminListFragment = new AdminListFragment();
            mAdminListFragment.setListener(new AdminListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mAdminListFragment);
                    mAdminListFragment = null;
                }

                @Override
                public void onRemoveAdmin(String userid) {
                    toggleAdmin(mRoomNumber, userid);
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("roomnumber", mRoomNumber);
        mAdminListFragment.setArguments(bd);
        mFragmentManager.showFragment(mAdminListFragment);
    }

    private BlackListFragment mBlackListFragment;

    private void showBlockList() {
        if (mBlackListFragment == null) {
            mBlackListFragment = new BlackListFragment();
            mBlackListFragment.setListener(new BlackListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mBlackListFragment);
                    mBlackListFragment = null;
                }

                @Override
                public void onRemoveBan(String userid) {
                    // Lifting a ban reuses switchChat, the same toggle the management panel uses.
                    switchChat(mRoomNumber, userid);
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("roomnumber", mRoomNumber);
        mBlackListFragment.setArguments(bd);
        mFragmentManager.showFragment(mBlackListFragment);
    }

    private GuiBinListFragment mGuiBinListFragment;
    private String mViewerCount;
    private String mGuiBinCount;

    /**
     * Passes the latest viewer and guest counts stored by onViewerCountChanged and
     * onGuiBinCountChanged. While the list is open, those callbacks update it through
     * setPopAndGuiBin.
     */
    private void showGuiBinList() {
        checkKeyBoard();
        if (mGuiBinListFragment == null) {
            mGuiBinListFragment = new GuiBinListFragment();
            mGuiBinListFragment.setListener(new GuiBinListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mGuiBinListFragment);
                    mGuiBinListFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    onClose();
                    showUserInfo(userid);
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("pop_num", mViewerCount);
        bd.putString("guibin_num", mGuiBinCount);
        bd.putString("roomnumber", mRoomNumber);
        mGuiBinListFragment.setArguments(bd);
        mFragmentManager.showFragment(mGuiBinListFragment);
    }

    private AnchorFunctionDialog mAnchorFunctionDialog;

    private GameListDialog mGameListDialog;

    private BeautyOptionDialog mBeautyOpDialog;

    /**
     * The dialog is built once and kept. Each time it opens, its toggles are refreshed from the
     * current state (beauty, torch, camera, gift music, gift animation, mirror, pay mode), because
     * any of these can change through other paths.
     */
    private void showMoreDialog() {
        if (mAnchorFunctionDialog == null) {
            mAnchorFunctionDialog = new AnchorFunctionDialog(this, mRoomInfo);
            mAnchorFunctionDialog.setListener(new AnchorFunctionDialog.Listener() {
                @Override
                public void onClickTieZhi() {

                }

                @Override
                public void onClickMirror() {
                    // Mirroring is flipped in the saved beauty config, applied to the publisher
                    // and shown in the dialog; onDestroy persists it.
                    mBeautyConfig.mMirrorPush = !mBeautyConfig.mMirrorPush;
                    mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
                    mAnchorFunctionDialog.updateStatusMirror(mBeautyConfig.mMirrorPush);
                }

                @Override
                public void onClickCamera() {
                    toggleCamera();
                    mAnchorFunctionDialog.updateStatusFaceLight(isLightOn(), isFaceCamera());
                }

                @Override
                public void onClickAdmin() {
                    showGuanLiFragment(null, true, true);
                }

                @Override
                public void onClickBeauty() {
                    toggleBeauty();
                    mAnchorFunctionDialog.updateStatusBeauty(isBeautyOn());
                }


                @Override
                public void onClickBianSheng() {

                }

                @Override
                public void onClickPingBi() {

                }

                @Override
                public void onClickYinXiao() {

                }

                @Override
                public void onClickLight() {
                    // Torch and camera changes both refresh the same face and light status row,
                    // since switching cameras can change both values.
                    toggleLight();
                    mAnchorFunctionDialog.updateStatusFaceLight(isLightOn(), isFaceCamera());
                }

                @Override
                public void onClickGiftMusic() {
                    // Gift music and animation toggles read the new state back from luxGiftView to
                    // choose the toast and the dialog status.
                    luxGiftView.enableLuxMusic(!luxGiftView.isGiftMusicOn());
                    if (luxGiftView.isGiftMusicOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_11));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_12));
                    }
                    mAnchorFunctionDialog.updateStatusMusic(luxGiftView.isGiftMusicOn());
                }

                @Override
                public void onClickAnimate() {
                    luxGiftView.enableLux(!luxGiftView.isGiftLuxOn());
                    if (luxGiftView.isGiftLuxOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_13));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_14));
                    }
                    mAnchorFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
                }

                @Override
                public void onClickLuPing() {

                }

                @Override
                public void onClickPiaoPing() {

                }

                @Override
                public void onClickUrl(String url,String status) {

                }

                @Override
                public void onClickPayMode() {//付费模式
                    // Pay mode can be toggled only after the show has started; before that the
                    // click is ignored and the dialog is left unchanged.
                    if (!hasStartShow) {
                        return;
                    }
                    mPayMode = !mPayMode;
                    mAnchorFunctionDialog.updateStatusPayMode(mPayMode);
                    if (mPayMode) {
                        beginPayMode();
                    } else {
                        endPayMode();
                    }
                }

                @Override
                public void onClickBeautyOP() {
                    showBeautyOpDialog();
                }

                @Override
                public void onClickGame() {
                    showGameListDialog();
                }

                @Override
                public void onClickPK() {
                    showPKToDialog();
                }
            });
        }
        mAnchorFunctionDialog.updateStatusBeauty(isBeautyOn());
        mAnchorFunctionDialog.updateStatusFaceLight(isLightOn(), isFaceCamera());
        mAnchorFunctionDialog.updateStatusMusic(luxGiftView.isGiftMusicOn());
        mAnchorFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
        mAnchorFunctionDialog.updateStatusMirror(mBeautyConfig.mMirrorPush);
        mAnchorFunctionDialog.updateStatusPayMode(mPayMode);
        mAnchorFunctionDialog.show();
    }

    private void showBeautyOpDialog() {

    }

    /**
     * Selecting a game builds its page URL from the user's token, ids, this room number and the
     * platform, then hands the updated room info back to roomwebRL. A game whose full field is "1"
     * becomes the full-screen game and clears the bottom slot; any other game becomes the bottom
     * game and clears the full-screen slot. Only the full-screen branch copies touch_height.
     */
    private void showGameListDialog() {
        if (mGameListDialog == null) {
            mGameListDialog = new GameListDialog(this);
            mGameListDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem item) {
                    String gameUrl = NetConfig.HOST + "v2/goto_game_page?gameid=" + item.gameid + "&token=" + App.getApp().getUserInfo().token + "&userid=" + App.getApp().getUserInfo().userid + "&usernumber=" + App.getApp().getUserInfo().usernumber + "&roomnumber=" + mRoomNumber + "&platform=android";
                    if ("1".equals(item.full)) {
                        mRoomInfo.game_url = gameUrl;
                        mRoomInfo.bottom_url = "";
                        mRoomInfo.bottom_url_height = item.height;
                        mRoomInfo.touch_height = item.touch_height;
                    } else {
                        mRoomInfo.game_url = "";
                        mRoomInfo.bottom_url = gameUrl;
                        mRoomInfo.bottom_url_height = item.height;
                    }
                    roomwebRL.setRoomInfo(mRoomInfo);
                }
            });
        }
        mGameListDialog.show();
    }

    private PKToZhuBoDialog mPKToDialog;

    /**
     * A random PK sends an empty source. The dialog closes only when a request is actually sent,
     * so an empty source or target leaves it open with a tip.
     */
    private void showPKToDialog() {
        if (mPKToDialog == null) {
            mPKToDialog = new PKToZhuBoDialog(OTOCallActivity.this);
            mPKToDialog.setListener(new PKToZhuBoDialog.Listener() {
                @Override
                public void onPKRandom(String touserid) {
                    if (TextUtils.isEmpty(touserid)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                    } else {
                        applyZhuboPK(mRoomNumber, "", touserid);
                        mPKToDialog.cancel();
                    }

                }

                @Override
                public void onPKTo(String fromanchors, String toanchors) {
                    if (TextUtils.isEmpty(fromanchors)) {
                        showToastShort(getResources().getString(R.string.PK_txt_1));
                    } else if (TextUtils.isEmpty(toanchors)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                    } else {
                        applyZhuboPK(mRoomNumber, fromanchors, toanchors);
                        mPKToDialog.cancel();
                    }
                }
            });
        }
        mPKToDialog.show();
    }

    private PrivateMsgFragment mPrivateMsgFragment;

    /**
     * Closing the message list recounts unread messages so the bottom badge updates. Opening a
     * chat shows the chat before closing the list, and closing the chat reopens the list.
     */
    private void showPrivateFragment() {
        if (mPrivateMsgFragment == null) {
            mPrivateMsgFragment = new PrivateMsgFragment();
            mPrivateMsgFragment.setListener(new PrivateMsgFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mPrivateMsgFragment);
                    mPrivateMsgFragment = null;
                    countUnread();
                }

                @Override
                public void onClickChat(String userid, String nickname) {
                    showChatFragment(userid, nickname);
                    onClose();
                }
            });
        }
        mFragmentManager.showFragment(mPrivateMsgFragment);
    }

    private ChatFragment mChatFragment;

    private void showChatFragment(String userid, String nickname) {
        if (mChatFragment == null) {
            mChatFragment = new ChatFragment();
            mChatFragment.setListener(new ChatFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mChatFragment);
                    mChatFragment = null;
                    showPrivateFragment();
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("userid", userid);
        bd.putString("nickname", nickname);
        mChatFragment.setArguments(bd);
        mFragmentManager.showFragment(mChatFragment);
    }

    private ContributionFragment mContributionFragment;

    /**
     * The contribution list is always the room owner's.
     */
    private void showContriFragment() {
        checkKeyBoard();
        if (mContributionFragment == null) {
            mContributionFragment = new ContributionFragment();
            mContributionFragment.setListener(new ContributionFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mContributionFragment);
                    mContributionFragment = null;
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("userid", mRoomInfo.userid);
        mContributionFragment.setArguments(bd);
        mFragmentManager.showFragment(mContributionFragment);
    }

    private ShouHuListFragment mShouHuListFragment;

    /**
     * Opens the guard list in anchor mode for the room owner.
     */
    private void showShouHuList() {
        checkKeyBoard();
        if (mShouHuListFragment == null) {
            mShouHuListFragment = new ShouHuListFragment();
            mShouHuListFragment.setListener(new ShouHuListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mShouHuListFragment);
                    mShouHuListFragment = null;
                }
            });
        }
        Bundle bd = new Bundle();
        bd.putString("nickname", mRoomInfo.nickname);
        bd.putString("roomnumber", mRoomNumber);
        bd.putString("userid", mRoomInfo.userid);
        bd.putBoolean("isanchor", true);
        mShouHuListFragment.setArguments(bd);
        mFragmentManager.showFragment(mShouHuListFragment);
    }

    /**
     * focusRoomer sends the follow, and the local flag and the button switch to the followed state
     * straight after that call.
     */
    private void followUser(String userid) {
        focusRoomer();
        mRoomInfo.isfav = "1";
        anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
    }

    private FaHongBaoFragment mFaHongBaoFragment;

    /**
     * Unlike the other panels, this one is hidden rather than removed on close, so the same
     * fragment is reused; notifyBalance refreshes it each time it opens. The random flag reaches
     * sendPacket as "1" or "0".
     */
    private void showHongBaoView() {
        if (mFaHongBaoFragment == null) {
            mFaHongBaoFragment = new FaHongBaoFragment();
            mFaHongBaoFragment.setListener(new FaHongBaoFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.hideFragment(mFaHongBaoFragment);
                }

                @Override
                public void onSendPack(String allMoney, String allCount, boolean isRandom, String title) {
                    sendPacket(mRoomNumber, allCount, allMoney, isRandom ? "1" : "0", title);
                }
            });
        }
        mFaHongBaoFragment.notifyBalance();
        mFragmentManager.showFragment(mFaHongBaoFragment);
    }


    /**
     * Not calling super consumes the back key, so the screen can only be left through hang-up, the
     * exit controls, or the error and timeout paths that call finish.
     */
    @Override
    public void onBackPressed() {
        //禁止后退键
    }

    /**
     * Shares the room title together with the password currently shown in tv_pwd, which
     * onGetRoomPwd fills.
     */
    private void showPwdDialog() {
        checkKeyBoard();
        RoomPwdShareActivity.startFrom(this, mRoomInfo.showtitle, tv_pwd.getText().toString());
    }

    private ArrayList<String> mAdminList;

    /**
     * Fetches up to 1000 entries from page 0 of the room's guard list and keeps each entry's guard
     * id. A reply without api_code "200" leaves the list empty, and any parse or null error is
     * caught, so a failure only means no admins are known until onAddAdmin adds them.
     */
    private void getAdminList() {
        mAdminList = new ArrayList<>();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("num", "1000");
        requestParam.add("page", "0");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AdminListResponse response = new Gson().fromJson(result, AdminListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<Admin> adminArrayList = response.data;
                        mAdminList.clear();
                        if (adminArrayList == null || adminArrayList.size() == 0) {
                        } else {
                            for (Admin admin : adminArrayList) {
                                mAdminList.add(admin.guard.id);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }


    /**
     * Samples of the current gesture, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL, each holding
     * x, y and a time in milliseconds.
     */
    private ArrayList<Touch> mTouches;
    /**
     * True once lockXY has chosen a direction for this gesture; cleared by clearTouch.
     */
    private boolean lockXY = false;
    /**
     * Starting values that onInitViews replaces with fractions of the screen size.
     */
    private float OFF_MOVE_X = 150;
    private float OFF_MOVE_Y = 150;
    /**
     * After a direction is locked, exactly one of these four is true.
     */
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    /**
     * Layout state that lasts between gestures: the room overlay slid off to the right, the
     * full-screen game slid right, and the bottom panel lowered. Every trans and doneTrans method
     * branches on these flags, and only the doneTrans methods and the web layer's mode callbacks
     * change them.
     */
    private boolean hasTransViewRight = false;
    private boolean hasTransGameRight = false;
    private boolean hasTransViewDown = false;

    /**
     * Returns true on every path, so touchView receives the whole gesture. During moves the views
     * follow the total offset from the first sample. On release, the doneTrans method for the
     * locked direction decides from distance, direction changes and speed whether to snap to the
     * new position or back.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;//房间数据未获取前不允许做任何操作
            }
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // A touch on the room hides the soft keyboard before the first sample of the
                    // new gesture is stored.
                    checkKeyBoard();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    // Offsets run from the first sample to the newest, not between consecutive
                    // samples; for example, x values of 100, 160 and 220 give 120 for the last
                    // move.
                    if (mTouches.size() >= 2) {
                        Touch t0 = mTouches.get(0);
                        // t0 is the press and t1 the newest sample.
                        Touch t1 = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(t1.x - t0.x);
                            return true;
                        } else if (moveLeft) {
                            transViewLeft(t1.x - t0.x);
                            return true;
                        } else if (moveDown) {
                            transViewDown(t1.y - t0.y);
                            return true;
                        } else if (moveUp) {
                            transViewUp(t1.y - t0.y);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch t0 = mTouches.get(0);
                        Touch t1 = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            // Only the direction locked during the moves is completed, with the
                            // offset and the elapsed time from press to release.
                            doneTransViewRight(t1.x - t0.x, t1.time - t0.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(t1.x - t0.x, t1.time - t0.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(t1.y - t0.y, t1.time - t0.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(t1.y - t0.y, t1.time - t0.time, mTouches);
                        }

                        // A release within 10 pixels of the press on both axes counts as a tap and
                        // adds a heart; for example, a press at (100,500) and a release at
                        // (105,503).
                        float offx = t1.x - t0.x;
                        float offy = t1.y - t0.y;

                        if (Math.abs(offx) < 10 && Math.abs(offy) < 10) {//表示单击
                            heartPL.addHeart();
                        }

                    }
                    // Resetting after every release lets the next gesture lock its own direction.
                    clearTouch();
                    break;
            }
        }

        return true;
    }


    /**
     * Creates the list lazily so the first touch works without any setup.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }

    }

    /**
     * Chooses a direction once per gesture, from the first sample to the newest. While both
     * offsets stay under 10 pixels nothing is locked, so later moves check again. A diagonal goes
     * to the larger axis, and a tie counts as vertical. For example, offx -40 with offy 25 locks
     * left, and offx 30 with offy 30 locks down.
     */
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float offx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float offy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                if (Math.abs(offx) < 10 && Math.abs(offy) < 10) {//表示单击
                    return;
                } else if (offx == 0 && offy != 0) {//表示竖着移动
                    if (offy < 0) {//向上
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else {//向下
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (offx != 0 && offy == 0) {//表示横着移动
                    if (offx < 0) {//向左
                        moveDown = false;
                        moveUp = false;
                        moveLeft = true;
                        moveRight = false;
                    } else {//向右
                        moveDown = false;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (offx != 0 && offy != 0) {
                    if (Math.abs(offx) > Math.abs(offy)) {//横向移动优先
                        if (offx < 0) {//向左
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {//向右
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    } else {//竖向移动优先
                        if (offy < 0) {//向上
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {//向下
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                lockXY = true;
            }
        }
    }

    /**
     * 向右移动
     *
     * @param offx
     */
    private void transViewRight(float offx) {

        // Live drag to the right, following the offset from the press. A bottom game moves
        // together with the overlay. A full-screen game moves first, and only after it has been
        // slid off (hasTransGameRight) does a further swipe move the overlay. Without a game only
        // the overlay moves. Nothing moves once the overlay is already off to the right.
        if (roomwebRL.isBottomGame()) {//底部游戏
            if (!hasTransViewRight) {
                transRoomViewX(offx);
                roomwebRL.transGameX(offx);
            }
        } else if (roomwebRL.isFullGame()) {//全屏游戏
            if (!hasTransGameRight) {
                roomwebRL.transGameX(offx);
            } else {
                if (!hasTransViewRight) {
                    transRoomViewX(offx);
                }
            }
        } else if (roomwebRL.isNoGame()) {//无游戏
            if (!hasTransViewRight) {
                transRoomViewX(offx);
            }
        }
    }

    /**
     * 向左移动
     *
     * @param offx
     */
    private void transViewLeft(float offx) {

        // Drag back from the right: the layer rests at the touch view's width, so the negative
        // offset is added to that width. For example, a width of 1080 and a drag of -300 put it at
        // 780. In full-screen mode the overlay comes back before the game layer.
        if (roomwebRL.isBottomGame()) {//底部游戏
            if (hasTransViewRight) {
                transRoomViewX(offx + touchView.getWidth());
                roomwebRL.transGameX(offx + touchView.getWidth());
            }
        } else if (roomwebRL.isFullGame()) {//全屏游戏
            if (hasTransViewRight) {
                transRoomViewX(offx + touchView.getWidth());
            } else {
                if (hasTransGameRight) {//直播间右移完毕
                    roomwebRL.transGameX(offx + touchView.getWidth());
                }
            }
        } else if (roomwebRL.isNoGame()) {//无游戏
            if (hasTransViewRight) {
                transRoomViewX(offx + touchView.getWidth());
            }
        }
    }

    /**
     * 向下移动,view不断向下移动
     *
     * @param offy
     */
    private void transViewDown(float offy) {
        // Live drag downwards. The raised panel rests at minus its height, so the icons and the
        // message list go to offset minus height while the panel follows the raw offset. For
        // example, a game height of 400 and a 150-pixel drag give icons at -250 and the game at
        // 150. With a bottom game, the gift-icon state moves the web game panel and the game-icon
        // state moves the gift panel; the other modes always move the gift panel.
        if (roomwebRL.isBottomGame()) {//底部游戏
            if (!hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(offy - roomwebRL.getGameHeight());
                    roomMsgRL.transRVY(offy - roomwebRL.getGameHeight());
                    roomwebRL.transGameY(offy);
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(offy - roomgiftRL.getViewHeight());//礼物向下移动
                    roomMsgRL.transRVY(offy - roomgiftRL.getViewHeight());
                    roomgiftRL.transGiftY(offy);
                }
            }
        } else if (roomwebRL.isFullGame()) {//全屏游戏
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(offy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(offy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(offy);
            }
        } else if (roomwebRL.isNoGame()) {//无游戏
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(offy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(offy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(offy);
            }
        }
    }

    /**
     * 向上移动
     *
     * @param offy
     */
    private void transViewUp(float offy) {
        // Live drag upwards from the lowered state, where the icons rest at 0 and the panel at
        // plus its height; the negative offset moves them back. For example, a height of 768 and a
        // drag of -200 put the gift panel at 568 and the icons at -200. Nothing moves unless the
        // panel is lowered.
        if (roomwebRL.isBottomGame()) {//底部游戏
            if (hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(offy);
                    roomMsgRL.transRVY(offy);
                    roomwebRL.transGameY(offy + roomwebRL.getGameHeight());
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(offy);
                    roomMsgRL.transRVY(offy);
                    roomgiftRL.transGiftY(offy + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomwebRL.isFullGame()) {//全屏游戏
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(offy);
                roomMsgRL.transRVY(offy);
                roomgiftRL.transGiftY(offy + roomgiftRL.getViewHeight());
            }
        } else if (roomwebRL.isNoGame()) {//无游戏
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(offy);
                roomMsgRL.transRVY(offy);
                roomgiftRL.transGiftY(offy + roomgiftRL.getViewHeight());
            }
        }
    }

    /**
     * Snaps right when the drag reaches OFF_MOVE_X, or when it never turned back left and averaged
     * more than 4 pixels per millisecond. With OFF_MOVE_X at 135, 100 pixels in 20 ms is 5 per ms
     * and snaps, while 100 pixels in 50 ms is 2 per ms and returns to 0. On success the layer
     * animates to the touch view's width and its flag is set; a full-screen game slides first and
     * shows the room view.
     */
    private void doneTransViewRight(float offx, float time, ArrayList<Touch> temps) {
        boolean doRight = false;
        if (offx >= OFF_MOVE_X) {
            doRight = true;
        } else {
            boolean moveflag = false;//true,表示向左移动
            // Any single step to the left, however small, rules out the speed test.
            for (int i = 1; i < temps.size(); i++) {
                if (temps.get(i).x < temps.get(i - 1).x) {
                    moveflag = true;
                }
            }
            if (moveflag) {
                doRight = false;
            } else {
                double speed = (double) offx / time;
                if (speed > 4) {
                    doRight = true;
                } else {
                    doRight = false;
                }
            }
        }
        if (!doRight) {//未达到右移条件,复位
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);

                    roomwebRL.animateGameX(0f, viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (!hasTransGameRight) {
                    roomwebRL.animateGameX(0f, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0f, viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (!hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (!hasTransGameRight) {
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(touchView.getWidth(), viewAniTime);
                        hasTransViewRight = true;
                    }
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Mirror of doneTransViewRight: it needs -OFF_MOVE_X, or a steady leftward drag faster than -4
     * pixels per millisecond. Failure animates back to the width; success animates to 0 and clears
     * the flag. In full-screen mode the overlay returns before the game layer, and returning the
     * game hides the room view.
     */
    private void doneTransViewLeft(float offx, float time, ArrayList<Touch> temps) {
        boolean doLeft = false;
        if (offx <= -OFF_MOVE_X) {
            doLeft = true;
        } else {
            boolean moveflag = false;//true,表示向右移动
            for (int i = 1; i < temps.size(); i++) {
                if (temps.get(i).x > temps.get(i - 1).x) {
                    moveflag = true;
                }
            }
            if (moveflag) {
                doLeft = false;
            } else {
                double speed = (double) offx / time;
                if (speed < -4) {
                    doLeft = true;
                } else {
                    doLeft = false;
                }
            }
        }
        if (!doLeft) {//未达到左移条件,复位
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {//直播间右移完毕
                        roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    roomwebRL.animateGameX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                } else {
                    if (hasTransGameRight) {//直播间右移完毕
                        roomwebRL.animateGameX(0f, viewAniTime);
                        hasTransGameRight = false;
                        hideRoomView();
                    }
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (hasTransViewRight) {
                    animateRoomViewX(0f, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * Unconditional raise used by the icon clicks: the all-zero call with a null list bypasses the
     * gesture tests.
     */
    private void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Raises the lowered panel when the drag reaches -OFF_MOVE_Y, or moves steadily upwards faster
     * than -3 pixels per millisecond; for example, -80 pixels in 20 ms gives -4 and raises. A
     * raise puts the icons and the message list at minus the panel height and the panel at 0, then
     * clears hasTransViewDown; otherwise everything animates back to the lowered layout. Both
     * outcomes act only while hasTransViewDown is set.
     */
    private void doneTransViewUp(float offy, float time, ArrayList<Touch> temps) {
        boolean doUp = false;
        if (offy == 0 && time == 0 && temps == null) {
            doUp = true;
        } else {
            if (offy <= -OFF_MOVE_Y) {
                doUp = true;
            } else {
                boolean moveflag = false;//true,表示下移动
                for (int i = 1; i < temps.size(); i++) {
                    if (temps.get(i).y > temps.get(i - 1).y) {
                        moveflag = true;
                    }
                }
                if (moveflag) {
                    doUp = false;
                } else {
                    double speed = (double) offy / time;
                    if (speed < -3) {
                        doUp = true;
                    } else {
                        doUp = false;
                    }
                }
            }
        }
        if (!doUp) {//未达到上移条件,复位
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomwebRL.animateGameY(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateGiftY(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }

    /**
     * Unconditional lower, used by the icon clicks and the edit button.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    /**
     * Lowers the raised panel when the drag reaches OFF_MOVE_Y, or moves steadily down faster than
     * 3 pixels per millisecond; otherwise the raised layout is restored. Lowering puts the icons
     * at 0 and the panel at plus its height, then sets hasTransViewDown. Nothing happens while
     * that flag is already set.
     */
    private void doneTransViewDown(float offy, float time, ArrayList<Touch> temps) {
        boolean doDown = false;
        if (offy == 0 && time == 0 && temps == null) {
            doDown = true;
        } else {
            if (offy >= OFF_MOVE_Y) {
                doDown = true;
            } else {
                boolean moveflag = false;//true,表示上移动
                for (int i = 1; i < temps.size(); i++) {
                    if (temps.get(i).y < temps.get(i - 1).y) {
                        moveflag = true;
                    }
                }
                if (moveflag) {
                    doDown = false;
                } else {
                    double speed = (double) offy / time;
                    if (speed > 3) {
                        doDown = true;
                    } else {
                        doDown = false;
                    }
                }
            }
        }
        if (!doDown) {//未达到下移条件,复位
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (!hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomwebRL.animateGameY(0, viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateGiftY(0, viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {//底部游戏
                if (!hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomwebRL.isFullGame()) {//全屏游戏
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomwebRL.isNoGame()) {//无游戏
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }


    /**
     * Every overlay element that slides sideways is listed here and in animateRoomViewX. A new
     * overlay view must be added to both, or it will stay behind during swipes.
     */
    private void transRoomViewX(float offx) {
        roombottomiconView.transIconsX(offx);
        roomMsgRL.transRVX(offx);
        anchorInfoRL.setTranslationX(offx);
        iv_shouhu.setTranslationX(offx);
        totalpointLL.setTranslationX(offx);
        roomUserListRL.setTranslationX(offx);
        floadAdvFL.setTranslationX(offx);
    }

    /**
     * Animated counterpart of transRoomViewX, moving the same views to an absolute translation.
     */
    private void animateRoomViewX(float targetX, long duration) {
        roombottomiconView.animateIconsX(targetX, duration);
        roomMsgRL.animateRVX(targetX, duration);
        anchorInfoRL.animate().translationX(targetX).setDuration(duration);
        iv_shouhu.animate().translationX(targetX).setDuration(duration);
        totalpointLL.animate().translationX(targetX).setDuration(duration);
        roomUserListRL.animate().translationX(targetX).setDuration(duration);
        floadAdvFL.animate().translationX(targetX).setDuration(duration);
    }

    /**
     * The bottom arrow toggles the panel using the unconditional raise and lower.
     */
    private void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    /**
     * With a bottom game, this swaps the gift panel in. When the panel is lowered, the icon bar
     * switches to its game-icon state and the panel rises. When it is raised, the current panel is
     * lowered, the state is switched and the gift panel is raised. Other modes only toggle.
     */
    private void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
                doneTransViewUp();
            }
        }
    }

    /**
     * Mirror of iconGiftClick, swapping the web game panel in by switching to the gift-icon state.
     */
    private void iconGameClick() {
        if (hasTransViewDown) {
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
                doneTransViewUp();
            }
        }
    }


    /**
     * Called before panels open and on every touch, so the keyboard is closed first.
     */
    private void checkKeyBoard() {
        if (roomEditView.isEditShow()) {
            roomEditView.hideKeyBoard();
        }
    }

    /**
     * Pending purchase, set by onBuyGift and read by the pay requests.
     */
    private String payRMB;
    private String payGiftId;
    private PayTypeDialog payTypeDialog;
    private int payTag = ROOMACTIVITY_0;

    /**
     * Built once; the WX and Ali choices each start the matching server order.
     */
    private void showPayDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setListener(new PayTypeDialog.Listener() {
                @Override
                public void onSelectWX() {
                    wxPay();
                }

                @Override
                public void onSelectAli() {
                    aliPay();
                }
            });
        }
        payTypeDialog.show();
    }

    /**
     * Asks the server for an app payment order with the amount and, for PAY_GIFT, the value
     * gift_<id> and the room owner as agent. On api_code "200", the IWXAPI is created and
     * registered once with the returned appid, and a PayReq built from the response fields is
     * sent. Otherwise the server message, or a fallback string, is shown.
     */
    private void wxPay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("amount", payRMB);
        // Only PAY_GIFT adds the gift and agent parameters; any other tag would send just the
        // amount.
        switch (payTag) {
            case PAY_GIFT:
                requestParam.add("paytype", "gift_" + payGiftId);
                requestParam.add("agentid", mRoomInfo.userid);
                break;
        }

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // The API object is created once per activity and reused for later
                        // payments.
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(OTOCallActivity.this, response.appid);
                            WXApi.registerApp(response.appid);
                        }
                        PayReq request = new PayReq();
                        request.appId = response.appid;
                        request.partnerId = response.partnerid;
                        request.prepayId = response.prepayid;
                        request.nonceStr = response.noncestr;
                        request.timeStamp = response.timestamp;
                        request.packageValue = response.packageValue;
                        request.sign = response.sign;
                        WXApi.sendReq(request);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private IWXAPI WXApi;

    /**
     * Builds a payment page URL instead of an app order. The parameters are joined in insertion
     * order as key=value pairs separated by &, for example
     * extra=1001_600&from=android&type=weixin&amount=600&paytype=gift_7&agentid=42, and the page
     * opens in WebActivity. extra combines the user number and the amount.
     */
    private void wxH5Pay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        requestParam.add("from", "android");
        requestParam.add("type", "weixin");
        requestParam.add("amount", payRMB);
        requestParam.add("paytype", "gift_" + payGiftId);
        requestParam.add("agentid", mRoomInfo.userid);


        ArrayList<RequestParam.ParamKV> params = requestParam.getParams();
        String temp = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV p = params.get(i);
            if (i == 0) {
                temp += p.getKey() + "=" + p.getValue();
            } else {
                temp += "&" + p.getKey() + "=" + p.getValue();
            }
        }

        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + temp);
        WebActivity.startFrom(OTOCallActivity.this, intent);
    }

    /**
     * Same order request as wxPay, sent to the zfb endpoint. The order fields of a 200 reply are
     * passed as extras to AliPayActivity.
     */
    private void aliPay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("amount", payRMB);
        switch (payTag) {
            case PAY_GIFT:
                requestParam.add("paytype", "gift_" + payGiftId);
                requestParam.add("agentid", mRoomInfo.userid);
                break;
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        Intent intent = new Intent(OTOCallActivity.this, AliPayActivity.class);
                        intent.putExtra("price", payRMB);
                        intent.putExtra("orderid", response.orderid);
                        intent.putExtra("body", response.info_order);
                        intent.putExtra("notifyurl", response.notify_url);
                        intent.putExtra("partner", response.partner);
                        intent.putExtra("private", response.private_key);
                        intent.putExtra("seller", response.seller_email);
                        startActivity(intent);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Same query-string construction as wxH5Pay, with type alipay.
     */
    private void aliH5Pay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        requestParam.add("from", "android");
        requestParam.add("type", "alipay");
        requestParam.add("amount", payRMB);
        requestParam.add("paytype", "gift_" + payGiftId);
        requestParam.add("agentid", mRoomInfo.userid);


        ArrayList<RequestParam.ParamKV> params = requestParam.getParams();
        String temp = "";
        for (int i = 0; i < params.size(); i++) {
            RequestParam.ParamKV p = params.get(i);
            if (i == 0) {
                temp += p.getKey() + "=" + p.getValue();
            } else {
                temp += "&" + p.getKey() + "=" + p.getValue();
            }
        }

        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + temp);
        WebActivity.startFrom(OTOCallActivity.this, intent);
    }

    /**
     * Set by startPush and stopPush respectively; neither is reset in this class.
     */
    private boolean isStartPush = false;
    private boolean isStopPush = false;
    private KSYAgoraStreamer mPublisher;
    private GLSurfaceView mGLView;

    /**
     * Copied from the base class's mIsPayMode in onGetIntent and flipped by the more dialog.
     */
    private boolean mPayMode = false;

    /**
     * Width in pixels for preview and output. initPush derives the height from the screen ratio,
     * and stopRTC derives it again when restoring.
     */
    private int defaultTargetResolution = 640;
    private int defaultPreviewResolution = 640;

    private FaceUBeautyConfig_5_0 mBeautyConfig;
    private ImgFaceunityFilter mImgFaceunityFilter;

    /**
     * Beauty starts on; toggleBeauty flips it only once the filter exists.
     */
    private boolean mIsBeautyOn = true;

    private boolean lighton = false;

    /**
     * Loads the saved beauty settings, then configures the shared publisher from
     * Publisher.getInstance. Both resolutions keep the screen ratio: for 1080 by 1920, 1080/1920
     * is 0.5625 and 640/0.5625 is 1137, giving 640 by 1137. Frame rate is 15, audio is 44100 Hz at
     * 48 kbps, and the image, audio and BGM filter chains are cleared before initFaceunity
     * installs the face filter.
     */
    private void initPush() {
        mBeautyConfig = new FaceUBeautyConfig_5_0();
        mBeautyConfig.getBeautyConfig(this);
        mPublisher = Publisher.getInstance(getApplicationContext());
        mPublisher.setDisplayPreview(mGLView);

        float screencap = (float) DisplayUtil.getDisplayMetrics(this).widthPixels / (float) DisplayUtil.getScreenHeight(this);
        mPublisher.setPreviewResolution(defaultPreviewResolution, (int) (defaultTargetResolution / screencap));
        mPublisher.setTargetResolution(defaultTargetResolution, (int) (defaultTargetResolution / screencap));
        mPublisher.setPreviewFps(15);
        mPublisher.setTargetFps(15);
        mPublisher.setVideoKBitrate(800, 950, 650);
        mPublisher.setAudioSampleRate(44100);
        mPublisher.setAudioKBitrate(48);
        mPublisher.setEncodeMethod(3);
        mPublisher.setRotateDegrees(0);
        mPublisher.setCameraFacing(1);
        mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
        mPublisher.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getAudioFilterMgt().setFilter((List) null);
        mPublisher.getBGMAudioFilterMgt().setFilter((List) null);
        mPublisher.setOnInfoListener(this);
        mPublisher.setOnErrorListener(this);
        // The push address is the logged-in user's push_video_add.
        setPushAddress(App.getApp().getUserInfo().push_video_add);
        initFaceunity();
    }

    protected boolean isFaceCamera() {
        return mPublisher.isFrontCamera();
    }

    /**
     * Torch state is tracked here because only toggleTorch is called on the publisher; isLightOn
     * reports this flag.
     */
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
     * Does nothing before the face filter exists. Turning beauty back on goes through
     * initFaceunity, which reapplies the beauty type and the target size; turning it off sets the
     * type to -1.
     */
    protected void toggleBeauty() {
        if (mImgFaceunityFilter == null) {
            return;
        }
        mIsBeautyOn = !mIsBeautyOn;
        if (mIsBeautyOn) {
            initFaceunity();
        } else {
            mImgFaceunityFilter.setBeautyType(-1);
        }
    }

    protected boolean isBeautyOn() {
        return mIsBeautyOn;
    }

    /**
     * Builds the face filter only once, with fixed values for blur, eyes, teeth and face parts
     * plus the saved levels from mBeautyConfig, and installs it as the publisher's extra filter.
     * Every call, re-enables included, sets beauty type 0 and refreshes the size and mirroring.
     */
    private void initFaceunity() {
        if (mImgFaceunityFilter == null) {
            mImgFaceunityFilter = new ImgFaceunityFilter(this, mPublisher.getGLRender(), mPublisher);
            mImgFaceunityFilter.setHeavyBlur(0.0f);//磨皮范围调节
            mImgFaceunityFilter.setEyeBright(0.0f);
            mImgFaceunityFilter.setToothWhiten(0.0f);
            //设置下巴，额头，鼻子，嘴的参数
            mImgFaceunityFilter.setIntensityChin(0.5f);
            mImgFaceunityFilter.setIntensityForehead(0.5f);
            mImgFaceunityFilter.setIntensityNose(0.0f);
            mImgFaceunityFilter.setIntensityMouth(0.5f);
            mImgFaceunityFilter.setALLBlurLevel(mBeautyConfig.mFaceBeautyALLBlurLevel);
            mImgFaceunityFilter.setFilterLevel(mBeautyConfig.mFilterLevel);
            mImgFaceunityFilter.setFaceShape(mBeautyConfig.mFaceShape);//脸型（类型）
            mImgFaceunityFilter.setFaceShapeLevel(mBeautyConfig.mFaceShapeLevel);

            // The saved blur level is clamped to 1 in the config itself (1.4 becomes 1, for
            // example), so the clamped value is what onDestroy saves.
            if (mBeautyConfig.mFaceBeautyBlurLevel > 1) {
                mBeautyConfig.mFaceBeautyBlurLevel = 1;//美容滤镜最大为1
            }
            //设置模糊的等级
            mImgFaceunityFilter.setBeautyBlurLevel(mBeautyConfig.mFaceBeautyBlurLevel);
            //设置红润的等级
            mImgFaceunityFilter.setBeautyRedLevel(mBeautyConfig.mFaceBeautyRedLevel);
            //设置美白的等级
            mImgFaceunityFilter.setBeautyColorLevel(mBeautyConfig.mFaceBeautyColorLevel);
            //设置削脸level
            mImgFaceunityFilter.setBeautyCheekLevel(mBeautyConfig.mFaceBeautyCheekThin);
            //设置大眼level
            mImgFaceunityFilter.setBeautyEyeLevel(mBeautyConfig.mFaceBeautyEnlargeEye);
            //设置美颜滤镜
            mPublisher.getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);

        }
        mImgFaceunityFilter.setBeautyType(0);
        updateFaceunitParams();
    }

    /**
     * The filter size follows the current preview size, and mirroring is on only for the front
     * camera.
     */
    private void updateFaceunitParams() {
        if (mImgFaceunityFilter != null) {
            mImgFaceunityFilter.setTargetSize(mPublisher.getPreviewWidth(), mPublisher.getPreviewHeight());
            if (mPublisher.isFrontCamera()) {
                mImgFaceunityFilter.setMirror(true);
            } else {
                mImgFaceunityFilter.setMirror(false);
            }
        }
    }


    protected boolean isLightOn() {
        return lighton;
    }

    /**
     * 设置推流地址
     */
    private void setPushAddress(String url) {
        mPublisher.setUrl(url);
    }

    /**
     * Only records the flag; the null check makes it a no-op before initPush.
     */
    private void startPush() {
        if (null == mPublisher) {
            return;
        }
        isStartPush = true;

    }

    private void stopPush() {
        if (null == mPublisher) {
            return;
        }
        isStopPush = true;
    }

    /**
     * Stops every publisher activity and detaches this activity's listeners, so no info or error
     * callback reaches it after it is destroyed.
     */
    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.stopRecord();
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
     * Repeat-last-frame is switched off after the camera preview and the publisher resume;
     * pausePush switches it on before pausing, in the reverse order.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.startCameraPreview();//摄像头预览
            mPublisher.onResume();
            mPublisher.setEnableRepeatLastFrame(false);
        }
    }


    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.setEnableRepeatLastFrame(true);
            mPublisher.onPause();
            mPublisher.stopCameraPreview();
        }
    }

    private TextView tv_lianmai_close;
    private LinearLayout selfBtnView;
    private TextView tv_self_status;

    /**
     * Inflated once; the close label sits at lianmaiWindowY, 55 dp inside the right edge of the
     * main window. removeLianMaiClose must run before another label can be added.
     */
    private void addLianMaiClose() {
        if (tv_lianmai_close == null) {
            tv_lianmai_close = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_lianmai_close, roomviewRL, false);
            roomviewRL.addView(tv_lianmai_close);
            tv_lianmai_close.setOnClickListener(this);
            tv_lianmai_close.setTranslationY(lianmaiWindowY);
            tv_lianmai_close.setTranslationX(lianmaiWindowWidth - DisplayUtil.dip2px(55, this));
        }
    }

    /**
     * Places the close label at the small window's top, 55 dp in from its right edge; for example,
     * x 666 and width 360 put it at 1026 minus 55 dp.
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

    private void removeLianMaiClose() {
        if (tv_lianmai_close != null) {
            roomviewRL.removeView(tv_lianmai_close);
            tv_lianmai_close = null;
        }
    }

    /**
     * Window geometry in pixels; the fields ending in 1 belong to the small second-stream window
     * computed by mesureLianmai1Position.
     */
    private int lianmaiWindowY;
    private int lianmaiWindowY1;
    private int lianmaiWindowHeight;
    private int lianmaiWindowX1;
    private int lianmaiWindowHeight1;

    private int lianmaiWindowWidth;
    private int lianmaiWindowWidth1;

    /**
     * True from startRTC until stopRTC; it controls volume-key handling, the two-minute timeout
     * and teardown.
     */
    private boolean isLianMai = false;

    private double lianmaiWindowRate = ((float) 4 / (float) 3);

    /**
     * Shows a second stream in a window a third of the screen in each direction. A data source
     * that cannot be set releases the view and returns before the close label is added; otherwise
     * preparation runs asynchronously and playback starts in onPrepared.
     */
    private void startLianmai1Video(String viewright) {
        mesureLianmai1Position();
        vv_lianmai = new KSYTextureView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(lianmaiWindowWidth1, lianmaiWindowHeight1);
        glviewFL.addView(vv_lianmai, params);
        vv_lianmai.setTranslationY(lianmaiWindowY1);
        vv_lianmai.setTranslationX(lianmaiWindowX1);

        try {
            vv_lianmai.setDataSource(viewright);
        } catch (IOException e) {
            vv_lianmai.release();
            vv_lianmai = null;
            return;
        }

        vv_lianmai.setTimeout(5, 30);
        vv_lianmai.prepareAsync();

        vv_lianmai.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                vv_lianmai.setVideoScalingMode(2);
                vv_lianmai.start();
            }
        });
        addLianMai1Close();
        // Marks the second stream as shown; stopLianmai1Video clears the flag.
        isLianMaiVideo = true;
    }

    protected void stopLianmai1Video() {
        if (vv_lianmai != null) {
            // The close label is removed together with the window, and isLianMaiVideo is cleared
            // even when no window existed.
            removeLianMaiClose();
            vv_lianmai.stop();
            vv_lianmai.release();
            glviewFL.removeView(vv_lianmai);
            vv_lianmai = null;
        }
        isLianMaiVideo = false;
    }

    /**
     * Computed once, while either size is still 0. The window is a third of the screen and placed
     * so that its bottom sits at 75% of the height and its right edge at 95% of the width; for
     * 1080 by 1920 that is 360 by 640 at x 666, y 800.
     */
    private void mesureLianmai1Position() {
        if (lianmaiWindowHeight1 == 0 || lianmaiWindowWidth1 == 0) {
            lianmaiWindowWidth1 = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
            lianmaiWindowHeight1 = DisplayUtil.getDisplayMetrics(this).heightPixels / 3;
            lianmaiWindowY1 = (int) (DisplayUtil.getDisplayMetrics(this).heightPixels * 0.75 - lianmaiWindowHeight1);
            lianmaiWindowX1 = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.95 - lianmaiWindowWidth1);
        }
    }

    /**
     * Whether this camera's picture is part of the call layout; the self button reads it to decide
     * which way to toggle.
     */
    private boolean isSelfCameraOn = true;

    /**
     * Backdrop for the call, loaded in startRTC and recycled in stopRTC or onDestroy.
     */
    private Bitmap mBGBM;

    /**
     * Joins the call channel. It loads the backdrop bitmap if needed, adds the self-video button,
     * and lays out the remote picture full screen with this camera in the bottom-right quarter,
     * each rectangle given as fractions of the screen. A channel name containing "pk" also starts
     * the PK timer. The music-stream volume ratio is copied to the speaker (9 of 15 gives 0.6, for
     * example), then isLianMai and hasStart1V1 are set.
     */
    private void startRTC(String channelId) {
        if (mBGBM == null || mBGBM.isRecycled()) {
            mBGBM = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg);
            iv_bg_surface.setImageBitmap(mBGBM);
        }
        addSelfBtnView();
        mPublisher.setRTCMainScreenRect(0, 0, 1, 1, 0);
        mPublisher.setRTCSubScreenRect(0.75f, 0.75f, 0.25f, 0.25f, 0);
        mPublisher.setRTCMainScreen(2);

        mPublisher.startRTC(channelId);
        if (channelId.contains("pk")) {
            changePKStatus();
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(current / max);
        isLianMai = true;
        hasStart1V1 = true;
    }

    /**
     * Acts only while isLianMai is set, so repeated calls from the PK timer, mic-down and
     * onDestroy do nothing after the first. It removes the call controls, frees the backdrop,
     * leaves the channel, restores the GL view to full size and the target resolution to the
     * screen ratio, clears isLianMai and finishes the activity.
     */
    private void stopRTC() {
        if (isLianMai) {
            removeLianMaiClose();
            removeSelfBtnView();

            // The backdrop is detached from the ImageView before the bitmap is recycled, so the
            // view never holds a recycled bitmap.
            iv_bg_surface.setImageBitmap(null);
            if (mBGBM != null && !mBGBM.isRecycled()) {//显示完毕，释放背景图片
                mBGBM.recycle();
                mBGBM = null;
            }

            mPublisher.stopRTC();
            mGLView.setTranslationY(0);
            ViewGroup.LayoutParams layoutParams1 = mGLView.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mGLView.setLayoutParams(layoutParams1);
            float screencap = (float) DisplayUtil.getDisplayMetrics(this).widthPixels / (float) DisplayUtil.getScreenHeight(this);
            mPublisher.setTargetResolution(defaultTargetResolution, (int) (defaultTargetResolution / screencap));
            isLianMai = false;
            // Finishing here means the end of a call always closes this screen, and the stopRTC in
            // onDestroy then finds isLianMai false.
            finish();
        }
    }

    /**
     * Built once and placed 85 dp left of the right edge and 85 dp above the 75%-height line; each
     * click toggles between hiding and showing this camera's picture.
     */
    private void addSelfBtnView() {
        if (selfBtnView == null) {
            selfBtnView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_oto_self_button, roomviewRL, false);
            roomviewRL.addView(selfBtnView);
            tv_self_status = (TextView) selfBtnView.findViewById(R.id.tv_self_status);
            selfBtnView.setTranslationY(DisplayUtil.getDisplayMetrics(this).heightPixels * 0.75f - DisplayUtil.dip2px(85, this));
            selfBtnView.setTranslationX(DisplayUtil.getDisplayMetrics(this).widthPixels - DisplayUtil.dip2px(85, this));
            selfBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelfCameraOn) {
                        hideSelfVideo();
                    } else {
                        showSelfVideo();
                    }
                }
            });
        }
    }

    private void removeSelfBtnView() {
        if (selfBtnView != null) {
            roomviewRL.removeView(selfBtnView);
            tv_self_status = null;
            selfBtnView = null;
        }
    }

    /**
     * This camera's picture is shrunk to a 0.001-sized rectangle in the corner instead of being
     * removed, and the base class's closeSelfVideo is called. showSelfVideo restores the
     * bottom-right quarter.
     */
    private void hideSelfVideo() {
        mPublisher.setRTCMainScreenRect(0, 0, 1, 1, 0);
        mPublisher.setRTCSubScreenRect(0.99f, 0.99f, 0.001f, 0.001f, 0);
        isSelfCameraOn = false;
        // The label switches between two strings to reflect the current state.
        tv_self_status.setText(getResources().getString(R.string.OTO_txt_12));
        closeSelfVideo();
    }

    private void showSelfVideo() {
        mPublisher.setRTCMainScreenRect(0, 0, 1, 1, 0);
        mPublisher.setRTCSubScreenRect(0.75f, 0.75f, 0.25f, 0.25f, 0);
        isSelfCameraOn = true;
        tv_self_status.setText(getResources().getString(R.string.OTO_txt_11));
        openSelfVideo();
    }

    /**
     * During a call, the volume keys change the music stream and copy the new ratio of current to
     * maximum volume to the speakerphone volume; returning true consumes the key. In every other
     * case the key takes the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null && isLianMai) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mPublisher.setSpeakerphoneVolume(current / max);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null && isLianMai) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mPublisher.setSpeakerphoneVolume(current / max);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Guards the one-time initRoomViews call in onResume.
     */
    private boolean firstResume = true;

    /**
     * Views are filled on the first resume, after all the onCreate steps. The camera preview
     * resumes on every resume, and playback restarts only once the show has started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        luxGiftView.onResume();
        if (firstResume) {
            firstResume = false;
            initRoomViews();
        }
        resumePush();
        if (hasStartShow) {
            restartPlay();
        }
        roomwebRL.onResume();
    }

    /**
     * Push pausing happens in onStop, not in onPause, so the preview keeps running while the
     * activity is only partly covered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        luxGiftView.onPause();
        pausePush();
        if (hasStartShow) {
            pausePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private static final String RTMP_TAG = "RTMP_TAG";

    /**
     * Any streamer error first pauses playback and marks the push as stopped. The labelled
     * encoder, camera and recorder codes raise the device-error dialog; connection, DNS, publish,
     * AV-sync and unrecognised codes raise the push-disconnect dialog.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        pausePlay();
        stopPush();
        switch (what) {
            case -1003:
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1011:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2001:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2002:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2003:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2005:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2007:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -2006:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -1006:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -1007:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -1009:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1010:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case -2004:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            default:
                Log.d(RTMP_TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }

    /**
     * Only code 0, logged as a successful stream open, has an effect: it starts the show and
     * restarts playback. The bandwidth codes report bits per second, divided by 1000 for kbps, so
     * 850000 logs 850.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {
        switch (what) {
            case 1000:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;

            case 1:
                Log.d(RTMP_TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;

            case 3001:
                Log.d(RTMP_TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;

            case 3002:
                Log.d(RTMP_TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;

            case 3003:
                Log.d(RTMP_TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;

            case 0:
                Log.d(RTMP_TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                startShow();
                restartPlay();
                break;

            default:
                Log.d(RTMP_TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    /**
     * A single instance is reused for every dialog request; onShowDialog picks the dialog from its
     * tag on the main thread.
     */
    private DialogData dialogData = new DialogData();

    private void onPushDisConnected() {
        dialogData.postPushDisconnect();
    }

    private void onDeviceError() {
        dialogData.postDeviceError();
    }

    /**
     * Reads the room, its number, the price and the caller from the intent, and clears both game
     * URLs so the web layer starts with no game.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        mRoomNumber = intent.getStringExtra("roomnumber");
        mPayMode = mIsPayMode;
        mPrice = intent.getStringExtra("price");
        mUserInfo = (User) intent.getSerializableExtra("userinfo");

        mRoomInfo.game_url = "";
        mRoomInfo.bottom_url = "";
    }

    /**
     * 告知连接本房间
     */
    private void connectRoom() {
        // Also used by the socket-error dialog to reconnect. It identifies this client as role
        // "live" with the logged-in user's nickname, token, number and id.
        setRoomAddress(NetConfig.ROOM_SERVER);
        connectToService(mRoomNumber, App.getApp().getUserInfo().nickname, App.getApp().getUserInfo().token, App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().userid, "live");
    }

    /**
     * 告知开启了直播
     */
    @Override
    protected void onStartShowResult(StartShowResult result) {
        // A showid of "0" means the show did not start: the server message, or a fallback string
        // when it is empty, is shown and the screen closes. A successful start that carries a room
        // password posts it so that onGetRoomPwd can display it.
        if ("0".equals(result.showid)) {//开启直播失败
            String button1 = getResources().getString(R.string.ROOM_tip_24);
            String msg = result.msg;
            if (TextUtils.isEmpty(msg)) {
                msg = button1;
            }
            showToastShort(msg);
            finish();
            return;
        } else {//开启直播成功
            if (!TextUtils.isEmpty(result.roompwd)) {
                PwdShowData data = new PwdShowData();
                data.pwd = result.roompwd;
                EventBus.getDefault().post(data);
            }
        }
    }

    /**
     * 欢迎房间
     *
     * @param welcomInfo
     */
    @Override
    protected void onSomeOneConnected(WelcomInfo welcomInfo, WelcomeBean welcomeBean) {
        super.onSomeOneConnected(welcomInfo, welcomeBean);
        if (App.getApp().getUserInfo().userid.equals(welcomInfo.getUserinfo().getUserid())) {
            onSelfConnected();
        }
        roomUserListRL.welcomUser(welcomInfo, welcomeBean);
        roomMsgRL.welcomUser(welcomInfo);
    }

    /**
     * 自已进入房间
     */
    private void onSelfConnected() {
    }


    /**
     * 自已离开房间
     */
    private void onSelfDisConnected() {
    }

    /**
     * 告知有人离开了房间
     *
     * @param byeInfo
     */
    @Override
    protected void onSomeOneDisConnected(ByeInfo byeInfo, WelcomeBean welcomeBean) {
        super.onSomeOneDisConnected(byeInfo, welcomeBean);
        if (App.getApp().getUserInfo().userid.equals(byeInfo.getUserid())) {
            onSelfDisConnected();
        }
        // When the user whose number equals this room number leaves, the call is over: a tip is
        // shown and the screen closes.
        if (mRoomNumber.equals(byeInfo.getUsernumber())) {
            showToastLong(getResources().getString(R.string.OTO_tip_4));
            finish();
        }
        roomUserListRL.removeUser(byeInfo.getUserid());
        roomMsgRL.byeUser(byeInfo);
    }

    /**
     * 告知在线人数变更
     *
     * @param viewercount
     */
    @Override
    protected void onViewerCountChanged(String viewercount) {
        // The viewer count is also stored in the base class field and passed to an open guest
        // list.
        super.onViewerCountChanged(viewercount);
        anchorInfoRL.notifyViewerCount(viewercount);
        mViewerCount = viewercount;
        anchaor_viewer_count = mViewerCount;
        if (mGuiBinListFragment != null) {
            mGuiBinListFragment.setPopAndGuiBin(mViewerCount, mGuiBinCount);
        }
    }

    /**
     * 告知贵宾人数变更
     *
     * @param guibincount
     */
    @Override
    protected void onGuiBinCountChanged(String guibincount) {
        super.onGuiBinCountChanged(guibincount);
        roomUserListRL.notifyViewerCount(guibincount);
        mGuiBinCount = guibincount;
        if (mGuiBinListFragment != null) {
            mGuiBinListFragment.setPopAndGuiBin(mViewerCount, mGuiBinCount);
        }
    }

    /**
     * 获得他人送的礼物
     *
     * @param sggInfo
     */
    @Override
    protected void onGetGift(SGGInfo sggInfo) {
        // Balances and points are refreshed before the validity check, so even a gift that is not
        // displayed updates them. Only valid gifts appear, and the full-screen animation plays
        // only when the flash name contains "swf".
        super.onGetGift(sggInfo);
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.onGetGift(sggInfo);
            if (!TextUtils.isEmpty(sggInfo.getGiftflash()) && sggInfo.getGiftflash().contains("swf")) {
                luxGiftView.onGetGift(sggInfo.getGiftid());
            }
            roomMsgRL.getGift(sggInfo);
        }
    }

    /**
     * 检查是否需要刷新界面信息
     *
     * @param fromid
     * @param fromyue
     * @param toid
     * @param toyue
     * @param totalpoint
     */
    private void checkRefreshInfo(String fromid, String fromyue, String toid, String toyue, String totalpoint) {
        // Updates the logged-in user's balance when they sent the item (fromyue) or otherwise
        // received it (toyue), then broadcasts the user object and asks the game page to refresh.
        // Separately, the room owner's point total is replaced when the owner is the recipient and
        // totalpoint is non-empty; the text is set in onRoomPointChange on the main thread. fromid
        // must not be null.
        if (fromid.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = fromyue;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        } else if (toid.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = toyue;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        }
        if (toid.equals(mRoomInfo.userid)) {//更新主播钻石
            if (!TextUtils.isEmpty(totalpoint)) {
                mRoomInfo.totalpoint = totalpoint;
                EventBus.getDefault().post(roomPointChangeData);
            }
        }
    }

    /**
     * 房间积分变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(RoomPointChangeData data) {
        tv_totalpoint.setText(mRoomInfo.totalpoint);
    }

    private RoomPointChangeData roomPointChangeData = new RoomPointChangeData();

    /**
     * 获得他人送的飞屏评论
     *
     * @param sfmInfo
     */
    @Override
    protected void onGetFlyMsg(SFMInfo sfmInfo) {
        super.onGetFlyMsg(sfmInfo);

        // Only a message for this room is treated as sent to the room owner; for any other room
        // toid is empty.
        String toid = mRoomNumber.equals(sfmInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sfmInfo.getFromid(), sfmInfo.getFromyue(), toid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        operateSFMInfo(sfmInfo);
        roomMsgRL.flyMsg(sfmInfo);
    }

    /**
     * Avatar lookup and fly-item building run on the shared cached pool, created on first use.
     */
    private void operateSFMInfo(SFMInfo sfmInfo) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                formatFlyItem(sfmInfo.getExtra(), FlyMsgItem.DANMU, sfmInfo.getMsg(), sfmInfo.getFromid());
            }
        });
    }


    /**
     * 获得他人公屏评论
     *
     * @param sanInfo
     */
    @Override
    protected void onGetServiceMsg(SANInfo sanInfo) {
        super.onGetServiceMsg(sanInfo);

        String toid = mRoomNumber.equals(sanInfo.getRoomnumber()) ? mRoomInfo.userid : "";
        checkRefreshInfo(sanInfo.getFromid(), sanInfo.getFromyue(), toid, sanInfo.getToyue(), sanInfo.getTopoint());

        operateSANInfo(sanInfo);
        roomMsgRL.flyMsg(sanInfo);
    }

    /**
     * Same as operateSFMInfo, using the LABA type and the service message's text.
     */
    private void operateSANInfo(SANInfo sanInfo) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                formatFlyItem(sanInfo.getExtra(), FlyMsgItem.LABA, sanInfo.getMsg(), sanInfo.getFromid());
            }
        });
    }

    /**
     * 获得红包
     *
     * @param hbfInfo
     */
    @Override
    protected void onGetServiceRedPack(HBFInfo hbfInfo) {
        super.onGetServiceRedPack(hbfInfo);
        // Red-pack senders only affect their own balance here, so the recipient and the points are
        // passed as empty strings.
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), "", "", "");
        // Every service red pack produces a fly item, but only packs for this room are added to
        // the layer and the message list.
        operateHBFInfo(hbfInfo);
        if (mRoomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceredpackFL.addPack(hbfInfo);
            roomMsgRL.onHBFInfo(hbfInfo);
        }
    }

    /**
     * Uses the HONGBAO type, with the pack's word as the text.
     */
    private void operateHBFInfo(HBFInfo hbfInfo) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                formatFlyItem(hbfInfo.getExtra(), FlyMsgItem.HONGBAO, hbfInfo.getWord(), hbfInfo.getFromid());
            }
        });
    }


    @Override
    protected void onGetRedPack(HBFInfo hbfInfo) {
        // Room red packs are added without a room-number check, unlike service packs.
        super.onGetRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), "", "", "");
        redpackFL.addPack(hbfInfo);
        roomMsgRL.onHBFInfo(hbfInfo);
    }

    @Override
    protected void onTakeRedPackResult(HBQInfo hbqInfo) {
        super.onTakeRedPackResult(hbqInfo);
        // The user's own grab is added to the stored balance, with any unparsable value counted as
        // 0; balance "500" and grab "20" give "520". Every result, whoever took the pack, is
        // posted for the notice in onRedPackResult.
        if (hbqInfo.getUserid().equals(App.getApp().getUserInfo().userid)) {
            long oldBalance = 0L;
            long get = 0L;
            try {
                oldBalance = Long.parseLong(App.getApp().getUserInfo().balance);
            } catch (Exception e) {
            }
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }

            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(oldBalance + get), "", "", "");//余额加上抢到的数额
        }

        RedPackResultData data = new RedPackResultData();
        data.hbqInfo = hbqInfo;
        EventBus.getDefault().post(data);
    }

    /**
     * 获得系统消息
     *
     * @param sysInfo
     */
    @Override
    protected void onGetSysMsg(SYSInfo sysInfo) {
        super.onGetSysMsg(sysInfo);
        roomMsgRL.sysInfo(sysInfo);
    }

    /**
     * 获得警告消息
     *
     * @param alertInfo
     */
    @Override
    protected void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        roomMsgRL.alertInfo(alertInfo);
    }

    /**
     * 获得公屏消息
     *
     * @param msg
     */
    @Override
    protected void onGetPublicMessage(PublicMsg msg) {
        super.onGetPublicMessage(msg);
        roomMsgRL.pubMsg(msg);
    }

    /**
     * 用户被点赞
     *
     * @param skkInfo
     */
    @Override
    protected void onSomeOneDianZan(SKKInfo skkInfo) {
        super.onSomeOneDianZan(skkInfo);
        roomMsgRL.dianZan(skkInfo);
        // The same DianZanData object is posted each time; onShowHeart adds the heart on the main
        // thread.
        EventBus.getDefault().post(dianZanData);
    }

    private DianZanData dianZanData = new DianZanData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();
    }

    /**
     * 设为管理员
     *
     * @param addAdmin
     */
    @Override
    protected void onAddAdmin(AddAdmin addAdmin) {
        super.onAddAdmin(addAdmin);
        // Duplicates are skipped so the list holds each id once.
        if (!mAdminList.contains(addAdmin.getUserid())) {
            mAdminList.add(addAdmin.getUserid());
        }
        if (addAdmin.getUserid().equals(App.getApp().getUserInfo().userid)) {
            roomMsgRL.addAdmin();
        }
    }

    /**
     * 取消管理员
     *
     * @param delAdmin
     */
    @Override
    protected void onDelAdmin(DelAdmin delAdmin) {
        // Removing by object drops the first matching id.
        mAdminList.remove(delAdmin.getUserid());
        if (delAdmin.getUserid().equals(App.getApp().getUserInfo().userid)) {
            roomMsgRL.delAdmin();
        }
    }

    /**
     * 收到连麦请求
     *
     * @param info
     */
    @Override
    protected void onLianMaiRequest(LianMaiRequestInfo info) {
        // Every mic request is accepted at once, without asking the user.
        super.onLianMaiRequest(info);
        agreeLianMai(mRoomNumber, info.getUsernumber());
    }

    /**
     * 告知直播间已经开始连麦
     */
    @Override
    protected void onAgreeLianMaiSuccess() {
        super.onAgreeLianMaiSuccess();
        startLianMai(mRoomNumber);
    }

    /**
     * Queue of pending play applications; isWanConfirmHanding is true while one of them is on
     * screen.
     */
    private ArrayList<WanApplyInfo> mWanApplays;
    private WanFromViewer mWanFromViewer;
    private boolean isWanConfirmHanding = false;
    private ReceiveWanData receiveWanData = new ReceiveWanData();

    /**
     * 收到观众的玩法申请
     *
     * @param info
     */
    @Override
    protected void onGetWanApply(WanApplyInfo info) {
        // Applications queue in mWanApplays, and isWanConfirmHanding ensures that only the first
        // arrival starts the dialog loop. For example, when three arrive together the first is
        // shown, and each answer shows the next until the empty queue clears the flag.
        super.onGetWanApply(info);
        if (mWanApplays == null) {
            mWanApplays = new ArrayList<>();
        }
        mWanApplays.add(info);
        if (isWanConfirmHanding) {
            return;
        }
        isWanConfirmHanding = true;
        showReceiveWanConfirm();
    }

    private void showReceiveWanConfirm() {
        // Posting moves the first dialog onto the main thread through onShowReceiveWan.
        EventBus.getDefault().post(receiveWanData);
    }

    /**
     * Takes the oldest application and shows it. The list is non-null here because it is created
     * before the first post. Answering calls this method again with null, so the loop continues
     * until the queue is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowReceiveWan(ReceiveWanData event) {
        if (mWanApplays.size() <= 0) {
            isWanConfirmHanding = false;
            return;
        }
        WanApplyInfo info = mWanApplays.remove(0);
        if (info == null) {
            return;
        }
        if (mWanFromViewer == null) {
            mWanFromViewer = new WanFromViewer(this);
            mWanFromViewer.setListener(new WanFromViewer.Listener() {
                @Override
                public void onReceive(WanApplyInfo applyInfo) {
                    // Accepting replies with the application's own id and details; refusing sends
                    // "0" in that place.
                    returnZhuboPlay(applyInfo.getId(), applyInfo.getUserid(), applyInfo.getTitle(), applyInfo.getMoney());
                    onShowReceiveWan(null);
                }

                @Override
                public void onRefuse(WanApplyInfo applyInfo) {
                    returnZhuboPlay("0", applyInfo.getUserid(), applyInfo.getTitle(), applyInfo.getMoney());
                    onShowReceiveWan(null);
                }
            });
        }
        mWanFromViewer.setInfo(info);
        mWanFromViewer.show();
    }

    //pk
    private boolean pkStart;
    private PKFromZhuBoDialog mPkFromDialog;
    private PKValueView pkvv;
    /**
     * Wall-clock milliseconds at which the PK start arrived.
     */
    private long mPkStartTime;

    private PKStartInfo mPKInfo;

    /**
     * 获得主播PK请求
     *
     * @param info
     */
    @Override
    protected void onGetPKApply(final PKApplyInfo info) {
        // The shared PKFromZhuBoData is updated and posted each time, so the dialog listener that
        // captured the first event always reads the latest application's suiji.
        super.onGetPKApply(info);
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPKReceiveConfirm(final PKFromZhuBoData event) {
        if (mPkFromDialog == null) {
            mPkFromDialog = new PKFromZhuBoDialog(OTOCallActivity.this);
            mPkFromDialog.setListener(new PKFromZhuBoDialog.Listener() {
                @Override
                public void onAgree(PKApplyInfo info) {
                    agreeZhuboPK(info.from, mRoomNumber, info.time, event.info.suiji);
                }

                @Override
                public void onRefuse(PKApplyInfo info) {
                    refuseZhuboPK(info.from, mRoomNumber, info.time);
                }
            });
        }
        mPkFromDialog.setFrom(event.info);
        mPkFromDialog.show();
    }


    private PKFromZhuBoData pkFromZhuBoData = new PKFromZhuBoData();

    /**
     * 告知PK开始
     *
     * @param pkStartInfo
     */
    @Override
    protected void onGetPKStart(PKStartInfo pkStartInfo) {
        super.onGetPKStart(pkStartInfo);
        // The start time is taken now so changePKStatus can subtract the time already spent. The
        // channel joins source and target as from + "pk" + to, for example 1001pk2002, and
        // startRTC recognises it by the "pk".
        mPkStartTime = DateUtil.getCurrentMS();
        pkStart = true;
        mPKInfo = pkStartInfo;

        pkStartData.channel = pkStartInfo.from + "pk" + pkStartInfo.to;

        EventBus.getDefault().post(pkStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKShangMai(PKStartData event) {
        // Joining a PK channel reuses startRTC, which starts the PK timer because the channel name
        // contains "pk".
        startRTC(event.channel);
    }

    private PKStartData pkStartData = new PKStartData();

    /**
     * 告知PK结束
     *
     * @param pkEndInfo
     */
    @Override
    protected void onGetPKEnd(PKEndInfo pkEndInfo) {
        super.onGetPKEnd(pkEndInfo);
        pkStart = false;
        pkEndData.winner = pkEndInfo.winner;
        EventBus.getDefault().post(pkEndData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKEnd(PKEndData event) {
        // The winner is matched against the PK's source and target room numbers to choose which
        // side is marked.
        changePKStatus(event.winner);
    }

    private PKEndData pkEndData = new PKEndData();

    private void changePKStatus() {
        changePKStatus(null);
    }

    /**
     * While a PK runs, colour mode 1 marks this room as the one that started it, and the timer
     * gets the remaining milliseconds: the time in seconds times 1000, minus the time elapsed. For
     * example, 300 seconds with 20 000 ms gone leaves 280 000. When the PK ends, the winner flags
     * are shown, and three seconds later handleMessage hides the panel and calls stopRTC, which
     * closes the screen.
     */
    private void changePKStatus(String winner) {//PK开始时启动计时,结束时停止

        if (pkStart) {//表示开启动画
            if (mRoomNumber.equals(mPKInfo.from)) {
                pkvv.setColorMode(1);
            } else {
                pkvv.setColorMode(2);
            }
            pkvv.setUser(mPKInfo.from_nickname, mPKInfo.to_nickname, mPKInfo.from_id, mPKInfo.to_id);
            pkvv.setBaseHeight(lianmaiWindowY, lianmaiWindowHeight);
            long now = DateUtil.getCurrentMS();
            long leave = Long.valueOf(mPKInfo.time) * 1000 - (now - mPkStartTime);
            pkvv.start(leave);
        } else {//关闭定时器
            if (winner.equals(mPKInfo.from)) {
                pkvv.stop(true, false, null);
            } else if (winner.equals(mPKInfo.to)) {
                pkvv.stop(false, true, null);
            } else {
                pkvv.stop(false, false, null);
            }
            mHandler.sendEmptyMessageDelayed(ROOMACTIVITY_0, 3 * 1000);//3秒钟之后隐藏pk布局
        }
    }

    private PKValueData pkValueData = new PKValueData();

    /**
     * 主播分数改变
     *
     * @param info
     */
    @Override
    protected void onGetPKValue(PKValueInfo info) {
        super.onGetPKValue(info);
        pkValueData.info = info;
        EventBus.getDefault().post(pkValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKValueChange(PKValueData event) {
        // Both sides' scores and contributor arrays go straight to the PK panel.
        pkvv.notifyValue(event.info.from, event.info.to, event.info.faqiren_arr, event.info.jieshouren_arr);
    }

    /**
     * 收到上麦消息
     *
     * @param shangMaiInfo
     */
    @Override
    protected void onSomeOneShangMai(ShangMaiInfo shangMaiInfo) {
        super.onSomeOneShangMai(shangMaiInfo);
        // Only this user's own mic-up starts the call here.
        if (shangMaiInfo.getUsernumber().equals(App.getApp().getUserInfo().usernumber)) {
            shangMaiData.info = shangMaiInfo;
            EventBus.getDefault().post(shangMaiData);
        }
    }

    private ShangMaiData shangMaiData = new ShangMaiData();

    /**
     * Going on mic removes the caller card and joins the channel named by the room number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerShangMai(ShangMaiData event) {
        //上麦界面
        parentRL.removeView(callView);
        startRTC(mRoomNumber);
    }

    /**
     * 收到下麦消息
     *
     * @param xiaMaiInfo
     */
    @Override
    protected void onSomeOneXiaMai(XiaMaiInfo xiaMaiInfo) {
        // Every mic-down message posts the stop, whoever it names; stopRTC acts only during a
        // call.
        super.onSomeOneXiaMai(xiaMaiInfo);
        EventBus.getDefault().post(xiaMaiData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerXiaMai(XiaMaiData event) {
        stopRTC();
    }

    private XiaMaiData xiaMaiData = new XiaMaiData();

    /**
     * 被切断畅聊
     *
     * @param info
     */
    @Override
    protected void onCutOff(UAAInfo info) {
        super.onCutOff(info);
        // Only a cut-off aimed at this user stops the push, drops the room connection and shows
        // the cut-off tip.
        if (info.getUserid().equals(App.getApp().getUserInfo().userid)) {
            stopPush();
            disconnectFromService();
            dialogData.postCutOff();
        }
    }

    /**
     * 直播间被强制关播
     */
    @Override
    protected void onForceClose() {
        // A forced close ends the show, stops the push and disconnects before the dialog asks the
        // user to exit.
        super.onForceClose();
        endShow();
        stopPush();
        disconnectFromService();
        dialogData.postForceColse();
    }

    /**
     * 收到踢出消息
     *
     * @param info
     */
    @Override
    protected void onKickOut(KickOutInfo info) {
        // Push and mic are stopped and the room connection dropped before the tip is posted to the
        // main thread.
        super.onKickOut(info);
        kickOutData.info = info;
        stopPush();//如果在推流，需要停止推流
        if (isLianMai) {
            finishLianMai();
        }
        disconnectFromService();
        EventBus.getDefault().post(kickOutData);
    }

    /**
     * The tip is built once, so its kick info and room number come from the first kick; later
     * events only show it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKickOutTip(KickOutData event) {
        stopBGM();
        if (mKickOutTip == null) {
            mKickOutTip = new KickOutTip(OTOCallActivity.this);
            mKickOutTip.setKickOutInfo(event.info);
            mKickOutTip.setRoomNumber(mRoomNumber);
            mKickOutTip.setListener(new KickOutTip.Listener() {
                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mKickOutTip.show();
    }

    private KickOutData kickOutData = new KickOutData();

    /**
     * 通关游戏,需要发钻打赏
     *
     * @param info
     */
    @Override
    protected void onGameWin(GameWinInfo info) {
        // Winning a game asks for a tip gift; confirming sends one of that gift to the room owner.
        super.onGameWin(info);
        daShangData.info = info;
        EventBus.getDefault().post(daShangData);
    }

    private DaShangTip mDaShangTip;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData event) {
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new DaShangTip.Listener() {
                @Override
                public void onConfirm(String giftid) {
                    sendGift(giftid, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
                }
            });
        }
        GameWinInfo info = event.info;
        mDaShangTip.setInfo(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    private DaShangData daShangData = new DaShangData();

    /**
     * A sender whose id parses to 0 or less, or does not parse as a number at all, gets no avatar;
     * "0" and "abc" both give null.
     */
    private void formatFlyItem(CostumFlyMsgExtra extra, int type, String msg, String fromid) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        try {
            long userid = Long.valueOf(fromid);
            if (userid <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(fromid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.onGetFlyMsg(extra, item);
    }

    /**
     * Per-user avatar URL cache, created on first use.
     */
    private HashMap<String, String> mAvatars;

    /**
     * The room owner's avatar URL uses the room's avatar update time. Other users get a URL built
     * with the current time on first lookup, which is then cached, so each user keeps the same URL
     * for the life of this activity.
     */
    private String getUserAvatar(String userid) {
        String ret;
        if (mRoomInfo.userid.equals(userid)) {
            ret = NetConfig.getAvatar(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            ret = mAvatars.get(userid);
            if (TextUtils.isEmpty(ret)) {
                ret = NetConfig.getAvatar(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid, ret);
        }
        return ret;
    }

    @Override
    protected void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        dialogData.postRoomDisconnect();
    }

    /**
     * Each dialog or tip is built the first time it is needed and then kept.
     */
    private RtmpErrorConfirm mRtmpErrorConfirm;
    private KickOutTip mKickOutTip;
    private SocketErrorConfirm mSocketErrorConfirm;
    private DeviceErrorConfirm mDeviceErrorConfirm;
    private CutOffTip mCutOffTip;
    private ForceCloseTip mForceCloseTip;

    /**
     * Maps the tag of the posted DialogData to one of five dialogs; each dialog is created once
     * and reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData dialogData) {
        if (dialogData.tag == DialogData.PUSH_DISCONNECT) {
            showRtmpError();
        } else if (dialogData.tag == DialogData.ROOM_DISCONNECT) {
            showSocketError();
        } else if (dialogData.tag == DialogData.DEVICE_ERROR) {
            showDeviceError();
        } else if (dialogData.tag == DialogData.CUT_OFF) {
            showCutOffTip();
        } else if (dialogData.tag == DialogData.FORCE_CLOSE) {
            showForceClose();
        }
    }

    /**
     * Reconnect resumes the publisher and the camera preview and sets the push flag again; exit
     * closes the screen.
     */
    private void showRtmpError() {
        if (mRtmpErrorConfirm == null) {
            mRtmpErrorConfirm = new RtmpErrorConfirm(this);
            mRtmpErrorConfirm.setListener(new RtmpErrorConfirm.Listener() {
                @Override
                public void onReConnect() {
                    mPublisher.onResume();
                    mPublisher.startCameraPreview();
                    startPush();
                }

                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mRtmpErrorConfirm.show();
    }

    /**
     * Reconnect repeats connectRoom with the same credentials.
     */
    private void showSocketError() {
        if (mSocketErrorConfirm == null) {
            mSocketErrorConfirm = new SocketErrorConfirm(this);
            mSocketErrorConfirm.setListener(new SocketErrorConfirm.Listener() {
                @Override
                public void onReConnect() {
                    connectRoom();
                }

                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mSocketErrorConfirm.show();
    }

    private void showDeviceError() {
        if (mDeviceErrorConfirm == null) {
            mDeviceErrorConfirm = new DeviceErrorConfirm(this);
            mDeviceErrorConfirm.setListener(new DeviceErrorConfirm.Listener() {
                @Override
                public void onReConnect() {
                    mPublisher.onResume();
                    mPublisher.startCameraPreview();
                    startPush();
                }

                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mDeviceErrorConfirm.show();
    }

    private void showForceClose() {
        if (mForceCloseTip == null) {
            mForceCloseTip = new ForceCloseTip(this);
            mForceCloseTip.setListener(new ForceCloseTip.Listener() {
                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mForceCloseTip.show();
    }

    private void showCutOffTip() {
        if (mCutOffTip == null) {
            mCutOffTip = new CutOffTip(OTOCallActivity.this);
            mCutOffTip.setListener(new CutOffTip.Listener() {
                @Override
                public void onExit() {
                    finish();
                }
            });
        }
        mCutOffTip.show();
    }

    /**
     * Shows the password row and immediately opens the share screen with the password.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPwd(PwdShowData data) {
        tv_pwd.setText(data.pwd);
        pwdLL.setVisibility(View.VISIBLE);
        showPwdDialog();
    }


    /**
     * Shows a slide-in notice in notifyFL for one second, with who took a red pack, how much, and
     * the balance unit name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackResult(RedPackResultData data) {
        Configuration configuration = new Configuration.Builder().setAnimDuration(150).setDispalyDuration(1000).build();
        View container = LayoutInflater.from(this).inflate(R.layout.layout_redpack_notification, null);
        HBQInfo info = data.hbqInfo;
        ((TextView) container.findViewById(R.id.tv_who)).setText(info.getUsername());
        ((TextView) container.findViewById(R.id.tv_num)).setText(info.getGet());
        ((TextView) container.findViewById(R.id.tv_unit)).setText(App.getApp().getAppConfig().balance_name);
        NotificationView.build(this, Effects.slideOnTop, R.id.notifyFL, container, configuration).show();
    }

    /**
     * Runs the XMPP subscriber directly on the pool with a null event, so the first count comes
     * from the database without waiting for a message.
     */
    private void countUnread() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                onNewXmppMessage(null);
            }
        });
    }

    /**
     * Cached thread pool shared by fly-item formatting and unread counting; created lazily and
     * shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Runs off the main thread and sums unreadcount over every stored conversation (0 when there
     * are none), then posts the total for showUnreadCount.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        ArrayList<Conversation> list = (ArrayList<Conversation>) App.getApp().getUserDB().getConversationDao().findAll();
        int count = 0;
        if (list == null || list.size() == 0) {
        } else {
            for (Conversation conv : list) {
                count += conv.unreadcount;
            }
        }
        EventBus.getDefault().post(new UnreadCount(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnreadCount(final UnreadCount event) {
        if (event.count > 0) {
            roombottomiconView.changeUnread(true);
        } else {
            roombottomiconView.changeUnread(false);
        }
    }

    private void hideRoomView() {

    }

    private void showRoomView() {

    }

    /**
     * The only message code handled is ROOMACTIVITY_0, sent three seconds after a PK ends.
     */
    private final void handleMessage(Message msg) {
        switch (msg.what) {
            case ROOMACTIVITY_0:
                pkvv.hide();
                stopRTC();
                break;
        }
    }

    /**
     * Holds the activity weakly so pending delayed messages do not keep it alive; a message that
     * arrives after the activity has been collected is dropped.
     */
    private class MyHandler extends Handler {

        private WeakReference<OTOCallActivity> activity;

        public MyHandler(OTOCallActivity callActivity) {
            activity = new WeakReference<OTOCallActivity>(callActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            OTOCallActivity act = activity.get();

            if (act != null) {
                act.handleMessage(msg);
            }
        }
    }

    /**
     * Created along with the activity and bound to the Looper of the thread that constructs it. It
     * carries both the delayed runnables and the PK hide message, and onDestroy clears everything
     * queued on it.
     */
    private Handler mHandler = new MyHandler(this);


}
