/*
 * Hosts a live-room viewer in which one child activity, FullScreenPullActivity, is embedded in
 * parentRL, and vertical drags reveal the cover panels rl_top and rl_bottom to switch to the
 * neighbouring room. onTouchEvent records samples into mTouches and lockXY fixes one direction per
 * gesture. Horizontal swipes and taps are posted on EventBus. A vertical release past a third of
 * the screen calls doneTransViewdown or doneTransViewup, which load room_top or room_bottom
 * through getRoomInfo. onGetRoomInfo then applies the pay-mode, price, password and mute checks,
 * updates mMode2, and in normal mode posts message 1 so the handler rebuilds the child. The static
 * canSroll flag blocks dragging while a switch is pending.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.room.ExitRoomTag;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.RightOrLeftTag;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.module.room.extra.PriceFinishEvent;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.AnimateProgressDialog;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhiBoJianViewPager2Activity extends ActivityGroup

{
    /**
     * Tag used when the toast and progress helpers log exceptions they catch.
     */
    protected static final String TAG = "AbsActivity";

    /**
     * The group's own LocalActivityManager, assigned in the delayed setup in onCreate. Every child
     * is started under the same id "MyOtherActivityInstance1" after removeAllActivities, so at
     * most one child is hosted at a time.
     */
    LocalActivityManager mgr;
    RelativeLayout parentRL;
    RelativeLayout parent;
    RelativeLayout rl_bottom;
    RelativeLayout linearLayout;
    /**
     * Bound by ButterKnife in onCreate, so it is usable before the 500 ms delayed setup runs,
     * unlike rl_bottom, parentRL and the image views, which are looked up inside that delayed
     * block.
     */
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    /**
     * Display height plus status bar height, applied as the height of the two full-screen cover
     * images ivtop and ivbot.
     */
    int height;

    ImageView ivtop, ivbot, ivmid, iv_bot_touxiang, iv_bot_shenngbo, iv_top_touxiang, iv_top_shenngbo;
    /**
     * Static, so it is shared by every instance of this class. It is false from the moment a
     * vertical switch starts until the handler re-enables it 500 ms after processing message 1 or
     * 2; while false, onTouchEvent consumes every event and does nothing.
     */
    public static boolean canSroll = true;

    /**
     * Reuses the caller's intent when one is given, so its "roominfo" and "roomnumber" extras
     * reach onCreate. With a null intent both extras are absent, mRoomInfo stays null and the
     * delayed setup falls back to freshRoomInfo.
     */
    public static void startFrom(Context context, Intent intent)

    {
        if (intent == null) {
            intent = new Intent(context, ZhiBoJianViewPager2Activity.class);
        } else {
            intent.setClass(context, ZhiBoJianViewPager2Activity.class);
        }

        context.startActivity(intent);
    }

    private VerticalViewPager vp;

    /**
     * Listeners are kept in registration order; the same listener can be added twice, and
     * unRegisterMyTouchListener removes one occurrence per call.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    private PayModeInTip mPayModeInTip;
    private AnimateProgressDialog mProgressDialog;

    private RoomInfo mRoomInfo;
    private String mRoomNumber;

    /**
     * Set true only when the password screen returns RESULT_OK, so the second pass through
     * onGetRoomInfo skips the password step. getRoomInfo resets it to false for each newly loaded
     * room.
     */
    private boolean pwdCanEntry = false;

    /**
     * Display mode of the current room. onGetRoomInfo moves it between NORMAL, AUDIO and REST from
     * isLiving and isAudioRoom. VIDEO pre-approves the password and pay gates, and 1V1 skips all
     * room checks.
     */
    private int mMode2 = MODE2_NORMAL;
    //正常模式
    public static final int MODE2_NORMAL = 0;
    //游戏模式
    public static final int MODE2_GAME = 1;
    //视频模式
    public static final int MODE2_VIDEO = 2;
    //音频模式
    public static final int MODE2_AUDIO = 3;
    //休息提示模式
    public static final int MODE2_REST = 4;
    //1V1模式
    public static final int MODE2_1V1 = 5;
    /**
     * Derived from blocklevel in onGetRoomInfo. When it is false, a long toast tells the user that
     * sending messages is blocked.
     */
    private boolean canSendMsg = true;

    /**
     * Set true by the PayModeInTip enter button so that re-running onGetRoomInfo passes the
     * pay-mode gate, and forced true in video mode.
     */
    private boolean payModeCanEntry = false;

    /**
     * Set once onGetRoomInfo has resolved the mode, after all early returns have been passed.
     */
    private boolean onGetRoomInfoDone = false;

    /**
     * Created on the main thread at field initialisation, so its messages run on the UI thread
     * even when they are sent from the short sleeper threads in onGetRoomInfo. Message 1 rebuilds
     * the child for the newly loaded room, 2 only re-hides the panels, and 30 opens the price
     * page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Drops the previous child's decor view and activity before a new child is
                    // started under the same id, so that the child receives the freshly loaded
                    // mRoomInfo and mRoomNumber.
                    parentRL.removeAllViews();
                    mgr.removeAllActivities();
                    // Both the bottom cover and the bottom avatar show room_bottom_upload_cover,
                    // and both top views show room_top_upload_cover, so the panels preview the
                    // next neighbours of the new room.
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_bot_touxiang, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_top_touxiang, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));

                    parentRL.addView(mgr
                            .startActivity("MyOtherActivityInstance1",
                                    new Intent(ZhiBoJianViewPager2Activity.this, FullScreenPullActivity.class)
                                            .putExtra("roominfo", mRoomInfo).putExtra("roomnumber", mRoomNumber)
                                            .setFlags(
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            .getDecorView());

                    // moveDown and moveUp still hold the direction of the gesture that triggered
                    // the switch, because clearTouch leaves them set. Only the panel that was
                    // pulled in is pushed back off screen: above the screen for rl_top, below it
                    // for rl_bottom.
                    if (moveDown) {
                        rl_top.setY(-ScreenUtils.getScreenHeight());
                    } else if (moveUp) {
                        rl_bottom.setY(ScreenUtils.getScreenHeight());
                    }

                    // Scrolling is re-enabled half a second after the rebuild, so a new drag
                    // cannot start while the new child is still laying out.
                    linearLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSroll = true;
                        }
                    }, 500);
                    break;
                // Sent when the new room needs a password. The panel is moved back off screen
                // without rebuilding the child, so the previous child stays in parentRL while the
                // password screen is open.
                case 2:
                    if (moveDown) {
                        rl_top.setY(-ScreenUtils.getScreenHeight());
                    } else if (moveUp) {
                        rl_bottom.setY(ScreenUtils.getScreenHeight());
                    }

                    linearLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSroll = true;
                        }
                    }, 500);
                    break;
                // Opens PriceActivity with the room's showid and price, but only when the price is
                // above zero. A PriceFinishEvent received later through onShowDialog finishes this
                // activity.
                case 30:
                    Log.d("debug", "ZhiBoJianViewPager2Activity--->付费房间");
                    String showid = mRoomInfo.showid;
                    int price = mRoomInfo.price;
                    if (price > 0) {
                        Intent intent = new Intent(ZhiBoJianViewPager2Activity.this, PriceActivity.class);
                        intent.putExtra("showid", showid);
                        intent.putExtra("price", price);

                        startActivity(intent);
                    }
                    break;
            }


        }
    };
    /**
     * showPayModeTipEntry calls postPayModeInTip on this instance. The DialogData subscriber below
     * shows the tip when the tag is PAYMODE_IN_TIP.
     */
    private DialogData dialogData = new DialogData();
    /**
     * Nesting counter for the shared progress dialog. showProgress increments it, and
     * dismissProgress hides the dialog only when the count drops to zero or below.
     */
    private long progressCount = 0;

    /**
     * Registers on EventBus first so that the subscribers can react as soon as the activity
     * exists. The room is read from the intent immediately, while view lookup and the first child
     * start are deferred 500 ms on a fresh main-thread Handler. The price check at the end runs
     * synchronously, so PriceActivity opens before the delayed setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_jian_view_pager2);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();

        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");

        // Until this runnable runs, linearLayout, rl_bottom, parentRL, mgr and the image views are
        // still null. The handler cases and the panel code read them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mRoomNumber = intent.getStringExtra("roomnumber");
                manager = new LocalActivityManager(ZhiBoJianViewPager2Activity.this, true);
                manager.dispatchCreate(savedInstanceState);
                linearLayout = (RelativeLayout) findViewById(R.id.ll);
                rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
                // setY is posted so that it runs after the first layout. Offsetting by a full
                // screen height puts rl_top entirely above the visible area and rl_bottom entirely
                // below it.
                rl_top.post(new Runnable() {
                    @Override
                    public void run() {
                        rl_top.setY(-ScreenUtils.getScreenHeight());
                    }
                });
                rl_bottom.post(new Runnable() {
                    @Override
                    public void run() {
                        rl_bottom.setY(ScreenUtils.getScreenHeight());
                    }
                });

                iv_bot_touxiang = (ImageView) findViewById(R.id.iv_bot_touxiang);
                iv_bot_shenngbo = (ImageView) findViewById(R.id.iv_bot_shenngbo);
                iv_top_touxiang = (ImageView) findViewById(R.id.iv_top_touxiang);
                iv_top_shenngbo = (ImageView) findViewById(R.id.iv_top_shenngbo);
                ivtop = (ImageView) findViewById(R.id.iv_top);
                ivbot = (ImageView) findViewById(R.id.iv_bottom);
                ivmid = (ImageView) findViewById(R.id.iv_mid);
                parentRL = (RelativeLayout) findViewById(R.id.parentRL);
                parent = (RelativeLayout) findViewById(R.id.parent);

                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // The platform dimen "status_bar_height" is resolved by name, and the value stays
                // 0 when the resource is missing. For example, 1920 px metrics plus a 72 px status
                // bar gives a cover height of 1992 px.
                int statusbar_height = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusbar_height = getResources().getDimensionPixelSize(resourceId);
                }

                int widthPixels = dm.widthPixels;
                height = dm.heightPixels + statusbar_height;

                // The layout params object is changed in place without requestLayout; the views
                // are still in their first layout pass, so the new height is picked up.
                ivtop.getLayoutParams().height = height;
                ivbot.getLayoutParams().height = height;

                mgr = getLocalActivityManager();

                touchView = findViewById(R.id.touchView);
                parentRL.removeAllViews();
                mgr.removeAllActivities();
                // The child activity's decor view becomes the only child of parentRL, so the
                // embedded FullScreenPullActivity fills the room area with the same extras this
                // activity received.
                parentRL.addView(mgr
                        .startActivity("MyOtherActivityInstance1",
                                new Intent(ZhiBoJianViewPager2Activity.this, FullScreenPullActivity.class)
                                        .putExtra("roominfo", mRoomInfo).putExtra("roomnumber", mRoomNumber)
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        .getDecorView());

                // When the intent already carries a bottom cover, all four cover views are filled
                // from it. Otherwise freshRoomInfo fetches the room by mRoomNumber and only sets
                // the covers; it runs no gates and no rebuild.
                if (mRoomInfo != null && !TextUtils.isEmpty(mRoomInfo.room_bottom_upload_cover)) {
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_bot_touxiang, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                    ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_top_touxiang, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));

                } else {
                    freshRoomInfo();
                }

            }
        }, 500);

        // 付费直播间先打开付费页
        if (mRoomInfo != null) {
            String showid = mRoomInfo.showid;
            int price = mRoomInfo.price;
            if (price > 0) {
                Intent intent2 = new Intent(this, PriceActivity.class);
                intent2.putExtra("showid", showid);
                intent2.putExtra("price", price);

                startActivity(intent2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 监听屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Reads the requested orientation rather than newConfig, so only an orientation the app
        // asked for switches fullscreen. The platform calls this method only for configuration
        // changes the activity declares it handles itself. Landscape sets FLAG_FULLSCREEN both
        // through the attributes and through addFlags, and other orientations clear it from the
        // attributes and also clear FLAG_LAYOUT_NO_LIMITS.
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


    }


    /**
     * Adds a listener to myTouchListeners, which dispatchTouchEvent loops over before normal
     * dispatch.
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        for (MyTouchListener listener : myTouchListeners) {
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * super.onDestroy runs first, and the activity then leaves EventBus so that subscribers stop
     * receiving events. removeCallbacksAndMessages(null) drops every message still queued on the
     * handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lightweight refresh used only when the intent lacks cover data. It sends a GET with action
     * get_room_info, roomnumber and mtype=1, replaces mRoomInfo with the parsed result, and sets
     * the four cover images on the UI thread. Network and parse failures are silently ignored and
     * leave the previous mRoomInfo in place.
     */
    public void freshRoomInfo() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("get_room_info");
        param.add("roomnumber", mRoomNumber);
        param.add("mtype", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                try {
                    // Gson maps the response body directly onto RoomInfo. A body that is not valid
                    // JSON throws into the empty catch block.
                    RoomInfo resObject = new Gson().fromJson(data, RoomInfo.class);
                    mRoomInfo = resObject;

                    runOnUiThread(() -> {
                        ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                        ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                        ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_bot_touxiang, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                        ImageUtil.showUrl(ZhiBoJianViewPager2Activity.this, iv_top_touxiang, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                    });
                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Full load used when switching rooms. It sends the same request as freshRoomInfo, but any
     * network error, unparsable body or null result shows a toast and finishes the activity. On
     * success it clears pwdCanEntry so the new room's password is asked for again, then runs
     * onGetRoomInfo.
     */
    public void getRoomInfo() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("get_room_info");
        param.add("roomnumber", mRoomNumber);
        param.add("mtype", "1");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();

                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                // dismissProgress is called even though no matching showProgress is made here, so
                // progressCount can go below zero. showProgress clamps a negative count back to 0
                // before incrementing it.
                dismissProgress();
                try {
                    // Gson returns null for an empty body, which is turned into an exception so
                    // that it takes the same toast-and-finish path as malformed JSON.
                    RoomInfo resObject = new Gson().fromJson(data, RoomInfo.class);
                    if (resObject == null) {
                        throw new IllegalStateException("empty room info");
                    }
                    mRoomInfo = resObject;

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                    return;
                }
                pwdCanEntry = false;
                onGetRoomInfo(mRoomInfo);
            }
        });
    }

    /**
     * True only when the running package name equals the fixed string. In that case the password
     * screen is also handed the full RoomInfo.
     */
    public boolean isQuickSkip() {
        return "com.hulianbaobao2016.mahuazhibo".equals(getPackageName());
    }

    /**
     * Entry checks in order: 1V1 returns at once, and video pre-approves the password and pay
     * gates. For non-root users the pay-mode tip returns and resumes via onEnter; a price
     * schedules message 30 and continues; a password schedules message 2, opens the password
     * screen and returns, resuming from onActivityResult; blocklevel sets muting or exits. The
     * mode is then updated, and NORMAL triggers the rebuild.
     */
    private void onGetRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;

        //这个模式不受房间状态控制
        if (mMode2 == MODE2_1V1) {
            return;
        }

        if (mMode2 == MODE2_VIDEO) {
            pwdCanEntry = true;
            payModeCanEntry = true;
        }

        // Root users skip every gate below, including pay mode, price, password and mute, and go
        // straight to the mode update.
        if (!App.getApp().getUserInfo().isRootUser()) {
            //判断房间是否是付费模式
            if (mRoomInfo.isPayMode()) {
                if (!payModeCanEntry) {//已经做过判断了
                    showPayModeTipEntry();
                    return;
                }
            }

            //判断是不是付费直播间
            if (mRoomInfo.price > 0) {

                // The price page does not stop the flow: the method continues, so a priced room is
                // still rebuilt through message 1 once the mode is resolved.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            handler.sendEmptyMessage(30);
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }

            //判断是否有密码
            if (!TextUtils.isEmpty(mRoomInfo.pwd)) {
                // After a successful password entry this pass falls through to the mute check
                // instead of asking again.
                if (pwdCanEntry) {//已经做过判断了

                } else {
                    // Message 2 re-hides the pulled panel after 300 ms, and the return below skips
                    // the rebuild until the password screen reports back.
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

                    //进入密码认证
                    if (isQuickSkip()) {
                        PasswordEntryActivity.startFromForResult(ZhiBoJianViewPager2Activity.this, mRoomInfo.pwd, mRoomInfo);
                    } else {
                        PasswordEntryActivity.startFromForResult(ZhiBoJianViewPager2Activity.this, mRoomInfo.pwd);
                    }
                    return;
                }
            }

            //处理禁言,小于1的可以发件
            if ("0".equals(mRoomInfo.blocklevel)) {
                // Example: blocklevel "0" allows sending; "1" shows ROOM_tip_5 and finishes; "2",
                // any other string, or a null value mutes the user and shows ROOM_tip_6.
                canSendMsg = true;
            } else if ("1".equals(mRoomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                //进入踢出房间流程
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {
                canSendMsg = false;
            } else {
                canSendMsg = false;
            }

            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }

        }

        // Example: NORMAL with a live audio room becomes AUDIO, and a room that is not live
        // becomes REST. REST becomes NORMAL, or AUDIO, once the room goes live. AUDIO returns to
        // NORMAL for a live non-audio room. GAME and VIDEO never change here.
        if (mMode2 == MODE2_NORMAL) {
            if (mRoomInfo.isLiving()) {
                //判断是否是视频房间还是音频房间
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            } else {
                mMode2 = MODE2_REST;
            }
        }

        else if (mMode2 == MODE2_GAME) {

        } else if (mMode2 == MODE2_VIDEO) {

        } else if (mMode2 == MODE2_AUDIO) {
            if (!mRoomInfo.isLiving()) {
                mMode2 = MODE2_REST;
            } else if (!mRoomInfo.isAudioRoom()) {
                mMode2 = MODE2_NORMAL;
            }
        } else if (mMode2 == MODE2_REST) {


            //如果发现房间开播了，将状态调整为NORMOL状态
            if (mRoomInfo.isLiving()) {
                mMode2 = MODE2_NORMAL;
                //判断是否是视频房间还是音频房间
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            }
        }

        onGetRoomInfoDone = true;

        // Only NORMAL rebuilds the child. In AUDIO, REST, GAME or VIDEO the previously hosted
        // child stays in parentRL and the panel is not re-hidden by this method.
        if (mMode2 == MODE2_NORMAL) {
            // The 300 ms sleep runs on a throwaway background thread; the message itself is
            // handled on the main thread by handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * For ROOM_PWD, RESULT_OK marks the password as passed and re-runs onGetRoomInfo with the same
     * room so the remaining checks complete; any other result leaves the room by finishing.
     */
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
            // Request code 100 expects a non-null result intent carrying "roomnumber"; that room
            // is then loaded through the full getRoomInfo path.
            mRoomNumber = data.getStringExtra("roomnumber");
            getRoomInfo();


        }
    }

    /**
     * Only posts the dialog request. The tip is shown by the DialogData subscriber, which runs on
     * the main thread.
     */
    private void showPayModeTipEntry() {
        dialogData.postPayModeInTip();
    }


    /**
     * Ends this viewer when a PriceFinishEvent arrives on the main thread, which is the way out of
     * the price page flow opened by message 30.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(PriceFinishEvent event) {
        finish();

    }

    /**
     * PayModeInTip is built lazily once and then reused. Its text and listener are set from the
     * mRoomInfo current at first creation, and later calls only show the same instance again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        if (data.tag == DialogData.PAYMODE_IN_TIP) {//付费模式直播间
            if (mPayModeInTip == null) {
                mPayModeInTip = new PayModeInTip(this);
                String str = "";
                // With an empty room_price the tip is just PayMode_txt_5. Otherwise PayMode_txt_4,
                // the price and the app's balance_name are appended to it.
                if (!TextUtils.isEmpty(mRoomInfo.room_price)) {
                    str = getResources().getString(R.string.PayMode_txt_4) + mRoomInfo.room_price + App.getApp().getAppConfig().balance_name;
                }
                mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_5) + str);

                // onEnter marks the pay gate as passed and re-runs the full onGetRoomInfo flow;
                // onExit leaves the room.
                mPayModeInTip.setListener(new PayModeInTip.Listener() {
                    @Override
                    public void onEnter() {
                        payModeCanEntry = true;
                        onGetRoomInfo(mRoomInfo);

                    }

                    @Override
                    public void onExit() {
                        payModeCanEntry = false;
                        finish();
                    }
                });
            }

            mPayModeInTip.show();
        }

    }


    /**
     * Wrapped in runOnUiThread so that the HTTP callbacks can call it from any thread. Failures
     * inside the toast call are logged rather than thrown.
     */
    public void showToastShort(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: ", e);
                }
            }
        });
    }

    public void showToastLong(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastLong(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastLong: ", e);
                }
            }
        });

    }

    /**
     * Shows the shared dialog with the default Progress_Wait text.
     */
    public void showProgress() {
        showProgress(getResources().getString(R.string.Progress_Wait));
    }

    /**
     * A single AnimateProgressDialog is created lazily and reused; each call replaces its message
     * text.
     */
    public AnimateProgressDialog getProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }

    /**
     * Each call bumps progressCount. Example: a count of -1 left by an unmatched dismiss is reset
     * to 0 and then becomes 1.
     */
    public void showProgress(final String msg) {
        if (progressCount < 0) progressCount = 0;
        progressCount++;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getProgressDialog(msg).show();
                } catch (Exception e) {
                    Log.e(TAG, "showProgress: ", e);
                }
            }
        });
    }

    /**
     * Example: two showProgress calls followed by one dismiss leave the count at 1 and the dialog
     * visible; a second dismiss reaches 0 and hides it.
     */
    public void dismissProgress() {
        progressCount--;
        if (progressCount > 0) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgress: ", e);
                }
            }
        });

    }

    /**
     * Forces the count to zero and hides the dialog regardless of how many showProgress calls are
     * outstanding.
     */
    public void dismissProgressAll() {
        progressCount = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgressAll: ", e);
                }
            }
        });

    }

    /**
     * Thin pass-through to SysUtil for hiding the keyboard attached to the given view.
     */
    protected void hideSoftInput(View view) {

        SysUtil.hideSoftInput(view);

    }


    private LocalActivityManager manager;
    private View touchView;
    /**
     * Samples of the current gesture as x, y and a millisecond time. The first and last samples
     * give the displacement and duration, and the list is emptied at ACTION_UP or ACTION_CANCEL.
     */
    private ArrayList<Touch> mTouches;

    /**
     * Value returned by onTouchEvent. Each action branch overwrites it before returning.
     */
    boolean trueORfalse = true;

    /**
     * Consumes everything while a switch is pending or no room is loaded. RightOrLeftTag codes
     * posted: 100 on down; 1 or 2 for right or left while moving, carrying dx; 3 or 4 on release
     * with dx and duration; 5 on a release with no locked direction.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trueORfalse = true;
        if (!canSroll) {
            return true;
        }
        if (mRoomInfo == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                addTouch(event);
                EventBus.getDefault().post(new RightOrLeftTag(100, 0, 0, mTouches));

                // Only the DOWN event uses this split. Example: on a 1920 px display, 1920/3*2 =
                // 1280 in integer math, so a touch at y=1500 returns false and one at y=900
                // returns true.
                if (event.getY() < getWindowManager().getDefaultDisplay().getHeight() / 3 * 2) {
                    trueORfalse = true;
                } else {
                    trueORfalse = false;
                }
                // The direction flags are reset on DOWN rather than in clearTouch, because the
                // handler still reads moveDown and moveUp after the previous gesture ends.
                moveRight = false;
                moveLeft = false;
                moveDown = false;
                moveUp = false;
                System.out.println("Y1:" + event.getY() + "   h:" + getWindowManager().getDefaultDisplay().getHeight() / 2 + "trueORfalse" + trueORfalse);
                break;
            case MotionEvent.ACTION_MOVE:

                addTouch(event);
                // Until the direction is locked, each move recomputes it from the first and latest
                // samples.
                lockXY();
                if (mTouches.size() >= 2) {
                    Touch first = mTouches.get(0);
                    Touch last = mTouches.get(mTouches.size() - 1);
                    System.out.println("moveDown" + moveDown + "moveUp" + moveUp);
                    if (moveRight) {//向右滑动
                        EventBus.getDefault().post(new RightOrLeftTag(1, (last.x - first.x), 0, mTouches));
                    } else if (moveLeft) {//向左滑动
                        EventBus.getDefault().post(new RightOrLeftTag(2, (last.x - first.x), 0, mTouches));
                    } else if (moveDown) {//向下滑动
                        // Translation is dy minus the panel height, so the panel starts fully
                        // above the screen and follows the finger. Example: height 1920 and dy 600
                        // give -1320.
                        rl_top.setTranslationY(last.y - first.y - rl_top.getHeight());
                        trueORfalse = true;
                    } else if (moveUp) {
                        // dy is negative when the finger moves up. Example: height 1920 and dy
                        // -600 give a translation of 1320, pulling the panel up from below.
                        rl_bottom.setTranslationY( last.y - first.y + rl_bottom.getHeight());
                        trueORfalse = true;
                    } else {
                        trueORfalse = false;
                    }
                }

                // Every MOVE event returns true, whatever the branch above chose.
                trueORfalse = true;

                System.out.println("Y2:" + event.getY() + "   h:" + getWindowManager().getDefaultDisplay().getHeight() / 2 + "trueORfalse" + trueORfalse);

                break;
            // CANCEL takes the same path as UP, so an interrupted drag still settles the panel and
            // clears the samples.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL://当触摸事件在别的上层被拦截是，会触发CANCEL事件
                addTouch(event);
                if (mTouches.size() >= 2) {
                    Touch first = mTouches.get(0);
                    Touch last = mTouches.get(mTouches.size() - 1);
                    if (moveRight) {
                        EventBus.getDefault().post(new RightOrLeftTag(3, (last.x - first.x), last.time - first.time, mTouches));
                    } else if (moveLeft) {
                        EventBus.getDefault().post(new RightOrLeftTag(4, (last.x - first.x), last.time - first.time, mTouches));
                    } else if (moveDown) {
                        // The switch threshold is a third of the screen height. Example: on a 1920
                        // px screen it is 640, so a 700 px pull posts ExitRoomTag and loads
                        // room_top, while a 500 px pull slides the panel back up in 150 ms.
                        if (Math.abs(last.y - first.y) > DisplayUtil.getScreenHeight(this) / 3) {
                            EventBus.getDefault().post(new ExitRoomTag());
                            doneTransViewdown(last.y - first.y, last.time - first.time, mTouches);
                        } else {
                            rl_top.animate().translationY(-rl_top.getHeight()).setDuration(viewAniTime);

                        }
                        trueORfalse = true;
                    } else if (moveUp) {
                        // Same threshold for the bottom panel. |dy| is used because the upward
                        // displacement is negative.
                        if (Math.abs(last.y - first.y) > DisplayUtil.getScreenHeight(this) / 3) {
                            EventBus.getDefault().post(new ExitRoomTag());
                            doneTransViewup(last.y - first.y, last.time - first.time, mTouches);

                        } else {
                            rl_bottom.animate().translationY(rl_bottom.getHeight()).setDuration(viewAniTime);

                        }
                        trueORfalse = true;
                    } else {
                        trueORfalse = false;
                        EventBus.getDefault().post(new RightOrLeftTag(5, (last.x - first.x), last.time - first.time, mTouches));
                    }
                    // Tap detection runs after the direction branches. A down and up within 10 px
                    // on both axes posts the shared dianZanData; since no direction is locked,
                    // code 5 is also posted for that tap.
                    float numberX = last.x - first.x;
                    float numberY = last.y - first.y;
                    if (Math.abs(numberX)<10&&Math.abs(numberY)<10) {//单击屏幕
                        Log.e("dianzankkkkkkkkk", "touch");
                        EventBus.getDefault().post(dianZanData);
                    }

                }

                // Empties the samples and unlocks the direction for the next gesture, while the
                // direction flags themselves stay set.
                clearTouch();

                System.out.println("Y3:" + event.getY() + "   h:" + getWindowManager().getDefaultDisplay().getHeight() / 2 + "trueORfalse" + trueORfalse);


                break;
        }
        return trueORfalse;
    }


    /**
     * The list is created on the first sample and then reused across gestures, since clearTouch
     * empties it without replacing it.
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

    // 锁定一个滑动方向,
    // 例如：如果手指按下后，先向左右滑动，那么moveLeft/right = true,并lockXY = true. 那么即使继续向上或者下滑动，也不会使moveUp/moveDown= true;
    private boolean lockXY = false;
    /**
     * At most one of these four flags is true at a time; lockXY sets them as a group.
     */
    private boolean moveDown = false;  // 向下滑动
    private boolean moveUp = false;    // 向上滑动
    private boolean moveLeft = false;   // 向左滑动
    private boolean moveRight = false;   // 向右滑动

    /**
     * Decides the direction once per gesture: nothing is chosen until either axis reaches 200 px,
     * and then the larger axis wins. Example: dx=-250, dy=120 gives moveLeft; dx=150, dy=150 stays
     * undecided; dx=210, dy=-210 is a tie, so the vertical branch picks moveUp.
     */
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;
            if (mTouches != null && mTouches.size() >= 2) {
                float moveX = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x; // X方向移动距离
                float moveY = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
                // The direction flags were already cleared above, so an early return here leaves
                // the gesture with no direction and keeps it unlocked.
                if (Math.abs(moveX) < 200 && Math.abs(moveY) < 200) {
                    return; // 移动距离太小，不判断
                }
                if (moveX == 0 && moveY != 0) { // 上下滑动
                    if (moveY < 0) { // 向上滑动
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else { //向下
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (moveX != 0 && moveY == 0) { // 左右滑动
                    if (moveX < 0) { // 向左滑动
                        moveDown = false;
                        moveUp = false;
                        moveLeft = true;
                        moveRight = false;

                    } else { // 向右
                        moveDown = false;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (moveX != 0 && moveY != 0) { // 斜滑
                    // Only a strictly larger horizontal displacement counts as horizontal; equal
                    // magnitudes fall to the vertical branch.
                    if (Math.abs(moveX) > Math.abs(moveY)) { // 左右斜滑判断
                        if (moveX < 0) { // 向左滑动
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else { // 向右
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }

                    } else { // 上下斜滑判断
                        if (moveY < 0) { // 向上滑动
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else { //向下
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                // Once locked, later moves keep the chosen direction even if the finger turns,
                // until clearTouch unlocks it.
                lockXY = true;
            }
        }
    }

    /**
     * Duration in milliseconds of every panel slide.
     */
    private long viewAniTime = 150l;
    /**
     * Displacement in pixels that doneTransViewup and doneTransViewdown compare the pull against
     * before falling back to the speed check.
     */
    private float OFF_MOVE_Y = 150;
    private boolean isCanScroll = true;
    /**
     * One shared instance is posted on EventBus for every tap.
     */
    private DianZanData dianZanData = new DianZanData();

    /**
     * Slides rl_bottom to translation 0 so it covers the screen while the next room loads, and
     * blocks scrolling. It then switches mRoomNumber to room_bottom and loads it. When there is no
     * room below, a toast is shown, the panel slides back off screen and scrolling is allowed
     * again.
     */
    private void doneTransViewup(float dy, float dt, ArrayList<Touch> data) {
        boolean canEnd = false;
        if (dy >= OFF_MOVE_Y) {
            canEnd = true;
        }
        if (!canEnd) {//如果没超过，判断当前的滑动速率
            boolean noTurn = true;
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i).y < data.get(i - 1).y) {
                    noTurn = false;
                }
            }
            if (noTurn) {
                double n = (double) dy / (double) dt;//当前de最终距离除以最终时间就是速度
                canEnd = n > 4;
            }
        }
        if (canEnd) {
            rl_bottom.animate().translationY(0).setDuration(viewAniTime);
        } else {
            rl_bottom.animate().translationY(0).setDuration(viewAniTime);
        }
        // canSroll stays false until the handler processes message 1 or 2 for the new room; a load
        // failure finishes the activity instead.
        canSroll = false;

        // mRoomNumber is overwritten before the emptiness check, so an empty room_bottom leaves it
        // empty.
        mRoomNumber = mRoomInfo.room_bottom;

        if (!TextUtils.isEmpty(mRoomNumber)) {
            getRoomInfo();
        } else {
            showToastShort("暂无更多直播");
            rl_bottom.animate().translationY(rl_bottom.getHeight()).setDuration(viewAniTime);
            canSroll = true;
        }
    }

    /**
     * Mirror of doneTransViewup for a downward pull: rl_top covers the screen and room_top is
     * loaded, or the panel returns above the screen when there is no room above.
     */
    private void doneTransViewdown(float dy, float dt, ArrayList<Touch> data) {
        boolean canEnd = false;
        if (dy <= -OFF_MOVE_Y) {
            canEnd = true;
        }
        if (!canEnd) {//如果没超过，判断当前的滑动速率
            boolean noTurn = true;
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i).y > data.get(i - 1).y) {
                    noTurn = false;
                }
            }
            if (noTurn) {
                double n = (double) dy / (double) dt;//当前de最终距离除以最终时间就是速度
                canEnd = n < -4;
            }
        }
        if (canEnd) {
            rl_top.animate().translationY(0).setDuration(viewAniTime);
        } else {
            rl_top.animate().translationY(0).setDuration(viewAniTime);
        }

        mRoomNumber = mRoomInfo.room_top;

        // Here canSroll is cleared only after the load has started.
        if (!TextUtils.isEmpty(mRoomNumber)) {
            getRoomInfo();
            canSroll = false;
        } else {
            showToastShort("暂无更多直播");
            rl_top.animate().translationY(-rl_top.getHeight()).setDuration(viewAniTime);
            canSroll = true;
        }

    }

    /**
     * Sets the instance field isCanScroll, which is separate from the static canSroll that
     * onTouchEvent checks.
     */
    public void setIsScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
