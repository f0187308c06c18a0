/*
 * Runs the receiving side of a one-to-one video call on top of the anchor room base class. It
 * shows a ringing screen with the caller's profile and loops a ringtone; on accept it sends the
 * agreement and asks to link mics with the caller. Setup runs through the base hooks (onGetIntent,
 * onFindView, onInitViews, onSetListener, afterOnCreate), which load the caller, configure the
 * camera publisher and face filter, and a second later connect to the room socket. Room socket
 * callbacks are mostly turned into EventBus posts of reusable data objects, which @Subscribe MAIN
 * methods turn into view updates, dialogs and RTC start or stop. Drags on touchView and the web
 * layer slide the overlay and bottom panels through shared flags such as hasTransViewRight and
 * hasTransViewDown, and stopRTC, a caller leaving or any dialog's exit closes the activity.
 */
package com.bratetix.commonapp.module.oto.call;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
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
import com.bratetix.commonapp.module.oto.call.extrra.ReceiveView;
import com.bratetix.commonapp.module.room.RedPackResultData;
import com.bratetix.commonapp.module.room.UnreadCount;
import com.bratetix.commonapp.module.room.anchor.AnchorFunctionDialog;
import com.bratetix.commonapp.module.room.anchor.BeautyOptionDialog;
import com.bratetix.commonapp.module.room.anchor.Publisher;
import com.bratetix.commonapp.module.room.anchor.PwdShowData;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.anchor.StartShowResult;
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
import com.bratetix.commonapp.pojo.room.RoomUserList;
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
import com.bratetix.commonapp.widget.view.roomuser.RoomUser;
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

/**
 * Registers itself in initPush as the publisher's info and error listener, so stream events arrive
 * in onInfo and onError; as touch listener it receives every event on touchView, which drives the
 * sliding of the room overlay and the bottom panels.
 */
public class OTOReceiveActivity extends AnchorActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {


    private static final String RTMP_TAG = "RTMP_TAG";
    private GLSurfaceView mGLView;

    private RelativeLayout parentRL;

    private RoomGiftRL roomgiftRL;
    private RelativeLayout roomviewRL;
    private RoomWebRL roomwebRL;
    private PeriscopeLayout heartPL;

    private RoomBottomIconView roombottomiconView;
    private View touchView;
    private RoomEditView roomEditView;
    private LuxGiftView luxGiftView;
    private ShowingGiftRL showingGiftRL;
    private RoomFlyMsgFL roomFlyMsgFL;
    private AnchorInfoRL anchorInfoRL;
    private RoomUserListRL roomUserListRL;
    private ImageView iv_exit;
    private LinearLayout totalpointLL;
    private TextView tv_pointname;
    private TextView tv_totalpoint;
    private LinearLayout numberLL;
    private TextView tv_roomnumber;
    private LinearLayout pwdLL;
    private TextView tv_pwd;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RoomMsgRL roomMsgRL;
    private FrameLayout extraFL;
    private ImageView iv_shouhu;
    private AnchorFunctionDialog mAnchorFunctionDialog;
    private BeautyOptionDialog mBeautyOpDialog;
    private PKValueView pkvv;
    private FloatAdvFL floadAdvFL;
    private FrameLayout glviewFL;
    private ReceiveView receiveView;

    /**
     * Room data from the launching intent; game_url and bottom_url change with game choices, and
     * totalpoint and isfav are rewritten locally as gifts and follows happen, so views that read
     * it later see those local values.
     */
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private FragmentManager mFragmentManager;

    /**
     * Reuses the given intent so its extras carry over; onGetIntent reads roominfo, roomnumber and
     * userid and dereferences roominfo, so callers must supply those extras, and passing null
     * yields an intent with none of them.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, OTOReceiveActivity.class);
        } else {
            intent.setClass(context, OTOReceiveActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Single marker event posted when the caller's profile has loaded; it carries nothing, and
     * onRemoteUserInfo reads mRemoteUser instead, so that field must be set before the post.
     */
    private RemoteUserData remoteUserData = new RemoteUserData();

    /**
     * Set by lockXY once a drag has picked its direction and cleared by clearTouch when the
     * gesture ends, so one drag moves along one axis even if the finger later turns.
     */
    private boolean lockXY = false;
    private boolean moveDown = false;//是否正在下移状态
    private boolean moveUp = false;//是否正在上移状态
    private boolean moveLeft = false;//是否正在左移状态
    private boolean moveRight = false;//是否正在右移状态

    /**
     * Overlay is parked to the right by touchView's width; the leftward slide code acts only while
     * this is set, and the rightward code only while it is clear.
     */
    private boolean hasTransViewRight = false;
    /**
     * Full-screen game has been slid right by touchView's width, uncovering the room overlay;
     * consulted only while roomwebRL reports a full game, and reset when the web layer switches
     * into full mode.
     */
    private boolean hasTransGameRight = false;
    /**
     * True while the bottom panel (gift list or bottom game) is pushed down out of view and the
     * icons and chat sit at their base position; false while the panel is up and the icons and
     * chat are raised above it by its height.
     */
    private boolean hasTransViewDown = false;

    /**
     * Duration in milliseconds of the snap animations in the slide code.
     */
    private long viewAniTime = 150;
    /**
     * Drag distance past which a release commits a slide whatever its speed; onInitViews replaces
     * both with screen fractions, e.g. a 1080 by 1920 screen gives 135 px across and 137 px down.
     */
    private float OFF_MOVE_X = 150.0f;
    private float OFF_MOVE_Y = 150.0f;


    /**
     * Copied from the base flag in onGetIntent; the more dialog toggles it only after
     * hasStartShow, and each toggle calls beginPayMode or endPayMode to match.
     */
    private boolean mPayMode = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_1v1_call);
    }

    /**
     * Room number, caller id and room info all come from the launch intent; the caller id later
     * feeds queryUserInfo, the leave check in onSomeOneDisConnected and the presence check in
     * onSelfConnected.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        mRoomNumber = intent.getStringExtra("roomnumber");
        mPayMode = mIsPayMode;
        mRemoteId = intent.getStringExtra("userid");
        // Blanking both urls before initRoomViews hands mRoomInfo to roomwebRL makes the call open
        // with no game panel; showGameListDialog is the only place here that sets them again.
        mRoomInfo.game_url = "";
        mRoomInfo.bottom_url = "";//清除可能存在的url
    }

    /**
     * A showid of "0" marks a failed start: the server message, or a stock tip when it is empty,
     * is shown and the activity closes. A non-empty room password travels as a PwdShowData event
     * to onGetRoomPwd, which fills the password bar and opens the share screen.
     */
    @Override
    protected void onStartShowResult(StartShowResult result) {
        if ("0".equals(result.showid)) {
            String msg = result.msg;
            showToastShort(TextUtils.isEmpty(msg) ? getResources().getString(R.string.ROOM_tip_24) : msg);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(result.roompwd)) {
            PwdShowData pwdShowData = new PwdShowData();
            pwdShowData.pwd = result.roompwd;
            EventBus.getDefault().post(pwdShowData);
        }
    }


    /**
     * isOtoRoom and this activity's EventBus registration are set before super.onCreate so they
     * are in place while the base class runs its setup hooks; the child views are assigned in
     * onFindView, so their own registerEventBus calls can only follow super.onCreate.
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

    /**
     * Runs after the base setup: starts the async fetch of the caller's profile, copies the
     * logged-in user's fan and point totals into base fields, builds the publisher and face
     * filter, binds the fragment host to extraFL, loads the admin list and shows the floating ads.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryUserInfo();
        anchaor_fans_count = App.getApp().getUserInfo().fans_num;
        anchor_point = App.getApp().getUserInfo().totalpoint;
        initPush();
        mFragmentManager = new FragmentManager(this, R.id.extraFL);
        getAdminList();
        floadAdvFL.showAdv(mRoomInfo.img_list, mRoomNumber);


        // The room connection and push start wait one second on mHandler; onDestroy clears the
        // handler, so leaving within that second cancels both. Any exception from either call is
        // swallowed, so a failure here shows nothing to the user.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    connectRoom();//连接房间
                    startPush();
                } catch (Exception e) {

                }
            }
        }, 1000);

        // The ringtone loops until the call is accepted in onHoldUp or the activity is destroyed,
        // both of which call stopBGM.
        playBGM();
    }

    /**
     * Guards initRoomViews so it runs on the first onResume only, by which point the views are
     * found and mRoomInfo is set.
     */
    private boolean firstResume = true;

    /**
     * Pushes mRoomInfo and the room number into the child views, starts the first user-list load
     * and the unread count; run once from onResume rather than during creation.
     */
    private void initRoomViews() {
        roomgiftRL.initGiftList();
        roomwebRL.setRoomView(roomviewRL);
        anchorInfoRL.needShowFollow(false);//不显示关注
        roomwebRL.setRoomInfo(mRoomInfo);
        anchorInfoRL.setUserInfo(mRoomInfo);
        tv_pointname.setText(App.getApp().getAppConfig().point_name);
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        tv_roomnumber.setText(mRoomNumber);
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.firstGetUserList();
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        // Fly messages are laid out above the top of the chat list; onMsgHeightChange keeps this
        // in step as the list grows.
        roomFlyMsgFL.setBottomHeight(roomMsgRL.getMsgTop());
        countUnread();
    }

    /**
     * Only finds views; iv_bg_surface, declared further down, is the backdrop that startRTC fills
     * with a bitmap and stopRTC clears.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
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

    /**
     * Adds the incoming-call screen on top of the room layout and derives from the screen size the
     * thresholds and heights used by the slide and gift code.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // 添加接通界面
        receiveView = new ReceiveView(this);
        parentRL.addView(receiveView);
        // Hang-up sends the refusal and closes. Accept does nothing until queryUserInfo has stored
        // mRemoteUser, since the link request needs the caller's haoma; after that it stops the
        // ringtone, sends the agreement and asks to link mics with the caller. The ring screen
        // itself is removed in onViewerShangMai.
        receiveView.setListener(new ReceiveView.Listener() {
            @Override
            public void onHungUp() {
                //拒绝通话
                dissentOTO();//发消息
                finish();
            }

            @Override
            public void onHoldUp() {
                //通话开始，加入连麦
                if (mRemoteUser != null) {
                    stopBGM();
                    agreeOTO();//发消息
                    applyLianMai(mRoomNumber, mRemoteUser.haoma, mRemoteId);
                }
            }
        });
        // Both fly-message bounds are set to minus the screen width in pixels.
        roomFlyMsgFL.setLeftAndRight(-DisplayUtil.getDisplayMetrics(this).widthPixels, -DisplayUtil.getDisplayMetrics(this).widthPixels);
        // The integer pixel counts are divided before the float conversion, so a 1080 px width
        // gives exactly 135 and a 1920 px height gives 137 (1920 / 14 truncated). Showing gifts
        // get 1920 / 2.5 = 768 px of height on such a screen.
        OFF_MOVE_X = DisplayUtil.getDisplayMetrics(this).widthPixels / 8;
        OFF_MOVE_Y = DisplayUtil.getDisplayMetrics(this).heightPixels / 14;
        showingGiftRL.setGiftHeight((int) (DisplayUtil.getDisplayMetrics(this).heightPixels / 2.5));

    }


    /**
     * Connects child-view listeners to methods of this activity; the base class wires its own
     * listeners first.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_exit.setOnClickListener(this);
        pwdLL.setOnClickListener(this);
        totalpointLL.setOnClickListener(this);
        iv_shouhu.setOnClickListener(this);

        touchView.setOnTouchListener(this);

        // onClickMsg receives a user id and opens that user's card; links open through an
        // ACTION_VIEW intent.
        roomMsgRL.setListener(new RoomMsgRL.Listener() {
            @Override
            public void onClicklink(String content) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                startActivity(intent);
            }

            @Override
            public void onClickMsg(String content) {
                showUserInfo(content);
            }

            @Override
            public void onMsgHeightChange(int height) {
                roomFlyMsgFL.setBottomHeight(height);
            }
        });
        // The room red-pack layer and the service red-pack layer both claim packs in this room
        // through the same takePacket call.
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

        // Avatar and follow in the header refer to the room owner, mRoomInfo.userid.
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

        // The hongbao button opens the send-pack fragment and toggles the bottom panel through
        // iconArrowClick.
        roomgiftRL.setListener(new RoomGiftRL.Listener() {
            @Override
            public void onHongBaoClick() {
                showHongBaoView();
                iconArrowClick();
            }

            @Override
            public void onSendGift(String giftid, int sendnum, int huodong, String usernumber, String nickname, String userid) {
                // Recipient fields come from mRoomInfo and the sender from the logged-in user; the
                // show id and room number tie the gift to this room.
                sendGift(giftid, sendnum, huodong, mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendGift2(String giftid, int sendnum, int huodong, String usernumber, String nickname, long need, String juntuanid) {

            }


            // payRMB, payGiftId and payTag must be set before showPayDialog, because wxPay and
            // aliPay read them when the user picks a method. The point price becomes the amount
            // string, e.g. 500 is sent as "500".
            @Override
            public void onBuyGift(String giftid, long point) {
                payRMB = String.valueOf(point);
                payGiftId = giftid;
                payTag = PAY_GIFT;
                showPayDialog();
            }

            @Override
            public void onKaiTuan() {//暂无功能
            }
        });

        // The web layer reports game mode changes and forwards drags made over the game area into
        // the same slide methods that touchView uses, so both surfaces share one set of flags.
        roomwebRL.setListener(new RoomWebRL.Listener() {
            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onGiftClick() {
                doneTransViewUp();
            }

            @Override
            public void onActionDown() {
                checkKeyBoard();
            }

            // Bottom game mode: the icons and chat rise by the game height so they sit above the
            // game, and the panel counts as shown (hasTransViewDown false).
            @Override
            public void onCheckedBottom() {
                roombottomiconView.showGift();//跟随打开
                roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);

                showRoomView();
                hasTransViewDown = false;
            }

            // Full game mode: the icons and chat return to base, the panel counts as hidden, and
            // any earlier right slide of the game is forgotten.
            @Override
            public void onCheckedFull() {
                roombottomiconView.showGift();//跟随打开
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);

                hideRoomView();
                hasTransViewDown = true;
                hasTransGameRight = false;
            }

            // No game: icons and chat at base, with the panel counted as hidden.
            @Override
            public void onCheckedNoGame() {
                roombottomiconView.showGift();//跟随打开
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);

                showRoomView();
                hasTransViewDown = true;
            }


            @Override
            public void onChatClick() {
                roomEditView.showKeyBoard();
            }

            @Override
            public void onMoveDown(float y) {
                transViewDown(y);
            }

            @Override
            public void onMoveUp(float y) {
                transViewUp(y);
            }

            @Override
            public void onDoneRight(float x, float time, ArrayList<Touch> items) {
                doneTransViewRight(x, time, items);
            }

            @Override
            public void onDoneDown(float y, float time, ArrayList<Touch> items) {
                doneTransViewDown(y, time, items);
            }

            @Override
            public void onDoneUp(float y, float time, ArrayList<Touch> items) {
                doneTransViewUp(y, time, items);
            }
        });

        roombottomiconView.setListener(new RoomBottomIconView.Listener() {
            @Override
            public void onClickGift() {
                iconGiftClick();
            }

            @Override
            public void onClickGame() {
                iconGameClick();
            }

            @Override
            public void onClickShare() {
                Intent intent = new Intent();
                intent.putExtra("mode", ShareActivity.MODE_ROOM_SHARE);
                intent.putExtra("nickname", mRoomInfo.nickname);
                intent.putExtra("showtitle", mRoomInfo.showtitle);
                intent.putExtra("roomnumber", mRoomNumber);
                intent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                ShareActivity.startFrom(OTOReceiveActivity.this, intent);//分享弹窗
            }

            @Override
            public void onClickArrow() {
                iconArrowClick();
            }


            // The no-argument doneTransViewDown commits a hide, so the keyboard opens over the
            // base layout rather than over a raised panel.
            @Override
            public void onClickEdit() {
                doneTransViewDown();
                roomEditView.showKeyBoard();
            }

            @Override
            public void onClickClose() {
                finish();
            }

            @Override
            public void onClickWan() {
                showWanManage(mFragmentManager);
            }

            @Override
            public void onClickPrivate() {
                showPrivateFragment();
            }

            // The chat list's bottom margin tracks the icon bar's laid-out height.
            @Override
            public void onIconLayout(int totalHeight) {
                roomMsgRL.setMarginBottom(totalHeight);
            }

            @Override
            public void onClickMore() {
                showMoreDialog();
            }

            @Override
            public void onClickWantLianMai() {

            }

            @Override
            public void onClickBiaoQing() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickShangCheng() {

            }

            @Override
            public void onClickPK() {

            }
        });

        // While the edit view moves, the icons and chat list are translated by the offset it
        // reports.
        roomEditView.setListener(roomEditListener(mRoomInfo, mRoomNumber, y -> {
            roombottomiconView.transIconsY(y);
            roomMsgRL.transRVY(y);
        }));

        roomUserListRL.setListener(new RoomUserListRL.Listener() {
            @Override
            public void onClickUser(String userid) {
                showUserInfo(userid);
            }

            @Override
            public void onClickGuiBin() {
                showGuiBinList();
            }
        });
    }


    /**
     * Pay tag and handler message code; both are 0 but are compared in separate places, payTag
     * against PAY_GIFT and Message.what against ROOMACTIVITY_0.
     */
    private static final int PAY_GIFT = 0;
    private static final int ROOMACTIVITY_0 = 0x00;

    /**
     * Purchase state set by onBuyGift and read by wxPay, aliPay and the H5 variants; payTag
     * decides whether the gift fields are added to the charge request.
     */
    private String payRMB;
    private String payGiftId;
    private int payTag = 0;

    /**
     * The base class handles the click first; tv_lianmai_close is the label inflated by
     * addLianMaiClose or addLianMai1Close, and clicking it ends the link.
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
            case R.id.iv_shouhu:
                showShouHuList();
                break;
            case R.id.tv_lianmai_close:
                finishLianMai();
                break;
        }
    }

    /**
     * Saves the beauty config so mirror and beauty levels persist, then stops the ringtone and
     * drops pending handler work (the delayed connect and the PK-end message) before tearing down
     * the pool, the link, RTC, the publisher, the small video and the EventBus registration, and
     * finally the child views.
     */
    @Override
    protected void onDestroy() {
        if (mBeautyConfig != null) {
            mBeautyConfig.saveBeautyConfig(OTOReceiveActivity.this);
        }
        stopBGM();//停止铃声
        mHandler.removeCallbacksAndMessages(null);
        if (mExecutorService != null) {
            // shutdownNow after shutdown also interrupts tasks already running, such as a
            // fly-message format or an unread count.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // stopRTC below acts only while isLianMai is still set.
        if (isLianMai) {
            finishLianMai();
        }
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

        // The link backdrop is recycled only if still live; stopRTC also recycles and nulls it.
        if (mBGBM != null) {
            if (!mBGBM.isRecycled()) {
                mBGBM.recycle();
            }
            mBGBM = null;
        }
        super.onDestroy();
    }

    /**
     * Ringtone player; null when stopped, so playBGM and stopBGM can tell whether one exists.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Plays the connecting tone from assets and replays it on completion, giving a loop. On
     * completion the player is no longer playing, so the call skips the restart branch, resets the
     * same player and loads the file again. If it is already playing, the old player is released
     * and the method re-enters to build a new one. A missing asset ends in a swallowed IOException
     * and silence.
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
            AssetFileDescriptor afd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd
                    .getLength());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mMediaPlayer) {
                    playBGM();
                }
            });

        } catch (IOException e) {
        }

    }

    /**
     * Called on accept and in onDestroy; errors from stop on a player in the wrong state are
     * ignored, and the field is nulled so a later playBGM starts from a new player.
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

    /**
     * Created on demand and nulled when closed, so each opening builds a new fragment with a new
     * listener.
     */
    private UserCardFragment mUserCardFragment;

    /**
     * 显示用户资料
     */
    private void showUserInfo(String userid) {
        checkKeyBoard();
        // Most card actions close the card before opening the follow-up screen, so the card and
        // that screen are not stacked.
        if (mUserCardFragment == null) {
            mUserCardFragment = new UserCardFragment();
            mUserCardFragment.setListener(new UserCardFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mUserCardFragment);
                    mUserCardFragment = null;

                }

                /**
                 * 更多管理操作
                 */
                @Override
                public void onGuanLi(String userid, boolean isBan, boolean isJinbo) {
                    onClose();
                    showGuanLiFragment(userid, isBan, isJinbo);
                }

                /**
                 * @他
                 */
                @Override
                public void onAtTa(String userid, String nickname) {
                    onClose();
                    roomEditView.setText("@" + nickname + " ");
                    roomEditView.showKeyBoard();
                }

                /**
                 * 私信他
                 */
                @Override
                public void onPrivate(String userid, String nickname) {
                    onClose();
                    showChatFragment(userid, nickname);
                }

                /**
                 * 关注
                 */
                @Override
                public void onFollowUser(String userid) {
                    followUser(userid);
                }

                // Unfollow only updates the local flag and the header button here.
                @Override
                public void onUnFollowUser(String userid) {
                    mRoomInfo.isfav = "0";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                }

                @Override
                public void onAddTag(String des) {
                    onClose();
                    AddZhuBoTagActivity.startFrom(OTOReceiveActivity.this, mRoomNumber);
                }

                // Linking from a card goes through the same applyLianMai call as accepting the
                // call.
                @Override
                public void onLianMai(String userid, String haoma) {
                    onClose();
                    applyLianMai(mRoomNumber, haoma, userid);
                }

                @Override
                public void onSendGift(String userid, String nickname) {
                    onClose();
                    iconGiftClick();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        // userid must be non-null since equals is called on it; isanchor marks the room owner's
        // own card, and the current admin id list goes along in the arguments.
        bundle.putBoolean("isanchor", userid.equals(mRoomInfo.userid));
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putStringArrayList("admins", mAdminList);
        mUserCardFragment.setArguments(bundle);
        mFragmentManager.showFragment(mUserCardFragment);
    }

    private GuanLiFragment mGuanLiFragment;

    /**
     * userid may be null: the more dialog opens this panel with null and both flags true. On close
     * the user card reopens only for a non-empty id, so a panel opened from the more dialog closes
     * straight back to the room.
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
                public void onKickOut(String userid) {
                    kickOut(mRoomNumber, userid);
                }

                @Override
                public void onSwitchChat(String userid) {
                    switchChat(mRoomNumber, userid);
                }

                @Override
                public void onSetAdmin(String userid, boolean isAdmin) {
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

                @Override
                public void onJinBo() {

                }

                @Override
                public void onCloseRoom() {
                    rootCloseRoom();
                }
            });
        }

        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putBoolean("isban", isban);
        bundle.putBoolean("isjinbo", isjinbo);
        bundle.putStringArrayList("admins", mAdminList);
        mGuanLiFragment.setArguments(bundle);
        mFragmentManager.showFragment(mGuanLiFragment);
    }

    private AdminListFragment mAdminListFragment;

    /**
     * Admin list fragment for this room; removing an admin goes through toggleAdmin, the same call
     * used to grant the role.
     */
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
        Bundle bundle = new Bundle();
        bundle.putString("roomnumber", mRoomNumber);
        mAdminListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mAdminListFragment);
    }

    private BlackListFragment mBlackListFragment;

    /**
     * Muted-user list; lifting a mute calls switchChat, the same call the admin panel uses to
     * mute.
     */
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
                    switchChat(mRoomNumber, userid);
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("roomnumber", mRoomNumber);
        mBlackListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mBlackListFragment);
    }

    private GuiBinListFragment mGuiBinListFragment;
    /**
     * Latest counts from onViewerCountChanged and onGuiBinCountChanged; null until the first
     * update, and passed as they are to the guest list.
     */
    private String mViewerCount;
    private String mGuiBinCount;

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
        Bundle bundle = new Bundle();
        bundle.putString("pop_num", mViewerCount);
        bundle.putString("guibin_num", mGuiBinCount);
        bundle.putString("roomnumber", mRoomNumber);
        mGuiBinListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mGuiBinListFragment);
    }

    /**
     * The dialog and its listener are built once and kept; before every show each switch is
     * refreshed from the publisher, filter and gift view state. mBeautyConfig is created in
     * initPush, so this must not run before afterOnCreate.
     */
    private void showMoreDialog() {
        if (mAnchorFunctionDialog == null) {
            mAnchorFunctionDialog = new AnchorFunctionDialog(this, mRoomInfo);
            mAnchorFunctionDialog.setListener(new AnchorFunctionDialog.Listener() {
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
                public void onClickCamera() {
                    toggleCamera();
                    mAnchorFunctionDialog.updateStatusFaceLight(isLightOn(), isFaceCamera());
                }

                @Override
                public void onClickLight() {
                    toggleLight();
                    mAnchorFunctionDialog.updateStatusFaceLight(isLightOn(), isFaceCamera());
                }

                @Override
                public void onClickGiftMusic() {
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
                public void onClickBeautyOP() {
                    showBeautyOpDialog();
                }

                // Flips the saved mirror flag and applies it to the front camera; saveBeautyConfig
                // in onDestroy persists it and initPush reapplies it next time.
                @Override
                public void onClickMirror() {
                    mBeautyConfig.mMirrorPush = !mBeautyConfig.mMirrorPush;
                    mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);
                    mAnchorFunctionDialog.updateStatusMirror(mBeautyConfig.mMirrorPush);
                }


                // Ignored until the show has started; otherwise flips mPayMode, updates the switch
                // and begins or ends pay mode to match.
                @Override
                public void onClickPayMode() {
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
                public void onClickGame() {
                    showGameListDialog();
                }

                @Override
                public void onClickBianSheng() {

                }

                @Override
                public void onClickYinXiao() {

                }

                @Override
                public void onClickUrl(String url, String title) {

                }

                @Override
                public void onClickTieZhi() {

                }

                @Override
                public void onClickLuPing() {

                }

                @Override
                public void onClickPiaoPing() {

                }

                @Override
                public void onClickPingBi() {

                }

                @Override
                public void onClickPK() {
                    showPKToDialog(mRoomNumber);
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

    private GameListDialog mGameListDialog;

    /**
     * Builds the game page URL from the picked game and the logged-in user's token, ids and the
     * room number. A game marked full "1" goes into game_url with its touch height; any other goes
     * into bottom_url. The other url is blanked each time, so one game mode is set, and
     * setRoomInfo makes the web layer load it.
     */
    private void showGameListDialog() {
        if (mGameListDialog == null) {
            mGameListDialog = new GameListDialog(this);
            mGameListDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem item) {
                    String url = NetConfig.HOST + "v2/goto_game_page?gameid=" + item.gameid + "&token=" + App.getApp().getUserInfo().token + "&userid=" + App.getApp().getUserInfo().userid + "&usernumber=" + App.getApp().getUserInfo().usernumber + "&roomnumber=" + mRoomNumber + "&platform=android";
                    if ("1".equals(item.full)) {
                        mRoomInfo.game_url = url;
                        mRoomInfo.bottom_url = "";
                        mRoomInfo.bottom_url_height = item.height;
                        mRoomInfo.touch_height = item.touch_height;
                    } else {
                        mRoomInfo.game_url = "";
                        mRoomInfo.bottom_url = url;
                        mRoomInfo.bottom_url_height = item.height;
                    }
                    roomwebRL.setRoomInfo(mRoomInfo);
                }
            });
        }
        mGameListDialog.show();
    }

    private PrivateMsgFragment mPrivateMsgFragment;

    /**
     * Closing recounts unread messages so the badge follows what was read. Opening a chat closes
     * this list, and the chat's close reopens it, so backing out of a chat lands on the list.
     */
    private void showPrivateFragment() {
        if (mPrivateMsgFragment == null) {
            mPrivateMsgFragment = new PrivateMsgFragment();
            mPrivateMsgFragment.setListener(new PrivateMsgFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mPrivateMsgFragment);
                    mPrivateMsgFragment = null;
                    countUnread();//更新未读数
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
            // Closing a chat removes it and reopens the private message list.
            mChatFragment.setListener(new ChatFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mChatFragment);
                    mChatFragment = null;

                    showPrivateFragment();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("nickname", nickname);
        mChatFragment.setArguments(bundle);
        mFragmentManager.showFragment(mChatFragment);
    }


    private ContributionFragment mContributionFragment;

    /**
     * Contribution ranking for the room owner, opened from the points bar.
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
        Bundle bundle = new Bundle();
        bundle.putString("userid", mRoomInfo.userid);
        mContributionFragment.setArguments(bundle);
        mFragmentManager.showFragment(mContributionFragment);
    }

    private ShouHuListFragment mShouHuListFragment;

    /**
     * Guard list for the owner's room; isanchor is passed as true because this screen belongs to
     * the owner.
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
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        bundle.putBoolean("isanchor", true);
        mShouHuListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mShouHuListFragment);
    }

    /**
     * Calls focusRoomer, sets the local follow flag to "1" and updates the header button from it.
     */
    private void followUser(String userid) {
        focusRoomer();
        mRoomInfo.isfav = "1";
        anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
    }

    private FaHongBaoFragment mFaHongBaoFragment;

    /**
     * Unlike the other panels, this fragment is hidden on close rather than removed, and the field
     * is not nulled, so the same instance is reused between openings; the balance is refreshed
     * before every show. Service packs are sent with "1" and room packs with "0".
     */
    private void showHongBaoView() {
        if (mFaHongBaoFragment == null) {
            mFaHongBaoFragment = new FaHongBaoFragment();
            mFaHongBaoFragment.setListener(new FaHongBaoFragment.Listener() {
                @Override
                public void onClose() {
                    //顶部收回
                    mFragmentManager.hideFragment(mFaHongBaoFragment);
                }

                @Override
                public void onSendPack(String count, String mark, boolean isService, String money) {
                    sendPacket(mRoomNumber, mark, count, isService ? "1" : "0", money);

                }
            });
        }
        mFaHongBaoFragment.notifyBalance();
        mFragmentManager.showFragment(mFaHongBaoFragment);
    }

    /**
     * Passes the password shown in tv_pwd, which onGetRoomPwd fills.
     */
    private void showPwdDialog() {
        checkKeyBoard();
        RoomPwdShareActivity.startFrom(this, mRoomInfo.showtitle, tv_pwd.getText().toString());
    }


    /**
     * User ids of the room's guards from getAdminList, kept in step by onAddAdmin and onDelAdmin
     * and handed to the user card and the admin panel.
     */
    private ArrayList<String> mAdminList;

    /**
     * A new empty list is assigned before the request, so mAdminList is non-null from
     * afterOnCreate on even if the request fails. The request asks for page 0 with up to 1000
     * entries; a non-200 code, empty data or a parse error leaves the list empty.
     */
    private void getAdminList() {
        mAdminList = new ArrayList<>();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("num", "1000");
        requestParam.add("page", "0");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AdminListResponse response = new Gson().fromJson(result, AdminListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<Admin> urlList = response.data;
                        mAdminList.clear();
                        if (urlList == null || urlList.size() == 0) {
                            return;
                        }
                        for (Admin admin : urlList) {
                            mAdminList.add(admin.guard.id);
                        }

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Samples of the current gesture; the first and last give the drag offset, and the full list
     * lets the release code see whether the finger turned back.
     */
    private ArrayList<Touch> mTouches;

    /**
     * Consumes every event it receives. Moves lock a direction and follow the finger; up or cancel
     * settles the slide and clears the samples. A release within 10 px of the start on both axes
     * also adds a heart, e.g. down at (100, 500) and up at (104, 506) gives offsets 4 and 6.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    // Two samples are needed for an offset; the first move after the down supplies
                    // the second.
                    if (mTouches.size() >= 2) {
                        Touch first = mTouches.get(0);
                        Touch last = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            transViewRight(last.x - first.x);
                        } else if (moveLeft) {
                            transViewLeft(last.x - first.x);
                        } else if (moveDown) {
                            transViewDown(last.y - first.y);
                        } else if (moveUp) {
                            transViewUp(last.y - first.y);
                        }
                    }
                    break;
                // A touch anywhere on the overlay first hides the keyboard.
                case MotionEvent.ACTION_DOWN:
                    checkKeyBoard();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch first = mTouches.get(0);
                        Touch last = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            doneTransViewRight(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(last.y - first.y, last.time - first.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(last.y - first.y, last.time - first.time, mTouches);
                        }

                        float offX = last.x - first.x;
                        float offY = last.y - first.y;
                        if (Math.abs(offX) < 10 && Math.abs(offY) < 10) {
                            heartPL.addHeart();
                        }

                    }
                    clearTouch();
                    break;
            }
        }
        return true;
    }


    /**
     * Fetches the caller's profile. On code 200 the user is stored even with an empty nickname (a
     * tip is shown) and the marker event fills the ring screen on the main thread; on any other
     * code or a parse error mRemoteUser stays null and accepting the call does nothing.
     */
    private void queryUserInfo() {

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users/detail/" + mRemoteId + "?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    User user = new Gson().fromJson(result, User.class);
                    if (user.getApi_code().equals("200")) {
                        if (TextUtils.isEmpty(user.nickname)) {
                            showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                        }
                        mRemoteUser = user;
                        EventBus.getDefault().post(remoteUserData);
                    } else {
                        showToastShort(user.getApi_msg(getResources().getString(R.string.Shop_tip_3)));
                    }

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Fills the ring screen with the profile queryUserInfo stored in mRemoteUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserInfo(RemoteUserData data) {
        receiveView.showInfo(mRemoteUser);
    }


    /**
     * Records position and time in milliseconds; the list is created on first use.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Unlocks the direction and empties the samples; the move flags stay set until lockXY resets
     * them on the next move.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Picks the drag direction once per gesture from the first and last samples. Under 10 px on
     * both axes nothing locks yet. Otherwise the axis with the larger absolute offset wins and its
     * sign gives the side; equal offsets go to the vertical axis. Example: offsets (-30, 12) lock
     * left, (20, 20) lock down.
     */
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float offX = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float offY = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;

                if (Math.abs(offX) < 10 && Math.abs(offY) < 10) {
                    return;
                }

                if (offX == 0 && offY != 0) {
                    if (offY < 0) {//上移
                        moveUp = true;
                        moveDown = false;
                        moveLeft = false;
                        moveRight = false;
                    } else {//下移
                        moveUp = false;
                        moveDown = true;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (offX != 0 && offY == 0) {
                    if (offX < 0) {//左移
                        moveUp = false;
                        moveDown = false;
                        moveLeft = true;
                        moveRight = false;
                    } else {//右移
                        moveUp = false;
                        moveDown = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else {
                    if (offX != 0 && offY != 0) {
                        if (Math.abs(offX) > Math.abs(offY)) {//优先左右移动
                            if (offX < 0) {//左移
                                moveUp = false;
                                moveDown = false;
                                moveLeft = true;
                                moveRight = false;
                            } else {//右移
                                moveUp = false;
                                moveDown = false;
                                moveLeft = false;
                                moveRight = true;
                            }
                        } else {
                            if (offY < 0) {//上移
                                moveUp = true;
                                moveDown = false;
                                moveLeft = false;
                                moveRight = false;
                            } else {//下移
                                moveUp = false;
                                moveDown = true;
                                moveLeft = false;
                                moveRight = false;
                            }
                        }
                    }
                }
                lockXY = true;
            }
        }
    }


    /**
     * 根据获取到的移动距离来移动游戏页面
     */
    private void transViewRight(float offset) {
        // While dragging right: in bottom-game mode the overlay and game move together; in
        // full-game mode the first drag moves the game out and only a later one, once
        // hasTransGameRight is set, moves the overlay; with no game only the overlay moves.
        // Nothing moves once the overlay is parked.
        if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
            if (!hasTransViewRight) {
                transRoomViewX(offset);
                roomwebRL.transGameX(offset);
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransGameRight) {
                roomwebRL.transGameX(offset);
            } else {
                if (!hasTransViewRight) {
                    transRoomViewX(offset);
                }
            }
        } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
            if (!hasTransViewRight) {
                transRoomViewX(offset);
            }
        }
    }

    /**
     * 根据获取到的移动距离来移动游戏页面
     */
    private void transViewLeft(float offset) {
        // Offset is negative here, so adding touchView's width moves views back from their parked
        // spot; e.g. on a 1080 px view a 200 px drag puts them at 880. In full-game mode the
        // overlay returns before the game does.
        if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
            if (hasTransViewRight) {//游戏页还原不用进行，直接聊天Dialog还原
                transRoomViewX(offset + touchView.getWidth());
                roomwebRL.transGameX(offset + touchView.getWidth());
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            } else {
                if (hasTransGameRight) {
                    roomwebRL.transGameX(offset + touchView.getWidth());
                }
            }
        } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
            if (hasTransViewRight) {
                transRoomViewX(offset + touchView.getWidth());
            }
        }
    }


    /**
     * 根据获取到的移动距离来移动房间页面
     */
    private void transViewDown(float offset) {
        // Offset is positive and acts only while the panel is up. In bottom-game mode the panel in
        // the bottom slot depends on the icon shown: with the gift icon it is the game, with the
        // game icon the gift list. The icons and chat start raised by the panel height and follow
        // the finger, e.g. a 600 px game dragged 150 px leaves the icons at -450 and the game at
        // 150.
        if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
            if (!hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(offset - roomwebRL.getGameHeight());
                    roomMsgRL.transRVY(offset - roomwebRL.getGameHeight());
                    roomwebRL.transGameY(offset);
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(offset - roomgiftRL.getViewHeight());
                    roomMsgRL.transRVY(offset - roomgiftRL.getViewHeight());
                    roomgiftRL.transGiftY(offset);
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(offset - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(offset - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(offset);
            }
        } else if (roomwebRL.isNoGame()) {
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(offset - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(offset - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(offset);
            }
        }

    }

    /**
     * 根据获取到的移动距离来移动房间页面
     */
    private void transViewUp(float offset) {
        // Reverse of transViewDown, acting only while the panel is hidden: the offset is negative,
        // the icons move up from base and the panel from its full height, e.g. a 500 px gift list
        // dragged up 100 px sits at 400.
        if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
            if (hasTransViewDown) {//游戏页还原不用进行，直接聊天Dialog还原
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(offset);
                    roomMsgRL.transRVY(offset);
                    roomwebRL.transGameY(offset + roomwebRL.getGameHeight());
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(offset);
                    roomMsgRL.transRVY(offset);
                    roomgiftRL.transGiftY(offset + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(offset);
                roomMsgRL.transRVY(offset);
                roomgiftRL.transGiftY(offset + roomgiftRL.getViewHeight());
            }
        } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(offset);
                roomMsgRL.transRVY(offset);
                roomgiftRL.transGiftY(offset + roomgiftRL.getViewHeight());
            }
        }
    }


    /**
     * Settles a right drag; y holds the horizontal offset. changeStatus true snaps back, false
     * commits the slide. A drag of at least OFF_MOVE_X commits. Shorter drags snap back if any
     * sample moved left, else commit only above 4 px per ms: 100 px in 20 ms (5) commits, 100 px
     * in 50 ms (2) snaps back.
     */
    private void doneTransViewRight(float y, float time, ArrayList<Touch> items) {

        // changeStatus 为 true 时还原，否则展开
        boolean changeStatus = false;
        if (y >= OFF_MOVE_X) {
            changeStatus = false;
        } else {
            boolean canBack = false;
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).x < items.get(i - 1).x) {
                    canBack = true;
                }
            }
            if (canBack) {
                changeStatus = true;
            }
            if (!canBack) {
                if (y / time > 4) {
                    changeStatus = false;
                } else {
                    changeStatus = true;
                }
            }

        }
        if (changeStatus) {
            if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomwebRL.animateGameX(0, viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransGameRight) {
                    roomwebRL.animateGameX(0, viewAniTime);
                } else {
                    if (!hasTransViewRight) {
                        animateRoomViewX(0, viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomwebRL.isFullGame()) {
                // In full-game mode the first commit moves the game aside and shows the overlay
                // beneath; a second commit then parks the overlay too.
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
            } else if (roomwebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Settles a left drag: commits at -OFF_MOVE_X or beyond, or, with no rightward sample, below
     * -4 px per ms. A commit brings views back to 0; a snap-back returns them to touchView's
     * width. In full-game mode the overlay comes back before the game, and bringing the game back
     * hides the overlay again.
     */
    private void doneTransViewLeft(float y, float time, ArrayList<Touch> items) {
        boolean changeStatus = false;
        if (y <= -OFF_MOVE_X) {
            changeStatus = false;
        } else {
            boolean canBack = false;
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).x > items.get(i - 1).x) {
                    canBack = true;
                }
            }
            if (canBack) {
                changeStatus = true;
            }
            if (!canBack) {
                if (y / time < -4) {
                    changeStatus = false;
                } else {
                    changeStatus = true;
                }
            }
        }
        if (changeStatus) {
            if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
                if (hasTransViewRight) {//游戏页还原不用进行，直接聊天Dialog还原
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else {
                    if (hasTransGameRight) {
                        roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }

        } else {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomwebRL.animateGameX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else {
                    if (hasTransGameRight) {
                        roomwebRL.animateGameX(0, viewAniTime);
                        hasTransGameRight = false;
                        hideRoomView();
                    }
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }


        }
    }


    /**
     * Opens the bottom panel without a gesture: zero offset, zero time and a null list skip the
     * gesture test, so changeStatus stays false and the open is committed.
     */
    private void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Commits the open at -OFF_MOVE_Y or beyond, or, if no sample moved down, faster than 3 px per
     * ms upward; otherwise snaps back to hidden. Committing raises the icons and chat by the panel
     * height, brings the panel to 0 and clears hasTransViewDown. Each branch acts only while the
     * panel is hidden.
     */
    private void doneTransViewUp(float y, float time, ArrayList<Touch> items) {
        boolean changeStatus = false;
        // With all three arguments empty this check fails, so the null list from the no-argument
        // caller is not iterated.
        if ((y != 0 || time != 0 || items != null)) {
            if (y <= -OFF_MOVE_Y) {
                changeStatus = false;
            } else {
                boolean canBack = false;
                for (int i = 1; i < items.size(); i++) {
                    if (items.get(i).y > items.get(i - 1).y) {
                        canBack = true;
                    }
                }
                if (canBack) {
                    changeStatus = true;
                }
                if (!canBack) {
                    if (y / time < -3) {
                        changeStatus = false;
                    } else {
                        changeStatus = true;
                    }
                }
            }

        }
        if (changeStatus) {
            if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
                if (hasTransViewDown) {//游戏页还原不用进行，直接聊天Dialog还原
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
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }

        } else {
            if (roomwebRL.isBottomGame()) {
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
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomwebRL.isNoGame()) {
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
     * Hides the bottom panel without a gesture; the empty arguments make changeStatus false, which
     * commits the hide.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);

    }

    /**
     * Hide counterpart of doneTransViewUp: commits at OFF_MOVE_Y or beyond, or, if no sample moved
     * up, faster than 3 px per ms downward. Committing returns the icons and chat to 0, pushes the
     * panel down by its height and sets hasTransViewDown; a snap-back restores the raised layout.
     * Each branch acts only while the panel is up.
     */
    private void doneTransViewDown(float y, float time, ArrayList<Touch> items) {
        boolean changeStatus = false;
        if ((y == 0 && time == 0 && items == null)) {
            changeStatus = false;
        } else {
            if (y >= OFF_MOVE_Y) {
                changeStatus = false;
            } else {
                boolean canBack = false;
                for (int i = 1; i < items.size(); i++) {
                    if (items.get(i).y < items.get(i - 1).y) {
                        canBack = true;
                    }
                }
                if (canBack) {
                    changeStatus = true;
                }
                if (!canBack) {
                    if (y / time > 3) {
                        changeStatus = false;
                    } else {
                        changeStatus = true;
                    }
                }
            }
        }

        if (changeStatus) {
            if (roomwebRL.isBottomGame()) {//先移动聊天Dialog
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
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {//先移动聊天Dialog
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {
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
            } else if (roomwebRL.isFullGame()) {
                if (!hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomwebRL.isNoGame()) {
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
     * Moves the overlay parts by x while dragging; animateRoomViewX must list the same views,
     * because a release uses that method and a view missing there would stay where the drag left
     * it.
     */
    private void transRoomViewX(float x) {
        roombottomiconView.transIconsX(x);
        roomMsgRL.transRVX(x);
        anchorInfoRL.setTranslationX(x);
        iv_shouhu.setTranslationX(x);//右上角图标移动
        totalpointLL.setTranslationX(x);//右上角贡献值
        roomUserListRL.setTranslationX(x);//右上角用户列表
        //根据需求，顶部还需要移动的控件写在下面，记得还原时也要操作
        floadAdvFL.setTranslationX(x);
    }


    /**
     * Animated counterpart used on release, with x either 0 or touchView's width.
     */
    private void animateRoomViewX(float x, long time) {
        roombottomiconView.animateIconsX(x, time);
        roomMsgRL.animateRVX(x, time);
        anchorInfoRL.animate().translationX(x).setDuration(time);
        iv_shouhu.animate().translationX(x).setDuration(time);//右上角图标移动
        totalpointLL.animate().translationX(x).setDuration(time);//右上角贡献值
        roomUserListRL.animate().translationX(x).setDuration(time);//右上角用户列表
        //根据需求，顶部还需要移动的控件写在下面，记得还原时也要操作
        floadAdvFL.animate().translationX(x).setDuration(time);
    }


    /**
     * Hides the bottom panel if it is up and opens it if it is hidden.
     */
    private void iconArrowClick() {
        if (!hasTransViewDown) {
            doneTransViewDown();
        } else {
            doneTransViewUp();
        }

    }

    /**
     * In bottom-game mode the game and gift list share the bottom slot, so this swaps them. Traced
     * from an open game: doneTransViewDown hides it and sets hasTransViewDown, showGame switches
     * the icon so the gift list becomes the panel, and doneTransViewUp lifts it. Outside that mode
     * this only toggles the gift list.
     */
    private void iconGiftClick() {
        if (!hasTransViewDown) {
            doneTransViewDown();
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
                doneTransViewUp();
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGame();
            }
            doneTransViewUp();
        }
    }

    /**
     * Same swap in the other direction, putting the game back in the bottom slot in bottom-game
     * mode and otherwise toggling the panel.
     */
    private void iconGameClick() {
        if (!hasTransViewDown) {
            doneTransViewDown();
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
                doneTransViewUp();
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                roombottomiconView.showGift();
            }
            doneTransViewUp();
        }
    }

    /**
     * Hides the soft keyboard only when the edit bar is showing.
     */
    private void checkKeyBoard() {
        if (roomEditView.isEditShow()) {
            roomEditView.hideKeyBoard();
        }
    }


    /**
     * Exits go through the exit and close controls, hang-up and the dialogs' exit buttons, each of
     * which calls finish.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    /**
     * Carries ROOMACTIVITY_0 for the end of a PK and the delayed room connect; onDestroy removes
     * everything still pending on it.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * Cached pool created on first need by the fly-message, red-pack and unread-count paths, and
     * shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Base width in pixels for preview and push; initPush derives the height from the screen
     * ratio.
     */
    private int defaultTargetResolution = 640;
    private int defaultPreviewResolution = 640;
    /**
     * Publisher from Publisher.getInstance, configured in initPush and released in releasePush.
     */
    private KSYAgoraStreamer mPublisher;

    /**
     * Saved beauty and mirror settings, loaded in initPush and saved in onDestroy.
     */
    private FaceUBeautyConfig_5_0 mBeautyConfig;

    /**
     * Beauty starts on; toggleBeauty flips it and isBeautyOn reports it to the more dialog.
     */
    private boolean mIsBeautyOn = true;

    /**
     * Configures the publisher before any push: preview on mGLView, resolution, frame rate,
     * bitrates, front camera with the saved mirror setting, this activity as info and error
     * listener, and the user's push URL. The stock filters are cleared and the face filter is then
     * attached as the extra filter.
     */
    private void initPush() {
        mBeautyConfig = new FaceUBeautyConfig_5_0();
        mBeautyConfig.getBeautyConfig(this);

        mPublisher = Publisher.getInstance(getApplicationContext());
        mPublisher.setDisplayPreview(mGLView);
        // Height keeps the screen's aspect: on 1080 by 1920, wRate is 0.5625 and 640 / 0.5625 =
        // 1137.8, cast down to 1137, so preview and target are both 640 by 1137.
        float wRate = ((float) DisplayUtil.getDisplayMetrics(this).widthPixels) / (float) DisplayUtil.getScreenHeight(this);
        mPublisher.setPreviewResolution(defaultPreviewResolution, (int) (defaultTargetResolution / wRate));
        mPublisher.setTargetResolution(defaultTargetResolution, (int) (defaultTargetResolution / wRate));

        mPublisher.setPreviewFps(15);
        mPublisher.setTargetFps(15);
        // Video bitrates are in kbps; audio runs at 44.1 kHz and 48 kbps.
        mPublisher.setVideoKBitrate(800, 950, 650);
        mPublisher.setAudioSampleRate(44100);
        mPublisher.setAudioKBitrate(48);
        mPublisher.setEncodeMethod(3);
        mPublisher.setRotateDegrees(0);
        mPublisher.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mPublisher.setFrontCameraMirror(mBeautyConfig.mMirrorPush);//每一次进入设置上次开关后设置

        mPublisher.getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getAudioFilterMgt().setFilter((List) null);
        mPublisher.getBGMAudioFilterMgt().setFilter((List) null);

        mPublisher.setOnInfoListener(this);
        mPublisher.setOnErrorListener(this);
        setPushAddress(App.getApp().getUserInfo().push_video_add);

        //初始化faceunity
        initFaceunity();

    }

    /**
     * Face filter built once per activity and kept as the publisher's extra filter; null before
     * initPush.
     */
    private ImgFaceunityFilter mImgFaceunityFilter;

    /**
     * Builds the filter on the first call with fixed shaping values and the saved beauty levels,
     * capping the saved blur level at 1. Every call, including toggleBeauty turning beauty back
     * on, resets the beauty type to 0 and refreshes size and mirror.
     */
    private void initFaceunity() {
        if (mImgFaceunityFilter == null) {
            mImgFaceunityFilter = new ImgFaceunityFilter(this, mPublisher.getGLRender(), mPublisher);
            mImgFaceunityFilter.setHeavyBlur(0.0f);//磨皮
            mImgFaceunityFilter.setEyeBright(0.0f);//亮眼
            mImgFaceunityFilter.setToothWhiten(0.0f);//美牙
            mImgFaceunityFilter.setIntensityChin(0.5f);//下巴
            mImgFaceunityFilter.setIntensityForehead(0.5f);//额头
            mImgFaceunityFilter.setIntensityNose(0.0f);//鼻子
            mImgFaceunityFilter.setIntensityMouth(0.5f);//嘴型

            mImgFaceunityFilter.setALLBlurLevel(mBeautyConfig.mFaceBeautyALLBlurLevel);
            mImgFaceunityFilter.setFilterLevel(mBeautyConfig.mFilterLevel);//滤镜强度
            mImgFaceunityFilter.setFaceShape(mBeautyConfig.mFaceShape);
            mImgFaceunityFilter.setFaceShapeLevel(mBeautyConfig.mFaceShapeLevel);//整体美型强度
            if (mBeautyConfig.mFaceBeautyBlurLevel > 1) {
                mBeautyConfig.mFaceBeautyBlurLevel = 1;
            }
            mImgFaceunityFilter.setBeautyBlurLevel(mBeautyConfig.mFaceBeautyBlurLevel);//精准磨皮强度
            mImgFaceunityFilter.setBeautyRedLevel(mBeautyConfig.mFaceBeautyRedLevel);
            mImgFaceunityFilter.setBeautyColorLevel(mBeautyConfig.mFaceBeautyColorLevel);
            mImgFaceunityFilter.setBeautyCheekLevel(mBeautyConfig.mFaceBeautyCheekThin);
            mImgFaceunityFilter.setBeautyEyeLevel(mBeautyConfig.mFaceBeautyEnlargeEye);

            mPublisher.getImgTexFilterMgt().setExtraFilter(mImgFaceunityFilter);
        }

        mImgFaceunityFilter.setBeautyType(0);
        updateFaceunitParams();
    }

    /**
     * Matches the filter to the preview size and mirrors it only for the front camera.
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

    protected boolean isFaceCamera() {
        return mPublisher.isFrontCamera();
    }

    /**
     * Local torch state; the torch is set from this flag and its state is not read back from the
     * camera.
     */
    private boolean lighton = false;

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
     * No effect before the filter exists. Turning off sets beauty type -1; turning on re-runs
     * initFaceunity, which skips construction and restores type 0.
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


    protected boolean isLightOn() {
        return lighton;
    }


    private boolean isStartPush = false;
    private boolean isStopPush = false;

    private void setPushAddress(String url) {
        mPublisher.setUrl(url);
    }

    private void startPush() {
        if (mPublisher != null) {
            isStartPush = true;
        }
    }

    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
        }
    }

    /**
     * Stops recording, stream, RTC, music, capture and preview, then clears the listeners so the
     * publisher held by Publisher no longer calls into this activity.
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
     * Called from onResume: restarts the camera and full audio and video output, ending the
     * repeated frame that pausePush turned on.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.startCameraPreview();
            mPublisher.onResume();
            mPublisher.setAudioOnly(false);
            mPublisher.setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Called from onStop: switches the publisher to audio only with the last frame repeated, then
     * stops the camera.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.setEnableRepeatLastFrame(true);
            mPublisher.setAudioOnly(true);
            mPublisher.onPause();
            mPublisher.stopCameraPreview();
        }
    }

    /**
     * Single close label shared by both link layouts; the add methods do nothing while one exists,
     * and removeLianMaiClose nulls it.
     */
    private TextView tv_lianmai_close;

    /**
     * Places the label at the link window's top, 55 dp in from its right edge.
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
     * Same label for the small video window, 55 dp in from that window's right edge;
     * mesureLianmai1Position must have run first.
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
     * Shows a remote stream in a third-of-screen window over glviewFL. If the source is rejected
     * the player is released and no close label is added; otherwise playback starts once prepared.
     */
    private void startLianmai1Video(String url) {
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
        isLianMaiVideo = true;
    }

    private double lianmaiWindowRate = 4.0f / 3.0f;
    private boolean isLianMaiVideo = false;

    /**
     * With no video shown it only clears the flag; otherwise it removes the label, stops and
     * releases the player and detaches its view.
     */
    protected void stopLianmai1Video() {
        if (vv_lianmai != null) {
            removeLianMaiClose();
            vv_lianmai.stop();
            vv_lianmai.release();
            glviewFL.removeView(vv_lianmai);
            vv_lianmai = null;
        }
        isLianMaiVideo = false;
    }

    /**
     * Computed once, while the sizes are still 0. On 1080 by 1920: 360 by 640, top at 1920 × 0.75
     * − 640 = 800, left at 1080 × 0.95 − 360 = 666.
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
     * Joins an RTC channel: the room number for the call, or from + "pk" + to for a PK. The main
     * picture fills the screen and the sub picture takes the bottom-right quarter (origin 0.75,
     * size 0.25). The speaker gets the music stream's level as a fraction, e.g. 9 of 15 gives 0.6.
     * isLianMai then enables the volume keys and stopRTC.
     */
    private void startRTC(String channel) {
        if (mBGBM == null || mBGBM.isRecycled()) {
            mBGBM = BitmapUtil.resToBitmap(getResources(), R.drawable.lianmai_bg);
            iv_bg_surface.setImageBitmap(mBGBM);
        }
        // The channel name decides PK mode: any channel containing "pk" starts the PK view.
        boolean isPK = channel.contains("pk");
        mPublisher.setRTCMainScreenRect(0.f, 0.f, 1.f, 1.f, 0);
        mPublisher.setRTCSubScreenRect(0.75f, 0.75f, 0.25f, 0.25f, 0);
        mPublisher.setRTCMainScreen(2);// 远端大画面，本地小画面
        mPublisher.startRTC(channel);
        if (isPK) {
            changePKStatus();
        }
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(curVolume / maxVolume);

        isLianMai = true;

    }

    /**
     * Acts only while linked: clears the close label and backdrop, leaves the RTC channel,
     * restores the preview to full size at position 0, clears isLianMai and closes the activity.
     */
    private void stopRTC() {
        if (isLianMai) {
            removeLianMaiClose();
            iv_bg_surface.setImageBitmap(null);
            if (mBGBM != null && !mBGBM.isRecycled()) {
                mBGBM.recycle();
                mBGBM = null;
            }
            mPublisher.stopRTC();
            mGLView.setTranslationY(0);
            ViewGroup.LayoutParams params = mGLView.getLayoutParams();
            params.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            params.height =  ViewGroup.LayoutParams.MATCH_PARENT;
            mGLView.setLayoutParams(params);
            int swidth =  DisplayUtil.getDisplayMetrics(this).widthPixels;
            int sheight =  DisplayUtil.getScreenHeight(this);

            isLianMai = false;

            finish();//连麦结束后退出
        }
    }

    /**
     * Used by onOTOUserVideoOff; updateRTCConnect applies the new layout, and showRemoteVideo
     * undoes it.
     */
    private void hideRemoteVideo() {
        mPublisher.setRTCMainScreenRect(0.f, 0.f, 1.f, 1.f, 0);
        mPublisher.setRTCSubScreenRect(0.99f, 0.99f, 0.001f, 0.001f, 0);
        mPublisher.setRTCMainScreen(1);// 本地大画面，远端缩到几乎不可见
        mPublisher.updateRTCConnect();
    }

    /**
     * Restores the layout startRTC sets, for when the caller's video comes back.
     */
    private void showRemoteVideo() {
        mPublisher.setRTCMainScreenRect(0.f, 0.f, 1.f, 1.f, 0);
        mPublisher.setRTCSubScreenRect(0.75f, 0.75f, 0.25f, 0.25f, 0);
        mPublisher.setRTCMainScreen(2);// 远端大画面，本地小画面
        mPublisher.updateRTCConnect();
    }

    @Override
    protected void onOTOUserVideoOff() {
        super.onOTOUserVideoOff();
        hideRemoteVideo();
    }

    @Override
    protected void onOTOUserVideoOn() {
        super.onOTOUserVideoOn();
        showRemoteVideo();
    }

    private KSYTextureView vv_lianmai;
    private ImageView iv_bg_surface;
    private int lianmaiWindowHeight;
    private int lianmaiWindowWidth;
    private int lianmaiWindowX1;
    private int lianmaiWindowY;
    private int lianmaiWindowY1;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowHeight1;
    /**
     * Set by startRTC and cleared by stopRTC; gates the volume keys, stopRTC and the link cleanup
     * in onDestroy and onKickOut.
     */
    private boolean isLianMai = false;

    /**
     * Backdrop bitmap shown under the video during a link; recycled by stopRTC or onDestroy.
     */
    private Bitmap mBGBM;

    /**
     * 更换为PK状态
     */
    private void changePKStatus() {
        // Called from startRTC for PK channels; a null winner is fine there because pkStart is
        // already true.
        changePKStatus(null);
    }

    /**
     * With a PK running, sets the colour mode (1 if this room started it, 2 otherwise), the names
     * and the countdown. At the end, win is compared with both rooms and ROOMACTIVITY_0 is sent 3
     * s later, which hides the PK bar and stops RTC. win must be non-null when pkStart is false.
     */
    private void changePKStatus(String win) {
        if (pkStart) {
            if (mRoomNumber.equals(mPKInfo.from)) {
                pkvv.setColorMode(1);
            } else {
                pkvv.setColorMode(2);
            }

            pkvv.setUser(mPKInfo.from_nickname, mPKInfo.to_nickname, mPKInfo.from_id, mPKInfo.to_id);
            pkvv.setBaseHeight(lianmaiWindowY, lianmaiWindowHeight);
            long now = DateUtil.getCurrentMS();
            // Remaining time is the PK length in seconds, in ms, minus time since onGetPKStart:
            // "300" with 4000 ms elapsed leaves 296000 ms.
            pkvv.start(Long.valueOf(mPKInfo.time) * 1000 - (now - mPkStartTime));
        } else {
            if ((win.equals(mPKInfo.from))) {//发起方胜
                pkvv.stop(true, false, null);
            } else if (win.equals(mPKInfo.to)) {//接收方胜
                pkvv.stop(false, true, null);
            } else {//平局
                pkvv.stop(false, false, null);
            }
            mHandler.sendEmptyMessageDelayed(ROOMACTIVITY_0, 3000);


        }
    }


    /**
     * While linked, the volume keys change the music stream with flag 0, so no system volume panel
     * appears, pass the new fraction to the publisher and consume the key; otherwise the default
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null) {//连麦时调节音量
                if (isLianMai) {
                    AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    float curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mPublisher.setSpeakerphoneVolume(curVolume / maxVolume);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null) {//连麦时调节音量
                if (isLianMai) {
                    AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    float curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    mPublisher.setSpeakerphoneVolume(curVolume / maxVolume);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Room views are filled on the first resume; every resume restarts the camera and output, and
     * resumes playback once the show has started.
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
     * Pausing happens in onStop, not onPause, so a dialog or partial cover that only pauses the
     * activity leaves the camera and push running.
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

    /**
     * Any error first pauses playback and calls stopPush. Network and publish failures, and any
     * code not listed, lead to the push-disconnect dialog with a retry; audio, camera and codec
     * failures lead to the device-error dialog.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        pausePlay();
        stopPush();
        switch (what) {
            case KSYStreamer.KSY_STREAMER_ERROR_DNS_PARSE_FAILED:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case KSYStreamer.KSY_STREAMER_ERROR_CONNECT_BREAKED:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case KSYStreamer.KSY_STREAMER_ERROR_CONNECT_FAILED:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case KSYStreamer.KSY_STREAMER_ERROR_PUBLISH_FAILED:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case KSYStreamer.KSY_STREAMER_ERROR_AV_ASYNC:
                Log.d(RTMP_TAG, "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            case KSYStreamer.KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_CAMERA_ERROR_EVICTED:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_CAMERA_ERROR_SERVER_DIED:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED:
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_CAMERA_ERROR_START_FAILED:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_CAMERA_ERROR_UNKNOWN:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN:
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case KSYStreamer.KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED:
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            default:
                Log.d(RTMP_TAG, "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }


    }

    /**
     * Only a successful stream open triggers work (startShow, then restartPlay); the other codes
     * are logged, with bandwidth divided by 1000 for the kbps log.
     */
    @Override
    public void onInfo(int what, int msg1, int msg2) {

        switch (what) {
            case KSYStreamer.KSY_STREAMER_OPEN_FILE_SUCCESS:
                Log.d(RTMP_TAG, "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case KSYStreamer.KSY_STREAMER_OPEN_STREAM_SUCCESS:
                Log.d(RTMP_TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                startShow();//推流成功时再进行开播
                restartPlay();

                break;
            case KSYStreamer.KSY_STREAMER_FRAME_SEND_SLOW:
                Log.d(RTMP_TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case KSYStreamer.KSY_STREAMER_EST_BW_RAISE:
                Log.d(RTMP_TAG, "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case KSYStreamer.KSY_STREAMER_EST_BW_DROP:
                Log.d(RTMP_TAG, "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            case KSYStreamer.KSY_STREAMER_CAMERA_INIT_DONE:
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            default:
                Log.d(RTMP_TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }

    }

    /**
     * Both handlers pass the error to dialogData; onShowDialog, subscribed to DialogData on the
     * main thread, picks the dialog from its tag.
     */
    private void onPushDisConnected() {
        dialogData.postPushDisconnect();
    }

    private void onDeviceError() {
        dialogData.postDeviceError();
    }

    /**
     * Reusable event objects, one per kind, posted to move socket events onto the main thread;
     * their fields are filled just before each post.
     */
    private DianZanData dianZanData = new DianZanData();

    private ReceiveWanData receiveWanData = new ReceiveWanData();

    private ShangMaiData shangMaiData = new ShangMaiData();

    private XiaMaiData xiaMaiData = new XiaMaiData();

    private PKFromZhuBoData pkFromZhuBoData = new PKFromZhuBoData();

    private PKStartData pkStartData = new PKStartData();

    private PKEndData pkEndData = new PKEndData();

    private PKValueData pkValueData = new PKValueData();

    private KickOutData kickOutData = new KickOutData();

    private DaShangData daShangData = new DaShangData();

    private DialogData dialogData = new DialogData();

    private RoomPointChangeData roomPointChangeData = new RoomPointChangeData();

    /**
     * Uses the logged-in user's identity and live mode; the room-disconnect dialog's retry calls
     * it again.
     */
    private void connectRoom() {
        setRoomAddress(NetConfig.ROOM_SERVER);
        connectToService(mRoomNumber, App.getApp().getUserInfo().nickname, App.getApp().getUserInfo().token, App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().userid, "live");
    }


    /**
     * Applies balance changes from a room event. If the logged-in user is the sender, balance1 is
     * stored; else if the receiver, balance2; either way the user object is posted and the game is
     * told to refresh. Total points change only when the receiver is the room owner and point is
     * non-empty, e.g. a gift to the owner with "5200" sets totalpoint and the label. Callers pass
     * "" where an id or point does not apply.
     */
    private void checkRefreshInfo(String fromid1, String balance1, String fromid2, String balance2, String point) {
        if (fromid1.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = balance1;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        } else if (fromid2.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = balance2;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        }
        if(fromid2.equals(mRoomInfo.userid)&&!TextUtils.isEmpty(point)){//顶部总点数需要更新
            mRoomInfo.totalpoint=point;
            EventBus.getDefault().post(roomPointChangeData);
        }
    }

    /**
     * On its own welcome the activity checks that the caller is still in the room; every arrival
     * is added to the user list and chat.
     */
    @Override
    protected void onSomeOneConnected(WelcomInfo welcomInfo, WelcomeBean welcomeBean) {
        super.onSomeOneConnected(welcomInfo, welcomeBean);
        if (App.getApp().getUserInfo().userid.equals(welcomInfo.getUserinfo().getUserid())) {
            onSelfConnected();//自己刚进入房间
        }
        roomUserListRL.welcomUser(welcomInfo, welcomeBean);
        roomMsgRL.welcomUser(welcomInfo);
    }

    @Override
    protected void onSomeOneDisConnected(ByeInfo byeInfo, WelcomeBean welcom) {
        super.onSomeOneDisConnected(byeInfo, welcom);
        if (App.getApp().getUserInfo().userid.equals(byeInfo.getUserid())) {
            onSelfDisConnected();
        }
        // If the caller leaves, the call ends with a tip and the activity closes.
        if (mRemoteId.equals(byeInfo.getUserid())) {
            showToastLong(getResources().getString(R.string.OTO_tip_4));
            finish();
        }

        roomUserListRL.removeUser(byeInfo.getUserid());
        roomMsgRL.byeUser(byeInfo);

    }

    /**
     * Keeps the count for the guest list and the base field, and refreshes the guest list if it is
     * open.
     */
    @Override
    protected void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        anchorInfoRL.notifyViewerCount(count);
        mViewerCount = count;
        anchaor_viewer_count = count;
        if (mGuiBinListFragment != null) {
            mGuiBinListFragment.setPopAndGuiBin(mViewerCount, mGuiBinCount);
        }
    }

    @Override
    protected void onGuiBinCountChanged(String count) {
        super.onGuiBinCountChanged(count);
        roomUserListRL.notifyViewerCount(count);
        mGuiBinCount = count;
        if (mGuiBinListFragment != null) {
            mGuiBinListFragment.setPopAndGuiBin(mViewerCount, mGuiBinCount);
        }
    }

    /**
     * Balances update for every gift; the display steps run only for valid gifts, and a flash name
     * containing "swf" also plays the large animation.
     */
    @Override
    protected void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getToid(), sggInfo.getToyue(),sggInfo.getTopoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.onGetGift(sggInfo);
            if (!TextUtils.isEmpty(sggInfo.getGiftflash())) {
                if (sggInfo.getGiftflash().contains("swf")) {
                    luxGiftView.onGetGift(sggInfo.getGiftid());
                }
            }

            roomMsgRL.getGift(sggInfo);
        }
    }

    @Override
    protected void onGetFlyMsg(SFMInfo sfmInfo) {
        super.onGetFlyMsg(sfmInfo);
        String toid = "";
        // The receiver is taken as the owner only for messages sent in this room, so the point
        // total changes only for this room.
        if (mRoomNumber.equals(sfmInfo.getRoomnumber())) {
            toid = mRoomInfo.userid;
        } else {
            toid = "";
        }
        checkRefreshInfo(sfmInfo.getFromid(), sfmInfo.getFromyue(), toid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        operateSFMInfo(sfmInfo);
        roomMsgRL.flyMsg(sfmInfo);
    }

    /**
     * Formatting runs on the pool because it builds avatar URLs; formatFlyItem then hands the item
     * to roomFlyMsgFL.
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
     * Same flow as onGetFlyMsg for broadcast messages, shown with the LABA type.
     */
    @Override
    protected void onGetServiceMsg(SANInfo sanInfo) {
        super.onGetServiceMsg(sanInfo);
        String toid = "";
        if (mRoomNumber.equals(sanInfo.getRoomnumber())) {
            toid = mRoomInfo.userid;
        } else {
            toid = "";
        }
        checkRefreshInfo(sanInfo.getFromid(), sanInfo.getFromyue(), toid, sanInfo.getToyue(), sanInfo.getTopoint());
        operateSANInfo(sanInfo);
        roomMsgRL.flyMsg(sanInfo);
    }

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
     * The fly item goes out for any room, but the pack is added and logged in chat only when it
     * belongs to this room.
     */
    @Override
    protected void onGetServiceRedPack(HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
        operateHBFInfo(info);
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.addPack(info);
            roomMsgRL.onHBFInfo(info);
        }
    }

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
    protected void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
        redpackFL.addPack(info);
        roomMsgRL.onHBFInfo(info);
    }

    /**
     * When the logged-in user claimed the pack, the new balance is old plus the amount, each
     * counted as 0 if not a number: "120" and "30" give "150". Every result, whoever claimed it,
     * is then posted for the slide-in notice.
     */
    @Override
    protected void onTakeRedPackResult(HBQInfo hbqInfo) {
        super.onTakeRedPackResult(hbqInfo);
        if (hbqInfo.getUserid().equals(App.getApp().getUserInfo().userid)) {
            long oldmoney = 0;
            try {
                oldmoney = Long.parseLong(App.getApp().getUserInfo().balance);
            } catch (Exception e) {

            }
            long get = 0;
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {

            }
            long nowMoney = oldmoney + get;
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(nowMoney), "", "", "");
        }

        RedPackResultData redPackResultData = new RedPackResultData();
        redPackResultData.hbqInfo = hbqInfo;
        EventBus.getDefault().post(redPackResultData);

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
    protected void onGetPublicMessage(PublicMsg publicMsg) {
        super.onGetPublicMessage(publicMsg);
        roomMsgRL.pubMsg(publicMsg);
    }

    /**
     * The chat line is added here; the heart goes through EventBus so onShowHeart adds it on the
     * main thread.
     */
    @Override
    protected void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.dianZan(info);
        EventBus.getDefault().post(dianZanData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();
    }

    /**
     * Adds the id if absent; the chat view switches to admin mode when it is the logged-in user.
     */
    @Override
    protected void onAddAdmin(AddAdmin addAdmin) {
        super.onAddAdmin(addAdmin);
        if (!mAdminList.contains(addAdmin.getUserid())) {
            mAdminList.add(addAdmin.getUserid());
        }
        if (addAdmin.getUserid().equals(App.getApp().getUserInfo().userid)) {
            roomMsgRL.addAdmin();
        }
    }

    /**
     * Removes the first matching id; the chat view drops admin mode when it is the logged-in user.
     */
    @Override
    protected void onDelAdmin(DelAdmin delAdmin) {
        mAdminList.remove(delAdmin.getUserid());
        if (delAdmin.getUserid().equals(App.getApp().getUserInfo().userid)) {
            roomMsgRL.delAdmin();
        }
    }

    /**
     * Queue of play requests from viewers, answered one at a time.
     */
    private ArrayList<WanApplyInfo> mWanApplays;

    /**
     * Requests queue up while a dialog is open; only the first one starts the dialog chain.
     */
    @Override
    protected void onGetWanApply(WanApplyInfo wanApplyInfo) {
        super.onGetWanApply(wanApplyInfo);
        if (mWanApplays == null) {
            mWanApplays = new ArrayList<>();
        }

        mWanApplays.add(wanApplyInfo);
        if (isWanConfirmHanding) {
            return;
        }
        isWanConfirmHanding = true;
        showReceiveWanConfirm();
    }

    /**
     * True from the first queued request until onShowReceiveWan finds the queue empty.
     */
    private boolean isWanConfirmHanding = false;

    private WanFromViewer mWanFromViewer;

    private void showReceiveWanConfirm() {
        EventBus.getDefault().post(receiveWanData);
    }

    /**
     * Shows the next queued request. Each receive or refuse answers it and calls this again, so
     * the queue drains one dialog at a time; an empty queue clears isWanConfirmHanding. A refusal
     * sends id "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowReceiveWan(ReceiveWanData data) {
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
                public void onReceive(WanApplyInfo info) {
                    returnZhuboPlay(info.getId(), info.getUserid(), info.getTitle(), info.getMoney());
                    onShowReceiveWan(null);
                }

                @Override
                public void onRefuse(WanApplyInfo info) {
                    returnZhuboPlay("0", info.getUserid(), info.getTitle(), info.getMoney());
                    onShowReceiveWan(null);
                }
            });
        }
        mWanFromViewer.setInfo(info);
        mWanFromViewer.show();
    }

    /**
     * Mic-up events from other users start the link on the main thread; the logged-in user's own
     * event is ignored.
     */
    @Override
    protected void onSomeOneShangMai(ShangMaiInfo shangMaiInfo) {
        super.onSomeOneShangMai(shangMaiInfo);
        if (!shangMaiInfo.getUsernumber().equals(App.getApp().getUserInfo().usernumber)) {
             shangMaiData.info = shangMaiInfo;
            EventBus.getDefault().post(shangMaiData);
        }
    }

    @Override
    protected void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        EventBus.getDefault().post(xiaMaiData);
    }

    /**
     * Joins the room's RTC channel and removes the ring screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerShangMai(ShangMaiData data) {
        startRTC(mRoomNumber);
        parentRL.removeView(receiveView);
    }

    /**
     * A mic-down event ends the link, and stopRTC closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewerXiaMai(XiaMaiData data) {
        stopRTC();
    }

    /**
     * PK state from onGetPKStart; mPkStartTime anchors the countdown and pkStart selects the
     * branch in changePKStatus.
     */
    private PKStartInfo mPKInfo;
    private long mPkStartTime;
    private boolean pkStart = false;

    @Override
    protected void onGetPKApply(PKApplyInfo pkApplyInfo) {
        super.onGetPKApply(pkApplyInfo);
        pkFromZhuBoData.info = pkApplyInfo;
        EventBus.getDefault().post(pkFromZhuBoData);
    }


    private PKFromZhuBoDialog mPkFromDialog;

    /**
     * The dialog is built once and reused; setFrom gives it the current request before showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPKReceiveConfirm(PKFromZhuBoData event) {
        if (mPkFromDialog == null) {
            mPkFromDialog = new PKFromZhuBoDialog(this);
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

    /**
     * Stamps the start time and sets pkStart, then builds the channel as from + "pk" + to so
     * startRTC recognises it as a PK.
     */
    @Override
    protected void onGetPKStart(PKStartInfo pkStartInfo) {
        super.onGetPKStart(pkStartInfo);
        mPkStartTime = DateUtil.getCurrentMS();
        pkStart = true;
        mPKInfo = pkStartInfo;
        pkStartData.channel = pkStartInfo.from + "pk" + pkStartInfo.to;
        EventBus.getDefault().post(pkStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKShangMai(PKStartData data) {
        startRTC(data.channel);
    }

    /**
     * pkStart is cleared before the post so changePKStatus takes its end branch.
     */
    @Override
    protected void onGetPKEnd(PKEndInfo pkEndInfo) {
        super.onGetPKEnd(pkEndInfo);
        pkStart = false;
        pkEndData.winner = pkEndInfo.winner;
        EventBus.getDefault().post(pkEndData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKEnd(PKEndData data) {
        changePKStatus(data.winner);
    }

    @Override
    protected void onGetPKValue(PKValueInfo pkValueInfo) {
        super.onGetPKValue(pkValueInfo);
        pkValueData.info = pkValueInfo;
        EventBus.getDefault().post(pkValueData);
    }

    /**
     * Passes both sides' values and lists to the PK bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKValueChange(PKValueData data) {
        pkvv.notifyValue(data.info.from, data.info.to, data.info.faqiren_arr, data.info.jieshouren_arr);
    }

    /**
     * Applies only when the cut-off targets the logged-in user: stops the push, leaves the room
     * socket and shows the cut-off tip.
     */
    @Override
    protected void onCutOff(UAAInfo uaaInfo) {
        super.onCutOff(uaaInfo);
        if (uaaInfo.getUserid().equals(App.getApp().getUserInfo().userid)) {
            stopPush();
            disconnectFromService();
            dialogData.postCutOff();
        }
    }

    /**
     * Ends the show, stops the push and leaves the socket before the force-close tip, whose one
     * action is to exit.
     */
    @Override
    protected void onForceClose() {
        super.onForceClose();
        endShow();
        stopPush();
        disconnectFromService();
        dialogData.postForceColse();

    }

    /**
     * Push, link and socket are shut here; the tip is shown on the main thread by
     * onShowKickOutTip.
     */
    @Override
    protected void onKickOut(KickOutInfo kickOutInfo) {
        super.onKickOut(kickOutInfo);
        kickOutData.info = kickOutInfo;
        stopPush();
        if (isLianMai) {
            finishLianMai();
        }
        disconnectFromService();
        EventBus.getDefault().post(kickOutData);

    }

    /**
     * The tip is built with the first kick-out's info and then reused; exiting closes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKickOutTip(KickOutData data) {
        if (mKickOutTip == null) {
            mKickOutTip = new KickOutTip(this);
            mKickOutTip.setKickOutInfo(data.info);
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

    @Override
    protected void onGameWin(GameWinInfo gameWinInfo) {
        super.onGameWin(gameWinInfo);
        daShangData.info = gameWinInfo;
        EventBus.getDefault().post(daShangData);
    }

    private DaShangTip mDaShangTip;

    /**
     * Confirming sends one of the shown gift to the room owner from the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new DaShangTip.Listener() {
                @Override
                public void onConfirm(String giftid) {
                    sendGift(giftid, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
                }
            });
        }
        GameWinInfo info = data.info;
        mDaShangTip.setInfo(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    /**
     * After joining, loads up to 100 users of page 1 and closes with a tip unless the caller's id
     * is among them. A parse error leaves isExist false and also closes; a network error does
     * nothing.
     */
    private void onSelfConnected() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("getuserlist");
        requestParam.add("roomnumber", mRoomNumber);
        // rand carries the current time in ms.
        requestParam.add("rand", String.valueOf(DateUtil.getCurrentMS()));
        requestParam.add("pagesize", "100");
        requestParam.add("page", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                boolean isExist = false;
                try {
                    ArrayList<RoomUser> list = new Gson().fromJson(result, RoomUserList.class).user;
                    if (list != null && list.size() != 0) {
                        for (RoomUser user : list) {
                            if (user.userid.equals(mRemoteId)) {
                                isExist = true;
                            }
                        }

                    }

                } catch (Exception e) {
                }

                if (!isExist) {
                    showToastLong(getResources().getString(R.string.OTO_tip_3));
                    finish();
                }
            }
        });
    }

    private void onSelfDisConnected() {

    }

    /**
     * A positive numeric sender id gets an avatar URL; "0", negatives and non-numbers (which
     * throw) get none.
     */
    private void formatFlyItem(CostumFlyMsgExtra extra, int type, String msg, String userid) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        try {
            if (Long.valueOf(userid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.onGetFlyMsg(extra, item);
    }

    private HashMap<String, String> mAvatars;

    /**
     * The owner's avatar uses the room's avatar update time. Others are cached by id: the first
     * lookup builds a URL with the current ms as its version and later lookups reuse it, so one
     * user keeps one URL for the activity's life.
     */
    private String getUserAvatar(String userid) {
        String avatar = "";
        if (mRoomInfo.userid.equals(userid)) {
            avatar = NetConfig.getAvatar(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();

            }
            avatar = mAvatars.get(userid);
            if (TextUtils.isEmpty(avatar)) {
                avatar = NetConfig.getAvatar(userid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(userid, avatar);
        }
        return avatar;
    }

    @Override
    protected void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        dialogData.postRoomDisconnect();
    }

    /**
     * Tags map to dialogs; each dialog is built on first use and reused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        if (data.tag == DialogData.PUSH_DISCONNECT) {//推流出错
            showRtmpError();
        } else if (data.tag == DialogData.ROOM_DISCONNECT) {//房间连接出错
            showSocketError();
        } else if (data.tag == DialogData.DEVICE_ERROR) {//设备出错
            showDeviceError();
        } else if (data.tag == DialogData.CUT_OFF) {//被切断
            showCutOffTip();
        } else if (data.tag == DialogData.FORCE_CLOSE) {//被强制关闭
            showForceClose();
        }
    }

    private RtmpErrorConfirm mRtmpErrorConfirm;

    /**
     * Retry resumes the publisher and the camera preview, then calls startPush; exit closes the
     * activity.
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

    private SocketErrorConfirm mSocketErrorConfirm;

    /**
     * Retry reconnects to the room server; exit closes the activity.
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

    private DeviceErrorConfirm mDeviceErrorConfirm;

    /**
     * Retry takes the same steps as the push-error dialog.
     */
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

    private ForceCloseTip mForceCloseTip;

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

    private KickOutTip mKickOutTip;

    private CutOffTip mCutOffTip;

    private void showCutOffTip() {
        if (mCutOffTip == null) {
            mCutOffTip = new CutOffTip(this);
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
     * Fills and reveals the password bar, then opens the share screen with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPwd(PwdShowData data) {
        tv_pwd.setText(data.pwd);
        pwdLL.setVisibility(View.VISIBLE);
        showPwdDialog();
    }

    /**
     * Redraws the point total from mRoomInfo, which checkRefreshInfo has already updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(RoomPointChangeData data){
        tv_totalpoint.setText(mRoomInfo.totalpoint);
    }


    /**
     * Slide-in notice at notifyFL with a 150 ms animation and 1000 ms display, showing the
     * claimer's name, the amount and the app's balance unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackResult(RedPackResultData data) {
        Configuration configuration = new Configuration.Builder()
                .setAnimDuration(150)
                .setDispalyDuration(1000)
                .build();
        View v = LayoutInflater.from(this).inflate(R.layout.layout_redpack_notification, null);
        HBQInfo info = data.hbqInfo;
        TextView tv_who = v.findViewById(R.id.tv_who);
        tv_who.setText(info.getUsername());
        TextView tv_num = v.findViewById(R.id.tv_num);
        tv_num.setText(info.getGet());
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        tv_unit.setText(App.getApp().getAppConfig().balance_name);
        NotificationView.build(this, Effects.slideOnTop, R.id.notifyFL, v, configuration).show();

    }

    /**
     * Runs the unread count on the pool by calling the subscriber directly with null.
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
     * Runs off the main thread, through BACKGROUND mode or the pool, sums unread counts across all
     * stored conversations and posts the total, which is 0 when there are none.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        int unread = 0;
        ArrayList<Conversation> list = (ArrayList<Conversation>) App.getApp().getUserDB().getConversationDao().findAll();
        if (list != null && list.size() != 0) {
            for (Conversation conversation : list) {
                unread += conversation.unreadcount;
            }
        }
        EventBus.getDefault().post(new UnreadCount(unread));
    }

    /**
     * The badge is on only for a positive total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnreadCount(UnreadCount count) {

        if (count.count > 0) {
            roombottomiconView.changeUnread(true);
        } else {
            roombottomiconView.changeUnread(false);
        }
    }

    private PayTypeDialog payTypeDialog;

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
     * Created and registered with the app id of the first successful reply, then reused.
     */
    private IWXAPI WXApi;

    /**
     * Requests a WeChat order for payRMB; gift purchases add "gift_" + gift id and the owner as
     * agent. A 200 reply becomes a pay request sent to the WeChat app; other codes and parse
     * errors show a tip.
     */
    private void wxPay() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            params.add("paytype", "gift_" + payGiftId);
            params.add("agentid", mRoomInfo.userid);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        //拉起微信支付

                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(OTOReceiveActivity.this, response.appid);
                            WXApi.registerApp(response.appid);
                        }

                        PayReq req = new PayReq();
                        req.appId = response.appid;
                        req.partnerId = response.partnerid;
                        req.prepayId = response.prepayid;
                        req.nonceStr = response.noncestr;
                        req.timeStamp = response.timestamp;
                        req.packageValue = response.packageValue;
                        req.sign = response.sign;
                        WXApi.sendReq(req);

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
     * Builds the H5 pay query by joining keys and values in the order added, with & between, e.g.
     * extra=<usernumber>_<amount>&from=android&type=weixin and so on, and opens it in WebActivity.
     */
    private void wxH5Pay() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        params.add("from", "android");
        params.add("type", "weixin");
        params.add("amount", payRMB);
        params.add("paytype", "gift_" + payGiftId);
        params.add("agentid", mRoomInfo.userid);
        ArrayList<RequestParam.ParamKV> payparams = params.getParams();
        String append = "";
        for (int i = 0; i < payparams.size(); i++) {
            RequestParam.ParamKV kv = payparams.get(i);
            if (i == 0) {
                append = append + kv.getKey() + "=" + kv.getValue();
            } else {
                append = append + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + append);
        WebActivity.startFrom(this, intent);
    }

    /**
     * Alipay order request with the same parameters as wxPay; a 200 reply passes the order fields
     * to AliPayActivity.
     */
    private void aliPay() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            params.add("paytype", "gift_" + payGiftId);
            params.add("agentid", mRoomInfo.userid);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        //拉起阿里支付
                        Intent intent = new Intent(OTOReceiveActivity.this, AliPayActivity.class);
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
     * Alipay variant of wxH5Pay, differing only in type.
     */
    private void aliH5Pay() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        params.add("from", "android");
        params.add("type", "alipay");
        params.add("amount", payRMB);
        params.add("paytype", "gift_" + payGiftId);
        params.add("agentid", mRoomInfo.userid);
        ArrayList<RequestParam.ParamKV> payparams = params.getParams();
        String append = "";
        for (int i = 0; i < payparams.size(); i++) {
            RequestParam.ParamKV kv = payparams.get(i);
            if (i == 0) {
                append = append + kv.getKey() + "=" + kv.getValue();
            } else {
                append = append + "&" + kv.getKey() + "=" + kv.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + append);
        WebActivity.startFrom(this, intent);

    }

    /**
     * ROOMACTIVITY_0 arrives 3 s after a PK ends: it hides the PK bar and stops RTC.
     */
    private void handleMessage(Message msg) {
        if (msg.what == ROOMACTIVITY_0) {
            pkvv.hide();
            stopRTC();
        }
    }

    private void hideRoomView() {

    }

    private void showBeautyOpDialog() {

    }

    private void showRoomView() {

    }

    /**
     * Caller's user id from the intent's userid extra, and their profile once queryUserInfo loads
     * it.
     */
    private String mRemoteId;
    private User mRemoteUser;

    /**
     * Forwards messages to the activity's handleMessage through a weak reference, dropping them
     * once the activity is no longer reachable.
     */
    private class MyHandler extends Handler {

        private WeakReference<OTOReceiveActivity> activity;

        public MyHandler(OTOReceiveActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OTOReceiveActivity otoReceiveActivity = activity.get();
            if (otoReceiveActivity != null) {
                otoReceiveActivity.handleMessage(msg);
            }
        }
    }

}
