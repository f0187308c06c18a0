package com.bratetix.commonapp.module.room.viewer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.MedalData;
import com.bratetix.commonapp.module.room.anchor.ReDuData;
import com.bratetix.commonapp.module.room.anchor.RoomPaimingData;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.AgreeLianMaiData;
import com.bratetix.commonapp.module.room.extra.DaShangData;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.KickOutData;
import com.bratetix.commonapp.module.room.extra.LianMaiConfrimData;
import com.bratetix.commonapp.module.room.extra.PKEndData;
import com.bratetix.commonapp.module.room.extra.PKStartData;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomStatusData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.extra.WanRefuseData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import lib.util.DisplayUtil;

public class FullScreenPullActivity
        extends ViewerActivity
        implements
        KSYStreamer.OnInfoListener,
        KSYStreamer.OnErrorListener, View.OnTouchListener {

    private final int REQUEST_ALLOW = 10000;
    boolean isRecord = false;

    private ProgressData progressData = new ProgressData();

    private TextureView vv_live;
    private TextureView preview2;

    private RoomWebRL roomwebRL;
    private RoomMsgRL roomMsgRL;
    private RoomInfo mRoomInfo;
    private RoomFlyMsgFL roomFlyMsgFL;
    private FloatAdvFL floadAdvFL;

    private boolean pwdCanEntry = false;
    private boolean canSendMsg = true;
    private boolean payModeCanEntry = false;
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
    private AnchorInfoRL anchorInfoRL;
    int heightbot;
    private String mRoomNumber;
    private MyTextView1 tv_gundongtiao;
    ImageView iv_gif;

    public boolean hasShowFollowTip = false;
    private boolean mVideoOn = true;
    ArrayList<ImageView> imageViews = new ArrayList<>();
    ArrayList<EditText> imageViews2 = new ArrayList<>();

    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean hasTransViewRight = false;
    private boolean hasTransGameRight = false;
    private boolean hasTransViewDown = false;
    private long viewAniTime = 150L;
    private float OFF_MOVE_X = 150.0F;
    private float OFF_MOVE_Y = 150.0F;
    private int playcount = 0;
    private boolean fullVideo = true;
    private boolean isVideoRotate = false;
    private boolean isLianMaiVideo = false;
    private boolean mMirrorPush = false;
    private int defaultTargetResolution = 640;
    private int defaultPreviewResolution = 640;


    /**
     * 竖滚动消息
     */
    FlyMsgItem item;
    CostumFlyMsgExtra extra;

    private ImageView iv;
    TextView tv_id;
    private TextView tv_paiming;
    private TextView tv_pointname;
    private TextView tv_totalpoint;
    private TextView tv_roomnumber;

    private ImageView iv_remen;
    private ImageView iv_dihuang;
    private ImageView iv_huojian;

    /**
     * pk相关
     */
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    ImageView iv_vs;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;

    private PKValueView pkvv;
    private PKStartInfo mPKInfo;
    private int maxTime = 15000;
    private int currentTime = 0;
    private int stepTime = 50;

    private int mMode2;
    private boolean mIsBeautyOn = true;
    private boolean lighton = false;

    private boolean isLianMai = false;
    private double lianmaiWindowRate = 0.0;
    String mlianmai = "0";
    String sign_tuiliu = "0";
    String change_tuiliu_sign = "0";
    private boolean firstResume = true;
    private RoomStatusData roomStatusData = new RoomStatusData();
    List<SGGInfo> shouhui_ext = new ArrayList<SGGInfo>();
    int i_shouhui = 0;


    private DianZanData dianZanData = new DianZanData();
    private VideoStatusData videoStatusData = new VideoStatusData();
    private boolean mVideoPause = false;

    private WanRefuseData wanRefuseData = new WanRefuseData();
    private AgreeLianMaiData agreeLianMaiData = new AgreeLianMaiData();
    private LianMaiConfrimData lianMaiConfrimData = new LianMaiConfrimData();
    private ShangMaiData shangMaiData = new ShangMaiData();
    private XiaMaiData xiaMaiData = new XiaMaiData();
    private PKStartData pkStartData = new PKStartData();
    String pk_type = "0";
    private PKEndData pkEndData = new PKEndData();
    private PKValueData pkValueData = new PKValueData();
    String sign_weight = "0";
    float weight = 1.0F;
    float weight2 = 1.0F;
    private KickOutData kickOutData = new KickOutData();
    private DaShangData daShangData = new DaShangData();

    List<SGGInfo> gift_haohua = new ArrayList<SGGInfo>();

    private boolean isPayModeRoom = false;

    /**
     * Shows one fly message. Type "1" goes to the scrolling bar and the other types go to
     * roomFlyMsgFL. It expects extra and item to be set before the message is sent; a null extra
     * or a null type throws.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

    private DialogData dialogData = new DialogData();

    private ReDuData reDuData = new ReDuData();

    private MedalData medalData = new MedalData();

    private RoomPointChangeData roomPointChangeData = new RoomPointChangeData();

    private RoomPaimingData paimingData = new RoomPaimingData();

    private int payTag = 0;

    private Handler mHandler = new MyHandler(this);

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
    private boolean isConnected = false;
    private Handler mChangeTipsHandler = new Handler(Looper.getMainLooper());
    long time_LuPing = 0L;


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


    private class ProgressData implements Serializable {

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
}
