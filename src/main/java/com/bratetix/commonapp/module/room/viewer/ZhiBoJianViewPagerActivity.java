/*
 * Hosts a live-room viewer as an ActivityGroup whose vertical pager holds three screens: the cover
 * of the room above, the current room embedded as FullScreenPullActivity in the middle, and the
 * cover of the room below. Swiping to the top or bottom page switches mRoomNumber to that
 * neighbour and fetches its info over HTTP. onGetRoomInfo then runs the pay-mode, password and
 * block-level gates and updates mMode2. In normal mode it sends a delayed handler message that
 * rebuilds the middle screen and snaps back to it. The pay-mode dialog and the password screen
 * both call back into onGetRoomInfo with an entry flag set.
 */
package com.bratetix.commonapp.module.room.viewer;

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
import android.widget.Scroller;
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

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhiBoJianViewPagerActivity extends ActivityGroup {
    /**
     * Tag used by the log lines in the toast and progress helpers.
     */
    protected static final String TAG = "AbsActivity";

    /**
     * Values for mMode2: onGetRoomInfo moves it between NORMAL, AUDIO and REST, while VIDEO makes
     * it skip the pay and password gates and 1V1 makes it skip everything.
     */
    public static final int MODE2_GAME = 1;
    public static final int MODE2_VIDEO = 2;
    public static final int MODE2_AUDIO = 3;
    public static final int MODE2_REST = 4;
    public static final int MODE2_NORMAL = 0;
    public static final int MODE2_1V1 = 5;
    private LocalActivityManager manager;
    private Scroller scroller;
    /**
     * Vertical pager with three screens; index 1 is the middle, live screen, and 0 and 2 are the
     * neighbour covers.
     */
    VerticalViewPager linearLayout;
    ImageView ivtop;
    ImageView ivbot;
    ImageView ivmid;
    /**
     * The group's own activity manager, which hosts the embedded FullScreenPullActivity under the
     * id "MyOtherActivityInstance1".
     */
    LocalActivityManager mgr;
    RelativeLayout parentRL;
    RelativeLayout parent;
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    private VerticalViewPager vp;
    /**
     * Set by an accepted password or by video mode, and reset to false at the start of each
     * getRoomInfo.
     */
    private boolean pwdCanEntry = false;
    private int mMode2 = MODE2_NORMAL;//当前房间模式
    int height;
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    private boolean canSendMsg = true;
    private PayModeInTip mPayModeInTip;
    /**
     * Set by the pay-mode dialog's enter button or by video mode; getRoomInfo does not reset it,
     * so an accepted pay prompt carries over to the next room loaded.
     */
    private boolean payModeCanEntry = false;
    private boolean onGetRoomInfoDone = false;
    /**
     * Reuses the caller's intent when given, so its "roominfo" and "roomnumber" extras reach
     * onCreate; setClass only redirects it to this activity.
     */
    public static void startFrom(Context context,Intent intent) {
        if(intent == null) {
            intent = new Intent(context, ZhiBoJianViewPagerActivity.class);
        }else {
            intent.setClass(context,
                    ZhiBoJianViewPagerActivity.class);
        }
        context.startActivity(intent);

    }
    /**
     * Receives message 1 from onGetRoomInfo after a neighbour room has passed the gates in normal
     * mode, and swaps the middle screen to the room now held in mRoomInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                // The old decor view leaves the layout and the old embedded activity is destroyed
                // first, so starting the same id next creates a fresh instance for the new room.
                parentRL.removeAllViews();
                mgr.removeAllActivities();

                // The top and bottom images show the neighbours' covers on the off-screen pages,
                // and the middle one shows the room's own cover.
                ImageUtil.showUrl(ZhiBoJianViewPagerActivity.this,ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
                ImageUtil.showUrl(ZhiBoJianViewPagerActivity.this,ivtop,NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
                ImageUtil.showUrl(ZhiBoJianViewPagerActivity.this,ivmid,NetConfig.getImageUrl(mRoomInfo.upload_cover));

                parentRL.addView(mgr.startActivity("MyOtherActivityInstance1",
                        new Intent(ZhiBoJianViewPagerActivity.this, FullScreenPullActivity.class).putExtra("roominfo", mRoomInfo).putExtra("roomnumber",mRoomNumber)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
                // Returns the pager to the middle page, which now shows the room just swiped to.
                linearLayout.snapToScreen(1);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo_jian_view_pager);
        //初始化EventBus
        EventBus.getDefault().register(this);
        scroller = new Scroller(this);
        Intent intent = getIntent();
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
        // Without the "roominfo" extra nothing can be shown, and the return keeps the rest of
        // onCreate from dereferencing a null mRoomInfo.
        if(mRoomInfo == null){
            Toast.makeText(this, "直播信息获取失败,请刷新后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mRoomNumber = intent.getStringExtra("roomnumber");
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        linearLayout = (VerticalViewPager) findViewById(R.id.ll);
        ivtop = (ImageView) findViewById(R.id.iv_top);
        ivbot = (ImageView) findViewById(R.id.iv_bottom);
        ivmid = (ImageView) findViewById(R.id.iv_mid);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        parent = (RelativeLayout) findViewById(R.id.parent);


        WindowManager wm = this.getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Looks up the system status bar height by resource name and uses 0 when the resource is
        // absent.
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        final int statusBar = statusBarResId > 0 ? getResources().getDimensionPixelSize(statusBarResId) : 0;
        final int width = outMetrics.widthPixels;
        // E.g. 1920 px display plus a 72 px status bar gives 1992, used as the height of the top
        // and bottom cover pages.
        height = outMetrics.heightPixels + statusBar;


        ViewGroup.LayoutParams params = ivtop.getLayoutParams();
        params.height = height;
        ivtop.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = ivbot.getLayoutParams();
        params1.height = height;
        ivbot.setLayoutParams(params1);


        mgr = getLocalActivityManager();
        mgr.dispatchCreate(savedInstanceState);
        // The embedded activity gets the same room extras, and its decor view becomes the content
        // of the middle page.
        parentRL.addView(mgr.startActivity("MyOtherActivityInstance1",
                new Intent(this, FullScreenPullActivity.class).putExtra("roominfo", mRoomInfo).putExtra("roomnumber",mRoomNumber)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());


        ImageUtil.showUrl(this,ivbot, NetConfig.getImageUrl(mRoomInfo.room_bottom_upload_cover));
        ImageUtil.showUrl(this,ivtop,NetConfig.getImageUrl(mRoomInfo.room_top_upload_cover));
        ImageUtil.showUrl(this,ivmid,NetConfig.getImageUrl(mRoomInfo.upload_cover));

        // Posted so the snap to the middle page runs after the pager has been laid out.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                linearLayout.snapToScreen(1);
            }
        });

        linearLayout.setOnVerticalPageChangeListener(new VerticalViewPager.OnVerticalPageChangeListener() {
            @Override
            public void onVerticalPageSelected(int position) {
                // Page 0 loads the room above; with no neighbour number the pager just bounces
                // back to the middle page.
                if(position == 0){
                    if(!TextUtils.isEmpty(mRoomInfo.room_top)){
                        mRoomNumber = mRoomInfo.room_top;
                        getRoomInfo();
                    }else{
                        linearLayout.snapToScreen(1);
                    }

                }
                // Page 2 does the same for the room below.
                if(position == 2){
                    if(!TextUtils.isEmpty(mRoomInfo.room_bottom)){
                        mRoomNumber = mRoomInfo.room_bottom;
                        getRoomInfo();
                    }else{
                        linearLayout.snapToScreen(1);
                    }
                }
            }
        });

    }

    public void registerMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.add(myTouchListener);
    }

    public void unRegisterMyTouchListener(MyTouchListener myTouchListener) {
        myTouchListeners.remove(myTouchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each non-null listener's answer is written to the pager in turn, so the last one wins:
        // if A returns true and then B returns false, scrolling is set to false.
        for (MyTouchListener myTouchListener : myTouchListeners) {
            if (myTouchListener != null) {
                linearLayout.setIsScanScroll(myTouchListener.onTouchEvent(ev));
            }
        }
        // The event still goes through normal dispatch whatever the listeners answered.
        return super.dispatchTouchEvent(ev);
    }
    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void getRoomInfo() {
        // A new room must pass its own password check, so the previous room's acceptance is
        // dropped here.
        pwdCanEntry = false;
        // AUDIO and REST fall back to NORMAL so onGetRoomInfo reclassifies the new room from
        // scratch; VIDEO and 1V1 are kept.
        if (mMode2 == MODE2_AUDIO || mMode2 == MODE2_REST) {
            mMode2 = MODE2_NORMAL;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("get_room_info");
        param.add("roomnumber", mRoomNumber);
        // Asynchronous GET with action get_room_info and the current mRoomNumber; both outcomes
        // are handled in the listener below.
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // A network failure closes the whole viewer rather than returning to the previous
                // room.
                finish();
            }

            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                dismissProgress();
                try {
                    Gson gson = new Gson();
                    RoomInfo info = gson.fromJson(json, RoomInfo.class);
                    // A null result from Gson, as for an empty body, is treated like a parse
                    // error: toast and finish.
                    if (info == null) throw new IllegalStateException("empty room info");
                    mRoomInfo = info;
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                    return;
                }
                // Called outside the try, so exceptions inside onGetRoomInfo are not reported as
                // JSON errors.
                onGetRoomInfo(mRoomInfo);
            }
        });

    }

    /**
     * Chooses which password-screen overload is used; a match also passes the RoomInfo along.
     */
    public boolean isQuickSkip() {
        return "com.example.liveapp".equals(getPackageName());
    }
    /**
     * Runs the entry gates and then the mode update. Root users skip the gates. For others, pay
     * mode comes first, then the password, then the block level. A gate that needs user input
     * returns, and its callback calls this again with the matching flag set.
     */
    private void onGetRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        if (mMode2 == MODE2_1V1) {
            return;
        }
        if (mMode2 == MODE2_VIDEO) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }
        if (!App.getApp().getUserInfo().isRootUser()) {
            if (mRoomInfo.isPayMode() && !payModeCanEntry) {
                showPayModeTipEntry();
                return;
            }
            if (!TextUtils.isEmpty(mRoomInfo.pwd) && pwdCanEntry == false) {
                if (isQuickSkip()) {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd, mRoomInfo);
                } else {
                    PasswordEntryActivity.startFromForResult(this, mRoomInfo.pwd);
                }
                return;
            }

            // Block level "0" allows chat, "1" bars entry with a toast and finish, and "2", any
            // other value or null mutes the user.
            if ("0".equals(mRoomInfo.blocklevel)) {
                canSendMsg = true;
            } else if ("1".equals(mRoomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {//禁言
                canSendMsg = false;
            } else {
                canSendMsg = false;
            }

            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }

        // E.g. NORMAL with a living audio room becomes AUDIO, NORMAL with a room not living
        // becomes REST, and REST with a living room becomes NORMAL or AUDIO.
        if (mMode2 == MODE2_NORMAL) {
            if (mRoomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            } else {
                mMode2 = MODE2_REST;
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
        // Only NORMAL triggers the rebuild; in AUDIO or REST the middle screen is not rebuilt and
        // the pager is not snapped here.
        if(mMode2 == MODE2_NORMAL){//已经设置为正常模式
            // A background thread waits 300 ms and then posts message 1; the handler was created
            // on the main thread, so the rebuild runs there.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password result marks entry allowed and re-runs the gates on the same room;
        // any other result closes the viewer.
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

    /**
     * Asks dialogData to raise the pay-mode tip; onShowDialog handles events with the
     * PAYMODE_IN_TIP tag.
     */
    private void showPayModeTipEntry() {
        dialogData.postPayModeInTip();
    }
    private DialogData dialogData = new DialogData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData dialogData) {

        if (dialogData.tag == DialogData.PAYMODE_IN_TIP) {
            // The dialog is built once, so its tip text keeps the price of the first room that
            // needed it, e.g. the PayMode_txt_4 text followed by "10" and the balance name.
            if (mPayModeInTip == null) {
                mPayModeInTip = new PayModeInTip(this);
                String price = "";
                if (!TextUtils.isEmpty(mRoomInfo.room_price)) {
                    price = getResources().getString(R.string.PayMode_txt_4) + mRoomInfo.room_price + App.getApp().getAppConfig().balance_name;
                }
                mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_5) + price);
                mPayModeInTip.setListener(new PayModeInTip.Listener() {
                    // Enter marks pay accepted and re-runs the gates, which then go on to the
                    // password and block checks.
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
     * Toasts are posted to the UI thread so these helpers can be called from any thread; failures
     * are only logged.
     */
    public void showToastShort(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: " , e);
                }
            }
        });
    }

    public void showToastLong(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastLong(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastLong: " , e);
                }
            }
        });
    }
    /**
     * Counts outstanding showProgress calls; the dialog hides only when the count falls to 0 or
     * below. E.g. show, show, dismiss leaves 1 and the dialog stays up; a second dismiss reaches 0
     * and hides it.
     */
    private long progressCount = 0;
    private AnimateProgressDialog mProgressDialog;

    public void showProgress() {
        showProgress(getResources().getString(R.string.Progress_Wait));
    }

    /**
     * Lazily creates one shared dialog and updates its message on every call.
     */
    public AnimateProgressDialog getProgressDialog(String msg){
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }
    public void showProgress(final String msg) {
        // A count pushed below zero by extra dismisses is clamped first, so the next show still
        // counts as 1.
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount++;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    getProgressDialog(msg).show();
                }catch (Exception e){
                    Log.e(TAG, "showProgress: ",e);
                }


            }
        });
    }



    public void dismissProgress() {
        progressCount--;
        if (progressCount > 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }catch (Exception e){
                    Log.e(TAG, "dismissProgress: ",e);
                }


            }
        });
    }

    /**
     * Clears the counter and hides the dialog however many shows are outstanding.
     */
    public void dismissProgressAll() {
        progressCount = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }catch (Exception e){
                    Log.e(TAG, "dismissProgressAll: ",e);
                }
            }
        });
    }

    /**
     * Hides the soft keyboard via SysUtil.
     */
    protected void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }
}
