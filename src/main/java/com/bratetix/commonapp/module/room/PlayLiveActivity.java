/*
 * Acts as a short-lived launch screen for starting a broadcast or answering a one-to-one call.
 * onGetIntent copies the launch settings into fields. afterOnCreate then shows a progress dialog
 * and checks the activity stack. The permission dispatcher calls getRoomInfo once camera and
 * microphone access are granted. A successful response is parsed into a RoomInfo, and
 * onGetRoomInfo picks a target screen from mMode2, forwards the settings to it and finishes this
 * one. Network, parse and permission failures each toast and finish. A background image can be
 * decoded on a worker thread and handed back to the main thread through EventBus.
 */
package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.oto.call.OTOReceiveActivity;
import com.bratetix.commonapp.module.room.anchor.AudioPushActivity2;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.ScreenPushActivity;
import com.bratetix.commonapp.module.room.base.AnchorActivity;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class PlayLiveActivity extends TransActivity {

    public static final int MODE1_NORMAL = 0;// 普通直播
    public static final int MODE1_BOTTOMGAME = 1;// 桌面游戏
    public static final int MODE1_FULLGAME = 2;// 全屏游戏
    public static final int MODE1_FULLBOTTOMGAME = 3;// 全屏在桌面游戏

    public static final int MODE2_NORMAL = 0;// 视频直播
    public static final int MODE2_AUDIO = 1;// 语音直播
    public static final int MODE2_SCREEN = 3;  //横屏直播
    public static final int MODE2_AUDIO_SINGLE = 4;  //包时语音
    public static final int MODE2_1V1 = 5; //1V1视频通话


    private ImageView iv_bg;

    private String mGameId;
    private String mTitle;
    private String mTag;
    private String mPwd;
    private String mCity;
    /**
     * Chooses the forwarding branch in onGetRoomInfo; values 0, 1, 3, 4 and 5 are handled there.
     */
    private int mMode2 = MODE2_NORMAL;
    private String mRemoteID;
    private boolean mEnableLocation;
    private boolean isLandscape;
    private boolean mIsPayMode = false;
    /**
     * Created lazily by loadBitmap and stopped in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Written on the worker thread in loadBitmap, then posted as the EventBus event that
     * onLoadBitmap receives.
     */
    private BitmapData bitmapData;

    /**
     * Reuses the caller's intent so its extras reach onGetIntent; with a null intent the screen
     * starts with only the defaults.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PlayLiveActivity.class);
        } else {
            intent.setClass(context, PlayLiveActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A non-empty extraMap switches to the call path, and the plain extras below are ignored.
        String extraMap = intent.getStringExtra("extraMap");
        if (TextUtils.isEmpty(extraMap)) {
            mMode2 = intent.getIntExtra("mode2", MODE2_NORMAL);
            mGameId = intent.getStringExtra("gameid");
            mTitle = intent.getStringExtra("title");
            mTag = intent.getStringExtra("tagid");
            mPwd = intent.getStringExtra("roompwd");
            mCity = intent.getStringExtra("cityname");
            // Location defaults to on here, but on the extraMap path it keeps the field default of
            // false.
            mEnableLocation = intent.getBooleanExtra("enablelocation", true);
            mIsPayMode = intent.getBooleanExtra("ispaymode", false);
            isLandscape = intent.getBooleanExtra("islandscape", false);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                // Only userid is read from the JSON. If the JSON cannot be parsed, mMode2 stays
                // MODE2_NORMAL and mRemoteID stays null.
                mMode2 = MODE2_1V1;
                mRemoteID = jsonObject.optString("userid");
            } catch (JSONException e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lets this screen turn the display on and appear above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Registered before super.onCreate, so the subscriber exists before the base class setup
        // runs; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playlive);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showProgress(getResources().getString(R.string.ROOM_tip_1));
        // This check may finish the activity. The permission check and room fetch run only when it
        // returns true.
        boolean canStartPlay = checkRoomActivity();
        if (canStartPlay) {
            PlayLiveActivityPermissionsDispatcher.getRoomInfoWithPermissionCheck(this);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    /**
     * Reuses the bitmap already held in bitmapData unless it is missing or recycled, in which case
     * the drawable is decoded again. The holder is then posted, and onLoadBitmap applies it on the
     * main thread.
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
                Bitmap bmp = bitmapData.bitmap;
                if (bmp == null || bmp.isRecycled()) {
                    bmp = BitmapUtil.resToBitmap(getResources(), R.drawable.startshow_bg);
                    bitmapData.bitmap = bmp;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions, and shutdownNow also interrupts a decode that is still
        // running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            // Recycled only after the executor is stopped, and skipped if it was already recycled,
            // so the same bitmap is never recycled twice.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bmp = bitmapData.bitmap;
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bmp);
    }

    public void getRoomInfo() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.action("get_room_info");
        // The room number sent is the current user's own usernumber, the same value later
        // forwarded as roomnumber.
        params.add("roomnumber", App.getApp().getUserInfo().usernumber);
        params.add("version", "6.4.4");
        params.add("video_type", "2");
        params.add("mtype", "1");

        // gameid is sent only when present; null and empty are both skipped.
        if (!TextUtils.isEmpty(mGameId)) {
            params.add("gameid", mGameId);
        }

        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", params, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                // On a network failure the screen closes without navigating anywhere.
                super.onException(throwable);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();
                // This catch also covers exceptions thrown while forwarding in onGetRoomInfo, not
                // just Gson parsing. Either way the user sees the parse-error toast and the screen
                // finishes.
                try {
                    RoomInfo roomInfo = new Gson().fromJson(result, RoomInfo.class);
                    onGetRoomInfo(roomInfo);
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                }
            }

        });


    }

    /**
     * No rationale is shown; the system permission request is made again right away.
     */
    public void showMediaPermissionTip(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Both denial handlers end the same way: progress dismissed, failure toast, activity finished.
     */
    public void onMediaPermissionRefuse() {
        dismissProgress();
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    public void onMediaPermissionNeverAsk() {
        dismissProgress();
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlayLiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Walks the app's activity stack. Any open AnchorActivity blocks starting and finishes this
     * screen, while every ViewerActivity found is finished. The loop does not stop early, so
     * viewers are closed even when an anchor blocks the start.
     */
    private boolean checkRoomActivity() {
        boolean res = true;
        LinkedBlockingDeque<Activity> queue = App.getApp().getActivityStack();
        for (Activity activity : queue) {
            if (activity instanceof AnchorActivity) {
                res = false;
                showToastShort(getResources().getString(R.string.ROOM_tip_10));
                finish();
            } else if (activity instanceof ViewerActivity) {
                activity.finish();
            }
        }
        return res;
    }

    /**
     * A mMode2 that matches none of these branches, such as 2, starts nothing and leaves this
     * screen open without progress.
     */
    private void onGetRoomInfo(RoomInfo roomInfo) {
        if (mMode2 == MODE2_NORMAL) {
            toFullPushActivity(roomInfo);
        } else if (mMode2 == MODE2_AUDIO) {
            toAudioPushActivity(roomInfo);
        } else if (mMode2 == MODE2_AUDIO_SINGLE) {
            toAudioSinglePushActivity(roomInfo);
        } else if (mMode2 == MODE2_SCREEN) {
            toScreenPushActivity(roomInfo);
        } else if (mMode2 == MODE2_1V1) {
            toOTOReceiveActivity(roomInfo);
        }
    }

    private void toFullPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("gameid", mGameId);
        intent.putExtra("title", mTitle);
        intent.putExtra("tagid", mTag);
        intent.putExtra("roompwd", mPwd);
        // An empty or null city is replaced with the location-failure text, and the replacement is
        // also written back to mCity.
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        intent.putExtra("cityname", mCity);
        intent.putExtra("enablelocation", mEnableLocation);
        intent.putExtra("ispaymode", mIsPayMode);
        intent.putExtra("roominfo", roomInfo);
        // mode2 is forwarded as the string "1" here, unlike the int read in onGetIntent.
        intent.putExtra("mode2", "1");
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);

        FullScreenPushActivity.startFrom(this, intent);
        finish();
    }


    private void toAudioPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("gameid", mGameId);
        intent.putExtra("title", mTitle);
        intent.putExtra("tagid", mTag);
        intent.putExtra("roompwd", mPwd);
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        intent.putExtra("cityname", mCity);
        intent.putExtra("enablelocation", mEnableLocation);
        intent.putExtra("ispaymode", mIsPayMode);
        // Mutates the parsed RoomInfo before it is stored in the intent, with "2" here versus "3"
        // in the single-session audio path.
        roomInfo.room_type = "2";
        intent.putExtra("roominfo", roomInfo);
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);
        intent.putExtra("mode2", "2");


        AudioPushActivity2.startFrom(this, intent);
        finish();
    }

    /**
     * Same target screen as the audio path but with room_type and mode2 "3", and without
     * ispaymode.
     */
    private void toAudioSinglePushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("gameid", mGameId);
        intent.putExtra("title", mTitle);
        intent.putExtra("tagid", mTag);
        intent.putExtra("roompwd", mPwd);
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        intent.putExtra("cityname", mCity);
        intent.putExtra("enablelocation", mEnableLocation);
        roomInfo.room_type = "3";
        intent.putExtra("roominfo", roomInfo);
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);
        intent.putExtra("mode2", "3");


        AudioPushActivity2.startFrom(this, intent);
        finish();
    }

    private void toScreenPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("gameid", mGameId);
        intent.putExtra("title", mTitle);
        intent.putExtra("tagid", mTag);
        intent.putExtra("roompwd", mPwd);
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        intent.putExtra("cityname", mCity);
        intent.putExtra("enablelocation", mEnableLocation);
        intent.putExtra("roominfo", roomInfo);
        // Only this path forwards islandscape; it sends neither ispaymode nor mode2.
        intent.putExtra("islandscape", isLandscape);
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);

        ScreenPushActivity.startFrom(this, intent);
        finish();
    }

    private void toOTOReceiveActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        // mRemoteID is set only when the launch intent carried extraMap.
        intent.putExtra("userid", mRemoteID);
        intent.putExtra("gameid", mGameId);
        intent.putExtra("title", mTitle);
        intent.putExtra("tagid", mTag);
        intent.putExtra("roompwd", mPwd);
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        intent.putExtra("cityname", mCity);
        intent.putExtra("enablelocation", mEnableLocation);
        intent.putExtra("ispaymode", mIsPayMode);
        intent.putExtra("roominfo", roomInfo);
        intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);

        OTOReceiveActivity.startFrom(this, intent);
        finish();
    }


}
