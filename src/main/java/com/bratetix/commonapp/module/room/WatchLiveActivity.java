/*
 * Acts as a short-lived entry screen for watching a room. It reads the room number and mode from
 * the intent, or from a push payload's JSON, and refuses entry while a broadcast is running. It
 * then asks for camera and microphone permission through the dispatcher and fetches room info from
 * the server. onGetRoomInfo gates entry on pay mode, password and block level, settles the final
 * mode, starts the matching room screen and finishes itself. The pay and password prompts call
 * onGetRoomInfo again with a flag set, so it can run several times. EventBus registration spans
 * onCreate to onDestroy and carries dialog and bitmap events.
 */
package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.oto.call.OTOCallActivity;
import com.bratetix.commonapp.module.room.base.AnchorActivity;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.bratetix.commonapp.module.room.extra.PayModeInTip;
import com.bratetix.commonapp.module.room.viewer.AudioPullActivity2;
import com.bratetix.commonapp.module.room.viewer.HalfScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.CircleImageView;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class WatchLiveActivity extends TransActivity {


    public static final int MODE1_NORMAL = 0;
    public static final int MODE1_BOTTOMGAME = 1;
    public static final int MODE1_FULLGAME = 2;
    public static final int MODE1_FULLBOTTOMGAME = 3;

    /**
     * Values of mMode2, read from the "mode2" extra; onGetRoomInfo may rewrite NORMAL or REST to
     * AUDIO, REST or NORMAL before choosing the screen.
     */
    public static final int MODE2_NORMAL = 0;
    public static final int MODE2_GAME = 1;
    public static final int MODE2_VIDEO = 2;
    public static final int MODE2_AUDIO = 3;//音频房间
    public static final int MODE2_REST = 4;//休息房
    public static final int MODE2_1V1 = 5;//1v1

    public static final int MODE3_FULLSCREEN = 0;
    public static final int MODE3_HALFSCREEN = 1;

    /**
     * Filled only in quick-skip mode. These activities are finished after the new room is entered,
     * or in onDestroy if entry never completes.
     */
    private ArrayList<Activity> needFinishActivitys;//需要要finish的activity
    private RoomInfo mRoomInfo;
    private String mRoomNumber;
    /**
     * When true, onGetRoomInfo skips the password prompt; it is set from the "pwdentry" extra, by
     * MODE2_VIDEO, or by a RESULT_OK from the password screen.
     */
    private boolean pwdCanEntry = false;
    private int mMode2 = MODE2_NORMAL;
    private CircleImageView iv_icon;
    private boolean canSendMsg = true;
    /**
     * Also set by MODE2_VIDEO and by the pay dialog's onEnter.
     */
    private boolean payModeCanEntry = false;//防止二次弹框
    private boolean onGetRoomInfoDone = false;//防止弹出activity关闭的时候，被判定为未进入成功异常关闭了直播
    /**
     * Created and filled on a worker thread in loadBitmap; onDestroy recycles its bitmap and drops
     * the reference.
     */
    private BitmapData bitmapData;
    private ExecutorService mExecutorService;

    private ImageView iv_bg;
    private AnimationDrawable mAnimate;
    private DialogData dialogData = new DialogData();
    private PayModeInTip mPayModeInTip;
    private String mOTOPrice;
    private User mUserInfo;
    private String mDynamicId;
    private RotateAnimation rotaAnimation;
    private String mVideoPath;

    /**
     * Reuses the caller's intent so its extras pass through, only retargeting the class. When the
     * app's mode check exists and isopen is true, it shows a toast and starts nothing; a null mode
     * check starts the activity.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WatchLiveActivity.class);
        } else {
            intent.setClass(context, WatchLiveActivity.class);
        }
        if (App.getApp().getModeCheck()!=null){
            if (App.getApp().getModeCheck().isopen) {
                Toast.makeText(context, "您开启了青少年模式，不能看播！", Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        }else {
            context.startActivity(intent);
        }

    }


    /**
     * True only when running under one specific package name; that switches on keeping previous
     * rooms open, the ISRESTROOM flag and passing room info to the password screen.
     */
    public boolean isQuickSkip() {
        String packageName = "com.hulianbaobao2016.mahuazhibo";
        if (packageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        Log.e("kkkkkkkkkkk","我进来了哈哈");
        // A non-empty "extraMap" JSON string takes precedence and supplies only the room number,
        // so every other field keeps its default.
        String extraMap = intent.getStringExtra("extraMap");//专用于推送跳转
        if (TextUtils.isEmpty(extraMap)) {
            mRoomNumber = intent.getStringExtra("roomnumber");
            pwdCanEntry = intent.getBooleanExtra("pwdentry", false);
            mMode2 = intent.getIntExtra("mode2", MODE2_NORMAL);
            mVideoPath = getIntent().getStringExtra("videopath");
            mUserInfo = (User) intent.getSerializableExtra("userinfo");
            mOTOPrice = intent.getStringExtra("price");
            mDynamicId = intent.getStringExtra("dynamicid");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                // optString gives an empty string when the key is absent; unparsable JSON falls to
                // the catch, which sets the room number to "-".
                mRoomNumber = jsonObject.optString("roomnumber");
            } catch (JSONException e) {
                mRoomNumber = "-";
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_watchlive);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        // The layout's background on iv_bg must be an AnimationDrawable, or this cast throws; the
        // reference is cached so later calls reuse it.
        if (mAnimate == null) {
            mAnimate = (AnimationDrawable) iv_bg.getBackground();
        }
        mAnimate.start();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A 1v1 room whose number equals the signed-in user's own number is rejected before any
        // request is made.
        if (mMode2 == MODE2_1V1&&mRoomNumber.equals(App.getApp().getUserInfo().usernumber)){//校验自己不能进自己的视频话房间
            showToastShort(getResources().getString(R.string.OTO_tip_7));
            finish();
            return;
        }
        // checkRoomActivity may already have finished this activity because a broadcast is
        // running; the permission-checked fetch starts only when it returns true.
        if (checkRoomActivity()) {
            WatchLiveActivityPermissionsDispatcher.getRoomInfoWithPermissionCheck(this);
        }


    }

    @Override
    protected void onDestroy() {
        // onGetRoomInfoDone is set only after every entry check passes, so a failed fetch, a
        // cancelled password or a pay exit all take this branch.
        if (!onGetRoomInfoDone) {
            //还未正式进入直播间，则关闭之前的直播间
            if (needFinishActivitys != null) {
                for (Activity activity : needFinishActivitys) {
                    activity.finish();
                }
            }
        }
        // shutdownNow after shutdown also interrupts the bitmap task if it is still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Decodes the start-show background on a lazily created cached pool, reusing an unrecycled
     * bitmap, then posts bitmapData so onLoadBitmap receives it on the main thread.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.startshow_bg);
                    bitmapData.bitmap = bitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * Sends get_room_info for mRoomNumber with fixed version, video_type and mtype values; a
     * network error shows a toast and closes the screen.
     */
    public void getRoomInfo() {
        HttpUtilsImp.RequestParam rp = new HttpUtilsImp.RequestParam();
        rp.action("get_room_info");
        rp.add("roomnumber", mRoomNumber);
        rp.add("version", "6.4.4");
        rp.add("video_type","2");
        rp.add("mtype","1");//房间类型


        HttpUtils.getInstance()
                .get(NetConfig.HOST + "iumobile/apis/index.php?", rp, new HttpListener() {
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
                            Log.e("kkkkkkk","onGetRoomInfo onHttpSuccess: "+result);
                            RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
                            // onGetRoomInfo runs inside this try, so any exception it throws, not
                            // only a Gson one, is reported as a parse error and closes the screen.
                            onGetRoomInfo(roomInfo);
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E) + e.getMessage());
                            finish();
                        }
                    }
                });
    }

    private void onGetRoomInfo(RoomInfo roomInfo) {
        Log.e("kkkkkkk","onGetRoomInfo: "+mMode2);
        Log.e("kkkkkkk","onGetRoomInfo: "+roomInfo);
        // Sends the "Hide" action to FloatWindowService, using startForegroundService from Android
        // O onward as the platform requires there. Resetting isforce to "0" makes repeat calls
        // after the password or pay prompts skip this.
        if (isforce.equals("1")){
            Intent intent=new Intent(getApplicationContext(), FloatWindowService.class);
            intent.setAction("Hide");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WatchLiveActivity.this.startForegroundService(intent);
            } else  {
                WatchLiveActivity.this.startService(intent);
            }
            isforce="0";
        }
        mRoomInfo = roomInfo;
        // An empty BitmapData event goes to onLoadBitmap subscribers.
        EventBus.getDefault().post(new BitmapData());
        // 1v1 mode bypasses every pay, password and block check.
        if (mMode2 == MODE2_1V1) {
            //视频话模式，直接进入视频话页面
            to1V1CallActivity();
            return;
        } else if (mMode2 == MODE2_VIDEO) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }
        // Root users skip the pay, password and block checks entirely.
        if (!App.getApp().getUserInfo().isRootUser()) {
            if (roomInfo.isPayMode()) {
                // The tip dialog's onEnter sets payModeCanEntry and calls this method again, so
                // this return only ends the first pass.
                if (!payModeCanEntry) {
                    //付费观看模式
                    showPayModeTipEntry();
                    return;
                }
            }


            if (!TextUtils.isEmpty(roomInfo.pwd)) {
                //有密码
                if (!pwdCanEntry) {
                    // Quick-skip mode also hands over mRoomInfo; the result comes back in
                    // onActivityResult under RequestCode.ROOM_PWD.
                    if (isQuickSkip()){
                        PasswordEntryActivity.startFromForResult(this, roomInfo.pwd,mRoomInfo);
                    }else {
                        PasswordEntryActivity.startFromForResult(this, roomInfo.pwd);
                    }
                    return;
                }
            }

            //判断管理类型
            if ("0".equals(roomInfo.blocklevel)) {
                //无管理;
                canSendMsg = true;
            } else {
                // "1" refuses entry, while "2" or any other value other than "0", including null,
                // allows watching with chat muted.
                if ("1".equals(roomInfo.blocklevel)) {
                    showToastLong(getResources().getString(R.string.ROOM_tip_5));
                    finish();
                    return;
                } else if ("2".equals(roomInfo.blocklevel)) {
                    canSendMsg = false;
                } else {
                    canSendMsg = false;
                }
            }

            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }
        // Example: NORMAL with a room that is not live becomes REST, and NORMAL with a live audio
        // room or room_type "3" becomes AUDIO. REST with a live room becomes NORMAL, or AUDIO for
        // an audio room. GAME, VIDEO and AUDIO stay as they are.
        if (mMode2 == MODE2_NORMAL) {
            if (roomInfo.isLiving()) {
                if (roomInfo.isAudioRoom() || "3".equals(roomInfo.room_type)) {
                    mMode2 = MODE2_AUDIO;
                }
            } else {
                mMode2 = MODE2_REST;
            }
        } else if (mMode2 == MODE2_GAME) {


        } else if (mMode2 == MODE2_VIDEO) {


        } else if (mMode2 == MODE2_AUDIO) {


        } else if (mMode2 == MODE2_REST) {
            if (roomInfo.isLiving()) {
                mMode2 = MODE2_NORMAL;
                if (roomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            }
        }

        // Set before navigating, so the finish() in each to* method does not make onDestroy close
        // the kept rooms; they are closed below instead.
        onGetRoomInfoDone = true;

        if (mMode2 == MODE2_NORMAL) {
            toFullScreenPullActivity();
        } else if (mMode2 == MODE2_GAME) {
            toGameRoomActivity();
        } else if (mMode2 == MODE2_VIDEO) {
            toVideoRoomActivity();
        } else if (mMode2 == MODE2_AUDIO) {
            toAudioPullActivity();
        } else if (mMode2 == MODE2_REST) {
            toRestRoomActivity();
        }
        if (needFinishActivitys != null) {
            try {
                // Pauses 500 ms on the calling thread after starting the new screen, then finishes
                // the rooms kept by checkRoomActivity.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            for (Activity activity : needFinishActivitys) {
                activity.finish();
            }
        }

    }


    /**
     * Scans the whole activity stack. Every AnchorActivity refuses entry with a toast and finishes
     * this screen, and the loop keeps going after a refusal. ViewerActivity screens are finished
     * at once, except in quick-skip mode, where they and any PasswordEntryActivity are kept for
     * later.
     */
    private boolean checkRoomActivity() {
        boolean canContinue = true;
        for (Activity activity : App.getApp().getActivityStack()) {
            if (activity instanceof AnchorActivity) {
                canContinue = false;
                showToastShort(getResources().getString(R.string.ROOM_tip_10));
                finish();//您正在直播，不能看播
            } else if (activity instanceof ViewerActivity) {
                if (isQuickSkip()){//快速跳过，则保持之前的直播间
                    if (needFinishActivitys == null) {
                        needFinishActivitys = new ArrayList<Activity>();
                    }
                    needFinishActivitys.add(activity);
                }else {
                    activity.finish();
                }
            } else if (activity instanceof PasswordEntryActivity) {
                if (isQuickSkip()){//快速跳过，则保持之前的密码框
                    if (needFinishActivitys == null) {
                        needFinishActivitys = new ArrayList<Activity>();
                    }
                    needFinishActivitys.add(activity);
                }
            }
        }
        return canContinue;
    }

    /**
     * Each to* method passes roominfo and roomnumber to its target and finishes this entry screen;
     * normal mode opens ZhiBoJianViewPager2Activity.
     */
    private void toFullScreenPullActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        ZhiBoJianViewPager2Activity.startFrom(this, intent);
        finish();
    }

    private void toHalfScreenPullActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        HalfScreenPullActivity.startFrom(this, intent);
        finish();
    }

    private void toAudioPullActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        AudioPullActivity2.startFrom(this, intent);
        finish();
    }

    /**
     * Game, video and rest modes all open FullScreenPullActivity.
     */
    private void toGameRoomActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        FullScreenPullActivity.startFrom(this, intent);
        finish();
    }

    private void toVideoRoomActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        // Only video mode forwards the video path and dynamic id from the original intent.
        intent.putExtra("videopath", mVideoPath);
        intent.putExtra("dynamicid", mDynamicId);
        FullScreenPullActivity.startFrom(this, intent);
        finish();
    }

    private void toRestRoomActivity() {
        // Only quick-skip mode marks the target with ISRESTROOM; otherwise the rest room opens
        // exactly like a game room.
        if (isQuickSkip()){
            Intent intent = new Intent();
            intent.putExtra("roominfo", mRoomInfo);
            intent.putExtra("roomnumber", mRoomNumber);
            intent.putExtra("ISRESTROOM",true);
            FullScreenPullActivity.startFrom(this, intent);
            finish();
        }else {
            Intent intent = new Intent();
            intent.putExtra("roominfo", mRoomInfo);
            intent.putExtra("roomnumber", mRoomNumber);
            FullScreenPullActivity.startFrom(this, intent);
            finish();
        }

    }


    /**
     * Forwards the userinfo and price taken from the original intent to OTOCallActivity.
     */
    private void to1V1CallActivity() {
        Intent intent = new Intent();
        intent.putExtra("roominfo", mRoomInfo);
        intent.putExtra("roomnumber", mRoomNumber);
        intent.putExtra("userinfo", mUserInfo);
        intent.putExtra("price", mOTOPrice);
        OTOCallActivity.startFrom(this, intent);
        finish();
    }


    /**
     * The dialog itself is built and shown in onShowDialog, which handles DialogData events tagged
     * PAYMODE_IN_TIP on the main thread.
     */
    private void showPayModeTipEntry() {
        dialogData.postPayModeInTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData dialogData) {
        // tag 2: 付费观看提示
        if (dialogData.tag == DialogData.PAYMODE_IN_TIP) {
            // Built once and reused, so the text reflects mRoomInfo at first show, even after a
            // quick jump loads another room. Example: room_price "10" gives PayMode_txt_5 +
            // PayMode_txt_4 + "10" + balance_name; an empty price gives PayMode_txt_5 alone.
            if (mPayModeInTip == null) {
                mPayModeInTip = new PayModeInTip(this);
                String roomPrice = "";
                if (!TextUtils.isEmpty(mRoomInfo.room_price)) {
                    roomPrice = getResources().getString(R.string.PayMode_txt_4) + mRoomInfo.room_price + App.getApp().getAppConfig().balance_name;
                }
                mPayModeInTip.setTip(getResources().getString(R.string.PayMode_txt_5) + roomPrice);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16: 密码输入页返回，100: 快速跳转到其他房间
        if (requestCode == RequestCode.ROOM_PWD) {
            // RESULT_OK calls onGetRoomInfo again with the password flag set; any other result
            // closes the screen.
            if (resultCode == RESULT_OK) {
                pwdCanEntry = true;
                onGetRoomInfo(mRoomInfo);
            } else {
                pwdCanEntry = false;
                finish();
            }
        }else if (requestCode==100 && data != null){
            // A quick jump replaces the room number and fetches again; the pay and password flags
            // keep their current values.
            mRoomNumber=data.getStringExtra("roomnumber");
            getRoomInfo();
        }
    }

    /**
     * Proceeds at once with no explanation shown, so the rationale case just requests the
     * permissions again.
     */
    public void showMediaPermissionTip(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Both refusal paths show the same toast and close the screen, since the fetch never runs
     * without the permissions.
     */
    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to the dispatcher
        WatchLiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Receives the BitmapData posted by loadBitmap and onGetRoomInfo on the main thread, and does
     * nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
    }
}
