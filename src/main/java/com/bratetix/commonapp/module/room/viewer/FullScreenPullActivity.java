package com.bratetix.commonapp.module.room.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGConfigHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.bean.BiaoQingBean;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.ZhenAiTuan.TuanDetailRoomActivity;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.rank.RankActivitynew1;
import com.bratetix.commonapp.module.room.BiaoQingFragment;
import com.bratetix.commonapp.module.room.JuBaoFragment;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.RedPackResultData;
import com.bratetix.commonapp.module.room.RightOrLeftTag;
import com.bratetix.commonapp.module.room.UnreadCount;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.BackPackBean;
import com.bratetix.commonapp.module.room.anchor.BeautyOptionDialog;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.MedalData;
import com.bratetix.commonapp.module.room.anchor.PingBiInfoDialog;
import com.bratetix.commonapp.module.room.anchor.Publisher;
import com.bratetix.commonapp.module.room.anchor.ReDuData;
import com.bratetix.commonapp.module.room.anchor.RoomPaimingData;
import com.bratetix.commonapp.module.room.anchor.RoomPk1;
import com.bratetix.commonapp.module.room.anchor.RoomPk2;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.anchor.ShareLuPingDialog;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.contribution.ContributionFragment;
import com.bratetix.commonapp.module.room.extra.AgreeLianMaiData;
import com.bratetix.commonapp.module.room.extra.BindPhoneDialog;
import com.bratetix.commonapp.module.room.extra.CutOffTip;
import com.bratetix.commonapp.module.room.extra.DaShangData;
import com.bratetix.commonapp.module.room.extra.DaShangTip;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.ForceCloseTip;
import com.bratetix.commonapp.module.room.extra.GameListDialog;
import com.bratetix.commonapp.module.room.extra.GameListListener;
import com.bratetix.commonapp.module.room.extra.KickOutData;
import com.bratetix.commonapp.module.room.extra.KickOutTip;
import com.bratetix.commonapp.module.room.extra.LeaveRoomDialog;
import com.bratetix.commonapp.module.room.extra.LianMaiConfrimData;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;
import com.bratetix.commonapp.module.room.extra.PKEndData;
import com.bratetix.commonapp.module.room.extra.PKStartData;
import com.bratetix.commonapp.module.room.extra.PKToData;
import com.bratetix.commonapp.module.room.extra.PKToZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PKValueViewPaiweiGeKong;
import com.bratetix.commonapp.module.room.extra.PayModeEndTip;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.module.room.extra.RedPackShareResult;
import com.bratetix.commonapp.module.room.extra.RedpackTip;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.ShouChongDialog;
import com.bratetix.commonapp.module.room.extra.SocketErrorConfirm;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.extra.WanRefuseData;
import com.bratetix.commonapp.module.room.extra.WanRefusedDialog;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.guanli.GuanLiFragment;
import com.bratetix.commonapp.module.room.guanli.admin.AdminListFragment;
import com.bratetix.commonapp.module.room.guanli.black.BlackListFragment;
import com.bratetix.commonapp.module.room.guanzhongxi.GuanZhongXi2Fragment;
import com.bratetix.commonapp.module.room.guibin.GuiBinListFragment;
import com.bratetix.commonapp.module.room.privatemsg.ChatFragment;
import com.bratetix.commonapp.module.room.privatemsg.PrivateMsgFragment;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListFragment;
import com.bratetix.commonapp.module.room.userinfo.AddZhuBoTagActivity;
import com.bratetix.commonapp.module.room.userinfo.UserCardFragment2;
import com.bratetix.commonapp.module.room.viewer.finished.FinishedFragment;
import com.bratetix.commonapp.module.room.viewer.luping.TalAllow;
import com.bratetix.commonapp.module.room.viewer.luping.TalFileUtils;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenParams;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.pojo.wan.WanItem;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ViewTextSizeDialog;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicVideoActionView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.activity.FileUtils;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.dialog.KissDialog;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.fragment.FaHongBaoFragment;
import com.bratetix.commonapp.widget.fragment.ShouhuiFragment;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomFollowTipView;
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
import com.bratetix.commonapp.widget.view.roomweb.RoomWebCallEvent;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.WelcomeBean;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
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
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import lib.notification.Configuration;
import lib.notification.Effects;
import lib.notification.NotificationView;
import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.recyclerview.LinearLayoutManager;
import lib.util.BitmapUtil;
import lib.util.CountDownTimer;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen for a full-screen pulled stream; it also listens to streamer info and error
 * callbacks and handles touches itself.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener{


    /**
     * handler3 is separate from mHandler, so onDestroy must remove runnable from handler3
     * explicitly. Clearing mHandler alone would leave the delayed call pending after the activity
     * is gone.
     */
    Handler handler3 = new Handler();

    // Shows the first-recharge dialog with the configured image
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The image comes from the app-wide config each time this runs, so a config update
            // made before the post takes effect.
            showShouChong(App.getApp().getAppConfig().cz_img);
        }
    };

    /**
     * Defaults to 0 until set elsewhere.
     */
	int result = 0;//结果

    int sign = 0;

    /**
     * Kept as a string flag with default "1".
     */
    String sign_xinyuan = "1";

    /**
     * Final and set only once, so the value is fixed for the life of the activity.
     */
    private final int REQUEST_ALLOW = 10000;

    boolean isRecord = false;

    long time_LuPing = 0L;

    private KSYAgoraStreamer mPublisher;
    private ServiceRedPackFramLayout serviceredpackFL;



    private FloatAdvFL floadAdvFL;//浮动通告

    private LinearLayout numberLL;
    private int playcount = 0;


    private TextureView preview2;

    private LuxGiftView luxGiftView;

    private ShouhuiFragment shouhuiFragment;

    private FragmentManager shouhuiFM;

    private RedPackFramLayout redpackFL;

    private KissDialog kissDialog;

    private FragmentManager mFragmentManager;

    private View touchView;

    private RoomBottomIconView roombottomiconView;

    //底部公屏信息布局
    private RoomMsgRL roomMsgRL;
    private RoomEditView roomEditView;

    private RoomUserListRL roomUserListRL;//用户列表

    protected RoomGiftRL roomgiftRL;//礼物面板


    //礼物滚动信息
    private ShowingGiftRL showingGiftRL;//详情礼物显示框

    private RoomFlyMsgFL roomFlyMsgFL;//房间走马灯

    //主播信息
    private AnchorInfoRL anchorInfoRL;//左上角主播资料框

    private TextView tv_video_above;
    private ImageView iv_video_above;

    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;



    private BiaoQingFragment biaoQingFragment;
    private GuanZhongXi2Fragment fuanZhongXiListFragment;
    private UserCardFragment2 mUserCardFragment;//用户资料卡
    private GuanLiFragment mGuanLiFragment;//管理
    private ShouHuListFragment mShouHuListFragment;//获取守护列表
    private GuiBinListFragment mGuiBinListFragment;//获取贵宾列表
    private ChatFragment mChatFragment;
    private AdminListFragment mAdminListFragment;
    private WanListFragment mWanListFragment;
    private BlackListFragment mBlackListFragment;
    private FaHongBaoFragment mFaHongBaoFragment;
    private ContributionFragment mContributionFragment;//贡献榜
    private PrivateMsgFragment mPrivateMsgFragment;//私信


    private FinishedFragment mFinishedFragment;//直播结束

    private TextView iv_totalnum;
    private ImageView iv_exit;

    private TextView tv_roomnumber;//房间号码


    private String mViewerCount;//观看人数
    private String mGuiBinCount;//贵宾人数


    private PKValueView pkvv;
    private GameListDialog mGameListDialog;//游戏列表
    private PayTypeDialog payTypeDialog;

    private RoomPointChangeData roomPointChangeData = new RoomPointChangeData();

    private TextView tv_pointname;//点名称
    private TextView tv_totalpoint;//用户点值
    private TextView tv_paiming;


    private TextView tv_jiazu;//加入家族按钮

    private HashMap<String, AvatarClick> mAvatarClicks;
    private HashMap<String, String> mAvatars;


    private CircleProgressBar cpb_progress;//礼物倒计时圆圈

    private Handler mHandler = new MyHandler(this);

    private boolean isConnected = false;
    /**
     * When the record service binds, its instance is handed to TalScreenUtils. Disconnection
     * leaves that reference as it was.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TalScreenUtils.setScreenService(((TalScreenRecordService.RecordBinder) service).getRecordService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //动画
    ImageView iv_gif;//礼物动画
    private PeriscopeLayout heartPL;//心动动画
    private RedpackTip mRedpackTip;

    private KSYTextureView vv_lianmai;

    private DialogData dialogData = new DialogData();

    /**
     * Static, so the value is shared by every instance of this activity and survives switching
     * rooms.
     */
    public static int signGuanZhong = 0;

    private PKToZhuBoDialog mPKToDialog;

    ShouChongDialog shouChongDialog;
    private BeautyOptionDialog mBeautyOpDialog;
    /**
     * 退出直播间的弹窗，有关注
     */
    LeaveRoomDialog leaveRoomDialog;
    ShareLuPingDialog shareLuPingDialog;

    private CutOffTip mCutOffTip;//被断网时的提示
    private KickOutTip mKickOutTip;//被踢出房间的提示
    private PayModeInTip mPayModeInTip; //进入计价模式的提示
    private PayModeEndTip mPayModeEndTip;//等待结束计费模式提示



    private ForceCloseTip mForceCloseTip;//强制下麦提示
    private DaShangTip mDaShangTip;//打赏提示
    private SocketErrorConfirm mSocketErrorConfirm;


    /**
     * 绑定手机号，验证码弹窗
     */
    BindPhoneDialog bindPhoneDialog;

    private ExecutorService mExecutorService;

    private ScheduledExecutorService mExecutorService2;//倒计时线程管理器


    private PKStartInfo mPKInfo;


    private WanApplyConfrim mWanApplyConfirm;
    private WanRefusedDialog mWanRefusedDialog;
    private LianMaiRequestDialog mLianMaiRequestDialog;
    private PingBiInfoDialog pingBiInfoDialog;
    RelativeLayout rl_xinyuan_title;
    ConvenientBanner rv_xinyuan;
    ConvenientBanner rv_point_and_paiming;
    ImageView iv_xinyuan;
    /**
     * pk相关
     */
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    LinearLayout ll_jiazu;
    private MyRecyclerView rv_jiazu;
    TextView tv_zhenaituan;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;
    TextView tv_yue;

    private RoomUserListRL.Listener listener;

    private boolean hasTransGameRight = false;
    private boolean hasTransViewRight = false;
    private AnimationDrawable mAnimate;
    private AnimationDrawable mAnimate_luping;

    private boolean moveUp = false;
    private boolean moveDown = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private TextView tv_lianmai_close;

    private int lianmaiWindowWidth;
    private int lianmaiWindowHeight;
    private int lianmaiWindowX1;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowHeight1;
    private int lianmaiWindowY;

    private int lianmaiWindowY1;
    private double lianmaiWindowRate = 0.0;

    private static final String RTMP_TAG = "RTMP_TAG";

    /**
     * Static and shared across instances, like signGuanZhong.
     */
    public static String mis_draw;//礼物是否可以手绘

    private int mMode2;//mMode  0 直播，1录播，2无人直播 ，3语音直播，4停播，5回看

    /**
     * Mode values for mMode2; each mode has its own distinct integer from 0 to 5.
     */
    public static final int MODE2_NORMAL = 0;

    /**
     * 带游戏模式
     */
    public static final int MODE2_GAME = 1;

    public static final int MODE2_VIDEO = 2;

    public static final int MODE2_AUDIO = 3;

    /**
     * 休息中
     */
    public static final int MODE2_REST = 4;

    /**
     * 1对1
     */
    public static final int MODE2_1V1 = 5;


    int mattach;//连麦附带值
    private String paymodePrice;//计价模式价格

    /**
     * Interval in milliseconds; 1000 means the notice text changes once per second.
     */
    public static final int CHANGE_TIPS_TIMER_INTERVAL = 1000;//公告信息变化时间

    private Handler mChangeTipsHandler = new Handler(Looper.getMainLooper());

    private boolean payModeCanEntry = false;


    private boolean pwdCanEntry = false;

    /**
     * Request codes used to tell apart results returned to this activity; each one is distinct.
     */
    private static final int PAY_GIFT = 0;
    private static final int PULLACTIVITY_0 = 1;
    private static final int PULLACTIVITY_1 = 2;
    private static final int PULLACTIVITY_2 = 3;
    private static final int PULLACTIVITY_3 = 4;
    private static final int PULLACTIVITY_4 = 5;


    private String mRoomNumber;//房间号
    private String mPullAddress;
    protected RoomInfo mRoomInfo;


    //美颜设置
    private float nowRed;
    private float nowWhite;
    private float nowGrind;
    private String payRMB;//购买礼物的价格
    private String payGiftId;//购买的礼物id

    /**
     * Shares the value 0 with PAY_GIFT, so the two must not be used for the same kind of request.
     */
    private static final int ROOMACTIVITY_0 = 0;

    /**
     * Empty serializable marker type; it carries no fields.
     */
    private class ProgressData implements Serializable {

    }

    private TimeTask mTimeTask;

    private int maxTime = 15000;
    private int currentTime = 0;
    private int stepTime = 50;
    private ProgressData progressData = new ProgressData();

    /**
     * Click handler for an avatar; holds the user id that becomes the new room number when the
     * avatar belongs to a different room.
     *
     * Switches rooms when an avatar is tapped. Tapping the current room's number only shows a
     * toast; any other number disconnects first and then loads the new room.
     */
    private class AvatarClick implements View.OnClickListener {
        public String mUserId;

        /**
         * The user id is compared with mRoomNumber by equals(), so a null id never matches and
         * always triggers a room switch.
         */
        public AvatarClick(String userId) {
            this.mUserId = userId;
        }

        @Override
        public void onClick(View v) {

            // Clicking the avatar of the room already being watched only shows a toast;
            // mRoomNumber must be non-null here or this call throws.
            if (mRoomNumber.equals(mUserId)) {
                showToastShort("您已经在该直播间！");
            } else {
                // Switching rooms runs in a fixed order: clear b, replace mRoomNumber, drop the
                // current service connection, then load the new room. getRoomInfo() reads
                // mRoomNumber, so the assignment must come first or the old room would be
                // reloaded.
                b = false;
                mRoomNumber = mUserId;
                // The connection is released before the new room info is requested, so events from
                // the previous room do not reach this screen after the switch.
                disconnectFromService();
                getRoomInfo();
            }
        }
    }

    private DianZanData dianZanData = new DianZanData();

    private KickOutData kickOutData = new KickOutData();

    private AgreeLianMaiData agreeLianMaiData = new AgreeLianMaiData();

    private PKValueData pkValueData = new PKValueData();

    private PKStartData pkStartData = new PKStartData();

    private ShangMaiData shangMaiData = new ShangMaiData();

    private XiaMaiData xiaMaiData = new XiaMaiData();

    ArrayList<JiaZuBean.DataBean> dataBeans;

    private VideoStatusData videoStatusData = new VideoStatusData();

    private WanRefuseData wanRefuseData = new WanRefuseData();

    int i_shouhui = 0;

    PropConfigBean propConfigBean;

    private LianMaiConfrimData lianMaiConfrimData = new LianMaiConfrimData();

    private PKEndData pkEndData = new PKEndData();

    PointAndPaiMingAdapter pointAndPaiMingAdapter;
    String pk_type = "0";
    ArrayList<String> PointAndPaiMing;


    /**
     * Reset to false when the user switches rooms through an avatar click.
     *
     * Every path that opens a user card sets this to false just before showUserInfo, so
     * showUserInfo may read it and another path may set it to true.
     */
    boolean b;//显示用户信息前置为false

    LinearLayout ll_xinyuan;

    LinearLayout ll_xinyuan_list;

    float weight = 1.0F;
    float weight2 = 1.0F;
    String sign_weight = "0";
    ImageView iv_gift;
    ImageView iv_dian;
    float startx;
    ImageView iv_jubao;//举报
    private HBQInfo mHoldHBQInfo;

    private IWXAPI WXApi;
    CostumFlyMsgExtra extra;
    private FrameLayout extraFL;
    private FrameLayout fl_shouhui;
    ArrayList<GiftInfo> giftInfos;
    private FrameLayout glviewFL;
    int heightbot;//底部图标高度
    int ii;
    /**
     * 竖滚动消息
     */
    FlyMsgItem item;
    private ImageView iv;
    private ImageView iv2;
    private ImageView iv_bg_surface;
    private ImageView iv_bg_video;
    private ImageView iv_cover;
    private ImageView iv_dihuang;
    private ImageView iv_huojian;
    private ImageView iv_orientation;
    private ImageView iv_remen;
    private ImageView iv_shouhu;
    ImageView iv_vs;
    private JuBaoFragment juBaoFragment;
    ImageView lianji;
    public LinearLayout ll_alipk;
    LinearLayout ll_pkdonghua;
    private LinearLayout lltu;
    private LinearLayout llzhibohao;//直播号
  //守护列表
    private ArrayList<String> mAdminList;
    private Bitmap mBGBMAbove;
    private Bitmap mBGBMSurface;
    private Bitmap mBGBMVideo;
    private GLSurfaceView mGLView;
    private ImgFilterBase mImgFilter;
    MediaProjectionManager mMediaProjectionManager;
    private long mPkStartTime;
    private RoomFollowTipView mRoomFollowTipView;
    private ArrayList<Touch> mTouches;
    private UserAdapter mUserAdapter;
    private ViewFunctionDialog mViewFunctionDialog;
    int mcount;//当前连击数
    //贴纸逻辑展示相关
    String mgiftid;//礼物的编号
    String micon;//礼物icon
    private RelativeLayout parentRL;
    PKEndInfo pkEndInfo;
    private boolean pkStart;
    PKValueViewPaiweiGeKong pkvv_gekong;
    int positon;
    float rate;
    RelativeLayout rl_lianji;
    RelativeLayout rl_lupign;
  // 贴纸父布局
    RelativeLayout rl_tiezhi;
    private RoomMicControlView rmControl;
    RoomPk1 roomPk1;
    RoomPk2 roomPk2;
    private RelativeLayout roomviewRL;
    private RoomWebRL roomwebRL;
    String sipk;
    private LinearLayout totalpointLL;
    View tvApply;
    TextView tvApplyTxt;
    TextView tv_giftnum;
    TextView tv_id;
    private TextView tv_jiazu2;
    TextView tv_time_luping;
    TextView tv_top;
    String userTop10;
    private TextureView vv_live;
    XinYuanAdapter xinYuanAdapter;
    private boolean canSendMsg = true;
    private boolean onGetRoomInfoDone = false;
    /**
     * This handler is anonymous and holds an implicit reference to the activity, unlike mHandler,
     * which holds it only weakly.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 resets the room to a single anchor view. It ends any co-host link, clears
            // the PK views and reapplies mRoomInfo to the header, medals and rank before starting
            // playback.
            if (msg.what == 1) {
                // 释放连麦
                if (isLianMai) {
                    // 关闭连麦
                    finishLianMai();

                }

                stopLianmai1Video();
                stopLianmaiVideo();
                pkvv.destory();
                iv_vs.setVisibility(View.INVISIBLE);
                // The failure is swallowed, so isPayModeRoom keeps its previous value when
                // mRoomInfo cannot supply it.
                try {
                    isPayModeRoom = mRoomInfo.isPayMode();
                } catch (Exception e) {
                }
                getAdminList();
                try {
                    floadAdvFL.showAdv(mRoomInfo.img_list, mRoomNumber);
                } catch (Exception e) {
                }

                // A null local userid goes straight to the follow branch, so a logged-out viewer
                // is never treated as the room owner.
                if (App.getApp().getUserInfo().userid != null && mRoomInfo.userid.equals(App.getApp().getUserInfo().userid)) {
                    anchorInfoRL.needShowFollow(false);
                } else {
                    anchorInfoRL.needShowFollow(true);
                    // The follow reminder (message 5 on mHandler) is queued only when isfav is
                    // present and not "1". A null isfav schedules nothing.
                    if (mRoomInfo.isfav != null && !"1".equals(mRoomInfo.isfav)) {
                        // The delay is 10 * 1000 = 10000 ms, so the reminder fires ten seconds
                        // after the room info is applied.
                        mHandler.sendEmptyMessageDelayed(5, 10 * 1000);
                    }

                }
                roomwebRL.setRoomInfo(mRoomInfo);
                anchorInfoRL.setUserInfo(mRoomInfo);
                tv_pointname.setText(App.getApp().getAppConfig().point_name);
                tv_totalpoint.setText(mRoomInfo.totalpoint);
                tv_roomnumber.setText(mRoomNumber);
                // Medal id "1" maps to medal_list index 0, "2" to 1 and "3" to 2, so medal_list
                // needs at least three entries once id "3" appears. Unknown ids are ignored, and a
                // null medal_ids throws here.
                for (int i = 0; i < mRoomInfo.medal_ids.size(); i++) {
                    switch (mRoomInfo.medal_ids.get(i)) {
                        case "1":
                            iv_remen.setVisibility(View.VISIBLE);
                            ImageUtil.showUrl(this, iv_remen, App.getApp().getAppConfig().medal_list.get(0).icon);
                            break;
                        case "2":
                            iv_dihuang.setVisibility(View.VISIBLE);
                            ImageUtil.showUrl(this, iv_dihuang, App.getApp().getAppConfig().medal_list.get(1).icon);
                            break;
                        case "3":
                            iv_huojian.setVisibility(View.VISIBLE);
                            ImageUtil.showUrl(this, iv_huojian, App.getApp().getAppConfig().medal_list.get(2).icon);
                            break;
                    }
                }
                tv_likai1.setVisibility(View.GONE);
                vv_live.setVisibility(View.VISIBLE);
                tv_likai2.setVisibility(View.GONE);
                preview2.setVisibility(View.VISIBLE);

                iv_pk_left.setVisibility(View.GONE);
                iv_pk_right.setVisibility(View.GONE);
                tv_id.setText((mRoomInfo.roomnumber));
                System.out.println("mRoomInfo.day_rank" + mRoomInfo.day_rank);
                // day_rank must parse as an integer or this throws NumberFormatException and
                // aborts the rest of this handler, including playback start. Ranks 1 to 99 are
                // shown as a daily position; 0, 100 and above show the not-ranked text.
                if (Integer.parseInt(mRoomInfo.day_rank) < 100&&Integer.parseInt(mRoomInfo.day_rank)!=0) {
                    tv_paiming.setText("日榜第" + mRoomInfo.day_rank + "位");
                } else {
                    tv_paiming.setText("主播未上榜");
                }
                // Both video views get weight 1 inside the LinearLayout, so after a split layout
                // they again share the space equally.
                LinearLayout.LayoutParams videoViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoViewParam.weight = 1;
                vv_live.setLayoutParams(videoViewParam);

                LinearLayout.LayoutParams videoViewParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoViewParam2.weight = 1;
                // The weight field is reset together with the layout so later layout code starts
                // from the single-view state.
                weight = 1;
                preview2.setLayoutParams(videoViewParam2);
                tv_likai2.setLayoutParams(videoViewParam2);
                // With a 1080 px wide screen and a density of 3, the gift animation is shifted 540
                // - 150 = 390 px to the right.
                iv_gif.setTranslationX((DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels) / 2 - DisplayUtil.dip2px(50, FullScreenPullActivity.this));//送礼物动画的位置
                pkvv.isShow = "0";
                roomMsgRL.onclear();
                roomMsgRL.setMarginBottom(heightbot);
                // The co-host flag is cleared before connectRoom so incoming room events see no
                // active link.
                mlianmai = "0";
                countUnread();
                connectRoom();
                // Streams from the last PK are stopped before the anchor stream starts, so the
                // viewer does not keep pulling both PK sides after the room resets.
                if (mPKInfo != null) {
                    ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.from_id);
                    ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.to_id);
                }
                ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
                extraPlayInfo.params = "";
                // Playback pulls the anchor stream by userid through Zego, with download_video_add
                // given as the RTMP source.
                extraPlayInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};
                ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid,
                        vv_live, extraPlayInfo);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
                ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);
            }
        }
    };
    public boolean hasShowFollowTip = false;
    private boolean mVideoOn = true;
  // 贴纸图片
    ArrayList<ImageView> imageViews = new ArrayList<>();
  // 贴纸文字
    ArrayList<EditText> textStickerViews = new ArrayList<>();
    private boolean lockXY = false;
    /**
     * True after onCheckedFull or onCheckedNoGame, false after onCheckedBottom. It tracks whether
     * the icons and message list sit at offset 0 or are raised by the game height.
     */
    private boolean hasTransViewDown = false;
    /**
     * Duration passed to every animateIconsY, animateRVY and animateGiftY call in the game panel
     * callbacks, so those moves stay in step.
     */
    private long viewAniTime = 150L;
    private float OFF_MOVE_X = 150.0F;
    private float OFF_MOVE_Y = 150.0F;
    private boolean fullVideo = true;
    private boolean isVideoRotate = false;
    private boolean isLianMaiVideo = false;
    private boolean mMirrorPush = false;
    private int defaultTargetResolution = 640;
    private int defaultPreviewResolution = 640;
    private boolean mIsBeautyOn = true;
    private boolean lighton = false;
    private boolean isLianMai = false;
    String mlianmai = "0";
    String sign_tuiliu = "0";
    String change_tuiliu_sign = "0";
    private boolean firstResume = true;
    private RoomStatusData roomStatusData = new RoomStatusData();
    List<SGGInfo> shouhui_ext = new ArrayList<SGGInfo>();
    List<SGGInfo> gift_haohua = new ArrayList<SGGInfo>();
    private boolean mVideoPause = false;
    private DaShangData daShangData = new DaShangData();
    private boolean isPayModeRoom = false;
    /**
     * Shows one fly message. Type "1" goes to the scrolling bar and the other types go to
     * roomFlyMsgFL. It reads extra and item from the message itself; a message without them is
     * ignored, and a null type throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!(msg.obj instanceof Object[])) {
                return;
            }
            CostumFlyMsgExtra extra = (CostumFlyMsgExtra) ((Object[]) msg.obj)[0];
            FlyMsgItem item = (FlyMsgItem) ((Object[]) msg.obj)[1];
            if (extra.getType().equals("1")) {
                // While the bar is already scrolling, new text and its target room are only
                // queued. Otherwise both queues are restarted with this item and the scroll
                // begins, with i reset to 1.
                if (tv_gundongtiao.getVisibility() == View.VISIBLE) {
                    strings.add(item.msg);
                    stringsTo.add(item.skiproomnumber);
                } else {
                    i = 1;
                    strings.clear();
                    stringsTo.clear();
                    stringsTo.add(item.skiproomnumber);
                    strings.add(item.msg);
                    tv_gundongtiao.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.VISIBLE);
                    Log.i("", "formatFlyItem:*** " + extra.toString());
                    tv_gundongtiao.setText(item.msg);
                    tv_gundongtiao.setTag(item.skiproomnumber);
                    tv_gundongtiao.startScroll();
                }
                try {
                    if (extra.getBg2() != null) {
                        ImageUtil.showUrl(FullScreenPullActivity.this, iv, NetConfig.getCostumFly(extra.getBg2()));
                    }
                } catch (Exception e) {
                }
            } else {
                roomFlyMsgFL.onGetFlyMsg(extra, item);
            }
        }
    };
    int i = 0;
    int i2 = 0;
    int sign1 = 0;
    int sign2 = 0;
    ArrayList<String> strings = new ArrayList<>();
    ArrayList<String> strings2 = new ArrayList<>();
    ArrayList<String> stringsTo = new ArrayList<>();
    ArrayList<String> stringsTo2 = new ArrayList<>();
    private VideoStartData videoStartData = new VideoStartData();
    private ReDuData reDuData = new ReDuData();
    private MedalData medalData = new MedalData();
    private RoomPaimingData paimingData = new RoomPaimingData();
    /**
     * Only 0 is assigned here, by onBuyGift, so showPayDialog may branch on it.
     */
    private int payTag = PAY_GIFT;

    /**
     * Banner adapter for the wish list; each page shows one GiftInfo with its image, name and
     * received/target count.
     */
    private class XinYuanAdapter extends BaseBannerAdapter<XinYuanHolder, GiftInfo> {

        public XinYuanAdapter(Context c, ArrayList<GiftInfo> mDatas) {
            super(c, mDatas);
        }

        @Override
        public View createItemView(ViewGroup container, int itemType) {
            // Inflated with attachToRoot false so the banner container can add the view itself.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_xinyuan, container, false);
        }

        @Override
        public XinYuanHolder createViewHolder(ViewGroup container, View view, int itemType) {
            return new XinYuanHolder(view);
        }

        @Override
        public void onBindViewHolder(XinYuanHolder holder, final int position) {
            // The item at this position supplies the image, name and counts for one wish entry.
            GiftInfo wishGift = getItem(position);

            // The gift image is loaded from its URL into the holder's image view each time the
            // item is bound.
            ImageUtil.showUrl(getContext(), holder.iv, wishGift.giftimage);
            holder.tv_name.setText(wishGift.giftname);
            // Progress is shown as received count over target count, for example 3 received of 10
            // gives "3/10"; the two values are joined as they are, without a check that the first
            // is not larger than the second.
            holder.tv_num.setText(wishGift.recive_nums + "/" + wishGift.nums);
        }
    }


    public FullScreenPullActivity() {
    }

    /**
     * Forwards messages to the activity through a WeakReference. A message that arrives after the
     * activity is collected is dropped.
     */
    private class MyHandler extends Handler {
        //持有弱引用FullScreenPullActivity,GC回收时会被回收掉.
        private WeakReference<FullScreenPullActivity> activity;

        public MyHandler(FullScreenPullActivity activity) {
            this.activity = new WeakReference<FullScreenPullActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FullScreenPullActivity cv = activity.get();
            if (cv != null) {
                cv.handleMessage(msg);
            }
        }
    }

    /**
     * The caller's Intent is reused and only its target class is changed, so the extras already on
     * it, such as roominfo and roomnumber, reach onGetIntent.
     */
    public static void startFrom(Context context, Intent data) {
        Intent intent = data;
        if (intent == null) {
            intent = new Intent(context, FullScreenPullActivity.class);
        } else {
            intent.setClass(context, FullScreenPullActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpull);
    }


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Without a roominfo extra the activity shows a toast and finishes. mRoomInfo stays null,
        // so later code that uses it must not run in that case.
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        if (mRoomInfo == null) {
            Toast.makeText(this, "直播信息获取失败,请刷新后重试", Toast.LENGTH_SHORT).show();
            this.finish();
        }
        // The room number is read even after finish() is requested, and it may be null if the
        // extra is absent.
        mRoomNumber = intent.getStringExtra("roomnumber");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This class registers on the EventBus before super.onCreate, and the child views register
        // after it, because those views are only usable once the base setup has run.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The first requested permission and its grant result are shown only when both arrays are
        // non-empty, since a cancelled request can deliver empty arrays.
        if (permissions.length > 0 && grantResults.length > 0) {
            Toast.makeText(this, permissions[0]+"\n"+grantResults[0], Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mis_draw = "0";
        // Errors here are swallowed, so if the room info is missing, isPayModeRoom stays false.
        try {
            isPayModeRoom = mRoomInfo.isPayMode();   //是否是收费房
        } catch (Exception e) {

        }
        initPush();

        mFragmentManager = new FragmentManager(this, R.id.extraFL);
        shouhuiFM = new FragmentManager(this, R.id.fl_shouhui);
        getAdminList();
        // This failure is also swallowed, so a missing image list skips the floating notice and
        // does not abort setup.
        try {
            floadAdvFL.showAdv(mRoomInfo.img_list, mRoomNumber);//设置浮动通告
        } catch (Exception e) {

        }
        // The first-recharge dialog is scheduled only when the room enables it and it has been
        // shown fewer than 3 times. showShouChong raises the count each time, and the count lives
        // in the app config rather than in this activity.
        if (mRoomInfo.is_show_cz_img.equals("1")) {
            if(App.getApp().getAppConfig().sign_shouchong<3){
                // This is delayed 5 seconds. The runnable is posted on handler3, so removing its
                // callbacks cancels the dialog if the screen closes first.
                handler3.postDelayed(runnable,5000);
            }

        }
        if (mRoomInfo.tiezhi_arr != null && mRoomInfo.tiezhi_arr.size() > 0) {
            for (int i = 0; i < mRoomInfo.tiezhi_arr.size(); i++) {
                Gson gson = new Gson();
                // Each sticker position is stored as a JSON array of strings and parsed per entry.
                // Malformed JSON throws here and stops the loop.
                ArrayList<String> position = gson.fromJson(mRoomInfo.tiezhi_arr.get(i).position, new TypeToken<ArrayList<String>>() {
                }.getType());
                onTieZhi(mRoomInfo.tiezhi_arr.get(i).img, mRoomInfo.tiezhi_arr.get(i).type, position, mRoomInfo.tiezhi_arr.get(i).text, mRoomInfo.tiezhi_arr.get(i).tid);
            }
        }
        onInitSDK();
        TalAllow.requestPermissions(this,REQUEST_ALLOW);
        TalScreenParams.init(this);
        startService();
    }

    /**
     * This stops screen recording and returns the path of the recorded file.
     */
    private String stop() {
        TalScreenUtils.stopScreenRecord(this);
        return TalScreenUtils.getScreenRecordFilePath();
    }


    public void onInitSDK() {
        // Order matters here: defaults are reset before login, and the room callback and player
        // are set up before connecting.
        clearPlayConfig();
        onLoginRoom();
        startPreview();
        connectRoom();
    }

    public void onLoginRoom() {
        String finalRoomId = App.getApp().getUserInfo().userid;
        // The viewer logs into a room whose ID is its own userid, not the anchor's room number.
        // finalRoomId is captured by the callback, so the same ID is reported on success and
        // failure.
        boolean ret = ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2,new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if(errorCode == 0){
                    loginRoomCompletion(true, finalRoomId, errorCode);
                }else{
                    loginRoomCompletion(false, finalRoomId, errorCode);
                }
            }
        });
        // A false return means the call was refused before any callback, so failure is reported
        // here with -1; loginRoomCompletion logs -1 as an API call failure rather than a server
        // error code.
        if (!ret) {
            loginRoomCompletion(false, finalRoomId, -1);
        }
    }

    private void loginRoomCompletion(boolean succ, String roomId, int errorCode) {

        if (succ) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);
        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : String.valueOf(errorCode));
            Toast.makeText(FullScreenPullActivity.this, "登陆房间失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void startPreview() {
        ZGBaseHelper.sharedInstance().setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s, String s1) {

            }

            @Override
            public void onDisconnect(int i, String s) {
                showToastLong("房间与server断开连接");
            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {

                // Stream updates for other stream IDs are ignored; only the stream whose ID equals
                // the anchor's userid is started or stopped here.
                for (ZegoStreamInfo info : zegoStreamInfos) {
                    if (info.streamID.equals(mRoomInfo.userid)) {
                        // 2001 is handled as "stream added" and 2002 as "stream removed"; any
                        // other update type for the anchor's stream is ignored.
                        if (i == 2001) {
                            // 有流新增时，尝试拉流

                            ZegoStreamExtraPlayInfo playStreamInfo = new ZegoStreamExtraPlayInfo();
                            playStreamInfo.params = "";
                            // The RTMP address from the room info is passed as an extra source, so
                            // a re-added stream plays from the same address as the first play in
                            // startPreview.
                            playStreamInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};

                            Log.e("kkkkkkkkkk", "old  " + mRoomInfo.download_video_add);

                            ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, playStreamInfo);
                            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);


                        } else if (i == 2002) {
                            // 有流删除时，结束拉流
                            ZGPlayHelper.sharedInstance().stopPlaying(mRoomInfo.userid);

                            showToastLong("对方已停止推流");
                        }
                    }


                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {

            }
        });


        // The first play attempt is made right away, without waiting for a 2001 stream-added
        // update. If it returns false, the failure is only logged and a toast is shown; there is
        // no retry.
        ZegoStreamExtraPlayInfo playStreamInfo = new ZegoStreamExtraPlayInfo();
        playStreamInfo.params = "";
        playStreamInfo.rtmpUrls = new String[]{mRoomInfo.download_video_add};//设置RTMP拉流地址
        Log.e("kkkkkkkkkk", mRoomInfo.download_video_add);

        boolean ret = ZGPlayHelper.sharedInstance().startPlaying(mRoomInfo.userid, vv_live, playStreamInfo);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(100);
        // View mode 1 is applied to the anchor's stream only after playback has started.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, mRoomInfo.userid);
        if (!ret) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", mRoomInfo.userid);
            showToastLong("拉流失败");
        }

        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                if (stateCode == 0) {
                    // mlianmai must be non-null before the first state update, because a switch on
                    // a null String throws. Values other than "0" to "4" fall through with no
                    // change.
                    switch (mlianmai) {
                        case "0":

                            break;
                        // In mode "1", any stream other than the anchor's is treated as the second
                        // party and shown in preview2.
                        case "1":

                            if (streamID.equals(mRoomInfo.userid)) {
                                iv_pk_left.setVisibility(View.GONE);
                                vv_live.setVisibility(View.VISIBLE);
                            } else {
                                iv_pk_right.setVisibility(View.GONE);
                                preview2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "3":
                            if (streamID.equals(mRoomInfo.userid)) {
                                iv_pk_left.setVisibility(View.GONE);
                                vv_live.setVisibility(View.VISIBLE);
                                System.out.println("拉流" + mRoomInfo.userid);
                            }
                            // In mode "3", the viewer's own stream is excluded so that its publish
                            // does not reveal the right-hand PK view.
                            if (!streamID.equals(mRoomInfo.userid) && !streamID.equals(App.getApp().getUserInfo().userid)) {
                                iv_pk_right.setVisibility(View.GONE);
                                preview2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "4":
                            iv_pk_left.setVisibility(View.GONE);
                            vv_live.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            iv_pk_left.setVisibility(View.GONE);
                            vv_live.setVisibility(View.VISIBLE);
                            break;
                    }


                }
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                System.out.println("拉流onPlayStateUpdate"+streamID+"*****"+width+"*****"+height);
                // A portrait frame (width < height) counts as full-screen video. rate is width /
                // height; for example 720x1280 gives fullVideo = true and rate = 0.5625. A height
                // of 0 makes rate infinite or NaN rather than throwing.
                fullVideo = width < height;
                rate = (float) width / (float) height;
                changeVideoSize();
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }
        });
    }

    public void startMicPreview() {
        // 开启麦克风
        ZGConfigHelper.sharedInstance().enableMic(true);

        ZGPublishHelper.sharedInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                if (stateCode == 0) {
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流成功, streamID : %s", streamID);
                    // Joining the mic chat is reported only after the publish state reaches 0
                    // (success).
                    joinMicChatSuccess(mRoomNumber);
                } else {

                    showToastShort("errorCode" + stateCode);
                    AppLogger.getInstance().i(ZGPublishHelper.class, "推流失败, streamID : %s, errorCode : %d", streamID, stateCode);
                    // For this one publish error code, the user is taken off the online list and
                    // the mic publish is stopped, so the user must apply again. All other failures
                    // only show the code.
                    if (stateCode == 52001012) {
                        removeOnlineUser(App.getApp().getUserInfo().usernumber);
                        stopPushMicChat();
                        // The publisher callback may arrive off the main thread, so this toast is
                        // posted to the UI thread.
                        runOnUiThread(() -> {
                            showToastShort("网络繁忙，请稍后再尝试申请");
                        });
                    }

                    return;
                }
            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onCaptureVideoFirstFrame() {
            }


            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {

            }
        });

    }


    /**
     * 设置默认的配置
     */
    public static void clearPlayConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");

        // All saved settings in this preference file are wiped before the defaults below are
        // reapplied. apply() writes asynchronously, so a read straight after may still see the old
        // values in some cases.
        SharedPreferences sharedPreferences = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        // 开始硬编
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        // 开启扬声器
        ZGConfigHelper.sharedInstance().enableSpeaker(true);
        // 使用前置摄像头
        ZGConfigHelper.sharedInstance().setFrontCam(true);

    }

    public void showShouChong(String from) {
        // The dialog and its listener are built once and reused; later calls only update the
        // source and show it again.
        if (shouChongDialog == null) {
            shouChongDialog = new ShouChongDialog(this);
            shouChongDialog.setListener(new ShouChongDialog.Listener() {
                @Override
                public void onEnd() {

                }

                @Override
                public void onAgree() {
                    MyBalanceActivity.startFrom(FullScreenPullActivity.this, null);
                }
            });
        }
        shouChongDialog.setFrom(from);
        shouChongDialog.show();
       // Every show increments the counter, so the 5-second auto-popup in afterOnCreate stops once
       // the dialog has been shown 3 times.
       App.getApp().getAppConfig().sign_shouchong++;
    }



    private void initRoomViews() {
        roomgiftRL.initGiftList();//初始化送礼物界面
        roomgiftRL.setgiftdes();//设置礼物来源 商城？背包？
        roomwebRL.setRoomView(roomviewRL);


        // The follow button is hidden when the viewer is the anchor. Both userids are checked for
        // null before the comparison.
        if (App.getApp().getUserInfo().userid != null && mRoomInfo.userid != null && mRoomInfo.userid.equals(App.getApp().getUserInfo().userid)) {
            anchorInfoRL.needShowFollow(false);

        } else {
            anchorInfoRL.needShowFollow(true);

            // When the viewer does not follow the anchor yet (isfav is set and not "1"), message 5
            // is sent to mHandler after 10 seconds.
            if (mRoomInfo.isfav == null || "1".equals(mRoomInfo.isfav)) {

            } else {
                mHandler.sendEmptyMessageDelayed(5, 10000);

            }
        }


        roomwebRL.setRoomInfo(mRoomInfo);
        anchorInfoRL.setUserInfo(mRoomInfo);

        tv_pointname.setText(App.getApp().getAppConfig().point_name);//点
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        tv_roomnumber.setText(mRoomNumber);

        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.firstGetUserList();

        // The fly-message height comes from the top of the message list, so that list must already
        // be laid out when this runs.
        roomFlyMsgFL.setBottomHeight(roomMsgRL.getMsgTop());//设置飞屏消息出现的高度

        countUnread();

        // is_show_kiss must be non-null here, or equals throws. When it is "1", a kiss is shown
        // once after 5 seconds.
        if(mRoomInfo.is_show_kiss.equals("1")){
            //开启自动飘吻，且开启飘吻
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKiss();
                }
            },5000);
        }


    }

    /**
     * Callbacks for tapping the VIP entry or a user; userid identifies the tapped user.
     */
    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userid);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_point_and_paiming = (ConvenientBanner) findViewById(R.id.rv_point_and_paiming);
        tv_zhenaituan = (TextView) findViewById(R.id.tv_zhenaituan);
        tv_zhenaituan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FullScreenPullActivity.this, TuanDetailRoomActivity.class);
                intent.putExtra("userid", mRoomInfo.userid);
                startActivity(intent);
            }
        });
        tv_time_luping = (TextView) findViewById(R.id.tv_time_luping);
        tv_time_luping.setText("00:00");
        rl_lupign = (RelativeLayout) findViewById(R.id.rl_lupign);
        iv_dian = (ImageView) findViewById(R.id.iv_dian);
        rl_lupign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends recording only while it is active: stops the animation, resets the elapsed
                // time, hides the indicator and offers the share dialog.
                if (isRecord) {
                    isRecord = false;
                    if (null != mAnimate_luping)
                        mAnimate_luping.stop();
                    stop();
                    String path = stop();
                    Log.i("", "onClick: " + path);
                    time_LuPing = 0;
                    rl_lupign.setVisibility(View.GONE);
                    showShareLuPingDialog();
                }
            }
        });
        rmControl = findViewById(R.id.rmControl);
        rmControl.setBaseAction(new RoomMicVideoActionView.BaseAction() {
            @Override
            public void volumeMic(final UserMicOnlineBean bean) {
                // On the current user's own mic, the tap toggles the mute state sent to the server
                // between "0" and "1". A mute of "2" is refused with a toast instead. For anyone
                // else's mic, the change is only local: playback of that mic is stopped or
                // restarted, and the quiet set is updated to match.
                if (bean.getUsernumber().equals(App.getApp().getUserInfo().usernumber)) {
                    if ("2".equals(bean.getMute())) {
                        showToastShort("对方已静音");
                        return;
                    }
                    String mute;
                    if (bean.getMute().equals("0")) {
                        mute = "1";
                    } else {
                        mute = "0";
                    }
                    quietOnlineUser(bean.getUsernumber(), mute);

                } else {
                    if (rmControl.isHasQuiet(bean.getUsernumber())) {
                        rmControl.removeQuiet(bean.getUsernumber());
                        startPlayMic(bean);
                    } else {
                        rmControl.addQuiet(bean.getUsernumber());
                        stopPlayMic(bean.getUsernumber());
                    }
                }
            }
        });
        iv_pk_left = findViewById(R.id.iv_pk_left);
        iv_pk_right = findViewById(R.id.iv_pk_right);

        iv_gif = findViewById(R.id.iv_gif);
        tv_likai1 = findViewById(R.id.tv_likai1);
        tv_likai2 = findViewById(R.id.tv_likai2);
        tv_top = findViewById(R.id.tv_top);
        ll_alipk = findViewById(R.id.ll_alipk);
        ll_pkdonghua = findViewById(R.id.ll_pkdonghua);
        iv_vs = findViewById(R.id.iv_vs);
        rl_tiezhi = findViewById(R.id.rl_tiezhi);
        ll_xinyuan = findViewById(R.id.ll_xinyuan);
        ll_xinyuan_list = findViewById(R.id.ll_xinyuan_list);
        rv_xinyuan = findViewById(R.id.rv_xinyuan);
        giftInfos = new ArrayList<>();
        if (null != mRoomInfo.wish_gifts)
            giftInfos.addAll(mRoomInfo.wish_gifts);
        rv_xinyuan.setViewPagerOrientation(LinearLayout.VERTICAL);
        xinYuanAdapter = new XinYuanAdapter(this, giftInfos);
        rv_xinyuan.setAdapter(xinYuanAdapter);
        rv_xinyuan.setPageIndicatorVisible(false);
        rv_xinyuan.setCanLoop(true);
        //开启循环播放
        rv_xinyuan.startTurning(3000);
        rl_xinyuan_title = findViewById(R.id.rl_xinyuan_title);
        rl_xinyuan_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sign_xinyuan starts as "1", which means the wish list is expanded. Each tap
                // toggles between "1" (shown) and "0" (gone).
                if (sign_xinyuan.equals("0")) {
                    sign_xinyuan = "1";
                    ll_xinyuan_list.setVisibility(View.VISIBLE);
                } else {
                    sign_xinyuan = "0";
                    ll_xinyuan_list.setVisibility(View.GONE);
                }
            }
        });
        iv_xinyuan = findViewById(R.id.iv_xinyuan);
        if (giftInfos.size() > 0) {
            ll_xinyuan.setVisibility(View.VISIBLE);
        }
        roomPk1 = (RoomPk1) findViewById(R.id.roompk1);
        roomPk2 = (RoomPk2) findViewById(R.id.roompk2);
        // Each PK pane is half the screen width plus 11dp, so the two panes overlap slightly in
        // the middle. On a 1080px screen at density 3 each is 540 + 33 = 573px wide.
        roomPk1.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this).widthPixels / 2 + DisplayUtil.dip2px(11, this);
        roomPk2.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this).widthPixels / 2 + DisplayUtil.dip2px(11, this);
        ll_jiazu = findViewById(R.id.ll_jiazu);
        tv_jiazu2 = findViewById(R.id.tv_jiazu2);
        lltu = findViewById(R.id.lltu);
        llzhibohao = findViewById(R.id.llzhibohao);
        iv_dihuang = findViewById(R.id.iv_dihuang);
        iv_remen = findViewById(R.id.iv_remen);
        iv_huojian = findViewById(R.id.iv_huojian);

        // Medal ids "1", "2" and "3" map to medal_list entries 0, 1 and 2. Each id needs that many
        // entries in the app config, or get() throws. Any other id is ignored, and a repeated id
        // just reloads the same icon.
        for (int i = 0; i < mRoomInfo.medal_ids.size(); i++) {
            switch (mRoomInfo.medal_ids.get(i)) {
                case "1":
                    iv_remen.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(this, iv_remen, App.getApp().getAppConfig().medal_list.get(0).icon);
                    break;
                case "2":
                    iv_dihuang.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(this, iv_dihuang, App.getApp().getAppConfig().medal_list.get(1).icon);
                    break;
                case "3":
                    iv_huojian.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(this, iv_huojian, App.getApp().getAppConfig().medal_list.get(2).icon);
                    break;
            }

        }
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_id.setText(mRoomInfo.roomnumber);
        cpb_progress = (CircleProgressBar) findViewById(R.id.progress);
        tv_yue = findViewById(R.id.tv_yue);
        lianji = (ImageView) findViewById(R.id.lianji);
        rl_lianji = (RelativeLayout) findViewById(R.id.rl_lianji);
        iv_gift = (ImageView) findViewById(R.id.iv_giftlian);
        tv_giftnum = (TextView) findViewById(R.id.tv_giftnum);
        tv_paiming = findViewById(R.id.tv_paiming1);
        PointAndPaiMing = new ArrayList<>();
        // A daily rank from 1 to 99 is shown as a position. A rank of 0, or 100 and above, is
        // shown as unranked. day_rank must be numeric, or parseInt throws NumberFormatException.
        // The first banner entry is the rank text and the second is totalpoint, so the banner
        // cycles between the two.
        if (Integer.parseInt(mRoomInfo.day_rank) < 100 && Integer.parseInt(mRoomInfo.day_rank) != 0) {
            tv_paiming.setText("日榜" + "第" + mRoomInfo.day_rank + "位");
            PointAndPaiMing.add("第" + mRoomInfo.day_rank + "位");
        } else {
            tv_paiming.setText("主播未上榜");
            PointAndPaiMing.add("未上榜");
        }
        PointAndPaiMing.add(mRoomInfo.totalpoint);
        rv_point_and_paiming.setViewPagerOrientation(LinearLayout.VERTICAL);
        pointAndPaiMingAdapter = new PointAndPaiMingAdapter(this, PointAndPaiMing);
        rv_point_and_paiming.setAdapter(pointAndPaiMingAdapter);
        rv_point_and_paiming.setPageIndicatorVisible(false);
        rv_point_and_paiming.setCanLoop(true);
        //开启循环播放
        rv_point_and_paiming.startTurning(3000);
        iv_jubao = findViewById(R.id.iv_jubao);
        tvApply = findViewById(R.id.tvApply);
        tvApplyTxt = findViewById(R.id.tvApplyTxt);
        // Status bar height comes from the system "status_bar_height" dimension. If that resource
        // is missing, result stays 0 and the later height maths uses the screen height alone.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        tv_gundongtiao = findViewById(R.id.tv_gundongtiao);
        tv_gundongtiao.setSelected(true);
        // The marquee is drawn in its own surface, placed on top with a transparent pixel format
        // so the video beneath shows through.
        tv_gundongtiao.setZOrderOnTop(true);
        tv_gundongtiao.getHolder().setFormat(PixelFormat.TRANSPARENT);
        tv_gundongtiao.setOnMargueeListener(new MyTextView1.OnMargueeListener() {
            @Override
            public void onRollOver() {
                // i counts how many marquee items have been shown, so it is one ahead of the index
                // of the current item. With three strings: i goes 0→1 and shows item 0, then item
                // 1, then item 2 with i=3. The next roll-over finds i == size and hides the bar
                // and its icon instead of reading past the end. strings and stringsTo must stay
                // the same length, because the tag at the same index is the room number opened on
                // click.
                if (i < strings.size()) {
                    i++;
                    tv_gundongtiao.setText(strings.get(i - 1));
                    tv_gundongtiao.setTag(stringsTo.get(i - 1));
                    tv_gundongtiao.startScroll();
                } else {
                    tv_gundongtiao.stopScroll();
                    tv_gundongtiao.setVisibility(View.INVISIBLE);
                    iv.setVisibility(View.INVISIBLE);
                }
            }
        });
        tv_gundongtiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != tv_gundongtiao.getTag() && !TextUtils.isEmpty(tv_gundongtiao.getTag().toString())) {
                    // Only a tag naming a different room offers to open it. A tag equal to the
                    // current room number, or an empty or missing tag, does nothing.
                    if (!mRoomNumber.equals(tv_gundongtiao.getTag().toString())) {
                        new AlertDialog.Builder(FullScreenPullActivity.this)
                                .setTitle("提示")
                                .setMessage("是否进入直播间?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("roomnumber", tv_gundongtiao.getTag().toString());
                                        WatchLiveActivity.startFrom(FullScreenPullActivity.this, intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
                    }

                }

            }
        });
        tv_gundongtiao2 = findViewById(R.id.tv_gundongtiao2);
        tv_gundongtiao2.setSelected(true);
        tv_gundongtiao2.setOnMargueeListener(new MyTextView.OnMargueeListener() {
            @Override
            public void onRollOver() {
                // Same counting scheme as the first marquee, using i2, strings2 and stringsTo2.
                // The bar and iv2 are hidden once i2 reaches the list size.
                if (i2 < strings2.size()) {
                    i2++;
                    tv_gundongtiao2.setText(strings2.get(i2 - 1));
                    tv_gundongtiao2.setTag(stringsTo2.get(i2 - 1));
                    tv_gundongtiao2.startScroll();
                } else {
                    tv_gundongtiao2.stopScroll();
                    tv_gundongtiao2.setVisibility(View.INVISIBLE);
                    iv2.setVisibility(View.INVISIBLE);
                }
            }
        });
        tv_gundongtiao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != tv_gundongtiao2.getTag() && !TextUtils.isEmpty(tv_gundongtiao2.getTag().toString())) {
                    if (!mRoomNumber.equals(tv_gundongtiao2.getTag().toString())) {
                        new AlertDialog.Builder(FullScreenPullActivity.this)
                                .setTitle("提示")
                                .setMessage("是否进入直播间?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.putExtra("roomnumber", tv_gundongtiao2.getTag().toString());
                                        WatchLiveActivity.startFrom(FullScreenPullActivity.this, intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();
                    }

                }

            }
        });
        iv = findViewById(R.id.iv);
        iv2 = findViewById(R.id.iv2);
        // The second marquee and its background span the full screen width.
        iv2.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        tv_gundongtiao2.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        rv_jiazu = findViewById(R.id.rv_jiazu);
        tv_jiazu = findViewById(R.id.tv_jiazu);
        iv_totalnum = (TextView) findViewById(R.id.iv_totalnum);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        vv_live = (TextureView) findViewById(R.id.vv_live);
        preview2 = (TextureView) findViewById(R.id.preview2);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_cover.setVisibility(View.GONE);
        iv_video_above = (ImageView) findViewById(R.id.iv_video_above);
        tv_video_above = (TextView) findViewById(R.id.tv_video_above);
        iv_bg_video = (ImageView) findViewById(R.id.iv_bg_video);
        iv_bg_surface = (ImageView) findViewById(R.id.iv_bg_surface);
        glviewFL = (FrameLayout) findViewById(R.id.glviewFL);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);

        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);

        roomwebRL = (RoomWebRL) findViewById(R.id.roomwebRL);

        heartPL = (PeriscopeLayout) findViewById(R.id.heartPL);

        roombottomiconView = (RoomBottomIconView) findViewById(R.id.roombottomiconView);
        // The shop icon is set only when foot_button.is_show is "1". foot_button must be present
        // in the room info.
        if (mRoomInfo.foot_button.is_show.equals("1")) {
            roombottomiconView.setShangcheng(mRoomInfo.foot_button.icon, mRoomInfo.foot_button.nums);
        }
        touchView = findViewById(R.id.touchView);

        roomEditView = (RoomEditView) findViewById(R.id.roomEditView);

        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        luxGiftView.setListener(new LuxGiftView.Listener() {
            @Override
            public void onplayEnd() {
                // Starts the first entry of shouhui_ext only if i_shouhui is still 0, so later
                // luxury-gift endings do not start it again.
                if (shouhui_ext.size() > 0) {
                    if (i_shouhui == 0) {
                        i_shouhui = 1;
                        startHuiHua(shouhui_ext.get(i_shouhui - 1));
                    }

                }
            }
        });
        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);

        roomFlyMsgFL = (RoomFlyMsgFL) findViewById(R.id.roomFlyMsgFL);

        anchorInfoRL = (AnchorInfoRL) findViewById(R.id.anchorInfoRL);

        roomUserListRL = (RoomUserListRL) findViewById(R.id.roomUserListRL);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        totalpointLL = (LinearLayout) findViewById(R.id.totalpointLL);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        tv_totalpoint = (TextView) findViewById(R.id.tv_totalpoint);
        numberLL = (LinearLayout) findViewById(R.id.numberLL);

        tv_roomnumber = (TextView) findViewById(R.id.tv_roomnumber);

        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);

        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);

        roomMsgRL = (RoomMsgRL) findViewById(R.id.roomMsgRL);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        extraFL = (FrameLayout) findViewById(R.id.extraFL);

        fl_shouhui = findViewById(R.id.fl_shouhui);
        iv_shouhu = findViewById(R.id.iv_shouhu);
        pkvv_gekong = findViewById(R.id.pkvv_gekong);
        pkvv = findViewById(R.id.pkvv);
        pkvv.setListener(new PKValueView.Listener() {
            @Override
            public void onStart() {
                // The AnimationDrawable is taken from iv_gif's background once and reused. The
                // background must be an AnimationDrawable, or the cast throws.
                if (mAnimate == null) {
                    mAnimate = (AnimationDrawable) iv_gif.getBackground();
                }
                // Places the gif 50dp left of the screen centre. On a 1080px-wide screen at
                // density 3 this is 540 - 150 = 390px.
                iv_gif.setTranslationX((DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / 2) - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
                iv_gif.setVisibility(View.VISIBLE);
                mAnimate.start();

                // Only reacts when pkvv.isShow is "1" and score info is present. from and to are
                // parsed as integers, so both must be numeric strings. sign_weight records which
                // side is leading from this room's point of view: "0" for a tie, "1" or "2"
                // otherwise, flipped by whether this room's owner is the PK's from side. The
                // TimeTask on preview2 (500, 5) is restarted only when that state changes, so
                // repeated updates with the same leader do not restart the animation.
                if (pkvv.isShow.equals("1")) {
                    if (null != pkValueData.info) {
                        String from = pkValueData.info.from;
                        String to = pkValueData.info.to;
                        if (Integer.parseInt(from) != Integer.parseInt(to)) {
                            if (Integer.parseInt(from) > Integer.parseInt(to)) {
                                if (mPKInfo.from_id.equals(mRoomInfo.userid)) {
                                    if (!sign_weight.equals("2")) {
                                        sign_weight = "2";
                                        if (mTimeTask == null) {
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        } else {
                                            mTimeTask.stop();
                                            mTimeTask = null;
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        }
                                    }
                                } else {
                                    if (!sign_weight.equals("1")) {
                                        sign_weight = "1";
                                        if (mTimeTask == null) {
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        } else {
                                            mTimeTask.stop();
                                            mTimeTask = null;
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        }
                                    }
                                }
                            } else {
                                if (mPKInfo.from_id.equals(mRoomInfo.userid)) {
                                    if (!sign_weight.equals("1")) {
                                        sign_weight = "1";
                                        if (mTimeTask == null) {
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        } else {
                                            mTimeTask.stop();
                                            mTimeTask = null;
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        }
                                    }
                                } else {
                                    if (!sign_weight.equals("2")) {
                                        sign_weight = "2";
                                        if (mTimeTask == null) {
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        } else {
                                            mTimeTask.stop();
                                            mTimeTask = null;
                                            mTimeTask = new TimeTask(500, 5, preview2);
                                            mTimeTask.start();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!sign_weight.equals("0")) {
                                sign_weight = "0";
                                if (mTimeTask == null) {
                                    mTimeTask = new TimeTask(500, 5, preview2);
                                    mTimeTask.start();
                                } else {
                                    mTimeTask.stop();
                                    mTimeTask = null;
                                    mTimeTask = new TimeTask(500, 5, preview2);
                                    mTimeTask.start();
                                }
                            }
                        }
                    }
                }
            }
        });
        floadAdvFL = (FloatAdvFL) findViewById(R.id.floadAdvFL);
        iv_orientation = (ImageView) findViewById(R.id.iv_orientation);
        dataBeans = new ArrayList<>();
        mUserAdapter = new UserAdapter(this, dataBeans);
        rv_jiazu.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rv_jiazu.setAdapter(mUserAdapter);
        PropConfigBean bean = App.getApp().getPropConfigFromPreference();
        propConfigBean = bean;
        // The family list is queried only when the app config flag is "1". Otherwise both the
        // title and the list are made invisible but still keep their layout space.
        if (App.getApp().getAppConfig().show_family_users.equals("1")) {
            tv_jiazu.setVisibility(View.VISIBLE);
            queryMyJiaZU();
        } else {
            tv_jiazu.setVisibility(View.INVISIBLE);
            rv_jiazu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onWish(ArrayList<GiftInfo> data) {
        super.onWish(data);

        if (null != giftInfos) {
            giftInfos.clear();
            giftInfos.addAll(data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (giftInfos.size() > 0) {
                        xinYuanAdapter.notifyDataSetChanged();
                        ll_xinyuan.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * True when the event coordinates fall inside the view's on-screen rectangle, edges included.
     * The view's position comes from getLocationOnScreen, so the event's coordinates must be in
     * the same screen frame for the test to mean anything.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        Log.i("**", "inRangeOfView://///// " + view.getHeight());
        if (ev.getX() < x
                || ev.getX() > (x + view.getWidth())
                || ev.getY() < y
                || ev.getY() > (y + view.getHeight() )) {
            return false;
        }
        return true;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Both fly-message bounds are set to minus the screen width, so messages travel fully off
        // screen.
        roomFlyMsgFL.setLeftAndRight(-DisplayUtil.getDisplayMetrics(this).widthPixels, -DisplayUtil.getDisplayMetrics(this).widthPixels);
        // Touch-move thresholds: an eighth of the width, and a fourteenth of the height including
        // the status bar. With 1080x1920 and a 66px status bar: X = 135, and Y = 1986 / 14 = 141,
        // because the integer division happens before the float store.
        OFF_MOVE_X = DisplayUtil.getDisplayMetrics(this).widthPixels / 8;
        OFF_MOVE_Y = (DisplayUtil.getDisplayMetrics(this).heightPixels + result) / 14;
        // Gift area height is (height + status bar) / 2.5, truncated. In the example above, 1986 /
        // 2.5 = 794.4, which becomes 794px.
        showingGiftRL.setGiftHeight((int) ((DisplayUtil.getDisplayMetrics(this).heightPixels + result) / 2.5));

    }

    /**
     * Must run after the views are bound. Every field dereferenced here would otherwise throw a
     * NullPointerException.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.rl_lianji.setOnClickListener(this);
        this.tv_paiming.setOnClickListener(this);
        this.iv_jubao.setOnClickListener(this);
        this.tvApply.setOnClickListener(this);
        this.tv_jiazu.setOnClickListener(this);
        this.iv_exit.setOnClickListener(this);
        this.totalpointLL.setOnClickListener(this);
        this.iv_shouhu.setOnClickListener(this);
        this.iv_orientation.setOnClickListener(this);
        this.iv_totalnum.setOnClickListener(this);
        roomMsgRL.setListener(new RoomMsgRL.Listener() {
            @Override
            public void onClickMsg(String userid) {
                b = false;
                showUserInfo(userid);
            }


            @Override
            public void onMsgHeightChange(int height) {
                roomFlyMsgFL.setBottomHeight(height);
            }

            @Override
            public void onClicklink(String url) {
                // Opens a link from the chat with an implicit VIEW intent. BROWSABLE limits the
                // targets to activities that accept links from a browser.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector keeps the intent implicit, so a crafted
                // url cannot route it to a named component.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }


        });
        this.redpackFL.setListener(new RedPackFramLayout.Listener() {
            @Override
            public void onOpen(String hongbaoid) {
                // Both red packet views claim through the same takePacket call and only differ in
                // which view raised the event.
                takePacket(mRoomNumber, hongbaoid);
            }
        });
        this.serviceredpackFL.setListener(new ServiceRedPackFramLayout.Listener() {

            @Override
            public void onOpen(String hongbaoid) {
                takePacket(mRoomNumber, hongbaoid);
            }
        });
        this.anchorInfoRL.setListener(new AnchorInfoRL.Listener() {
            @Override
            public void onClickAvatar() {
                b = false;
                showUserInfo(mRoomInfo.userid);
            }

            @Override
            public void onClickFollow() {
                followUser(mRoomInfo.userid);
            }
        });
        this.roomgiftRL.setListener(new RoomGiftRL.Listener() {
            @Override
            public void onHongBaoClick() {
                showHongBaoView();
                iconArrowClick();
            }

            @Override
            public void onBuyGift(String giftid, long price) {
                // The price arrives as a long and is kept as text. For example, 100 becomes "100".
                payRMB = String.valueOf(price);
                payGiftId = giftid;
                payTag = PAY_GIFT;
                showPayDialog();
            }

            @Override
            public void onSendGift(String giftid, int giftcount, int giftType, String icon, String name, String info) {
                // Shows the combo button with a pulse from 1 to 1.2 and back over 500 ms. The
                // repeat is INFINITE, and nothing in this listener stops it.
                rl_lianji.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(lianji, "scaleX", 1, 1.2f, 1);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(lianji, "scaleY", 1, 1.2f, 1);
                oa1.setRepeatCount(ObjectAnimator.INFINITE);
                oa2.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet.setDuration(500);
                animatorSet.play(oa1).with(oa2);
                animatorSet.start();
                tv_giftnum.setText("×" + giftcount);
                ImageUtil.showUrl(FullScreenPullActivity.this, iv_gift, NetConfig.getImageUrl(icon));
                // The first send starts the countdown. A later send while it runs resets
                // currentTime to 0 and restarts the ring, which extends the combo window.
                if (mExecutorService2 == null) {
                    startTimeTask();
                } else {
                    currentTime = 0;
                    cpb_progress.setProgress(currentTime);
                }
                // Remembers the last gift so the combo button can resend the same giftid, count
                // and type.
                mgiftid = giftid;
                mcount = giftcount;
                mattach = giftType;
                // A user ticked on a voice seat (name, info: his id and nickname) gets the gift, else the anchor.
                sendGift(giftid, giftcount, giftType, name == null ? mRoomInfo.userid : name, info == null ? mRoomInfo.nickname : info,
                        App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendGift2(String giftid, int giftcount, int giftType, String icon, String name, long zuanshi, String isdrawz) {
                mgiftid = giftid;
                mcount = giftcount;
                mattach = giftType;
                micon = icon;
                mis_draw = isdrawz;
                // Only the exact string "1" marks a hand-drawable gift. A null or any other value
                // removes the drawing fragment instead.
                if (mis_draw != null && mis_draw.equals("1")) {
                    showShouhuiView();
                    if (shouhuiFragment != null) {
                        if (shouhuiFragment.micon != null) {
                            // Switching to a different icon clears the current drawing, because
                            // strokes made with the old gift icon do not belong to the new one.
                            // The same icon keeps the strokes.
                            if (!shouhuiFragment.micon.equals(icon)) {
                                shouhuiFragment.removeShouHui();
                            }
                        }
                        shouhuiFragment.micon = icon;
                        shouhuiFragment.mname = name;
                        shouhuiFragment.mzuanshi = zuanshi;

                    }

                } else {
                    if (shouhuiFragment != null) {
                        mFragmentManager.removeFragment(shouhuiFragment);
                    }
                }
            }

            @Override
            public void onKaiTuan() {

            }
        });
        roomwebRL.setListener(new RoomWebRL.Listener() {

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
            public void onActionDown() {
                checkKeyBoard();
            }

            @Override
            public void onCheckedBottom() {
                roombottomiconView.showGift();
                // Moves the icons and the message list up by the game panel height, so they sit
                // above it.
                roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                // A height of 0 means the gift panel has not been laid out yet, so it is not
                // animated.
                if (roomgiftRL.getViewHeight() != 0) {
                    // A positive offset of its own height pushes the gift panel down out of view.
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
                showRoomView();
                hasTransViewDown = false;
            }

            @Override
            public void onCheckedFull() {
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                if (roomgiftRL.getViewHeight() != 0) {
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
                hideRoomView();
                hasTransViewDown = true;
                hasTransGameRight = false;
            }

            @Override
            public void onCheckedNoGame() {
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                showRoomView();
                hasTransViewDown = true;

            }

            @Override
            public void onMoveDown(float ty) {
                transViewDown(ty);
            }

            @Override
            public void onMoveUp(float ty) {
                transViewUp(ty);
            }

            @Override
            public void onDoneDown(float ty, float disY, ArrayList<Touch> touchlist) {
                doneTransViewDown(ty, disY, touchlist);
            }

            @Override
            public void onDoneUp(float ty, float disY, ArrayList<Touch> touchlist) {
                doneTransViewUp(ty, disY, touchlist);
            }

            @Override
            public void onDoneRight(float tx, float disX, ArrayList<Touch> touchlist) {
                doneTransViewRight(tx, disX, touchlist);
            }
        });
        this.roombottomiconView.setListener(new RoomBottomIconView.Listener() {
            @Override
            public void onClickShangCheng() {
                Intent webintent = new Intent();
                // Token and room number are appended with "&", so foot_button.url is expected to
                // already contain a query string.
                webintent.putExtra("url", mRoomInfo.foot_button.url + "&token=" + App.getApp().getUserInfo().token + "&roomnumber=" + mRoomNumber);
                webintent.putExtra("h", mRoomInfo.foot_button.height);

                WebActivity.startFrom(FullScreenPullActivity.this, webintent);
            }

            @Override
            public void onClickPK() {

            }

            @Override
            public void onClickWantLianMai() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickBiaoQing() {
                // The packs are fetched off the main thread; a list it gets is kept and opens the
                // sticker picker (showbiaoqing). Without any pack the user only gets a notice.
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(() -> {
                    getBiaoQing();
                    runOnUiThread(this::noBiaoQingTip);
                });
            }

            private void noBiaoQingTip() {
                BiaoQingBean packs = App.getApp().geBiaoQingFromPreference();
                if (packs == null || packs.getData() == null || packs.getData().size() == 0) {
                    new AlertDialog.Builder(FullScreenPullActivity.this).setTitle("提示").setMessage(
                            "您还没有表情包，客官请移步道具商城☺"
                    ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            }

            @Override
            public void onClickClose() {
                showLeaveRoomDialog();
            }

            @Override
            public void onClickEdit() {
                String bindphone = App.getApp().getUserInfo().bindmobile;
                // This throws if is_bind_phone is null. The equals call is made on the field
                // itself.
                if (mRoomInfo.is_bind_phone.equals("1") && TextUtils.isEmpty(bindphone)) {
                    // A room that requires phone binding blocks chat for users whose bindmobile is
                    // empty.
                    showBindPhoneDialog();
                } else {
                    doneTransViewDown();
                    roomEditView.showKeyBoard();
                }
            }

            @Override
            public void onClickWan() {
                showWanList();
            }

            @Override
            public void onClickArrow() {
                iconArrowClick();
            }

            @Override
            public void onClickGift() {
                // The pool is created lazily on the first gift click and reused afterwards.
                // Loading the backpack runs off the main thread, while the gift panel opens at
                // once.
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        getbackpackGift();
                    }
                });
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
            public void onClickShare() {
                Intent shareintent = new Intent();
                shareintent.putExtra("mode", ShareActivity.MODE_ROOM_SHARE);
                shareintent.putExtra("nickname", mRoomInfo.nickname);
                shareintent.putExtra("showtitle", mRoomInfo.showtitle);
                shareintent.putExtra("roomnumber", mRoomNumber);
                shareintent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                shareintent.putExtra("qr_code", mRoomInfo.qr_code);
                shareintent.putExtra("userid", mRoomInfo.userid);
                ShareActivity.startFrom(FullScreenPullActivity.this, shareintent);
            }

            @Override
            public void onClickMore() {
                showMoreDialog();
            }

            @Override
            public void onIconLayout(int height) {
                heightbot = height;
                roomMsgRL.setMarginBottom(height);
            }
        });
        roomEditView.setListener(new RoomEditView.Listener() {
            @Override
            public void onSendPub(String msg) {
                sendMessage(msg);
            }

            @Override
            public void onSendDanMu(String msg) {
                sendFlyMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendLaBa(String msg) {
                sendServiceMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendSKip(String msg) {
                sendSkipMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onKeyBoardShow(int ky) {
                // Both views move up by the keyboard height, passed as a negative y, and return to
                // 0 when it hides. This uses transIconsY without animation.
                roombottomiconView.transIconsY(-ky);
                roomMsgRL.transRVY(-ky);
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
                // A static flag that the audience list can read to tell it was opened from the VIP
                // entry. Because it is static, it is shared by all instances.
                signGuanZhong = 1;
                showGuanZhongXi();
            }

            @Override
            public void onClickUser(String userid) {
                b = false;
                showUserInfo(userid);
            }
        });
        roomFlyMsgFL.setListener(new RoomFlyMsgFL.Listener() {
            @Override
            public void onClick(FlyMsgItem item) {
                String skiproomnumber = item.skiproomnumber;
                // A fly message jumps to another room only when it names one that differs from the
                // current room. Clicking a message for this room does nothing.
                if (!TextUtils.isEmpty(skiproomnumber)) {
                    // Calling equals on mRoomNumber means mRoomNumber must not be null here.
                    if (!mRoomNumber.equals(skiproomnumber)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", skiproomnumber);
                        WatchLiveActivity.startFrom(FullScreenPullActivity.this, intent);
                    }
                }
            }
        });
    }


    //获取表情
    private void getBiaoQing() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "emoji_list2");
        ExecuteResponse response = HttpUtils.getInstance().executeGet(NetConfig.HOST + "iumobile_w/apis/index_new.php?", requestParam, new HttpListener() {
        });
        if (response != null) {
            String result = null;
            try {
                result = response.body().string();
            } catch (IOException e) {
            }
            if (result != null) {
                try {
                    BiaoQingBean bean = new Gson().fromJson(result, BiaoQingBean.class);
                    if (("" + bean.getApi_code()).equals("200")) {
                        App.getApp().saveBiaoQingToPreference(bean);
                        EventBus.getDefault().post(bean);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showbiaoqing(BiaoQingBean bean) {
        showBiaoQingFragment();
    }

    /**
     * Moves the shared play position on by stepTime and broadcasts progressData on the default
     * EventBus. Both fields are read at run time, so they must be set before the task is posted.
     */
    private class PlayTimeTask implements Runnable {

        @Override
        public void run() {
            // advance the playback time by one step and notify listeners
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }


    private void startTimeTask() {
        if (mExecutorService2 == null) {
            mExecutorService2 = Executors.newSingleThreadScheduledExecutor();
        }
        mExecutorService2.scheduleAtFixedRate(new PlayTimeTask(), 0, stepTime, TimeUnit.MILLISECONDS);
        currentTime = 0;
        cpb_progress.setProgress(0);
        cpb_progress.setMax(maxTime);

    }

    private void stopTimeTask() {
        if (mExecutorService2 != null) {
            mExecutorService2.shutdown();
            mExecutorService2.shutdownNow();
            mExecutorService2 = null;
        }
        rl_lianji.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData progressData) {
        if (currentTime > maxTime) {
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo userInfo) {
        tv_yue.setText(App.getApp().getUserInfo().balance);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvApply://申请连麦
                checkKeyBoard();
                if (tvApplyTxt.getText().equals("申请连麦")){
                    sendMicMessage(App.getApp().getUserInfo().usernumber,mRoomInfo.app_platform,mRoomInfo.app_version);
                }else {
                    removeOnlineUser(App.getApp().getUserInfo().usernumber);
                }

                break;
            case R.id.iv_exit:
                AlertDialog builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否离开直播间?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                builder.show();

                break;
            case R.id.iv_orientation:
                changeOrientation();
                break;
            case R.id.iv_totalnum:
                signGuanZhong = 2;
                showGuanZhongXi();
                break;
            case R.id.tv_paiming1:
                RankActivitynew1.startFrom(this);
                break;
            case R.id.totalpointLL:
                showContriFragment();
                break;
            case R.id.iv_jubao:
                showJuBao();
                break;
            case R.id.iv_shouhu:
                signGuanZhong = 0;
                showGuanZhongXi();
                break;
            case R.id.tv_jiazu:
                tv_jiazu.setVisibility(View.INVISIBLE);
                ll_jiazu.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_lianmai_close:
               finishLianMai();
                break;
            case R.id.rl_lianji:
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator mAnimatorX = ObjectAnimator.ofFloat(rl_lianji, "scaleX", 1f, 0.8f, 1f);
                ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(rl_lianji, "scaleY", 1f, 0.8f, 1f);
                set.setDuration(500).play(mAnimatorX).with(mAnimatorY);
                set.start();
                currentTime = 0;
                cpb_progress.setProgress(0);
                mattach+=mcount;
                tv_giftnum.setText("×" + mcount);
                ImageUtil.showUrl(this, iv_gift, NetConfig.getImageUrl(micon));
                sendGift(mgiftid, mcount, mattach, mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "",mRoomInfo.showid,mRoomNumber);
                break;
        }
    }

    // 举报
    private void jubaoClick(String content) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + mRoomInfo.userid + "?content=" + content, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {

                    ResponseResult result1 = new Gson().fromJson(result, ResponseResult.class);
                    if (result1.getApi_code().equals("200")) {
                        showToastShort(getResources().getString(R.string.UserDetail_tip_5));
                    } else {
                        showToastShort(result1.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }


    //获取家族
    private void queryMyJiaZU() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "family_users");
        requestParam.add("agentid", mRoomInfo.agentid);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    JiaZuBean res = new Gson().fromJson(result, JiaZuBean.class);
                    if (res.getApi_code().equals("200") ) {
                        if (res.getData().size()>0) {
                            dataBeans.addAll(res.getData());
                            EventBus.getDefault().post(res);
                        }
                    }
                } catch (Exception e) {
                    Log.i("jiazu", "onHttpSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showJiaZuBean(JiaZuBean jiaZuBean) {
        if ( jiaZuBean.getData().size()>0) {
            tv_jiazu.setVisibility(View.VISIBLE);
            mUserAdapter.notifyDataSetChanged();
            tv_jiazu2.setText(jiaZuBean.family_name);
        }
    }

    public void getRoomInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("get_room_info");
        requestParam.add("roomnumber", mRoomNumber);
        requestParam.add("mtype", "1");


        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();//失败之后，退出此页面
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();

                try {
                    RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
                    if (roomInfo == null) {
                        throw new IllegalStateException("empty room info");
                    }
                    mRoomInfo = roomInfo;

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();//失败之后，退出此页面
                    return;
                }
                onGetRoomInfo(mRoomInfo);
            }
        });
    }

    public boolean isQuickSkip() {
        String pkgName = getPackageName();
        if ("com.example.viewerapp".equals(pkgName)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.ROOM_PWD) {
            if (resultCode == RESULT_OK) {
                pwdCanEntry = true;
                onGetRoomInfo(mRoomInfo);
            } else {
                pwdCanEntry = false;
                finish();
            }
        } else if (requestCode == 100) {
            mRoomNumber = data.getStringExtra("roomnumber");
            getRoomInfo();
        } else if (requestCode == 10000 && data != null) {
            try {
                TalScreenUtils.setUpData(resultCode, data);
                String recodFilePath = TalScreenUtils.getScreenRecordFilePath();
                if (recodFilePath != null) {
                    if (isRecord) {
                        showToastShort("正在录屏");
                    } else {
                        isRecord = true;
                        startLuPingTime();
                        rl_lupign.setVisibility(View.VISIBLE);
                        if (mAnimate_luping == null) {
                            mAnimate_luping = (AnimationDrawable) iv_dian.getBackground();
                        }
                        mAnimate_luping.start();
                    }
                    Log.i("luping", "onClick: " + recodFilePath);
                } else {
                    Toast.makeText(this, "空的", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1 && data != null) {
            parseData(data);
        } else {
            Toast.makeText(this, "禁止录屏", Toast.LENGTH_SHORT).show();
        }
    }

    private void onGetRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        if (mMode2==5){
            //回看
            return;
        }
        if (mMode2 == 2) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }
        if (App.getApp().getUserInfo().isRootUser()) {
        } else {
            if (mRoomInfo.isPayMode() && !payModeCanEntry) {
                showPayModeTipEntry();
                return;
            }

            if (!TextUtils.isEmpty(mRoomInfo.pwd) && !pwdCanEntry) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            handler.sendEmptyMessage(2);
                        } catch (Exception e) {
                        }

                    }
                }).start();
                if (isQuickSkip()) {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd, this.mRoomInfo);
                } else {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd);
                }
                return;
            }

            if ("0".equals(mRoomInfo.blocklevel)) {
                canSendMsg = true;
            } else if ("1".equals(mRoomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {
                canSendMsg = false;
            } else {
                canSendMsg = false;//先不用发言
            }
            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }
        if (mMode2 == 0) {
            if (mRoomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = 3;
                }
            } else {
                mMode2 = 4;
            }

        } else if (mMode2 == 1) {

        } else if (mMode2 == 2) {

        } else if (mMode2 == 3) {

        } else if (mMode2 == 4) {
            if (mRoomInfo.isLiving()) {
                mMode2 = 0;
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = 3;
                }
            }
        }
        onGetRoomInfoDone = true;

        if (mMode2 == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        handler2.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }

                }
            }).start();
        }
    }

    private void showPayModeTipEntry() {

        dialogData.postPayModeInTip();
    }




    private AvatarClick addAvatarClick(String user_number) {
        if (mAvatarClicks == null) {
            mAvatarClicks = new HashMap<>();
        }
        AvatarClick click = mAvatarClicks.get(user_number);
        if (click == null) {
            click = new AvatarClick(user_number);
            mAvatarClicks.put(user_number, click);
        }
        return click;
    }

    private void clearAvatarClick() {
        if (mAvatarClicks != null) {
            mAvatarClicks.clear();
        }
    }

    public void setListener(RoomUserListRL.Listener listener) {
        this.listener = listener;
    }


    /**
     * Reuses the cached fragment if it still exists and only refreshes its arguments. onClose
     * clears the field, so the next call builds a fresh fragment with a new listener.
     */
    private void showWanList() {
        if (mWanListFragment == null) {
            mWanListFragment = new WanListFragment();
            mWanListFragment.setListener(new WanListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanListFragment);
                    mWanListFragment = null;
                }

                @Override
                public void onClickItem(WanItem item) {
                    showApplyWanConfirm(item);
                    onClose();
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mWanListFragment.setArguments(data);
        mFragmentManager.showFragment(mWanListFragment);
        // hide the scrolling banners while the panel is open
        tv_gundongtiao.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
        tv_gundongtiao2.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        // Both the visible banner texts and their queued texts are cleared, so nothing resumes
        // scrolling stale entries once the panel closes.
        strings.clear();
        strings2.clear();
        stringsTo.clear();
        stringsTo2.clear();
        tv_gundongtiao.stopScroll();
        tv_gundongtiao2.stopScroll();
    }

    /**
     * The dialog and its listener are created once per activity. Later calls only swap the item
     * through setInfo, so the listener reads the item passed to onConfirm rather than a captured
     * one.
     */
    private void showApplyWanConfirm(WanItem item) {
        if (mWanApplyConfirm == null) {
            mWanApplyConfirm = new WanApplyConfrim(this);
            mWanApplyConfirm.setListener(new WanApplyConfrim.Listener() {
                @Override
                public void onConfirm(WanItem item) {
                    applyZhuboPlay(item.id);
                }
            });
        }
        mWanApplyConfirm.setInfo(item);
        mWanApplyConfirm.show();
    }

    /**
     * Works as a toggle. If a tip is already on screen, this call removes it and returns without
     * rechecking anything. A new tip appears only when the room isn't followed ("1" means
     * followed) and no tip has been shown in this activity yet.
     */
    private void showFollowTip() {
        if (mRoomFollowTipView != null) {
            parentRL.removeView(mRoomFollowTipView);
            mRoomFollowTipView = null;
            return;
        }
        if ("1".equals(mRoomInfo.isfav)) {
            return;
        }
        if (hasShowFollowTip) {
            return;
        }
        mRoomFollowTipView = new RoomFollowTipView(FullScreenPullActivity.this);
        mRoomFollowTipView.setInfo(mRoomInfo);
        parentRL.addView(mRoomFollowTipView);
        // The flag is set when the tip is first added, so it is never shown twice, even if the
        // user dismisses it at once.
        hasShowFollowTip = true;
        mRoomFollowTipView.setListener(new RoomFollowTipView.Listener() {
            @Override
            public void onFollow() {
                followUser(mRoomInfo.userid);
                onTouch();
            }

            @Override
            public void onTouch() {
                parentRL.removeView(mRoomFollowTipView);
                mRoomFollowTipView = null;
            }
        });
        // Message 5 is posted 20 seconds later. Through mHandler, it presumably calls back into
        // this method, and the toggle branch then removes the tip if it is still showing.
        mHandler.sendEmptyMessageDelayed(5, 20 * 1000);
    }


    /**
     * Always discards any existing card and builds a new one, so the listener and arguments never
     * carry over from a previous user. The field b decides the mode: when true, the card is
     * flagged "pk" and "@" jumps to the other room instead of mentioning the user.
     */
    private void showUserInfo(String userid) {
        checkKeyBoard();
        if (mUserCardFragment != null) {
            mFragmentManager.removeFragment(mUserCardFragment);
            mUserCardFragment = null;
        }
        // This check always passes, because the block above has just cleared the field.
        if (mUserCardFragment == null) {
            mUserCardFragment = new UserCardFragment2();
            mUserCardFragment.setListener(new UserCardFragment2.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mUserCardFragment);
                    mUserCardFragment = null;
                }

                @Override
                public void onAtTa(String roomNumber, String userinfo) {
                    onClose();
                    // In PK mode, "@" switches rooms. It sets the new room number first, then
                    // drops the service binding before fetching room info, so the new room is
                    // loaded against a clean connection.
                    if (b) {
                        mRoomNumber = roomNumber;
                        disconnectFromService();
                        getRoomInfo();
                    } else {
                        roomEditView.setText("@" + userinfo + " ");
                        roomEditView.showKeyBoard();
                    }
                }

                @Override
                public void onPrivate(String roomNumber, String userinfo) {
                    onClose();
                    showChatFragment(roomNumber, userinfo);
                }

                @Override
                public void onFollowUser(String userid) {
                    followUser(userid);
                }

                @Override
                public void onUnFollowUser(String userid) {
                    // Following is handled by followUser. Unfollowing only updates local state and
                    // the anchor header here, with "0" meaning not followed.
                    mRoomInfo.isfav = "0";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                }

                @Override
                public void onAddTag(String userid) {
                    onClose();
                    AddZhuBoTagActivity.startFrom(FullScreenPullActivity.this, mRoomNumber);
                }

                @Override
                public void onGuanLi(String userid, boolean isban, boolean isjinbo) {
                    onClose();
                    showGuanLiFragment(userid, isban, isjinbo);
                }

                @Override
                public void onLianMai(String userid, String from) {
                    onClose();
                    applyLianMai(mRoomNumber, from, userid);
                }

                @Override
                public void onSendGift(String userid, String nick) {
                    onClose();
                    iconGiftClick();
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("userid", userid);
        // userid must be non-null here, or equals throws. The anchor flag compares against the
        // current room owner.
        data.putBoolean("isanchor", userid.equals(mRoomInfo.userid));
        data.putString("roomnumber", mRoomNumber);
        data.putStringArrayList("admins", mAdminList);
        if (b) {
            data.putString("pk", "pk");
        }
        mUserCardFragment.setArguments(data);
        mFragmentManager.showFragment(mUserCardFragment);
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
        // Management actions are hidden for either side of an active PK. The panel has to be shown
        // before setGuanLiGone is called on it.
        if (mPKInfo != null && (userid.equals(mPKInfo.from_id) || userid.equals(mPKInfo.to_id))) {
            mUserCardFragment.setGuanLiGone();
        }
    }

    /**
     * Same rebuild pattern as showUserInfo. On close with a non-empty userid, it goes back to that
     * user's card in normal (non-PK) mode by setting b to false.
     */
    private void showGuanLiFragment(String userid, boolean isban, boolean isjinbo) {
        if (mGuanLiFragment != null) {
            mFragmentManager.removeFragment(mGuanLiFragment);
            mGuanLiFragment = null;
        }
        if (mGuanLiFragment == null) {
            mGuanLiFragment = new GuanLiFragment();
            mGuanLiFragment.setListener(new GuanLiFragment.Listener() {
                @Override
                public void onClose(String userid) {
                    mFragmentManager.removeFragment(mGuanLiFragment);
                    mGuanLiFragment = null;
                    if (!TextUtils.isEmpty(userid)) {
                        b = false;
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
                public void onSwitchChat(String userid) {
                    switchChat(mRoomNumber, userid);
                }

                @Override
                public void onSetAdmin(String userid, boolean isadmin) {
                    // The isadmin value is ignored. toggleAdmin flips the current state on the
                    // server side of the call.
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
            });
        }
        Bundle data = new Bundle();
        data.putString("userid", userid);
        data.putBoolean("isban", isban);
        data.putBoolean("isjinbo", isjinbo);
        data.putStringArrayList("admins", mAdminList);
        data.putBoolean("isZhuBo", App.getApp().getUserInfo().usernumber.equals(mRoomNumber));
        mGuanLiFragment.setArguments(data);
        mFragmentManager.showFragment(mGuanLiFragment);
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
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mAdminListFragment.setArguments(data);
        mFragmentManager.showFragment(mAdminListFragment);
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
                    // Removing a ban reuses switchChat, which toggles the user's chat permission,
                    // the same call the management panel uses.
                    switchChat(mRoomNumber, userid);
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mBlackListFragment.setArguments(data);
        mFragmentManager.showFragment(mBlackListFragment);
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

    /**
     * Rebuilt on each open so the viewer and VIP counts passed in the arguments are current at the
     * time of opening.
     */
    private void showGuiBinList() {
        checkKeyBoard();
        if (mGuiBinListFragment != null) {
            mFragmentManager.removeFragment(mGuiBinListFragment);
            mGuiBinListFragment = null;
        }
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
                    // Clicking a user from this list always opens the card in normal mode, not PK
                    // mode.
                    b = false;
                    showUserInfo(userid);
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("pop_num", mViewerCount);
        data.putString("guibin_num", mGuiBinCount);
        data.putString("roomnumber", mRoomNumber);
        mGuiBinListFragment.setArguments(data);
        mFragmentManager.showFragment(mGuiBinListFragment);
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
    protected void onDestroy() {
        TalScreenUtils.clear();
        // isConnected guards unbindService, which throws if the service isn't bound. It is reset
        // so a second pass does nothing.
        if (isConnected) {
            getApplicationContext().unbindService(mConnection);
            isConnected = false;
        }
        if (mAnimate != null) {
            mAnimate.stop();
        }

        if (leaveRoomDialog != null) {
            leaveRoomDialog.dismiss();
            leaveRoomDialog = null;
        }
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }


        // During PK, both anchors' streams are playing and are keyed by user id. Otherwise only
        // the room owner's stream is playing.
        if (mPKInfo != null) {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.from_id);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.to_id);
        } else {
            ZGPlayHelper.sharedInstance().stopPlaying(mRoomInfo.userid);
        }


        // This runs while co-hosting only. If the local user is the guest, their own preview and
        // publish are stopped. Otherwise the guest's stream is stopped. shangMaiData must be
        // non-null here.
        if (shangMaiData.info != null && isLianMai) {
            if (shangMaiData.info.userid.equals(App.getApp().getUserInfo().userid)) {
                ZGPublishHelper.sharedInstance().stopPreviewView();
                ZGPublishHelper.sharedInstance().stopPublishing();
                sign_tuiliu = "0";
            } else {
                ZGPlayHelper.sharedInstance().stopPlaying(shangMaiData.info.userid);
            }
        }


        handler3.removeCallbacks(runnable);
        mChangeTipsHandler.removeCallbacksAndMessages(null);
        // A null token removes every pending message and runnable, including the delayed
        // follow-tip message.
        mHandler.removeCallbacksAndMessages(null);

        if (mExecutorService != null) {
            // shutdown is followed at once by shutdownNow, so queued tasks are dropped and running
            // ones are interrupted.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        if (isLianMai) {
            finishLianMai();
        }

        stopRTC();


        stopPush();
        stopPushMicChat();
        rmControl.stopAllPlaying();
        releasePush();
        stopVideo();
        stopLianmai1Video();
        stopLianmaiVideo();

        EventBus.getDefault().unregister(this);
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
        // Each bitmap is recycled only if it isn't already recycled, then the field is nulled so a
        // later pass skips it.
        if (mBGBMSurface != null) {
            if (!mBGBMSurface.isRecycled()) {
                mBGBMSurface.recycle();
            }
            mBGBMSurface = null;
        }
        if (mBGBMVideo != null) {
            if (!mBGBMVideo.isRecycled()) {
                mBGBMVideo.recycle();
            }
            mBGBMVideo = null;
        }
        if (mBGBMAbove != null) {
            if (!mBGBMAbove.isRecycled()) {
                mBGBMAbove.recycle();
            }
            mBGBMAbove = null;
        }

        // super.onDestroy runs last, so the base class still has its state during the cleanup
        // above.
        super.onDestroy();
    }

    private void showShareLuPingDialog() {
        // The dialog is built only once and reused. The listener reads mRoomInfo and mRoomNumber
        // when it is clicked, not when it is built, so it always shares the current room.
        if (shareLuPingDialog == null) {
            shareLuPingDialog = new ShareLuPingDialog(this);
            shareLuPingDialog.setListener(new ShareLuPingDialog.Listener() {
                @Override
                public void onClickShareLuPing() {
                    // Mode 2 marks this share as a screen-recording share. The cover is turned
                    // into a full image URL through NetConfig before it is handed on.
                    Intent intent = new Intent();
                    intent.putExtra("mode", ShareActivity.MODE_ROOM_SHARE);
                    intent.putExtra("nickname", mRoomInfo.nickname);
                    intent.putExtra("showtitle", mRoomInfo.showtitle);
                    intent.putExtra("roomnumber", mRoomNumber);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                    intent.putExtra("qr_code", mRoomInfo.qr_code);
                    intent.putExtra("userid", mRoomInfo.userid);
                    ShareActivity.startFrom(FullScreenPullActivity.this, intent);
                }
            });
        }
        shareLuPingDialog.show();
    }

    /**
     * Built lazily with the mRoomInfo of the first call. Later calls reuse that instance and only
     * refresh the toggle states below.
     */
    private void showMoreDialog() {
        if (mViewFunctionDialog == null) {
            mViewFunctionDialog = new ViewFunctionDialog(this, mRoomInfo);
            mViewFunctionDialog.setListener(new ViewFunctionDialog.Listener() {
                @Override
                public void onClickPingBi() {
                    showPingBiDialog();
                }

                @Override
                public void onClickLuPing() {
                    // Only one recording runs at a time. While isRecord is set, a second tap only
                    // shows a toast.
                    if (isRecord) {
                        showToastShort("正在录屏");
                    } else {
                        // Below this free-memory threshold, return before any recording is
                        // started.
                        if (TalFileUtils.getFreeMem(FullScreenPullActivity.this) < 100) {
                            Toast.makeText(FullScreenPullActivity.this, "手机内存不足,请清理后再进行录屏", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        TalScreenUtils.startScreenRecord(FullScreenPullActivity.this, 10000);
                    }
                }

                @Override
                public void onClickUrl(String url, String h) {
                    super.onClickUrl(url, h);
                    Intent intent = new Intent();
                    // The token and room number are added with "?", so this assumes the given url
                    // has no query string yet. A url that already has one ends up with two "?".
                    String finalUrl = url + "?token=" + App.getApp().getUserInfo().token + "&roomnumber=" + mRoomNumber;
                    intent.putExtra("url", finalUrl);
                    intent.putExtra("h", h);
                    WebActivity.startFrom(FullScreenPullActivity.this, intent);
                }

                @Override
                public void onClickGiftMusic() {
                    ViewTextSizeDialog.getInstance()
                            .setOnItemClick(index -> onChangeTxtSize(index))
                            .show(getSupportFragmentManager(), getClass().getSimpleName());
                }

                @Override
                public void onClickAnimate() {
                    // Toggles and then reads the state back, so the toast and the dialog icon
                    // match the view's actual state after the change.
                    luxGiftView.enableLux(!luxGiftView.isGiftLuxOn());
                    if (luxGiftView.isGiftLuxOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_13));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_14));
                    }
                    mViewFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
                }

                @Override
                public void onClickGame() {
                    showGameListDialog();
                }

                @Override
                public void onClickPiaoPing() {
                    super.onClickPiaoPing();

                }

                @Override
                public void onClickTuijian() {
                    setTuiJian();
                }

                @Override
                public void onClickVideo() {
                    // mVideoOn and videoStatusData.pause are always opposites. The change is
                    // posted over EventBus for whoever handles the video. The same toggle also
                    // exists in the block dialog, so both paths must keep this pairing.
                    mVideoOn = !mVideoOn;
                    videoStatusData.pause = !mVideoOn;
                    videoStatusData.mumal = true;
                    videoStatusData.txt = getResources().getString(R.string.ROOM_tip_16);
                    EventBus.getDefault().post(videoStatusData);
                    mViewFunctionDialog.updateStatusVideo(mVideoOn);
                }
            });
        }
        // The toggles can also change from the block dialog or elsewhere, so the status is pushed
        // again on every show, not only when the dialog is built.
        mViewFunctionDialog.updateStatusVideo(mVideoOn);
        mViewFunctionDialog.updateStatusMusic(luxGiftView.isGiftMusicOn());
        mViewFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
        mViewFunctionDialog.show();
    }

    /**
     * 屏蔽
     */
    private void showPingBiDialog() {
        // Created once. setShiPin is called on every show so the video item reflects the current
        // state.
        if (pingBiInfoDialog == null) {
            pingBiInfoDialog = new PingBiInfoDialog(this);
            pingBiInfoDialog.setListener(new PingBiInfoDialog.Listener() {
                @Override
                public void onClickGiftMusic() {
                    luxGiftView.enableLuxMusic(!luxGiftView.isGiftMusicOn());
                    if (luxGiftView.isGiftMusicOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_11));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_12));
                    }
                }

                @Override
                public void onClickYinXiao() {
                }

                @Override
                public void onClickGiftChatMsg() {
                }

                @Override
                public void onClickAnimate() {
                    luxGiftView.enableLux(!luxGiftView.isGiftLuxOn());
                    if (luxGiftView.isGiftLuxOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_13));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_14));
                    }
                }

                @Override
                public void onClickShiPin() {
                    mVideoOn = !mVideoOn;
                    videoStatusData.pause = !mVideoOn;
                    videoStatusData.mumal = true;
                    videoStatusData.txt = getResources().getString(R.string.ROOM_tip_16);
                    EventBus.getDefault().post(videoStatusData);
                }

                @Override
                public void onClickPiaoPing(String smf_typeV) {
                    setsmf_type(smf_typeV);
                }
            });
        }
        pingBiInfoDialog.setShiPin();
        pingBiInfoDialog.show();
    }

    private void setsmf_type(String smf_typeV) {
        // Only on success with api_code "200" is the new type stored in App. Any other code just
        // shows the server message. A parse failure or a null code throws and is caught silently,
        // so no toast appears and the stored type is left as it was.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/smf/switch_user?smf_type=" + smf_typeV, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    ResponseResult result = new Gson().fromJson(data, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg("已切换飘屏！"));
                        App.getApp().setsmf_type(result.getSmf_type());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {

                }
            }

        });
    }

    private void setTuiJian() {
        // Same reply handling as setsmf_type. Errors inside onHttpSuccess are swallowed with no
        // feedback.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/dihuangtuijian?roomnumber=" + mRoomNumber, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    TagResponse response = new Gson().fromJson(data, TagResponse.class);
                    if (response.getApi_code().equals("200")) {
                        showToastShort("推荐成功");
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    private void showGameListDialog() {
        if (mGameListDialog == null) {
            mGameListDialog = new GameListDialog(FullScreenPullActivity.this);
            mGameListDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem game) {
                    // The same URL is used for both display modes. Only where it is placed in
                    // mRoomInfo differs.
                    String url = NetConfig.HOST + "v2/goto_game_page?gameid=" + game.gameid +
                            "&token=" + App.getApp().getUserInfo().token + "&userid="
                            + App.getApp().getUserInfo().userid + "&usernumber=" + App.getApp().getUserInfo().usernumber +
                            "&roomnumber=" + mRoomNumber + "&platform=android";
                    // With full "1" the game runs as game_url and bottom_url is cleared, and the
                    // reverse in the other branch. touch_height is written only for full games, so
                    // a bottom game keeps whatever value was there before.
                    if ("1".equals(game.full)) {
                        mRoomInfo.game_url = url;
                        mRoomInfo.bottom_url = "";
                        mRoomInfo.bottom_url_height = game.height;
                        mRoomInfo.touch_height = game.touch_height;
                    } else {
                        mRoomInfo.game_url = "";
                        mRoomInfo.bottom_url = url;
                        mRoomInfo.bottom_url_height = game.height;
                    }
                    // The web layer is refreshed from the changed mRoomInfo. The field changes
                    // above have no effect until this call.
                    roomwebRL.setRoomInfo(mRoomInfo);
                }
            });
        }
        mGameListDialog.setRoomNumber(mRoomNumber);
        mGameListDialog.show();
    }

    //显示美颜美型设置
    private void showBeautyOpDialog() {
        if (mBeautyOpDialog == null) {
            mBeautyOpDialog = new BeautyOptionDialog(FullScreenPullActivity.this);
            // Initial values are passed only when the dialog is first created. Later shows keep
            // the dialog's own slider state.
            mBeautyOpDialog.setInfo(nowGrind, nowWhite, nowRed);
            mBeautyOpDialog.setListener(new BeautyOptionDialog.Listener() {
                @Override
                public void onGrindChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isGrindRatioSupported()) {
                            // The value is stored only when the filter supports it, so nowGrind
                            // and the others never hold a value that was not applied.
                            nowGrind = percent;
                            // The slider percent 0..100 maps to a 0..1 ratio, e.g. 30 gives 0.3.
                            mImgFilter.setGrindRatio(nowGrind / 100);
                        }
                    }
                }

                @Override
                public void onWhiteChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isWhitenRatioSupported()) {
                            nowWhite = percent;
                            mImgFilter.setWhitenRatio(nowWhite / 100);
                        }
                    }
                }

                @Override
                public void onRedChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isRuddyRatioSupported()) {
                            nowRed = percent;
                            // Ruddy uses a signed range: percent 0..100 maps to -1..1. For
                            // example, 0 gives -1, 50 gives 0 and 100 gives 1.
                            mImgFilter.setRuddyRatio(nowRed / 50 - 1);
                        }
                    }
                }
            });
        }
        mBeautyOpDialog.show();
    }

    /**
     * 在该窗口显示绑定手机号，验证码弹窗
     */
    public void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new BindPhoneDialog(this);
        }
        bindPhoneDialog.show();
    }

    /**
     * 展示退出直播间弹窗
     */
    public void showLeaveRoomDialog() {
        if (leaveRoomDialog == null) {
            // The follow state is captured when the dialog is first built and is not refreshed on
            // later shows.
            leaveRoomDialog = new LeaveRoomDialog(this, mRoomInfo.userid, mRoomInfo.isfav);
            leaveRoomDialog.setListener(new LeaveRoomDialog.Listener() {
                @Override
                public void onGuanzhu() {
                    // isfav is set to "1" locally right after the follow request, without waiting
                    // for its result, and the header is updated before the activity finishes.
                    focusRoomer();
                    mRoomInfo.isfav = "1";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                    leaveRoomDialog.dismiss();
                    finish();
                }

                @Override
                public void onTuiChu() {
                    leaveRoomDialog.dismiss();
                    finish();
                }
            });
        }
        leaveRoomDialog.show();
    }

    private void showPKToDialog() {
        if (mPKToDialog == null) {
            mPKToDialog = new PKToZhuBoDialog(this);

            mPKToDialog.setListener(new PKToZhuBoDialog.Listener() {
                @Override
                public void onPKTo(String roomnumber, String txt) {
                    // The target room is checked before the message. Each missing field shows its
                    // own toast and keeps the dialog open.
                    if (TextUtils.isEmpty(roomnumber)) {
                        showToastShort(getResources().getString(R.string.PK_txt_1));
                        return;
                    }
                    if (TextUtils.isEmpty(txt)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                        return;
                    }
                    applyZhuboPK(mRoomNumber, roomnumber, txt);
                    // The dialog is closed only after a valid request has been sent.
                    mPKToDialog.cancel();
                }

                @Override
                public void onPKRandom(String txt) {
                    if (TextUtils.isEmpty(txt)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                        return;
                    }
                    // An empty target room number means a random PK.
                    applyZhuboPK(mRoomNumber, "", txt);
                    mPKToDialog.cancel();
                }
            });
        }
        mPKToDialog.show();
    }

    private void showPrivateFragment() {
        if (mPrivateMsgFragment == null) {
            mPrivateMsgFragment = new PrivateMsgFragment();
            mPrivateMsgFragment.setListener(new PrivateMsgFragment.Listener() {
                @Override
                public void onClose() {
                    // The fragment is set to null so the next show creates a fresh instance. The
                    // unread count is recounted after it closes.
                    mFragmentManager.removeFragment(mPrivateMsgFragment);
                    mPrivateMsgFragment = null;
                    countUnread();
                }

                @Override
                public void onClickChat(String nickname, String toNumber) {
                    showChatFragment(nickname, toNumber);
                    // The chat is opened first and the list is closed after it. onClose nulls
                    // mPrivateMsgFragment, so nothing here may use it afterwards.
                    onClose();
                }
            });
        }
        mFragmentManager.showFragment(mPrivateMsgFragment);
        // While the private-message list is open, both scrolling bars are hidden, their queued
        // texts are dropped and scrolling stops. All four lists must already be non-null here.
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


    // 显示表情按钮
    private void showBiaoQingFragment() {
        // The field is cleared right before the null check, so a new BiaoQingFragment is built on
        // every call and the check always passes.
        biaoQingFragment = null;
        if (biaoQingFragment == null) {
            biaoQingFragment = new BiaoQingFragment();

            biaoQingFragment.setListener(new BiaoQingFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(biaoQingFragment);
                    // Closing the emoji panel clears mPrivateMsgFragment, not biaoQingFragment.
                    // countUnread then runs again.
                    mPrivateMsgFragment = null;
                    countUnread();
                }

                @Override
                public void onsendbiaoqing(final String emojiname) {
                    // The emoji is sent with the anchor's userid as the target and the current
                    // user's userid as the sender.
                    send_emoji(emojiname, mRoomInfo.userid, App.getApp().getUserInfo().userid);

                    mFragmentManager.removeFragment(biaoQingFragment);
                    mPrivateMsgFragment = null;
                    countUnread();


                }
            });
        }
        mFragmentManager.showFragment(biaoQingFragment);


        //隐藏全部跑马灯效果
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

    // 私聊
    private void showChatFragment(String userid, String nickname) {
        // An open chat is removed and rebuilt each time, so the new userid and nickname always
        // reach a fresh fragment.
        if (mChatFragment != null) {
            mFragmentManager.removeFragment(mChatFragment);
            mChatFragment = null;
        }
        if (mChatFragment == null) {
            mChatFragment = new ChatFragment();
            mChatFragment.setListener(new ChatFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mChatFragment);
                    mChatFragment = null;
                    // Closing the chat goes back to the private-message list instead of to the
                    // room.
                    showPrivateFragment();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("nickname", nickname);
        mChatFragment.setArguments(bundle);
        mFragmentManager.showFragment(mChatFragment);


        //隐藏全部跑马灯效果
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


    /**
     * 礼物贡献值
     */
    private void showContriFragment() {
        checkKeyBoard();
        // Contribution, guard list, audience and report panels follow the same rule: remove any
        // open instance, then build a new one with current room data.
        if (mContributionFragment != null) {
            mFragmentManager.removeFragment(mContributionFragment);
            mContributionFragment = null;
        }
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

        //隐藏全部跑马灯效果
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

    /**
     * 守护列表
     */
    private void showShouHuList() {
        checkKeyBoard();
        if (mShouHuListFragment != null) {
            mFragmentManager.removeFragment(mShouHuListFragment);
            mShouHuListFragment = null;
        }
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
        // This activity is the viewer side, so the lists are always opened with isanchor set to
        // false.
        bundle.putBoolean("isanchor", false);
        mShouHuListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mShouHuListFragment);

        //隐藏全部跑马灯效果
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

    private void showGuanZhongXi() {
        checkKeyBoard();
        if (fuanZhongXiListFragment != null) {
            mFragmentManager.removeFragment(fuanZhongXiListFragment);
            fuanZhongXiListFragment = null;
        }
        if (fuanZhongXiListFragment == null) {
            fuanZhongXiListFragment = new GuanZhongXi2Fragment();
            fuanZhongXiListFragment.setListener(new GuanZhongXi2Fragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(fuanZhongXiListFragment);
                    fuanZhongXiListFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    // The list is closed first, then b is reset, and then the user card opens.
                    onClose();
                    b = false;
                    showUserInfo(userid);

                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        bundle.putBoolean("isanchor", false);
        fuanZhongXiListFragment.setArguments(bundle);
        mFragmentManager.showFragment(fuanZhongXiListFragment);

        //隐藏全部跑马灯效果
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

    private void showJuBao() {
        checkKeyBoard();
        if (juBaoFragment != null) {
            mFragmentManager.removeFragment(juBaoFragment);
            juBaoFragment = null;
        }
        if (juBaoFragment == null) {
            juBaoFragment = new JuBaoFragment();
            juBaoFragment.setListener(new JuBaoFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(juBaoFragment);
                    juBaoFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    onClose();
                    // The report list closes before the chosen user is handed to jubaoClick.
                    jubaoClick(userid);
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        bundle.putBoolean("isanchor", false);
        juBaoFragment.setArguments(bundle);
        mFragmentManager.showFragment(juBaoFragment);

        //隐藏全部跑马灯效果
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
    protected void showOnlineUser(ArrayList<UserMicOnlineBean> data) {
        rmControl.refreshOnlineView(data);
        // The mic streams are started only while isFirstEntry is true. Later online-list updates
        // only refresh the mic control view.
        if (isFirstEntry){
            refreshPlayMic();
        }
    }

    @Override
    public void joinMicChat(final UserMicOnlineBean micData) {
        //主播有麦位，观众加入
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvApplyTxt.setText("下麦");
                rmControl.setVisibility(View.VISIBLE);
            }
        });
        //发起推流
        String userid = App.getApp().getUserInfo().userid;
        // The preview starts and the camera is turned off before publishing, so the viewer joins
        // the mic with audio only.
        startMicPreview();
        ZGConfigHelper.sharedInstance().enableCamera(false);
        ZGPublishHelper.sharedInstance().startPublishing(userid, "test", 4, micData.getPush_address(), 0 + "");
    }

    @Override
    protected void refreshPlayMic() {
        super.refreshPlayMic();
    }

    @Override
    protected void startPlayMic(UserMicOnlineBean mic) {
        // A stream is played only when the mic is not muted ("0") and the viewer has not silenced
        // that user locally. In every other case any running stream for that user is stopped.
        if (mic.getMute().equals("0") && !rmControl.isHasQuiet(mic.getUsernumber())) {
            ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
            info.params = "";
            String usernumber = mic.getUsernumber();
            info.rtmpUrls = new String[]{mic.getPlay_address()};
            // All mic streams draw into the single preview2 texture, and the user number is used
            // as the stream id.
            ZGPlayHelper.sharedInstance().startPlaying(usernumber + "", preview2,info);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1,usernumber + "");
        } else{
            stopPlayMic(mic.getUsernumber());
        }
    }

    private void followUser(String userid) {
        focusRoomer();
        // The follow flag is set locally to "1" without waiting for focusRoomer's result, and the
        // anchor header is updated from it.
        mRoomInfo.isfav = "1";
        anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
    }


    private void showShouhuiView() {
        // The guard fragment is built once and reused, so its listener keeps using the mgiftid in
        // effect at each send.
        if (shouhuiFragment == null) {
            shouhuiFragment = new ShouhuiFragment();
            shouhuiFragment.setListener(new ShouhuiFragment.Listener() {
                @Override
                public void onClose() {//返回上一层
                    mFragmentManager.removeFragment(shouhuiFragment);
                    iconGiftClick();
                }

                @Override
                public void onSendPack(List<ArrayList<String>> dbs) {
                    // The number of selected entries is passed as both count values.
                    sendGiftSH(dbs, mgiftid, dbs.size(), dbs.size(), mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,"",mRoomInfo.showid,mRoomNumber);

                    // After sending, the top fragment is removed without an argument, and then the
                    // gift panel opens again.
                    mFragmentManager.removeFragment();
                    iconGiftClick();
                }
            });
        }
        mFragmentManager.showFragment(shouhuiFragment);

        //隐藏全部跑马灯效果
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

    private void showHongBaoView() {
        if (mFaHongBaoFragment == null) {
            mFaHongBaoFragment = new FaHongBaoFragment();
            mFaHongBaoFragment.setListener(new FaHongBaoFragment.Listener() {
                @Override
                public void onClose() {//返回上一层
                    // The red-packet panel is hidden rather than removed and is reused. The bottom
                    // icons are shown again when it closes.
                    mFragmentManager.hideFragment(mFaHongBaoFragment);
                    roombottomiconView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSendPack(String numbers, String totalall, boolean israndom, String roompwd) {
                    // The random flag is sent as "1" or "0".
                    sendPacket(mRoomNumber, totalall, numbers, israndom ? "1" : "0", roompwd);
                }
            });
        }
        // The balance is refreshed on every open, because the fragment instance lasts across
        // openings.
        mFaHongBaoFragment.notifyBalance();
        mFragmentManager.showFragment(mFaHongBaoFragment);
        //隐藏全部跑马灯效果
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
    protected void onTieZhi(final String img, final String type, final ArrayList<String> position, final String text, final String tid) {
        super.onTieZhi(img, type, position, text, tid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("1")) {
                    boolean has = false;

                    // The loop does not stop at the first match, so every view that carries this
                    // tid is moved. The tag set when a view is added is what makes it findable
                    // here.
                    for (int i = 0; i < imageViews.size(); i++) {
                        if (tid.equals(imageViews.get(i).getTag())) {
                            // 已经包含了，只更新位置
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imageViews.get(i).getLayoutParams();
                            // Position values are fractions of the screen, x at index 0 and y at
                            // index 1. For example, 0.25 on a 1920-pixel-high screen gives a top
                            // margin of 480. A position list with fewer than two entries, or an
                            // entry that is not a number, throws here on the UI thread.
                            layoutParams.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                            layoutParams.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                            imageViews.get(i).setLayoutParams(layoutParams);
                            has = true;
                        }
                    }
                    if (!has) {
                        //显示贴纸
                        ImageView imageView = new ImageView(FullScreenPullActivity.this);

                        // The width is a fixed 250 pixels, not dp, so the sticker's size relative
                        // to the screen changes with screen density.
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(250, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        ImageUtil.showUrl(FullScreenPullActivity.this, imageView, img);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Only the margins are copied onto the 250 by wrap_content size. The
                        // sticker is placed by its top-left corner from the scaled fraction, not
                        // centred on that point.
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
                        margin.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                        margin.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                        imageView.setLayoutParams(margin);

                        rl_tiezhi.addView(imageView);
                        // The tag must be set before the view is added to imageViews. Later
                        // messages with the same tid find the view only through this tag.
                        imageView.setTag(tid);
                        imageViews.add(imageView);

                    }
                } else {
                    boolean has = false;
                    for (int i = 0; i < textStickerViews.size(); i++) {
                        if (tid.equals(textStickerViews.get(i).getTag())) {
                            // 已经包含了，只更新位置和文字
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) textStickerViews.get(i).getLayoutParams();
                            layoutParams.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                            layoutParams.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                            // An existing text sticker gets both its new text and its new position
                            // from the same message.
                            textStickerViews.get(i).setText(text);
                            textStickerViews.get(i).setLayoutParams(layoutParams);
                            has = true;
                        }
                    }
                    if (!has) {
                        //显示贴纸
                        final EditText textSticker = new EditText(FullScreenPullActivity.this);
                        // Text stickers are a fixed 350 pixels wide, and the text is centred
                        // inside that box.
                        textSticker.setLayoutParams(new RelativeLayout.LayoutParams(350, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        textSticker.setGravity(Gravity.CENTER);
                        //设置不能编辑
                        textSticker.setEnabled(false);
                        //设置文字颜色
                        textSticker.setTextColor(Color.parseColor("#000000"));
                        //设置文字背景
                        Glide.with(FullScreenPullActivity.this)
                                .load(img)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BitmapDrawable bd = new BitmapDrawable(resource);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            textSticker.setBackground(bd);
                                        }
                                    }
                                });


                        textSticker.setText(text);
                        ViewGroup.LayoutParams layoutParams = textSticker.getLayoutParams();
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
                        margin.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                        margin.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                        textSticker.setLayoutParams(margin);
                        rl_tiezhi.addView(textSticker);
                        textSticker.setTag(tid);
                        textStickerViews.add(textSticker);

                    }
                }
            }
        });
    }
  @Override
  protected void onDelTieZhi(String type, String id) {
    // The base class handles the removal first; here the matching sticker view is taken out of the
    // parent and the list. Type "1" means an image sticker, anything else a text sticker.
    super.onDelTieZhi(type,id);
    if(type.equals("1")){
      //删除图片
      for (int i = 0; i < imageViews.size(); i++) {
        ImageView iv = imageViews.get(i);
        if(id.equals(iv.getTag())){
          // Removal stops at the first tag match, so a duplicate id removes only one view; an
          // unknown id changes nothing.
          rl_tiezhi.removeViewInLayout(iv);
          imageViews.remove(i);
          break;
        }
      }
    }else{
      for (int i = 0; i < textStickerViews.size(); i++) {
        EditText textSticker = textStickerViews.get(i);
        if(id.equals(textSticker.getTag())){
          rl_tiezhi.removeViewInLayout(textSticker);
          textStickerViews.remove(i);
          break;
        }
      }
    }
  }

    private void getAdminList() {
        // The list is replaced before the request, so readers see an empty list until the response
        // arrives.
        mAdminList = new ArrayList<>();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("num", "1000");
        param.add("page", "0");

        HttpUtils.getInstance().get(NetConfig.HOST + "v1//live/" + mRoomNumber + "/guard/list?", param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
            try {
              Gson gson = new Gson();
              AdminListResponse pojo = gson.fromJson(result, AdminListResponse.class);
              // Only code "200" fills the list; other codes, parse errors or a null response leave
              // the list empty without notice.
              if (pojo.getApi_code().equals("200")) {
                ArrayList<Admin> datas = pojo.data;
                mAdminList.clear();
                if(datas == null || datas.size() == 0){
                  return;
                }
                for(Admin info : datas){
                  // Only guard ids are kept, in server order; duplicates are not filtered.
                  mAdminList.add(info.guard.id);
                }
              }

            } catch (Exception e) {
            }
            }

          @Override
          public void onException(Throwable ex) {
            super.onException(ex);
          }
        });
    }


  /**
   * 触摸事件处理
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (v.getId() == com.bratetix.commonapp.R.id.touchView) {
      // Without room info every touch is swallowed, and no gesture is tracked.
      if (mRoomInfo == null) {
        return true;
      }
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // A new gesture first lets the keyboard be handled before recording the down point.
          checkKeyBoard();
          addTouch(event);
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          addTouch(event);
          // A tap or a swipe needs at least two recorded touches (down plus up/cancel); a lone up
          // event with no recorded down does nothing but clear the list.
          if (mTouches.size() >= 2) {
            Touch first = mTouches.get(0);
            Touch last = mTouches.get(mTouches.size() - 1);
            if (moveRight) {
              doneTransViewRight(last.x - first.x, last.time - first.time, mTouches);
            } else if (moveLeft) {
              doneTransViewLeft(last.x - first.x, last.time - first.time, mTouches);
            }

            float dx = last.x - first.x;
            float dy = last.y - first.y;
            // Movement under 10 px on both axes counts as a tap and sends a like for the room
            // owner; this runs after the horizontal finish, so a short drag that also locked a
            // direction can both settle the view and like.
            if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
              dianZan(mRoomInfo.userid, mRoomNumber);
            }
          }
          // Clearing here also unlocks the direction, so each gesture decides its own axis.
          clearTouch();
          break;
        case MotionEvent.ACTION_MOVE:
          addTouch(event);
          lockXY();
          if (mTouches.size() >= 2) {
            Touch first = mTouches.get(0);
            Touch last = mTouches.get(mTouches.size() - 1);
            if (moveRight) {
              // Horizontal moves only make the views follow; commits happen on up or cancel.
              transViewRight(last.x - first.x);
            } else if (moveLeft) {
              transViewLeft(last.x - first.x);
            }
          }
          break;
      }
    }
    return true;
  }

    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        // Each sample records view-relative x/y and a millisecond timestamp used for speed.
        Touch touch = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        mTouches.add(touch);
    }

    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null) {
                if (mTouches.size() < 2) {
                    return;
                }
                float dx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float dy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                // Moves under 10 px on both axes leave the lock open, so the direction is decided
                // only once the finger has travelled far enough; every flag stays false until
                // then.
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return;
                }
                if (dx == 0 && dy != 0) {
                    if (dy < 0) {
                        moveDown = false;
                        moveUp = true;

                        moveLeft = false;
                        moveRight = false;
                    } else {
                        moveDown = true;
                        moveUp = false;

                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (dx != 0 && dy == 0) {
                    if (dx < 0) {
                        moveDown = false;
                        moveUp = false;

                        moveLeft = true;
                        moveRight = false;
                    } else {
                        moveDown = false;
                        moveUp = false;

                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (dx != 0 && dy != 0) {
                    // The dominant axis wins; on a tie (|dx| == |dy|) the vertical branch is
                    // taken. Example: dx = -30, dy = 20 gives moveLeft.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            moveDown = false;
                            moveUp = false;

                            moveLeft = true;
                            moveRight = false;
                        } else {
                            moveDown = false;
                            moveUp = false;

                            moveLeft = false;
                            moveRight = true;
                        }

                    } else {
                        if (dy < 0) {

                            moveDown = false;
                            moveUp = true;

                            moveLeft = false;
                            moveRight = false;
                        } else {
                            moveDown = true;
                            moveUp = false;

                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                // Once set, the direction stays fixed for the rest of the gesture; only clearTouch
                // resets it on up or cancel.
                lockXY = true;
            }

        }
    }

    /**
     * 一致跟随滑动
     */
    private void transViewRight(float dx) {
        // Each game mode moves different views; the flags stop following once that stage is
        // already committed.
        if (roomwebRL.isBottomGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
                roomwebRL.transGameX(dx);
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransGameRight) {
                roomwebRL.transGameX(dx);
            } else {
                if (!hasTransViewRight) {
                    transRoomViewX(dx);
                }
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        }


    }

    /**
     * 一致跟随滑动
     */
    private void transViewLeft(float dx) {
        if (roomwebRL.isBottomGame()) {
            if (hasTransViewRight) {
                // A left drag starts from the shifted position, so the offset is width + dx; dx is
                // negative, moving the view back toward 0.
                transRoomViewX(touchView.getWidth() + dx);
                roomwebRL.transGameX(touchView.getWidth() + dx);
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + dx);
            } else {
                if(hasTransGameRight){
                    roomwebRL.transGameX(touchView.getWidth() + dx);
                }
            }
        } else if (roomwebRL.isNoGame()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + dx);
            }
        }

    }

    /**
     * 一致跟随滑动
     */
    private void transViewDown(float dy) {
        if (roomwebRL.isBottomGame()) {
            if (!hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    // While dragging down, icons and messages follow from their lifted position
                    // (dy minus panel height), while the panel itself moves by dy alone.
                    roombottomiconView.transIconsY(dy - roomwebRL.getGameHeight());
                    roomMsgRL.transRVY(dy - roomwebRL.getGameHeight());
                    roomwebRL.transGameY(dy);
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                    roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                    roomgiftRL.transGiftY(dy);
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(dy);
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (!hasTransViewDown) {
                roombottomiconView.transIconsY(dy - roomgiftRL.getViewHeight());
                roomMsgRL.transRVY(dy - roomgiftRL.getViewHeight());
                roomgiftRL.transGiftY(dy);
            }
        }

    }

    /**
     * 一致跟随滑动
     */
    private void transViewUp(float dy) {
        if (roomwebRL.isBottomGame()) {
            if (hasTransViewDown) {
                if (roombottomiconView.isGiftIcon()) {
                    roombottomiconView.transIconsY(dy);
                    roomMsgRL.transRVY(dy);
                    // Dragging up from the committed-down state offsets the panel by its own
                    // height so it returns from the hidden position.
                    roomwebRL.transGameY(dy + roomwebRL.getGameHeight());
                } else if (roombottomiconView.isGameIcon()) {
                    roombottomiconView.transIconsY(dy);
                    roomMsgRL.transRVY(dy);
                    roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomwebRL.isFullGame()) {
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(dy);
                roomMsgRL.transRVY(dy);
                roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
            }
        } else if (roomwebRL.isNoGame()) {
            //noGame
            if (hasTransViewDown) {
                roombottomiconView.transIconsY(dy);
                roomMsgRL.transRVY(dy);
                roomgiftRL.transGiftY(dy + roomgiftRL.getViewHeight());
            }
        }

    }

    /**
     * Commits the right swipe when dx reaches OFF_MOVE_X; a shorter swipe commits only if x never
     * decreased between samples and speed beats 4 px per ms, otherwise the views spring back to 0.
     */
    private void doneTransViewRight(float dx, float dtime, ArrayList<Touch> touches) {
        boolean canBack = true;
        if (dx >= OFF_MOVE_X) {
            canBack = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canBack = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.x < pre.x) {
                    canBack = true;
                    break;
                }
            }
            if (!canBack) {
                // dtime is in milliseconds from DateUtil.getCurrentMS. Example: dx = 200 over 40
                // ms gives 5 px/ms, above 4, so the switch happens. A zero dtime gives an infinite
                // speed or NaN and the NaN case falls to spring-back.
                double speed = (double) dx / dtime;
                if (speed > 0.5 * 8) {
                    canBack = false;
                } else {
                    canBack = true;
                }
            }
        }

        if (canBack) {
            if (roomwebRL.isBottomGame()) {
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
            } else if (roomwebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            //切换模式
            if (roomwebRL.isBottomGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomwebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    // These flags record the committed state and gate all later follow and finish
                    // calls; they must change only together with the matching animation.
                    hasTransViewRight = true;
                }
            } else if (roomwebRL.isFullGame()) {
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
     * Mirror of doneTransViewRight: commits on dx <= -OFF_MOVE_X, or on a steady leftward swipe
     * faster than -4 px/ms; any rightward step in between forces spring-back to the width offset.
     */
    private void doneTransViewLeft(float dx, float dtime, ArrayList<Touch> touches) {
        boolean canBack = true;
        if (dx <= -OFF_MOVE_X) {
            canBack = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canBack = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.x > pre.x) {
                    canBack = true;
                    break;
                }
            }
            if (!canBack) {
                double speed = (double) dx / dtime;
                if (speed < -0.5 * 8) {
                    canBack = false;
                } else {
                    canBack = true;
                }
            }
        }

        if (canBack) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewRight) {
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
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            //切换模式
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
                        // Undoing a full game's first stage hides the room view again, matching
                        // showRoomView in the right-swipe commit.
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
     * Passing all zeros and null forces the commit branch without reading the touch list.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    private void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    private void doneTransViewUp(float dy, float dtime, ArrayList<Touch> touches) {
        boolean canAniDown = true;
        // The zero/null sentinel must be checked first; otherwise the loop below would dereference
        // a null list.
        if ((dy==0 && dtime==0 && touches==null )||dy <= -OFF_MOVE_Y) {
            canAniDown = false;
        } else {
            // 往回滑过则回弹，否则滑得不够快也回弹
            canAniDown = false;
            for (int i = 1; i < touches.size(); i++) {
                Touch touch = touches.get(i);
                Touch pre = touches.get(i - 1);
                if (touch.y > pre.y) {
                    canAniDown = true;
                    break;
                }
            }
            if (!canAniDown) {
                double speed = (double) dy / dtime;
                // Upward threshold is 3 px/ms (0.5 * 6), looser than the 4 px/ms used
                // horizontally; dy is negative for upward moves.
                if (speed < -0.5 * 6) {
                    canAniDown = false;
                } else {
                    canAniDown = true;
                }
            }
        }

        if (canAniDown) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        // Spring-back in bottom-game mode restores whichever panel was hidden: the
                        // game when the gift icon shows, the gift panel when the game icon shows.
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
            } else if (roomwebRL.isNoGame()) {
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
                        // Icons and messages lift by the revealed panel's height so they sit above
                        // it as it animates to 0.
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
                    // In no-game mode the message list is lifted the icon bar's height less than the
                    // icons: the bar hides while the gift panel shows, the messages stand on the panel.
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight() + heightbot, viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }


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
        mImgFilter = mPublisher.getImgTexFilterMgt().getFilter().get(0);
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
            mImgFilter = mPublisher.getImgTexFilterMgt().getFilter().get(0);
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

                @Override
                public void jumpRoom(String code) {
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", code);
                    WatchLiveActivity.startFrom(FullScreenPullActivity.this, intent);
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowHeart(DianZanData data){
		heartPL.addHeart();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRoomStatusChange(RoomStatusData data) {
		// An ended room hides the mic control, shows the finished page and stops playback. A
		// resumed room restarts playback and removes any finished page.
		if (data.end) {

			rmControl.setVisibility(View.GONE);
			showFinishedFragment();

			stopVideo();
		} else {
			startVideo();
			rmControl.setVisibility(View.VISIBLE);

			if (mFinishedFragment != null) {
				mFragmentManager.removeFragment(mFinishedFragment);
				mFinishedFragment = null;
			}
		}
	}

	@Override
	protected void onViewerCountChanged(final String count) {
		super.onViewerCountChanged(count);
		anchorInfoRL.notifyViewerCount(count);
		// The count label is written on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iv_totalnum.setText(count);
			}
		});
		mViewerCount = count;

		// The guest list fragment always receives both counts, the latest viewer count and the
		// latest guest count.
		if (mGuiBinListFragment != null) {
			mGuiBinListFragment.setPopAndGuiBin(count, mGuiBinCount);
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

	@Override
	protected void onGetGiftUserList(String result) {
		super.onGetGiftUserList(result);
	}

	@Override
	protected void onGetGift(final SGGInfo giftinfo) {
		super.onGetGift(giftinfo);

		// Only gifts sent by the logged-in user update the gift panel's experience and level
		// display.
		if (giftinfo.getFromid().equals(App.getApp().getUserInfo().userid)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					roomgiftRL.updateInfo(giftinfo.getJingyan(), giftinfo.getFromlevel());
				}
			});
		}

		checkRefreshInfo(giftinfo.getFromid(), giftinfo.getFromyue(), giftinfo.getToid(), giftinfo.getToyue(), giftinfo.getTopoint());
		if (giftinfo.isValiedGift()) {
			showingGiftRL.onGetGift(giftinfo);
			if (!TextUtils.isEmpty(giftinfo.getGiftflash()) && giftinfo.getGiftflash().contains("swf")) {

				// While a hand-drawn gift is playing, luxury (swf) gifts are held in gift_haohua.
				// They are released only after the whole hand-drawn queue has drained.
				if (i_shouhui == 0) {
					luxGiftView.onGetGift(giftinfo.getGiftid());
				} else {
					gift_haohua.add(giftinfo);
				}
			}
			roomMsgRL.getGift(giftinfo);
		}
		if (giftinfo.gift_ext != null && giftinfo.gift_ext.size() > 0) {

			// A hand-drawn gift starts at once only when none is playing (i_shouhui is 0) and no
			// luxury animation is running. Otherwise it waits in shouhui_ext, and the chain in
			// startHuiHua plays it later.
			if (i_shouhui == 0 && !luxGiftView.isPlayLux) {
				shouhui_ext.add(giftinfo);
				// i_shouhui is the 1-based position in shouhui_ext of the gift now playing, and 0
				// means idle. That is why the entry fetched is i_shouhui - 1.
				i_shouhui = 1;

				startHuiHua(shouhui_ext.get(i_shouhui - 1));
			} else {
				shouhui_ext.add(giftinfo);
			}
		}


		if (giftInfos != null && giftInfos.size() > 0) {
			for (int g = 0; g < giftInfos.size(); g++) {

				if (giftinfo.getGiftid().equals(giftInfos.get(g).giftid)) {
					// recive_nums is kept as a decimal string, so it is parsed, summed and turned
					// back into a string. For example, "5" plus a count of "3" gives "8". A
					// non-numeric value in either field throws NumberFormatException.
					giftInfos.get(g).recive_nums = Integer.parseInt(giftInfos.get(g).recive_nums) + Integer.parseInt(giftinfo.getGiftcount()) + "";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							xinYuanAdapter.notifyDataSetChanged();
						}
					});
				}

			}
		}


	}

	/**
	 * Draws the gift's image once per point in gift_ext, one point every 40 ms, on a background
	 * thread. Each view is added on the UI thread. After the last point the drawing stays for 3 s,
	 * is cleared, and the next queued gift is started.
	 */
	public void startHuiHua(SGGInfo giftinfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {
			@Override
			public void run() {

				int i = 0;
				while (i < giftinfo.gift_ext.size()) {
					try {
						Thread.sleep(40);
					} catch (InterruptedException e) {
					}
					ii = i;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final ImageView v = new ImageView(FullScreenPullActivity.this);
							RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(70, 70);
//向ViewGroup添加布局参数
							v.setLayoutParams(params1);


							ImageUtil.showUrl(FullScreenPullActivity.this, v, NetConfig.getGift(giftinfo.getGiftimg()));
							ViewGroup.LayoutParams lp = v.getLayoutParams();
							ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(lp);
							// Each point holds fractions of the screen: index 0 is x and index 1
							// is y. The top margin also adds a quarter of the screen height. For
							// example, y = 0.5 on a 1920 px screen gives 960 + 480 = 1440.
							mp.topMargin = (int) (Float.parseFloat(giftinfo.gift_ext.get(ii).get(1)) * DisplayUtil.getScreenHeight(FullScreenPullActivity.this)) + DisplayUtil.getScreenHeight(FullScreenPullActivity.this) / 4;
							// For example, x = 0.25 on a 1080 px wide screen gives a left margin
							// of 270.
							mp.leftMargin = (int) (Float.parseFloat(giftinfo.gift_ext.get(ii).get(0)) * DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
							v.setLayoutParams(mp);
							fl_shouhui.addView(v);

							// Only the runnable for the final point schedules the
							// clear-and-advance step.
							if (ii == giftinfo.gift_ext.size() - 1) {

								fl_shouhui.postDelayed(new Runnable() {
									@Override
									public void run() {
										fl_shouhui.removeAllViews();
										// More gifts are queued, so advance the 1-based index and
										// draw the next one.
										if (i_shouhui < shouhui_ext.size()) {
											i_shouhui += 1;
											startHuiHua(shouhui_ext.get(i_shouhui - 1));
										} else {
											// The queue is empty, so reset to idle and play the
											// luxury gifts that were held back during drawing.
											i_shouhui = 0;
											shouhui_ext.clear();

											if (gift_haohua.size() > 0) {
												for (int j = 0; j < gift_haohua.size(); j++) {
													luxGiftView.onGetGift(gift_haohua.get(j).getGiftid());
												}
											}
											gift_haohua.clear();
										}

									}
								}, 3000);

							}

						}
					});
					i++;
				}

			}
		});
	}

	@Override
	protected void onrevice_emoji(String topsend, String giftid, String giftimage, String giftname, String fromid, String mFromName) {

		super.onrevice_emoji(topsend, giftid, giftimage, giftname, fromid, mFromName);

		SGGInfo info = new SGGInfo();

		info.setFromid(fromid);
		info.setGiftid(giftid);
		info.setGiftimg(giftimage);
		info.setGiftname(giftname);
		info.setFromname(mFromName);
		showingGiftRL.onGetGift(info);
	}


	@Override
	protected void onGetFlyMsg(final SFMInfo info) {
		super.onGetFlyMsg(info);
		String forid = "";
		// The receiver id is filled in only when the message belongs to this room. For other rooms
		// it stays empty.
		if (mRoomNumber.equals(info.getRoomnumber())) {
			forid = mRoomInfo.userid;
		}

		// Messages whose extra type is "2" do not trigger a balance or points refresh.
		if (!info.getExtra().getType().equals("2")) {
			checkRefreshInfo(info.getFromid(), info.getFromyue(), forid, info.getToyue(), info.getTopoint());
		}

		roomMsgRL.flyMsg(info);

		// A message with an animation is played by the luxury view. Otherwise a fly item is built
		// on the worker pool.
		if (!TextUtils.isEmpty(info.animation)) {
			luxGiftView.onGetGift(info);
		} else {
			operateSFMInfo(info);
		}

	}

	private void operateSFMInfo(final SFMInfo sfmInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				// The second argument tells formatFlyItem the source: 0 here, 1 for service
				// messages and 2 for service red packets.
				formatFlyItem(sfmInfo.getExtra(), FlyMsgItem.DANMU, sfmInfo.getMsg(), sfmInfo.getFromid(), sfmInfo.getGiftimage(), sfmInfo.getFromname());

			}
		});
	}

	@Override
	protected void onGetServiceMsg(final SANInfo info) {
		super.onGetServiceMsg(info);
		String forid = "";
		if (mRoomNumber.equals(info.getRoomnumber())) {
			forid = mRoomInfo.userid;
		}
		checkRefreshInfo(info.getFromid(), info.getFromyue(), forid, info.getToyue(), info.getTopoint());


		operateSANInfo(info);

		roomMsgRL.flyMsg(info);
	}

	private void operateSANInfo(final SANInfo sanInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				formatFlyItem(sanInfo.getExtra(), FlyMsgItem.LABA, sanInfo.getMsg(), sanInfo.getFromid(), "", "");

			}
		});
	}

	@Override
	protected void onGetServiceRedPack(final HBFInfo info) {
		super.onGetServiceRedPack(info);
		checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
		operateHBFInfo(info);

		// Service red packs are announced in every room, but the pack and its chat notice are
		// added only in the room it belongs to.
		if (mRoomNumber.equals(info.getRoomnumber())) {
			serviceredpackFL.addPack(info);
			roomMsgRL.onHBFInfo(info);
		}
	}

	private void operateHBFInfo(final HBFInfo hbfInfo) {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
		mExecutorService.submit(new Runnable() {

			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				// The red pack's room number is copied into the extra before formatting, so the
				// fly item carries the room it came from.
				hbfInfo.getExtra().setSkiproomnumber(hbfInfo.getRoomnumber());
				formatFlyItem(hbfInfo.getExtra(), FlyMsgItem.HONGBAO, hbfInfo.getWord(), hbfInfo.getFromid(), "", "");

			}
		});
	}

	@Override
	protected void onGetRedPack(HBFInfo info) {
		super.onGetRedPack(info);
		checkRefreshInfo(info.getFromid(), info.getFromyue(), "", "", "");
		redpackFL.addPack(info);
		roomMsgRL.onHBFInfo(info);//在聊天内容中提示红包
	}

	@Override
	protected void onTakeRedPackResult(HBQInfo info) {
		super.onTakeRedPackResult(info);
		// Only the current user's grab result is posted. This class receives it in showRedPackTip.
		if (info.getUserid().equals(App.getApp().getUserInfo().userid)) {
			EventBus.getDefault().post(info);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRedpackShare(RedPackShareResult result) {
		if (result.result) {
			if (mRedpackTip != null && mRedpackTip.isShowing()) {
				mRedpackTip.cancel();
			}
			HttpUtilsImp.RequestParam f = new HttpUtilsImp.RequestParam();
			// Relies on mHoldHBQInfo set by showRedPackTip. It is cleared once the response has
			// been handled.
			f.add("sid", mHoldHBQInfo.sid);
			HttpUtils.getInstance().get(NetConfig.HOST + "v1/share_success_qianghongbao?", f, new HttpListener() {
				@Override
				public void onHttpSuccess(String str) {
					super.onHttpSuccess(str);
					try {
						ResponseResult resp = new Gson().fromJson(str, ResponseResult.class);
						if (resp.getApi_code().equals("200")) {
							showToastShort(resp.getApi_msg(getResources().getString(R.string.RedPack_tip_5)));
							// The new balance is the old balance plus the amount grabbed. For
							// example, 100 + 20 gives "120". A value that fails to parse counts as
							// 0.
							long ago = 0;
							long add = 0;
							try {
								ago = Long.parseLong(App.getApp().getUserInfo().balance);
							} catch (Exception e) {

							}
							try {
								add = Long.parseLong(mHoldHBQInfo.getGet());
							} catch (Exception e) {

							}
							// 先尝试刷新内部的余额
							checkRefreshInfo(App.getApp().getUserInfo().userid, (ago + add) + "", "", "", "");

						} else {
							showToastShort(resp.getApi_msg(getResources().getString(R.string.RedPack_tip_6)));
						}
					} catch (Exception e) {
						showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
					}
					mHoldHBQInfo = null;
				}
			});
		}
	}

	/**
	 * Runs on a background thread. Event 1 sends one gift of the given id to the anchor.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onWebCallGift(RoomWebCallEvent event) {
		if (RoomWebCallEvent.SEND_GIFT == event.event) {
			sendGift(event.giftid, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);// 默认数量为1
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showRedPackTip(HBQInfo info) {
		mHoldHBQInfo = info;
		// The tip dialog is created once and reused. Its info is replaced on every show.
		if (mRedpackTip == null) {
			mRedpackTip = new RedpackTip(this);
			mRedpackTip.setListener(new RedpackTip.Listener() {
				@Override
				public void onShare() {

					Intent intent = new Intent();
					intent.putExtra("mode", ShareActivity.MODE_REDPACK_SHARE);
					ShareActivity.startFrom(FullScreenPullActivity.this, intent);

				}

				@Override
				public void onExit() {
					// Leaving the tip drops the held result, so a later share has no sid to
					// report.
					mHoldHBQInfo = null;
				}
			});
		}
		mRedpackTip.setHBQInfo(mHoldHBQInfo);
		mRedpackTip.show();
	}

	@Override
	protected void onGetSysMsg(SYSInfo info) {
		super.onGetSysMsg(info);
		roomMsgRL.sysInfo(info);

	}

	@Override
	protected void onGetAlertMsg(AlertInfo info) {
		super.onGetAlertMsg(info);
		roomMsgRL.alertInfo(info);
	}

	@Override
	protected void onGetPublicMessage(PublicMsg msg) {
		super.onGetPublicMessage(msg);
		roomMsgRL.pubMsg(msg);
	}

	@Override
	protected void onSomeOneDianZan(SKKInfo info) {
		super.onSomeOneDianZan(info);
		roomMsgRL.dianZan(info);
		// Posting dianZanData reaches onShowHeart on the main thread, which adds one floating
		// heart.
		EventBus.getDefault().post(dianZanData);
	}

	@Override
	protected void onVideoPause(String userid) {
		super.onVideoPause();

		videoStatusData.txt = getResources().getString(R.string.ROOM_tip_15);
		videoStatusData.pause = true;
		videoStatusData.mumal = false;
		// In PK mode, whichever side paused has its video hidden and its "left" notice shown. A
		// userid equal to the room number means the host's own side.
		if (mPKInfo != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (userid.equals(mRoomNumber)) {
						vv_live.setVisibility(View.GONE);
						tv_likai1.setVisibility(View.VISIBLE);
					} else {
						preview2.setVisibility(View.GONE);
						tv_likai2.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			// Outside PK, the pause notice is posted only when the host of this room paused.
			if (userid.equals(mRoomNumber)) {
				EventBus.getDefault().post(videoStatusData);
			}
		}
	}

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
            } else if (shangMaiData.info != null) {//别人下麦了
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKValueChange(PKValueData data) {
        // Refreshes the PK value bar first; the rest of the method only retargets the split-screen
        // animation when the bar is shown ("1") and the leading side changes.
        pkvv.notifyValue(data.info.from,data.info.to,data.info.faqiren_arr,data.info.jieshouren_arr);
        if (pkvv.isShow.equals("1")){
            // The scores arrive as strings and are compared as ints. A non-numeric or out-of-range
            // value throws NumberFormatException here.
            if (Integer.parseInt(data.info.from)==Integer.parseInt(data.info.to)){
                // sign_weight records the last target state: "0" is a tie, "1" and "2" are the two
                // sides. A new TimeTask starts only when the state changes, so repeated equal
                // scores do not restart the animation. sign_weight must be non-null before the
                // first PK value arrives, or equals throws.
                if (!sign_weight.equals("0")){
                    sign_weight="0";
                    if (mTimeTask==null){
                        mTimeTask=new TimeTask(500,5,preview2);
                        mTimeTask.start();
                    }else {
                        // Before a running task is replaced, weight takes weight2 so the new
                        // animation starts from the position reached so far and does not jump
                        // back.
                        weight=weight2;
                        mTimeTask.stop();
                        mTimeTask=null;
                        mTimeTask=new TimeTask(500,5,preview2);
                        mTimeTask.start();
                    }

                }
            }else {
                if (Integer.parseInt(data.info.from)>Integer.parseInt(data.info.to)){
                    // Which side is ahead is relative to this room's anchor. If the anchor started
                    // the PK (from_id), "from" is the anchor's score, so from > to means state
                    // "2". Otherwise the meaning flips and the same comparison means state "1".
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)){
                        if (!sign_weight.equals("2")){
                            sign_weight="2";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }else {
                        if (!sign_weight.equals("1")){
                            sign_weight="1";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }
                }else {
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)){
                        if (!sign_weight.equals("1")){
                            sign_weight="1";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }else {
                        if (!sign_weight.equals("2")){
                            sign_weight="2";
                            if (mTimeTask==null){
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }else {
                                weight=weight2;
                                mTimeTask.stop();
                                mTimeTask=null;
                                mTimeTask=new TimeTask(500,5,preview2);
                                mTimeTask.start();
                            }

                        }
                    }
                }
                // The frame animation is taken from iv_gif's background once and cached. The
                // background must be an AnimationDrawable, or the cast fails. It only starts when
                // the scores differ, never on a tie.
                if (mAnimate==null){
                    mAnimate = (AnimationDrawable) iv_gif.getBackground();
                }
                iv_gif.setVisibility(View.VISIBLE);
                mAnimate.start();
            }
        }
    }

    @Override
    protected void onCutOff(UAAInfo info) {
        super.onCutOff(info);
        // Only the viewer who was cut off stops playback and leaves co-hosting. Cut-off events for
        // other users only reach the super implementation.
        if (info.getUserid().equals(App.getApp().getUserInfo().userid)) {
            // The order matters: stop local video, then end co-hosting, then drop the room socket,
            // and only then post the tip, so its dialog appears after the connection is closed.
            stopVideo();
            finishLianMai();
            disconnectFromService();
            dialogData.postCutOff();
        }

    }

    @Override
    protected void onForceClose() {
        super.onForceClose();
        stopVideo();
        finishLianMai();
        disconnectFromService();
        dialogData.postForceColse();
    }

    @Override
    protected void onKickOut(KickOutInfo info) {
        super.onKickOut(info);
        // The info is stored on the shared kickOutData before posting, so the MAIN-thread
        // subscriber reads it from the event. The tip is built once, so a later kick keeps showing
        // the first KickOutInfo.
        kickOutData.info = info;
        stopVideo();
        if (isLianMai) {
            finishLianMai();
        }
        disconnectFromService();
        EventBus.getDefault().post(kickOutData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowKickOutTip(KickOutData data) {
        if (mKickOutTip == null) {
            mKickOutTip = new KickOutTip(this);
            mKickOutTip.setKickOutInfo(data.info);
            mKickOutTip.setRoomNumber(mRoomNumber);
            mKickOutTip.setListener(new KickOutTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mKickOutTip.show();
    }

    @Override
    protected void onGameWin(GameWinInfo info) {
        super.onGameWin(info);
        // The game-win info is handed to the MAIN thread through EventBus; onNeedDaShang builds
        // the tip there.
        daShangData.info = info;
        EventBus.getDefault().post(daShangData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new DaShangTip.Listener() {
                @Override
                public void onConfirm(String sendNum) {
                    // The gift is sent once per confirm, from the current user to the anchor,
                    // using the quantity chosen in the tip.
                    sendGift(sendNum, 1, 1, mRoomInfo.userid, "", App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
                }
            });
        }
        // The tip is created once but its gift details are refreshed on every win.
        GameWinInfo info = data.info;
        mDaShangTip.setInfo(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    @Override
    protected void onBeginPayMode(BeginPayInfo info) {
        super.onBeginPayMode(info);
        isPayModeRoom = true;
        // The price is kept for showPayModeBeginTip. That tip text is built only the first time
        // the dialog is created, so a later price change is not shown.
        paymodePrice = info.getPrice();
        dialogData.postPayModeBeginTip();
    }

    @Override
    protected void onEndPayMode() {
        super.onEndPayMode();
        isPayModeRoom = false;
        dialogData.postPayModeEndTip();
    }

    /**
     * This request runs synchronously, so it must not be called on the main thread. It asks for
     * page 0 with up to 1000 items in a single call.
     */
    private void getbackpackGift() {
        HttpUtilsImp httpUtils = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", "0");
        param.add("num", "1000");
        ExecuteResponse executeResponse = httpUtils.executeGet(NetConfig.HOST + "v1/user/backpack/list?", param, new HttpListener() {
        });
        if (executeResponse != null) {
            String resp = null;
            try {
                resp = executeResponse.body().string();
            } catch (IOException e) {
            }
            Log.d("", "getbackpackGift: success" + resp);
            if (resp != null) {
                try {
                    Gson gson = new Gson();
                    BackPackBean bean = gson.fromJson(resp, BackPackBean.class);
                    // The api_code is compared as a string, so both numeric and text codes of 200
                    // are accepted.
                    if (("" + bean.getApi_code()).equals("200")) {
                        ArrayList<Gift> gifts = new ArrayList<>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            Gift gift = new Gift();
                            gift.id = bean.getData().get(i).getItem().getId();
                            gift.name = bean.getData().get(i).getItem().getName();
                            gift.icon = bean.getData().get(i).getItem().getIcon();
                            // Price and count arrive as strings. One unparsable item throws and
                            // drops the whole list: nothing is saved or posted, because the catch
                            // swallows the exception.
                            gift.price = Long.parseLong(bean.getData().get(i).getItem().getPrice());
                            gift.num = Long.parseLong(bean.getData().get(i).getItem_num());
                            gift.tag = bean.getData().get(i).getItem().getTag();
                            gift.intr = bean.getData().get(i).getItem().getIntr();
                            gifts.add(gift);
                        }
                        // The list is saved to preferences first and then posted, so subscribers
                        // get the same list that was persisted.
                        App.getApp().savebackpackGiftListToPreference(gifts);
                        EventBus.getDefault().post(gifts);
                        runOnUiThread(() -> roomgiftRL.refreshBackPack());
                    }
                } catch (Exception e) {
                }

            }
        }
    }
    private void formatFlyItem(CostumFlyMsgExtra extra, int type, String msg, String userid, String giftimage, String nickname) {
        this.extra = extra;
        FlyMsgItem item = new FlyMsgItem();
        this.item = item;
        item.msg = msg;
        item.type = type;
        item.giftimage = giftimage;
        item.nickname = nickname;
        item.skiproomnumber = extra.getSkiproomnumber();
        try {

            // A userid of zero or below, or one that is not numeric, means there is no avatar.
            if (Long.valueOf(userid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }

        } catch (Exception e) {
            item.avatar = null;
        }
        // With smf_type "2" the fly message is shown directly. Otherwise extra and item are sent
        // to the handler inside the message.
        if (("2").equals(App.getApp().getsmf_type()) ) {
            roomFlyMsgFL.onGetFlyMsg(extra, item);
        } else {
            handler.obtainMessage(0, new Object[]{extra, item}).sendToTarget();
        }
    }


    /**
     * 获取用户头像地址，非主播用户的头像按用户缓存
     */

    private String getUserAvatar(String senduserserid) {
        String update_avatar_time;
        // The anchor's avatar URL uses the room's update_avatar_time, so it follows the anchor's
        // real avatar changes.
        if (mRoomInfo.userid.equals(senduserserid)) {
            update_avatar_time = mRoomInfo.update_avatar_time;
            return NetConfig.getAvatar(senduserserid, update_avatar_time);
        }
        if (mAvatars == null) {
            mAvatars = new HashMap<>();
        }
        String picString = mAvatars.get(senduserserid);

        // For other users, the first lookup builds the URL from the current time, and that URL is
        // cached for the rest of the session. The avatar is fetched fresh once but not again after
        // that.
        if (TextUtils.isEmpty(picString)) {
            update_avatar_time = String.valueOf(DateUtil.getCurrentMS());
            picString = NetConfig.getAvatar(senduserserid, update_avatar_time);
        }
        mAvatars.put(senduserserid, picString);
        return picString;
    }
    @Override
    protected void onSocketOpen() {
        super.onSocketOpen();
        // After the socket reconnects, playback is restarted only if video was on. It is posted
        // through EventBus so startVideo runs on the main thread.
        if (mVideoOn) {
            EventBus.getDefault().post(videoStartData);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainStartVideo(VideoStartData data) {
        startVideo();
    }

    @Override
    protected void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        // Leaving a paid room stops playback, so video does not continue without the socket that
        // bills for it.
        if (isPayModeRoom) { // 退出计费房间
            stopVideo();
        }
        if (isLianMai) {
            onSomeOneXiaMai(null);
        }
        dialogData.postRoomDisconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        // The tags come from the DialogData post methods; tags 2 and anything unlisted are
        // ignored.
        if (data.tag == DialogData.PUSH_DISCONNECT) {
            showToastShort(getResources().getString(R.string.RTMP_txt_2));
        } else if (data.tag == DialogData.ROOM_DISCONNECT) {
            showSocketError();
        } else if (data.tag == DialogData.DEVICE_ERROR) {
            showToastShort(getResources().getString(R.string.ROOM_tip_2));
        } else if (data.tag == DialogData.CUT_OFF) {
            showCutOffTip();
        } else if (data.tag == DialogData.FORCE_CLOSE) {
            showForceClose();
        } else if (data.tag == DialogData.PAYMODE_BEGIN_TIP) {
            showPayModeBeginTip();
        } else if (data.tag == DialogData.PAYMODE_END_TIP) {
            showPayModeEndTip();
        }
    }

    private void showPayModeBeginTip() {
        if (mPayModeInTip == null) {
            mPayModeInTip = new PayModeInTip(this);
            String expense = "";
            if (!TextUtils.isEmpty(paymodePrice)) {
                expense = getResources().getString(R.string.PayMode_txt_4) + paymodePrice + App.getApp().getAppConfig().balance_name;
            }
            mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_6) + expense);
            mPayModeInTip.setListener(new PayModeInTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }

                @Override
                public void onEnter() {

                }
            });
        }
        // The begin and end pay-mode tips dismiss each other, so only one of them is ever visible.
        if (mPayModeEndTip != null && mPayModeEndTip.isShowing()) {
            mPayModeEndTip.dismiss();
        }
        mPayModeInTip.show();
    }

    private void showPayModeEndTip() {
        if (mPayModeEndTip == null) {
            mPayModeEndTip = new PayModeEndTip(this);
        }
        if (mPayModeInTip != null && mPayModeInTip.isShowing()) {
            mPayModeInTip.dismiss();
        }
        mPayModeEndTip.show();
    }

    private void showSocketError() {
        if (mSocketErrorConfirm == null) {
            mSocketErrorConfirm = new SocketErrorConfirm(this);
            mSocketErrorConfirm.setListener(new SocketErrorConfirm.Listener() {
                @Override
                public void onReConnect() {
                    // Reconnecting keeps the dialog instance, so the next socket error shows the
                    // same confirm again.
                    connectRoom();
                }

                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mSocketErrorConfirm.show();

    }

    private void showForceClose() {
        if (mForceCloseTip == null) {
            mForceCloseTip = new ForceCloseTip(this);
            mForceCloseTip.setListener(new ForceCloseTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mForceCloseTip.show();
    }

    private void showCutOffTip() {
        if (mCutOffTip == null) {
            mCutOffTip = new CutOffTip(this);
            mCutOffTip.setListener(new CutOffTip.Listener() {
                @Override
                public void onExit() {
                    FullScreenPullActivity.this.finish();
                }
            });
        }
        mCutOffTip.show();
    }
    private void showKiss() {
        if (kissDialog == null) {
            kissDialog = new KissDialog(this);
        }
        kissDialog.setRoomNumber(mRoomInfo.roomnumber);
        kissDialog.show();
    }
    @Override
    protected void onPaiMing(String s) {
        super.onPaiMing(s);
        List<String> needPaiming=new ArrayList<>();
        // The rank is the 1-based position of the anchor's id in the comma-separated list, and 0
        // when it is absent. For example, "7,3,9" with anchor 3 gives 2.
        positon=Arrays.asList(s.split(",")).indexOf(mRoomInfo.userid)+1;
        System.out.println("//////positon:"+positon+"//////mRoomInfo.userid:"+mRoomInfo.userid+"//////mRoomInfo.id:"+"s:"+s);
        EventBus.getDefault().post(paimingData);
    }
    @Override
    protected void onReDu(String s) {
        super.onReDu(s);
        mRoomInfo.redu=s;
        EventBus.getDefault().post(reDuData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(ReDuData data) {
        // The value shown is read from mRoomInfo, which onReDu set before posting.
        anchorInfoRL.setReDu(mRoomInfo.redu);
    }
    @Override
    protected void onupdateMedal(ArrayList<String> s) {
        super.onupdateMedal(s);
        mRoomInfo.medal_ids=s;
        EventBus.getDefault().post(medalData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(MedalData data) {
        // All medals are hidden first, then only the listed ones are shown. Ids "1" to "3" map to
        // medal_list entries 0 to 2, so the list must hold at least three entries.
        iv_remen.setVisibility(View.GONE);
        iv_dihuang.setVisibility(View.GONE);
        iv_huojian.setVisibility(View.GONE);
        for (int i=0;i<mRoomInfo.medal_ids.size();i++){
            switch (mRoomInfo.medal_ids.get(i)){
                case "1":
                    iv_remen.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_remen,App.getApp().getAppConfig().medal_list.get(0).icon);
                    break;
                case "2":
                    iv_dihuang.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_dihuang,App.getApp().getAppConfig().medal_list.get(1).icon);
                    break;
                case "3":
                    iv_huojian.setVisibility(View.VISIBLE);
                    ImageUtil.showUrl(FullScreenPullActivity.this,iv_huojian,App.getApp().getAppConfig().medal_list.get(2).icon);
                    break;
            }

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(RoomPointChangeData data) {
        tv_totalpoint.setText(mRoomInfo.totalpoint);
        // Index 1 of PointAndPaiMing is the total points and index 0 is the rank. The list must
        // already hold both entries, or set throws.
        PointAndPaiMing.set(1,mRoomInfo.totalpoint);
        pointAndPaiMingAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPaimingData(RoomPaimingData data) {
        if (positon>0){
            tv_paiming.setText("日榜第"+positon+"位");
            PointAndPaiMing.set(0,"第"+positon+"位");
        }else {
            tv_paiming.setText("主播未上榜");
            PointAndPaiMing.set(0,"未上榜");
        }
        pointAndPaiMingAdapter.notifyDataSetChanged();

    }

    /**
     * 抢红包中奖的提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackResult(RedPackResultData data) {
        Configuration configuration = new Configuration.Builder()
                .setAnimDuration(150L).setDispalyDuration(1000L)
                .build();
        View container = LayoutInflater.from(this).inflate(R.layout.layout_redpack_notification, null);
        HBQInfo info = data.hbqInfo;
        TextView tv_who = container.findViewById(R.id.tv_who);
        tv_who.setText(info.getUsername());
        TextView tv_num = container.findViewById(R.id.tv_num);
        tv_num.setText(info.getGet());
        TextView tv_unit = container.findViewById(R.id.tv_unit);
        tv_unit.setText(App.getApp().getAppConfig().balance_name);
        NotificationView.build(this, Effects.slideOnTop, R.id.notifyFL, container, configuration);

    }

    /**
     * 接收到新信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        int count = 0;
        ArrayList<Conversation> all = (ArrayList<Conversation>) App.getApp().getUserDB().getConversationDao().findAll();
        if (all != null && all.size() != 0) {
            for (Conversation conversation : all) {
                count += conversation.unreadcount;
            }
        }
        EventBus.getDefault().post(new UnreadCount(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUnreadCount(UnreadCount event) {
        if (event.count > 0) {
            roombottomiconView.changeUnread(true);
        } else {
            roombottomiconView.changeUnread(false);
        }
    }

    private void countUnread() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                onNewXmppMessage(null);
            }
        });

    }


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

    private void wxPay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            rp.add("paytype", "gift_" + payGiftId);
            rp.add("agentid", mRoomInfo.userid);
        }

        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", rp, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    WxPayResponse response = new Gson().fromJson(result, WxPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        if (WXApi == null) {
                            WXApi = WXAPIFactory.createWXAPI(FullScreenPullActivity.this, response.appid);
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

    private void wxH5Pay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        rp.add("from", "android");
        rp.add("type", "weixin");
        rp.add("amount", payRMB);
        rp.add("paytype", "gift_" + payGiftId);
        rp.add("agentid", mRoomInfo.userid);

        ArrayList<RequestParam.ParamKV> paramlist = rp.getParams();

        String params = "";
        for (int i = 0; i < paramlist.size(); i++) {
            RequestParam.ParamKV paramKV = paramlist.get(i);
            if (i == 0) {
                params += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                params += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + params);
        WebActivity.startFrom(this, intent);
    }

    private void aliPay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            rp.add("paytype", "gift_" + payGiftId);
            rp.add("agentid", mRoomInfo.userid);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", rp, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    AliPayResponse response = new Gson().fromJson(result, AliPayResponse.class);
                    if (response.getApi_code().equals("200")) {
                        Intent intent = new Intent(FullScreenPullActivity.this, AliPayActivity.class);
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

    private void aliH5Pay() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.add("extra", App.getApp().getUserInfo().usernumber + "_" + payRMB);
        rp.add("from", "android");
        rp.add("type", "alipay");
        rp.add("amount", payRMB);
        rp.add("paytype", "gift_" + payGiftId);
        rp.add("agentid", mRoomInfo.userid);

        ArrayList<RequestParam.ParamKV> paramlist = rp.getParams();

        String params = "";
        for (int i = 0; i < paramlist.size(); i++) {
            RequestParam.ParamKV paramKV = paramlist.get(i);
            if (i == 0) {
                params += paramKV.getKey() + "=" + paramKV.getValue();
            } else {
                params += "&" + paramKV.getKey() + "=" + paramKV.getValue();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("url", NetConfig.HOST + "v1/goto/h5pay?" + params);
        WebActivity.startFrom(this, intent);
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://关闭互动
                if (mPKInfo != null) {
                    if (mPKInfo.from_id.equals(mRoomInfo.userid)) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mPKInfo.to_id);
                    } else {
                        ZGPlayHelper.sharedInstance().stopPlaying(mPKInfo.from_id);
                    }
                }
                tv_top.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ll_alipk.getLayoutParams();
                params.width = DisplayUtil.getDisplayMetrics(this).widthPixels;
                params.height = DisplayUtil.getDisplayMetrics(this).heightPixels + 60;
                ll_alipk.setLayoutParams(params);
                vv_live.setVisibility(View.GONE);
                preview2.setVisibility(View.GONE);
                iv_pk_left.setVisibility(View.VISIBLE);
                iv_pk_right.setVisibility(View.GONE);
                tv_likai1.setVisibility(View.GONE);
                tv_likai2.setVisibility(View.GONE);
                glviewFL.setVisibility(View.GONE);
                pkvv.destory();
                iv_vs.setVisibility(View.INVISIBLE);
                stopLianmaiVideo();
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params1.weight = 1;
                vv_live.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params2.weight = 1;
                preview2.setLayoutParams(params2);
                tv_likai2.setLayoutParams(params2);
                if (mAnimate != null) {
                    mAnimate.stop();
                }
                if (mTimeTask != null) {
                    mTimeTask.stop();
                    mTimeTask = null;
                }
                weight = 1;
                weight2 = 1;
                pkValueData.info = null;
                iv_gif.setVisibility(View.GONE);
                mHandler.removeMessages(0);
                mPKInfo = null;
                break;
            case 1://延迟开启连麦视频
                startRTCDelay();
                break;
            case 2://开启视频
                startVideo();
                EventBus.getDefault().post(videoStatusData);
                iv_vs.setVisibility(View.INVISIBLE);
                break;
            case 3:
                roomStatusData.end = false;
                EventBus.getDefault().post(roomStatusData);
                break;
            case 4:
                startLianMai(mRoomNumber);
                break;
            case 5:
                showFollowTip();
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTag(RightOrLeftTag event) {
        if (event.tag == 1) {
            transViewRight(event.move);
        } else if (event.tag == 2) {
            transViewLeft(event.move);
        } else if (event.tag == 3) {
            doneTransViewRight(event.move, event.time, event.touches);
        } else if (event.tag == 4) {
            doneTransViewLeft(event.move, event.time, event.touches);
        } else if (event.tag == 5) {
            roombottomiconView.setVisibility(View.VISIBLE);
            doneTransViewDown();
            if (App.getApp().getAppConfig().show_family_users.equals("1")) {
                tv_jiazu.setVisibility(View.VISIBLE);
                ll_jiazu.setVisibility(View.GONE);
            }
        } else if (event.tag == 100) {
            checkKeyBoard();
            roombottomiconView.setVisibility(View.VISIBLE);
            doneTransViewDown();
        }
    }

    private void onChangeTxtSize(int size) {
        roomMsgRL.onChangeTxtSize(size);
    }

    private void startService() {
        Intent intent = new Intent(this, TalScreenRecordService.class);
        isConnected = getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 通过屏幕投影截取一帧画面并保存为图片
     */
    private void parseData(Intent intent) {
        MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(RESULT_OK, intent);
        final ImageReader imageReader = ImageReader.newInstance(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                PixelFormat.RGBA_8888, 1);
        final VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                Resources.getSystem().getDisplayMetrics().densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Image image = imageReader.acquireLatestImage();
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                // 行跨度可能大于宽度，先按跨度建图再裁剪
                Bitmap bitmap = Bitmap.createBitmap((planes[0].getRowStride() - pixelStride * width) / pixelStride
                        + width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                try {
                    SimpleDateFormat format = new SimpleDateFormat("YY-MM-DD-HH-MM-SS");
                    File file = new File(Environment.getExternalStorageDirectory(),
                            format.format(new Date()) + ".jpg");
                    if (!TextUtils.isEmpty(FileUtils.saveTempBitmap(cropped, file))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastLong("\u4fdd\u5b58\u6210\u529f");
                            }
                        });
                        Uri uri = Uri.fromFile(file);
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                image.close();
                virtualDisplay.release();
            }
        }, 1000L);
    }

    private void startLuPingTime() {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (isRecord) {
                    time_LuPing += 1000L;
                    tv_time_luping.setText(timeParse(time_LuPing));
                    mChangeTipsHandler.postDelayed(this, 1000L);
                }
            }
        };
        mChangeTipsHandler.post(tick);
    }

    /**
     * 将毫秒数格式化为 分:秒
     */
    public static String timeParse(long duration) {
        long minutes = duration / 60000L;
        long seconds = Math.round(duration % 60000L / 1000.0F);
        String time = (minutes < 10L ? "0" : "") + minutes + ":";
        return (seconds < 10L ? time + "0" : time) + seconds;
    }

    @Override
    public void onBackPressed() {
    }

    private void onSelfConnected() {
    }

    private void onSelfDisConnected() {
    }

    /**
     * Countdown that animates the split between the video view mT and tv_likai2 by changing their
     * LinearLayout weights on each tick. sign_weight chooses the direction: "2" grows, "1"
     * shrinks, "0" steps toward 1.
     */
    private class TimeTask extends CountDownTimer {
        TextureView mT;

        public TimeTask(long millisInFuture, long countDownInterval, TextureView t) {
            super(millisInFuture, countDownInterval);
            mT = t;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A null sign_weight throws here on every tick. A value other than "0", "1" or "2"
            // leaves weight2 unchanged, and only the sibling view below is updated.
            if (sign_weight.equals("2")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Grows this view's weight from its value at the start of the run: the first term
                // adds the elapsed fraction of a 500 ms span, the second adds one thirtieth of (1
                // - weight) on every tick. With weight 1 and 250 ms left, the result is 1 + 0.5 +
                // 0 = 1.5.
                layoutParams2.weight = weight + (500.0f - millisUntilFinished) / 500.0f + (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                // Places the image at the boundary between this view (weight w) and its sibling
                // (weight 1), which sits at widthPixels * w / (w + 1), then moves it left by 50
                // dp. With w = 2 on a 1080 px screen, the boundary is at 720 px.
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("1")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Shrinks the weight at half the rate of the "2" branch and subtracts the per-tick
                // step. With weight 1 and 250 ms left, the result is 1 - 0.25 - 0 = 0.75.
                layoutParams2.weight = weight - (500.0f - millisUntilFinished) / 500.0f / 2 - (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));

            }
            if (sign_weight.equals("0")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Builds on weight2, the value from the previous tick, not on weight. Each tick
                // therefore adds (1 - weight) / 30, which moves the weight toward 1 when the
                // starting weight differs from 1.
                layoutParams2.weight = weight2 + (1 - weight) / 30;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            // Gives the sibling view the same weight as this view, so the two stay in step. This
            // runs after the branches so it picks up the weight2 just set.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.weight = weight2;
            tv_likai2.setLayoutParams(layoutParams2);

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            System.out.println("layoutParams2.weight   onFinish  weight" + weight + "**weight2**" + weight2);
            // Snaps this view to its final weight regardless of how many ticks ran: 2 for "2", 0.5
            // for "1", 1 for "0". The image then lands at 2/3, 1/3 or 1/2 of the screen width,
            // less 50 dp.
            if (sign_weight.equals("2")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 2;
                weight2 = layoutParams2.weight;
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("1")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 0.5f;
                weight2 = layoutParams2.weight;
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            if (sign_weight.equals("0")) {
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams2.weight = 1;
                weight2 = layoutParams2.weight;
                System.out.println("layoutParams2.weight****" + layoutParams2.weight + "**millisUntilFinished**" + (1 - weight) / 30);
                mT.setLayoutParams(layoutParams2);
                iv_gif.setTranslationX(DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels / (layoutParams2.weight + 1) * layoutParams2.weight - DisplayUtil.dip2px(50, FullScreenPullActivity.this));
            }
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.weight = weight2;
            tv_likai2.setLayoutParams(layoutParams2);
            // Saves the final weight2 as the new base so the next animation starts from here.
            // Clearing mTimeTask lets the next run create a fresh timer. If mTimeTask is already
            // null, weight keeps its old value.
            if (mTimeTask != null) {
                weight = weight2;
                mTimeTask.stop();
                mTimeTask = null;
            }
        }
    }


    private class PointAndPaiMingHolder extends ViewHolder {

        public ImageView iv;
        public TextView tv_name;
        public TextView tv_num;

        public PointAndPaiMingHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    private class PointAndPaiMingAdapter extends BaseBannerAdapter<PointAndPaiMingHolder, String> {

        public PointAndPaiMingAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_point_and_paiming, parent, false);
        }

        @Override
        public PointAndPaiMingHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new PointAndPaiMingHolder(view);
        }

        @Override
        public void onBindViewHolder(PointAndPaiMingHolder holder, int position) {
            String item = getItem(position);
            // The first page always shows the daily rank and every later page shows the diamond
            // count, so the list order has to match.
            if (position == 0) {
                ImageUtil.showRes(getContext(), holder.iv, R.mipmap.paiming_icon);
                holder.tv_name.setText("日榜");
            } else {
                ImageUtil.showRes(getContext(), holder.iv, R.mipmap.piao_icon);
                holder.tv_name.setText("钻石");
            }
            holder.tv_num.setText(item);
        }
    }

    private class XinYuanHolder extends ViewHolder {
        public ImageView iv;
        public TextView tv_name;
        public TextView tv_num;

        public XinYuanHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_name = view.findViewById(R.id.tv_name);
            tv_num = view.findViewById(R.id.tv_num);
        }
    }

    private class UserHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public ImageView avatarView2;
        public ImageView avatarView3;
        public TextView tv_nicheng;

        public UserHolder(View view) {
            super(view);

            avatarView = view.findViewById(R.id.avatarView);
            avatarView2 = view.findViewById(R.id.avatarView2);
            avatarView3 = view.findViewById(R.id.avatarView3);
            tv_nicheng = view.findViewById(R.id.tv_nicheng);

        }
    }

    private class UserAdapter extends BaseAdapter<UserHolder, JiaZuBean.DataBean> {

        public UserAdapter(Context context, ArrayList<JiaZuBean.DataBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist2, parent, false);
        }

        @Override
        protected UserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserHolder(view);
        }

        @Override
        protected void afterBindViewHolder(UserHolder holder, int position) {
            JiaZuBean.DataBean item = getItem(position);
            holder.avatarView.setAvatarUrl(NetConfig.getAvatar(item.getUserid(), "0"));
            // show the avatar frame whose id matches the user's head prop
            for (int index = 0; index < propConfigBean.getData().getHead().getData().size(); index++) {
                PropConfigBean.DataBeanXX.HeadBean.DataBean head =
                        propConfigBean.getData().getHead().getData().get(index);
                if (head.getId().equals(item.getUser_head_id())) {
                    ImageUtil.showUrlnew(FullScreenPullActivity.this, holder.avatarView2, head.getImages());
                }
            }
            holder.tv_nicheng.setText(item.getNickname());
            // Tapping a row switches to that user's room, keyed by usernumber.
            holder.itemView.setOnClickListener(addAvatarClick(item.getUsernumber()));
        }
    }

    private class UserListComparator implements Comparator<RoomUser> {

        // 排列规则
        @Override
        public int compare(RoomUser arg0, RoomUser arg1) {
            String v1 = arg0.getSortvalue();
            String v2 = arg1.getSortvalue();
            // The split pattern matches a comma followed by "|", not either character alone.
            String[] values1 = v1.split(",\\|");
            String[] values2 = v2.split(",\\|");
            int i = 0;
            // Only the first value's length is checked, so a second value with fewer parts throws
            // ArrayIndexOutOfBoundsException.
            int max = values1.length;
            for (i = 0; i < max; i++) {
                String value1 = values1[i];
                String value2 = values2[i];
                if (!TextUtils.isEmpty(value1)) {
                    "null".equals(value1);
                }

                if (TextUtils.isEmpty(value2)) {
                    value2 = "0";
                }

                // The left side is always 0, so the order comes only from arg1's value: any
                // positive value puts arg0 later, and a negative value puts it earlier. An empty
                // part counts as 0, and text that is not a number throws NumberFormatException.
                Long l1 = Long.parseLong("0");
                Long l2 = Long.parseLong(value2);
                if (l1 > l2) {
                    return -1;
                }
                if (l1 < l2) {
                    return 1;
                }

            }
            return 0;
        }
    }


}
