package com.bratetix.commonapp.module.room.viewer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.ZhenAiTuan.TuanDetailRoomActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.RoomPk1;
import com.bratetix.commonapp.module.room.anchor.RoomPk2;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.PKValueData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PKValueViewPaiweiGeKong;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicActionView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import java.util.List;
import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;

/**
 * Viewer screen for a full-screen live room. Views are bound in onFindView, which reads mRoomInfo
 * directly, so mRoomInfo must be set before onFindView runs. Screen-dependent sizes are computed
 * in onInitViews.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    private RoomInfo mRoomInfo;
    private String mRoomNumber;

    private RoomEditView roomEditView;
    private RoomGiftRL roomgiftRL;
    private View touchView;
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
    private TextView iv_totalnum;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RoomMsgRL roomMsgRL;
    private FrameLayout extraFL;
    private RoomBottomIconView roombottomiconView;
    private PeriscopeLayout heartPL;
    private RoomWebRL roomwebRL;
    private RelativeLayout parentRL;
    private TextureView vv_live;
    private TextureView preview2;
    private ImageView iv_cover;
    private ImageView iv_bg_video;
    private ImageView iv_bg_surface;
    private FrameLayout glviewFL;
    private RelativeLayout roomviewRL;
    private FloatAdvFL floadAdvFL;
    private CircleProgressBar cpb_progress;
    private MyRecyclerView rv_jiazu;
    private LinearLayout llzhibohao;
    private AnimationDrawable mAnimate_luping;
    private TimeTask mTimeTask;
    private UserAdapter mUserAdapter;
    private float OFF_MOVE_X;
    private float OFF_MOVE_Y;
    private RoomMicControlView rmControl;
    ImageView lianji;
    RelativeLayout rl_lianji;
    TextView tv_giftnum;
    ImageView iv_gift;
    ImageView iv_gif;
    ImageView iv_pk_left;
    ImageView iv_pk_right;
    private ImageView iv_huojian;
    private ImageView iv_dihuang;
    private ImageView iv_remen;
    ArrayList<String> PointAndPaiMing;
    TextView tv_time_luping;
    RelativeLayout rl_lupign;
    ImageView iv_dian;
    boolean isRecord;
    long time_LuPing;
    LinearLayout tv_likai1;
    LinearLayout tv_likai2;
    TextView tv_top;
    ImageView iv_vs;
    LinearLayout ll_pkdonghua;
    public LinearLayout ll_alipk;
    RelativeLayout rl_tiezhi;
    PKValueViewPaiweiGeKong pkvv_gekong;
    private PKValueView pkvv;
    LinearLayout ll_xinyuan;
    LinearLayout ll_xinyuan_list;
    String sign_xinyuan = "1";
    View tvApply;
    int result = 0;
    TextView tvApplyTxt;
    ArrayList<JiaZuBean.DataBean> dataBeans;
    private ImageView iv_orientation;
    RoomPk1 roomPk1;
    RoomPk2 roomPk2;
    ConvenientBanner rv_xinyuan;
    ConvenientBanner rv_point_and_paiming;
    PointAndPaiMingAdapter pointAndPaiMingAdapter;
    TextView tv_zhenaituan;
    TextView tv_id;
    TextView tv_yue;


    private PKStartInfo mPKInfo;
    private ImageView iv_shouhu;
    ImageView iv_jubao;
    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;
    private ImageView iv;
    private ImageView iv2;
    private AnimationDrawable mAnimate;

    LinearLayout ll_jiazu;
    private TextView tv_jiazu2;
    private TextView tv_jiazu;
    private TextView tv_paiming;
    RelativeLayout rl_xinyuan_title;
    ImageView iv_xinyuan;
    List<SGGInfo> shouhui_ext;
    ArrayList<GiftInfo> giftInfos;
    int i_shouhui;
    private ImageView iv_video_above;
    private TextView tv_video_above;
    private FrameLayout fl_shouhui;
    private LinearLayout lltu;
    private PKValueData pkValueData;
    String sign_weight;
    PropConfigBean propConfigBean;

    /**
     * Callbacks for tapping the VIP entry or a user; userId identifies the tapped user.
     */
    public interface Listener {
        void onClickGuiBin();

        void onClickUser(String userId);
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
        rmControl.setBaseAction(new RoomMicActionView.BaseAction() {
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

    int i;
    int i2;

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

    ArrayList<String> strings;
    ArrayList<String> strings2;
    ArrayList<String> stringsTo;
    ArrayList<String> stringsTo2;
    XinYuanAdapter xinYuanAdapter;

}
