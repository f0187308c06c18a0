/*
 * A launcher screen for content creation: it offers live streaming, a party room, a game show,
 * recording or picking a video, and publishing pictures. While the views are being bound, it fires
 * a query whose success callback overwrites three status strings. Later taps read those strings:
 * live and video are gated on sf_type1, and the party room on sf_type3. Creation also runs a
 * camera and microphone permission check through the companion dispatcher. Most successful taps
 * start another activity and then finish this one, and the live path first fetches room info over
 * the network.
 */
package com.bratetix.commonapp.module.main.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.dynamic.publish.RecordVideoPreActivity;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.StartGameShowActivity;
import com.bratetix.commonapp.module.room.StartYuYinShowActivity;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.extra.VerifyStartShowTip;
import com.bratetix.commonapp.module.room.viewer.ShenHeBean;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;

import lib.okhttp.simple.HttpListener;

import permissions.dispatcher.PermissionRequest;

public class PlusFunctionActivity extends BaseActivity {

    private LinearLayout closeLL;
    private LinearLayout liveLL;//直播
    private LinearLayout yuyinLL;//派对
    private LinearLayout videoLL;//视频
    private LinearLayout gameLL;//游戏
    private LinearLayout videochooseLL;//视频选择
    private TextView tv_take_video;//视频拍
    private TextView tv_local_video;//本地视频

    private VerifyStartShowTip mVerifyStartShowTip;
    /**
     * Status codes that onClick reads: "0" gives the apply-first toast, "1" pending, "-1"
     * rejected, and "2" lets the tap through. They start at "0", so any tap before queryKaiBo
     * succeeds, or after it fails, shows the apply-first toast.
     */
    String sf_type1 = "0";
    String sf_type2 = "0";
    String sf_type3 = "0";
    private RelativeLayout parentRL;
    public LinearLayout picLL_new;

    /**
     * A null intent is replaced by a fresh one. Otherwise the caller's intent, with its extras, is
     * retargeted to this class before it is started.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PlusFunctionActivity.class);
        } else {
            intent.setClass(context, PlusFunctionActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plusfunction);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // If camera and microphone are already granted, skipToPlay runs, which does nothing. A
        // refusal that can still be asked again closes this screen through
        // onMediaPermissionRefuse.
        PlusFunctionActivityPermissionsDispatcher.skipToPlayWithPermissionCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the video chooser each time the screen comes back, so the main options show again.
        // INVISIBLE keeps its layout space reserved.
        videochooseLL.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Runs before the views are bound. This is harmless because its callback only writes the
        // sf_type strings, and the reply arrives asynchronously.
        queryKaiBo();
        yuyinLL = (LinearLayout) findViewById(R.id.yuyinLL);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        closeLL = (LinearLayout) findViewById(R.id.closeLL);
        liveLL = (LinearLayout) findViewById(R.id.liveLL);
        videoLL = (LinearLayout) findViewById(R.id.videoLL);
        gameLL = (LinearLayout) findViewById(R.id.gameLL);
        tv_take_video = findViewById(R.id.tv_take_video);
        tv_local_video = findViewById(R.id.tv_local_video);
        videochooseLL = findViewById(R.id.videochooseLL);
        picLL_new = (LinearLayout) findViewById(R.id.picLL);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Every listener is this activity, so every tap is routed through the single onClick
        // below.
        yuyinLL.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        closeLL.setOnClickListener(this);
        liveLL.setOnClickListener(this);
        videoLL.setOnClickListener(this);
        gameLL.setOnClickListener(this);
        tv_local_video.setOnClickListener(this);
        tv_take_video.setOnClickListener(this);
        picLL_new.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The teen-mode check comes before every branch, including close. With the mode on, any
        // tap shows the toast and closes the screen.
        if (App.getApp().getModeCheck().isopen) {
            Toast.makeText(this, "您开启了青少年模式，此功能不能使用！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            switch (v.getId()) {
                case R.id.closeLL:
                // Tapping the background or the close button both just dismiss the screen.
                case R.id.parentRL:
                    finish();
                    break;
                case R.id.liveLL:
                    // The four codes are tested in turn. Any other value reaches break with no
                    // toast and no action.
                    if (sf_type1.equals("0")) {
                        showToastLong("请先申请直播身份认证");
                        return;
                    }
                    if (sf_type1.equals("1")) {
                        showToastLong(" 直播身份认证申请中");
                        return;
                    }
                    if (sf_type1.equals("-1")) {
                        showToastLong("直播身份认证已被拒绝");
                        return;
                    }
                    if (sf_type1.equals("2")) {
                        getRoomInfo();
                    }
                    break;
                case R.id.videoLL://video
                    // Video is gated on the same sf_type1 status as live, not on a separate one.
                    if (sf_type1.equals("0")) {
                        showToastLong("请先申请短视频身份认证");
                        return;
                    }
                    if (sf_type1.equals("1")) {
                        showToastLong(" 短视频身份认证申请中");
                        return;
                    }
                    if (sf_type1.equals("-1")) {
                        showToastLong("短视频身份认证已被拒绝");
                        return;
                    }
                    if (sf_type1.equals("2")) {
                        // Only reveals the take/local chooser; those two taps launch the actual
                        // screens. onResume hides the chooser again.
                        videochooseLL.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.yuyinLL://yuyin
                    if (sf_type3.equals("0")) {
                        showToastLong("请先申请派对身份认证");
                        return;
                    }
                    if (sf_type3.equals("1")) {
                        showToastLong(" 派对身份认证申请中");
                        return;
                    }
                    if (sf_type3.equals("-1")) {
                        showToastLong("派对身份认证已被拒绝");
                        return;
                    }
                    if (sf_type3.equals("2")) {
                        // Even with the party status at "2", the app-config switch must be "1".
                        // Otherwise the server-provided mic_text is shown instead.
                        if (App.getApp().getAppConfig().mic_status.equals("1")) {
                            StartYuYinShowActivity.startFrom(this, null);
                            finish();
                        } else {
                            showToastLong(App.getApp().getAppConfig().mic_text);
                        }
                    }
                    break;
                // The game entry has no status gate.
                case R.id.gameLL://游戏
                    StartGameShowActivity.startFrom(this, null);
                    finish();
                    break;
                case R.id.tv_take_video:
                    RecordVideoPreActivity.startFrom(this, null);
                    finish();
                    break;
                case R.id.tv_local_video:
                    PublishVideoActivity.startFrom(this);
                    finish();
                    break;
                case R.id.picLL:
                    PublishPicActivity.startFrom(this,null);
                    finish();
                    break;
            }
        }
    }

    /**
     * A location refusal is silently ignored.
     */
    public void onLocationPermissionRefuse() {

    }

    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    /**
     * Proceeds at once, so the system permission dialog is re-shown without any explanation UI.
     */
    public void showLocationPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    public void onLocationPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Location_failure));
    }

    /**
     * Reached when camera and microphone are granted. The screen simply stays open with its
     * options.
     */
    public void skipToPlay() {
    }

    public void showMediaPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A plain refusal closes the screen. A "never ask again" refusal, below, only toasts and
     * leaves the screen open.
     */
    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        finish();
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it by request code.
        PlusFunctionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Sends a GET with the user's own number as roomnumber plus fixed version and video_type
     * values. On success it opens the full-screen push activity with the parsed room. Every
     * outcome finishes this screen.
     */
    public void getRoomInfo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("get_room_info");
        requestParam.add("roomnumber", App.getApp().getUserInfo().usernumber);
        requestParam.add("version","6.4.4");
        requestParam.add("video_type","2");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgress();
                // A network failure shows a toast and closes the screen instead of staying on it.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                finish();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();
                try {
                    // Malformed JSON throws into the catch below, which toasts a parse error and
                    // finishes.
                    final RoomInfo responseResult = new Gson().fromJson(result, RoomInfo.class);
                    // Posts the launch to the UI thread, whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // This putExtra overload only accepts Serializable or Parcelable
                            // values, so RoomInfo must be one of them.
                            intent.putExtra("roominfo", responseResult);
                            // The value "1" under mode2 and the user's number under roomnumber
                            // travel with the room to the push screen.
                            intent.putExtra("mode2","1");//模式2
                            intent.putExtra("roomnumber", App.getApp().getUserInfo().usernumber);
                            FullScreenPushActivity.startFrom(PlusFunctionActivity.this, intent);
                            finish();
                        }
                    });

                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                    finish();
                }
            }
        });
    }

    /**
     * Returns true when the user is verified, or when the app config does not require personal
     * verification. A no-play user gets a toast and the screen closes. When verification is
     * required, the tip is shown. Both of those paths return false.
     */
    private boolean checkVerify() {
        if (App.getApp().getUserInfo().isNoPlay()) {
            showToastLong(getResources().getString(R.string.StartShow_tip_3));
            finish();
        } else if (App.getApp().getUserInfo().isVerified()) {
            return true;
        } else {
            if (App.getApp().getAppConfig().need_person_verify) {
                showVerifyTip();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The tip is built on first use and reused afterwards. Confirming opens the in-progress screen
     * for verified or verifying users, and the application screen otherwise. Dismissing the tip
     * closes this activity.
     */
    private void showVerifyTip() {
        if (mVerifyStartShowTip == null) {
            mVerifyStartShowTip = new VerifyStartShowTip(PlusFunctionActivity.this);
            mVerifyStartShowTip.setListener(new VerifyStartShowTip.Listener() {
                @Override
                public void onConfirm() {
                    if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                        IdentingActivity.startFrom(PlusFunctionActivity.this, null);
                    } else {
                        IdentityActivity.startFrom(PlusFunctionActivity.this, null);
                    }
                }

                @Override
                public void onDismiss() {
                    PlusFunctionActivity.this.finish();
                }
            });
        }
        mVerifyStartShowTip.show();

    }

    /**
     * Fetches the application status with a GET whose action is check_applysign. The three codes
     * are replaced only when api_code is "200". Parse errors are only logged, and network errors
     * are ignored, so the codes keep their earlier values.
     */
    private void queryKaiBo() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("action", "check_applysign");
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile_w/apis/live.php?", requestParam, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {

                try {
                    ShenHeBean bean = new Gson().fromJson(result, ShenHeBean.class);
                    // A missing code or data object throws inside the try, so it ends up only in
                    // the log.
                    if (bean.getApi_code().equals("200")) {
                        sf_type1 = bean.getApi_data().getSf_type1();//直播
                        sf_type2 = bean.getApi_data().getSf_type2();
                        sf_type3 = bean.getApi_data().getSf_type3();//派对
                    }
                } catch (Exception e) {
                    Log.i("jiazu", "onHttpSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }
}
