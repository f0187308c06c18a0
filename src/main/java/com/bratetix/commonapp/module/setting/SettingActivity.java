/*
 * Settings screen that wires each row to another screen, a push switch and logout. Rows register
 * this activity as their click listener, and onClick dispatches by view id. Two EventBus events
 * drive the display. A background thread started in each onResume posts the summed cache size. A
 * PushToggleData posted after every push request makes the switch show the stored user state.
 * Logout posts to the server and, whatever the outcome, clears the account and opens the login
 * screen.
 */
package com.bratetix.commonapp.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.DeviceInfoManager;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.module.setting.bindwx.BindWxActivity;
import com.bratetix.commonapp.module.setting.blacklist.BlackLiskActivity;
import com.bratetix.commonapp.module.setting.cache.ClearCacheActivity;
import com.bratetix.commonapp.module.setting.help.HelpActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.okhttp.simple.HttpListener;
import lib.util.FileUtil;

/**
 * The settings hub of the Me tab: opens the settings screens, shows the cache size, toggles push
 * and logs out.
 */
public class SettingActivity extends BaseActivity {

    private ImageView iv_back;
    private LinearLayout aboutLL;
    private LinearLayout helpLL;
    private LinearLayout blackLL;
    private LinearLayout cacheLL;
    private LinearLayout bindMobileLL;
    private LinearLayout bindWxLL;
    private LinearLayout masterLL;
    private LinearLayout zhuxiaoLL;
    private TextView tv_cache;
    private CheckBox cb_push;
    private TextView tv_logout;
    /**
     * One instance is reused for every size post; the background thread overwrites totalsize each
     * time.
     */
    private CacheSizeData cacheSizeData = new CacheSizeData();

    public static void startFrom(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered before super.onDestroy, so the
        // subscriptions span the activity's base lifecycle calls.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        aboutLL = findViewById(R.id.aboutLL);
        helpLL = findViewById(R.id.helpLL);
        blackLL = findViewById(R.id.blackLL);
        cacheLL = findViewById(R.id.cacheLL);
        bindMobileLL = findViewById(R.id.bindMobileLL);
        bindWxLL = findViewById(R.id.bindWxLL);
        masterLL = findViewById(R.id.masterLL);
        zhuxiaoLL = findViewById(R.id.zhuxiaoLL);
        tv_cache = findViewById(R.id.tv_cache);
        cb_push = findViewById(R.id.cb_push);
        tv_logout = findViewById(R.id.tv_logout);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        aboutLL.setOnClickListener(this);
        helpLL.setOnClickListener(this);
        blackLL.setOnClickListener(this);
        cacheLL.setOnClickListener(this);
        bindMobileLL.setOnClickListener(this);
        bindWxLL.setOnClickListener(this);
        masterLL.setOnClickListener(this);
        zhuxiaoLL.setOnClickListener(this);
        cb_push.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Called directly with null, which the method ignores, to show the saved push state at
        // start.
        onPushToggle(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size is measured again on return, so a clean-up in ClearCacheActivity shows here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sums the Glide image cache and three app folders on a worker thread, so walking
                // the folders does not block the UI.
                long size = FileUtil.getFileSize(DIR.CACHE_GLIDE) + FileUtil.getFileSize(DIR.ROOM)
                        + FileUtil.getFileSize(DIR.TEMP) + FileUtil.getFileSize(DIR.ROOMTEMP);
                // formatFileSize turns the byte count into a short unit string for the device
                // locale.
                cacheSizeData.totalsize = Formatter.formatFileSize(SettingActivity.this, size);
                EventBus.getDefault().post(cacheSizeData);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.aboutLL:
                AboutActivity.startFrom(this);
                break;
            case R.id.helpLL:
                HelpActivity.startFrom(this);
                break;
            case R.id.blackLL:
                BlackLiskActivity.startFrom(this);
                break;
            case R.id.cacheLL:
                ClearCacheActivity.startFrom(this);
                break;
            case R.id.bindMobileLL:
                BindMobileActivity.startFrom(this);
                break;
            case R.id.bindWxLL:
                BindWxActivity.startFrom(this);
                break;
            case R.id.masterLL:
                Intent intent = new Intent(this, SetMasterActivity.class);
                // SetMasterActivity gets this device's generated id under the extra key "id".
                intent.putExtra("id", DeviceInfoManager.generateDeviceId(this));
                startActivity(intent);
                break;
            case R.id.zhuxiaoLL:
                startActivity(new Intent(this, ZhuXiaoYanZhengActivity.class));
                break;
            case R.id.cb_push:
                // A CheckBox has already flipped when onClick runs, so isChecked is the state the
                // user now wants.
                togglePush(cb_push.isChecked());
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSizeChange(CacheSizeData data) {
        // EventBus MAIN mode delivers this on the UI thread, even though the size was posted from
        // a worker thread.
        tv_cache.setText(data.totalsize);
    }

    /**
     * Shows the stored push state; posted after every toggle, whatever the server said.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(PushToggleData data) {
        UserInfo userInfo = App.getApp().getUserInfo();
        // Missing user info reads as push off.
        cb_push.setChecked(userInfo != null && userInfo.ispushon);
    }

    private void togglePush(final boolean isOn) {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("push_on", isOn ? "1" : "0");
        HttpUtils.getInstance().post(NetConfig.HOST + NetConfig.version + NetConfig.pushswitch, params, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // Posting the event redraws the switch from the stored state, so a failed request
                // flips it back.
                EventBus.getDefault().post(new PushToggleData());
            }

            @Override
            public void onHttpSuccess(String content) {
                try {
                    ResponseResult result = new Gson().fromJson(content, ResponseResult.class);
                    // For example, turning push off sends push_on=0. On "200", ispushon is saved
                    // as false and the switch stays off; otherwise a toast shows and the switch
                    // returns to on.
                    if (result.getApi_code().equals("200")) {
                        UserInfo userInfo = App.getApp().getUserInfo();
                        userInfo.ispushon = isOn;
                        App.getApp().saveUserInfo(userInfo);
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Setting_tip_1)));
                    }
                } catch (Exception e) {
                    // Also reached when the result is null or api_code is missing, which shows the
                    // parse-error toast.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                EventBus.getDefault().post(new PushToggleData());
            }
        });
    }

    /**
     * Tells the server, then drops the saved user and opens the login screen, whatever the answer.
     */
    private void logout() {
        // Sent with an empty parameter set; both callbacks lead to the same clean-up.
        HttpUtils.getInstance().post(NetConfig.HOST + NetConfig.version + NetConfig.mobilelogout, new HttpUtilsImp.RequestParam(), new HttpListener() {
            @Override
            public void onException(Throwable e) {
                toLogin();
            }

            @Override
            public void onHttpSuccess(String content) {
                toLogin();
            }
        });
    }

    private void toLogin() {
        // Posted to the UI thread because it starts an activity, whichever thread the HTTP
        // callback ran on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The account is cleared and the app exited before the login screen is started,
                // with this activity as its context.
                App.getApp().cancelAccount();
                App.getApp().exitApplication();
                LoginActivity.startFrom(SettingActivity.this, null);
            }
        });
    }
}
