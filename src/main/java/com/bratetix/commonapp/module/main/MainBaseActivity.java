/*
 * Base activity for the main module. It runs third-party SDK setup before the base onCreate, fades
 * activities out on finish, and turns the back key into a BackPressed event instead of closing the
 * screen. initSdk starts one-key login and configures the ZGBaseHelper context with per-run device
 * and product IDs. It then logs the ZegoLiveRoom versions and sets the default Calligraphy font.
 */
package com.bratetix.commonapp.module.main;

import android.os.Bundle;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.DeviceInfoManager;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.zego.zegoliveroom.ZegoLiveRoom;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public abstract class MainBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, and again for every subclass instance created.
        initSdk();
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity stays open unless a subscriber to BackPressed acts.
        BackPressed.getInstance().post();
    }

    public static void initSdk() {
        //闪验sdk初始化
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(BuglyApplication.buglyApplication, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("shanyan", "初始化： code==" + code + "   result==" + result);
            }
        });

        // Suffix is milliseconds modulo seconds; for example, 1234567 ms gives 1234567 % 1234 =
        // 567, so the suffix is "-567", and it changes from run to run.
        String time = "-" + System.currentTimeMillis() % (System.currentTimeMillis() / 1000);
        String deviceID = DeviceInfoManager.generateDeviceId(BuglyApplication.buglyApplication) + time;
        String productName = DeviceInfoManager.getProductName() + time;
        long debugOpt = 10 * 1024 * 1024;
        ZGBaseHelper.sharedInstance().setSDKContextEx(deviceID, productName, null, null, debugOpt, BuglyApplication.buglyApplication);
        Log.d("MainActivity--", "MainBaseActivity-----sdk初始化");
        AppLogger.getInstance().i(BuglyApplication.class, "SDK version : %s",
                ZegoLiveRoom.version());
        AppLogger.getInstance().i(BuglyApplication.class, "VE version : %s",
                ZegoLiveRoom.version2());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }
}
