/*
 * Hosts one live room at a time inside a three-screen vertical layout: a top cover image, a middle
 * container that embeds a FullScreenPullActivity through the LocalActivityManager, and a bottom
 * cover image. A release more than 500 px from the press point picks the neighbouring room number
 * from the current RoomInfo, fetches that room over HTTP, and passes the result through entry
 * gates (pay-mode tip via EventBus, password screen result, block level). When the mode is still
 * normal, the handler rebuilds the embedded activity and covers from the new RoomInfo. mRoomInfo,
 * mRoomNumber, pwdCanEntry, payModeCanEntry and mMode2 are shared by these steps.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.room.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.dialog.AnimateProgressDialog;

import lib.okhttp.simple.HttpListener;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends ActivityGroup so the child activity's decor view can be placed inside this activity's
 * own layout rather than opened as a separate screen.
 */
public class ZhiBoJianActivity extends ActivityGroup {
    protected static final String TAG = "AbsActivity";
    VerticalViewPager scrollView;
    LocalActivityManager mgr;
    ImageView ivtop;
    ImageView ivbot;
    ImageView ivmid;
    RelativeLayout parent;
    RelativeLayout parentRL;
    /**
     * y and oldy hold the vertical touch positions of ACTION_UP and ACTION_DOWN; height is the
     * screen height in pixels, set in onCreate and used as the scroll offset of the middle page.
     */
    float y;
    float oldy;
    int height;
    /**
     * Posted 500 ms after each touch release; scrolls back to offset height, so after the
     * neighbouring cover is shown the view returns to the middle page.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {
            Log.i(TAG, "run: ++++");
            scrollView.scrollTo(0, height);
        }
    };
    /**
     * Animates the scroll view to x 0, y 600 over two seconds through scrollToPosition.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollToPosition(0, 600);
        }
    };
    /**
     * Becomes true after the password screen returns OK or in video mode; getRoomInfo resets it so
     * each fetched room is checked again.
     */
    private boolean pwdCanEntry = false;
    /**
     * Only MODE2_NORMAL leads to the embedded activity being rebuilt in onGetRoomInfo; MODE2_1V1
     * makes onGetRoomInfo skip everything after storing the room.
     */
    public static final int MODE2_NORMAL = 0;
    public static final int MODE2_GAME = 1;
    public static final int MODE2_VIDEO = 2;
    public static final int MODE2_AUDIO = 3;
    public static final int MODE2_REST = 4;
    public static final int MODE2_1V1 = 5;
    private int mMode2 = MODE2_NORMAL;
    private RoomInfo mRoomInfo;
    /**
     * Derived from blocklevel in onGetRoomInfo for non-root users.
     */
    private boolean canSendMsg = true;
    private PayModeInTip mPayModeInTip;
    /**
     * Set by the pay-mode tip buttons and by video mode; getRoomInfo does not reset it, so once
     * true it stays true for later rooms.
     */
    private boolean payModeCanEntry = false;
    private boolean onGetRoomInfoDone = false;
    private String mRoomNumber;
    /**
     * onShowDialog receives DialogData events from EventBus and acts on those tagged
     * PAYMODE_IN_TIP.
     */
    private DialogData dialogData = new DialogData();

    /**
     * Reuses the caller's intent so its roominfo and roomnumber extras reach onCreate; with a null
     * intent there are no extras, and onCreate finishes at once.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ZhiBoJianActivity.class);
        } else {
            intent.setClass(context, ZhiBoJianActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startFrom but started for a result with request code 100.
     */
    public static void startFromForResult(Activity context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ZhiBoJianActivity.class);
        } else {
            intent.setClass(context, ZhiBoJianActivity.class);
        }
        context.startActivityForResult(intent, 100);
    }

    /**
     * Message 1 comes from onGetRoomInfo in normal mode. The container and all local activities
     * are cleared first, then the three covers reload from the new mRoomInfo and a fresh child is
     * started under the same id. The handler is created with the activity, so this runs on the
     * main thread even when the HTTP result arrives elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                parentRL.removeAllViews();
                mgr.removeAllActivities();
                ImageUtil.showUrl(ZhiBoJianActivity.this, ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                ImageUtil.showUrl(ZhiBoJianActivity.this, ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                ImageUtil.showUrl(ZhiBoJianActivity.this, ivmid, NetConfig.getImageUrl(mRoomInfo.upload_cover));
                parentRL.addView(mgr
                        .startActivity(
                                "MyOtherActivityInstance1",
                                new Intent(ZhiBoJianActivity.this, FullScreenPullActivity.class).putExtra("roominfo", mRoomInfo).putExtra("roomnumber", mRoomNumber)
                                        .setFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        .getDecorView());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_jian);
        Intent intent = getIntent();
        // A missing roominfo finishes before EventBus registration, which is why onDestroy checks
        // isRegistered.
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        if (mRoomInfo == null) {
            Toast.makeText(this, "直播信息获取失败,请刷新后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mRoomNumber = intent.getStringExtra("roomnumber");
        EventBus.getDefault().register(this);
        scrollView = (VerticalViewPager) findViewById(R.id.scrollview);
        ivtop = (ImageView) findViewById(R.id.iv_top);
        ivbot = (ImageView) findViewById(R.id.iv_bottom);
        ivmid = (ImageView) findViewById(R.id.iv_mid);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parent = (RelativeLayout) findViewById(R.id.parent);

        // The scroll view is three screens tall: top cover, middle page, bottom cover. With a 1920
        // px screen it is 5760 px, and the middle page starts at scroll offset 1920.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        height = dm.heightPixels;
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        lp.height = height * 3;
        scrollView.setLayoutParams(lp);

        ViewGroup.LayoutParams lpTop = ivtop.getLayoutParams();
        lpTop.height = height;
        ivtop.setLayoutParams(lpTop);

        lp = parent.getLayoutParams();
        lp.height = height;
        parent.setLayoutParams(lp);

        ViewGroup.LayoutParams lpBot = ivbot.getLayoutParams();
        lpBot.height = height;
        ivbot.setLayoutParams(lpBot);
        // Obtain a reference to the local activity manager
        mgr = getLocalActivityManager();
        // Passes the saved state to the local manager before any child is started in it.
        mgr.dispatchCreate(savedInstanceState);
        // The child is started with the fixed id and FLAG_ACTIVITY_CLEAR_TOP, and only its decor
        // view is added to parentRL.
        parentRL.addView(mgr
                .startActivity(
                        "MyOtherActivityInstance1",
                        new Intent(this, FullScreenPullActivity.class).putExtra("roominfo", mRoomInfo).putExtra("roomnumber", mRoomNumber)
                                .setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .getDecorView());

        ImageUtil.showUrl(this, ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
        ImageUtil.showUrl(this, ivtop, NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
        ImageUtil.showUrl(this, ivmid, NetConfig.getImageUrl(mRoomInfo.upload_cover));
    }

    @Override
    protected void onDestroy() {
        // Needed because onCreate can finish before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Sees every touch before the children do; the call to super at the end still delivers the
     * event to the embedded activity.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldy = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                y = event.getY();
                // The threshold is 500 px. Pressing at y 1400 and releasing at y 800 gives 600, an
                // upward swipe, so room_bottom is taken. mRoomNumber is overwritten even when the
                // neighbour is empty, but a fetch starts only for a non-empty number.
                if (oldy - y > 500) {
                    mRoomNumber = mRoomInfo.room_bottom;
                    if (!TextUtils.isEmpty(mRoomNumber)) {
                        getRoomInfo();
                    }

                } else if (y - oldy > 500) {
                    mRoomNumber = mRoomInfo.room_top;
                    if (!TextUtils.isEmpty(mRoomNumber)) {
                        getRoomInfo();
                    }
                }
                //向上滑动
                if (oldy - y > 500) {
                    if (TextUtils.isEmpty(mRoomInfo.room_bottom)) {
                        scrollView.scrollTo(0, height);

                    } else {

                        scrollView.scrollTo(0, height * 2);
                    }
                }
                // 向下滑动
                else if (y - oldy > 500) {
                    if (TextUtils.isEmpty(mRoomInfo.room_top)) {
                        scrollView.scrollTo(0, height);

                    } else {
                        scrollView.scrollTo(0, 0);
                    }

                } else {
                    scrollView.scrollTo(0, height);
                    scrollView.scrollTo(0, height);
                }
                // Whatever the direction, myRunnable returns the view to the middle page after 500
                // ms.
                handler.postDelayed(myRunnable, 500);
                Log.i(TAG, "dispatchTouchEvent: +++++" + mRoomNumber);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * ObjectAnimator drives the View scrollX and scrollY properties together over 2000 ms; the
     * listener callbacks do nothing.
     */
    public void scrollToPosition(int x, int y) {
        ObjectAnimator animatorX = ObjectAnimator.ofInt(scrollView, "scrollX", x);
        ObjectAnimator animatorY = ObjectAnimator.ofInt(scrollView, "scrollY", y);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(2000);
        set.playTogether(animatorX, animatorY);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Sends a GET request with action get_room_info and the current mRoomNumber. On a network
     * error the tip is shown and the whole activity finishes. dismissProgress lowers progressCount
     * here, and showProgress later clamps any negative count to zero.
     */
    public void getRoomInfo() {
        pwdCanEntry = false;
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("get_room_info");
        param.add("roomnumber", mRoomNumber);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();
                try {
                    // Gson returns null for an empty body, which is treated like a parse failure.
                    // Any failure shows the JSON tip and finishes before onGetRoomInfo runs.
                    RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
                    if (roomInfo == null) {
                        throw new IllegalStateException("empty reply");
                    }
                    ZhiBoJianActivity.this.mRoomInfo = roomInfo;
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                    return;
                }
                onGetRoomInfo(mRoomInfo);
            }
        });

    }

    /**
     * True only when the running package name equals one fixed name; it selects the password
     * screen overload that also receives the RoomInfo.
     */
    public boolean isQuickSkip() {
        String pkName = getPackageName();
        return "com.hulianbaobao2016.mahuazhibo".equals(pkName);
    }

    /**
     * Called after a fetch, after the password screen returns OK, and after the pay tip is
     * accepted. Each gate that opens another screen returns early, and the flag set by that screen
     * lets the next call pass it.
     */
    private void onGetRoomInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
        if (mMode2 == MODE2_1V1) {//1v1模式下不再处理房间信息
            return;
        }

        // Video mode opens both gates before they are checked.
        if (mMode2 == MODE2_VIDEO) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }
        // Root users skip the pay, password and block checks, and canSendMsg keeps its previous
        // value.
        if (!App.getApp().getUserInfo().isRootUser()) {
            if (mRoomInfo.isPayMode() && !payModeCanEntry) {
                showPayModeTipEntry();
                return;
            }
            if (!TextUtils.isEmpty(mRoomInfo.pwd) && !pwdCanEntry) {
                if (isQuickSkip()) {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd, mRoomInfo);
                } else {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd);
                }

                return;
            }
            // "0" may send, "1" is refused entry and finishes, "2" and any other value, including
            // null, may not send and get the tip below.
            if ("0".equals(mRoomInfo.blocklevel)) {//正常用户，可以发消息
                canSendMsg = true;

            } else if ("1".equals(mRoomInfo.blocklevel)) {//禁止用户，不可以进直播间
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {//受限用户，不可以发消息
                canSendMsg = false;
            } else {
                canSendMsg = false;
            }
            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }
        // NORMAL becomes AUDIO for a live audio room and REST when not live. AUDIO and REST are
        // re-evaluated from the live and audio flags; GAME and VIDEO stay unchanged. For example,
        // REST with a live non-audio room becomes NORMAL and triggers the rebuild.
        if (mMode2 == MODE2_NORMAL) {
            if (mRoomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            } else {
                mMode2 = MODE2_REST;
            }
        } else if (mMode2 == MODE2_GAME) {

        } else if (mMode2 == MODE2_VIDEO) {

        } else if (mMode2 == MODE2_AUDIO) {
            mMode2 = MODE2_REST;
            if (mRoomInfo.isLiving()) {
                mMode2 = mRoomInfo.isAudioRoom() ? MODE2_AUDIO : MODE2_NORMAL;
            }
        } else if (mMode2 == MODE2_REST) {

            if (mRoomInfo.isLiving()) {
                mMode2 = MODE2_NORMAL;
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            }
        }
        onGetRoomInfoDone = true;
        // Going through the handler keeps the view rebuild on the main thread.
        if (mMode2 == MODE2_NORMAL) {

            handler.sendEmptyMessage(1);
        }
    }

    /**
     * For RequestCode.ROOM_PWD, OK sets pwdCanEntry and re-runs onGetRoomInfo to continue past the
     * password gate; any other result finishes this activity.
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
        }
    }

    private void showPayModeTipEntry() {
        dialogData.postPayModeInTip();
    }

    /**
     * The dialog is built once; its text comes from the mRoomInfo current at that moment, and
     * later calls only show the same instance again. Enter opens the pay gate and re-runs
     * onGetRoomInfo; exit finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        if (data.tag == DialogData.PAYMODE_IN_TIP) {
            if (mPayModeInTip == null) {
                mPayModeInTip = new PayModeInTip(this);
                String ratestr = "";
                // The price part is added only when room_price is non-empty, followed by the
                // configured balance name.
                if (!TextUtils.isEmpty(mRoomInfo.room_price)) {
                    ratestr += getResources().getString(R.string.PayMode_txt_4) + mRoomInfo.room_price + App.getApp().getAppConfig().balance_name;
                }
                mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_5) + ratestr);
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
     * runOnUiThread makes this usable from HTTP callbacks; a failure inside the app toast is
     * logged, not thrown.
     */
    public void showToastShort(final String hint) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(hint);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: ", e);
                }

            }
        });

    }

    public void showToastLong(final String hint) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastLong(hint);
                } catch (Exception e) {
                    Log.e(TAG, "showToastLong: ", e);
                }

            }
        });

    }

    /**
     * Uses the default wait text.
     */
    public void showProgress() {
        showProgress(getResources().getString(R.string.Progress_Wait));
    }

    private AnimateProgressDialog mProgressDialog;

    /**
     * Keeps a single dialog instance and updates its message on every call.
     */
    public AnimateProgressDialog getProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        return mProgressDialog;
    }

    /**
     * Counts nested showProgress calls. Two shows and one dismiss leave it at 1 with the dialog
     * still visible; the second dismiss brings it to 0 and hides it.
     */
    private long progressCount = 0;

    public void showProgress(final String message) {
        // Clamps a count pushed below zero by unmatched dismiss calls, so the new show starts from
        // 1.
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getProgressDialog(message).show();
                } catch (Exception e) {
                    Log.e(TAG, "showProgress: ", e);
                }

            }
        });

    }

    /**
     * Hides the dialog only when the count falls to zero or below.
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
     * Resets the counter and hides the dialog, however many shows are pending.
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
     * Delegates to SysUtil for the given view.
     */
    protected void hideSoftInput(View mEdit) {
        SysUtil.hideSoftInput(mEdit);
    }


}
