package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.module.room.BiaoQingFragment;
import com.bratetix.commonapp.module.room.JuBaoFragment;
import com.bratetix.commonapp.module.room.anchor.BeautyOptionDialog;
import com.bratetix.commonapp.module.room.anchor.MedalData;
import com.bratetix.commonapp.module.room.anchor.PingBiInfoDialog;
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
import com.bratetix.commonapp.module.room.extra.KickOutData;
import com.bratetix.commonapp.module.room.extra.KickOutTip;
import com.bratetix.commonapp.module.room.extra.LeaveRoomDialog;
import com.bratetix.commonapp.module.room.extra.LianMaiConfrimData;
import com.bratetix.commonapp.module.room.extra.LianMaiRequestDialog;
import com.bratetix.commonapp.module.room.extra.PKEndData;
import com.bratetix.commonapp.module.room.extra.PKStartData;
import com.bratetix.commonapp.module.room.extra.PKToZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PKValueViewPaiweiGeKong;
import com.bratetix.commonapp.module.room.extra.PayModeEndTip;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.module.room.extra.RedpackTip;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.ShouChongDialog;
import com.bratetix.commonapp.module.room.extra.SocketErrorConfirm;
import com.bratetix.commonapp.module.room.extra.Touch;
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
import com.bratetix.commonapp.module.room.userinfo.UserCardFragment2;
import com.bratetix.commonapp.module.room.viewer.finished.FinishedFragment;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.dialog.KissDialog;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.fragment.FaHongBaoFragment;
import com.bratetix.commonapp.widget.fragment.ShouhuiFragment;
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
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.viewpager.banner.ConvenientBanner;

/**
 * Viewer screen for a full-screen pulled stream; it also listens to streamer info and error
 * callbacks and handles touches itself.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener{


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
    int result = 0;

    int sign = 0;

    /**
     * Kept as a string flag with default "1".
     */
    String sign_xinyuan = "1";

    /**
     * Final and set only once, so the value is fixed for the life of the activity.
     */
    private final int REQUEST_ALLOW;

    boolean isRecord;

    long time_LuPing;

    private KSYAgoraStreamer mPublisher;
    private ServiceRedPackFramLayout serviceredpackFL;



    private FloatAdvFL floadAdvFL;

    private LinearLayout numberLL;
    private int playcount;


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

    private RoomUserListRL roomUserListRL;

    private RoomGiftRL roomgiftRL;//礼物面板


    //礼物滚动信息
    private ShowingGiftRL showingGiftRL;

    private RoomFlyMsgFL roomFlyMsgFL;

    //主播信息
    private AnchorInfoRL anchorInfoRL;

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

    private TextView tv_roomnumber;


    private String mViewerCount;//观看人数
    private String mGuiBinCount;//贵宾人数


    private PKValueView pkvv;
    private GameListDialog mGameListDialog;//游戏列表
    private PayTypeDialog payTypeDialog;

    private RoomPointChangeData roomPointChangeData;//获取本场积分信息

    private TextView tv_pointname;
    private TextView tv_totalpoint;
    private TextView tv_paiming;


    private TextView tv_jiazu;//加入家族按钮

    private HashMap<String, AvatarClick> mAvatarClicks;
    private HashMap<String, String> mAvatars;


    private CircleProgressBar cpb_progress;

    private Handler mHandler;

    private boolean isConnected;
    private ServiceConnection mConnection;

    //动画
    ImageView iv_gif;//礼物动画
    private PeriscopeLayout heartPL;//心动动画
    private RedpackTip mRedpackTip;

    private KSYTextureView vv_lianmai;

    private DialogData dialogData;

    /**
     * Static, so the value is shared by every instance of this activity and survives switching
     * rooms.
     */
    public static int signGuanZhong = 0;

    private PKToZhuBoDialog mPKToDialog;

    ShouChongDialog shouChongDialog;
    private BeautyOptionDialog mBeautyOpDialog;
    LeaveRoomDialog leaveRoomDialog;
    ShareLuPingDialog shareLuPingDialog;

    private CutOffTip mCutOffTip;//被断网时的提示
    private KickOutTip mKickOutTip;//被踢出房间的提示
    private PayModeInTip mPayModeInTip; //进入计价模式的提示
    private PayModeEndTip mPayModeEndTip;//等待结束计费模式提示



    private ForceCloseTip mForceCloseTip;
    private DaShangTip mDaShangTip;//打赏提示
    private SocketErrorConfirm mSocketErrorConfirm;


    BindPhoneDialog bindPhoneDialog;

    private ExecutorService mExecutorService;

    private ScheduledExecutorService mExecutorService2;


    private PKStartInfo mPKInfo;


    private WanApplyConfrim mWanApplyConfirm;
    private WanRefusedDialog mWanRefusedDialog;
    private LianMaiRequestDialog mLianMaiRequestDialog;
    private PingBiInfoDialog pingBiInfoDialog;
    RelativeLayout rl_xinyuan_title;
    ConvenientBanner rv_xinyuan;
    ConvenientBanner rv_point_and_paiming;
    ImageView iv_xinyuan;
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    LinearLayout ll_jiazu;
    private MyRecyclerView rv_jiazu;
    TextView tv_zhenaituan;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;
    TextView tv_yue;

    private RoomUserListRL.Listener listener;

    private boolean hasTransGameRight;
    private boolean hasTransViewRight;
    private AnimationDrawable mAnimate;
    private AnimationDrawable mAnimate_luping;

    private boolean moveUp;
    private boolean moveDown;
    private boolean moveLeft;
    private boolean moveRight;
    private TextView tv_lianmai_close;

    private int lianmaiWindowWidth;
    private int lianmaiWindowHeight;
    private int lianmaiWindowX1;
    private int lianmaiWindowWidth1;
    private int lianmaiWindowHeight1;
    private int lianmaiWindowY;

    private int lianmaiWindowY1;
    private double lianmaiWindowRate;

    private static final String RTMP_TAG = "RTMP_TAG";

    /**
     * Static and shared across instances, like signGuanZhong.
     */
    public static String mis_draw;

    private int mMode2;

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

    private Handler mChangeTipsHandler;

    private boolean payModeCanEntry;//是否已经获取权限进入计价房间


    private boolean pwdCanEntry;//是否已经获取权限进入密码房间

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
    private RoomInfo mRoomInfo;


    //美颜设置
    private float nowRed;
    private float nowWhite;
    private float nowGrind;
    private String payRMB;
    private String payGiftId;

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

    private int maxTime;
    private int currentTime;
    private int stepTime;
    private ProgressData progressData;

    /**
     * Click handler for an avatar; holds the user id that becomes the new room number when the
     * avatar belongs to a different room.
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

    private DianZanData dianZanData;

    private KickOutData kickOutData;

    private AgreeLianMaiData agreeLianMaiData;

    private PKValueData pkValueData;

    private PKStartData pkStartData;

    private ShangMaiData shangMaiData;

    private XiaMaiData xiaMaiData;

    ArrayList<JiaZuBean.DataBean> dataBeans;

    private VideoStatusData videoStatusData;

    private WanRefuseData wanRefuseData;

    int i_shouhui;

    PropConfigBean propConfigBean;

    private LianMaiConfrimData lianMaiConfrimData;

    private PKEndData pkEndData;

    PointAndPaiMingAdapter pointAndPaiMingAdapter;
    String pk_type;
    ArrayList<String> PointAndPaiMing;


    /**
     * Reset to false when the user switches rooms through an avatar click.
     */
    boolean b;

    LinearLayout ll_xinyuan;

    LinearLayout ll_xinyuan_list;

    float weight;
    float weight2;
    String sign_weight;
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
    int heightbot;
    int ii;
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
    private LinearLayout llzhibohao;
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
    int mcount;
    String mgiftid;
    String micon;
    private RelativeLayout parentRL;
    PKEndInfo pkEndInfo;
    private boolean pkStart;
    PKValueViewPaiweiGeKong pkvv_gekong;
    int positon;
    float rate;
    RelativeLayout rl_lianji;
    RelativeLayout rl_lupign;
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
    private boolean canSendMsg;
    private boolean onGetRoomInfoDone;
    private Handler handler2;
    public boolean hasShowFollowTip;
    private boolean mVideoOn;
    ArrayList<ImageView> imageViews;
    ArrayList<EditText> imageViews2;
    private boolean lockXY;
    private boolean hasTransViewDown;
    private long viewAniTime;
    private float OFF_MOVE_X;
    private float OFF_MOVE_Y;
    private boolean fullVideo;
    private boolean isVideoRotate;
    private boolean isLianMaiVideo;
    private boolean mMirrorPush;
    private int defaultTargetResolution;
    private int defaultPreviewResolution;
    private boolean mIsBeautyOn;
    private boolean lighton;
    private boolean isLianMai;
    String mlianmai;
    String sign_tuiliu;
    String change_tuiliu_sign;
    private boolean firstResume;
    private RoomStatusData roomStatusData;
    List<SGGInfo> shouhui_ext;
    List<SGGInfo> gift_haohua;
    private boolean mVideoPause;
    private DaShangData daShangData;
    private boolean isPayModeRoom;
    Handler handler;
    int i;
    int i2;
    int sign1;
    int sign2;
    ArrayList<String> strings;
    ArrayList<String> strings2;
    ArrayList<String> stringsTo;
    ArrayList<String> stringsTo2;
    private VideoStartData videoStartData;
    private ReDuData reDuData;
    private MedalData medalData;
    private RoomPaimingData paimingData;
    private int payTag;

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
            GiftInfo sggInfo = getItem(position);

            // The gift image is loaded from its URL into the holder's image view each time the
            // item is bound.
            ImageUtil.showUrl(getContext(), holder.iv, sggInfo.giftimage);
            holder.tv_name.setText(sggInfo.giftname);
            // Progress is shown as received count over target count, for example 3 received of 10
            // gives "3/10"; the two values are joined as they are, without a check that the first
            // is not larger than the second.
            holder.tv_num.setText(sggInfo.recive_nums + "/" + sggInfo.nums);
        }
    }


}
