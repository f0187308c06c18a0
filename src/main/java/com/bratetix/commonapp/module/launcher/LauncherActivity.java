/*
 * Runs start-up as a chain in which each step starts the next whether it worked or not: the
 * permission check, the update check, the config load, the launch image load, then the move to the
 * guide screen. HTTP callbacks pass their results on through EventBus, and the two @Subscribe
 * methods run on the main thread, where the dialogs and activity starts happen. versionData and
 * mLauncherImg carry state between the steps. Only a forced update can stop the chain, because in
 * that case loadConfig is never called.
 */
package com.bratetix.commonapp.module.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.module.welcome.AppGuideActivity;
import com.bratetix.commonapp.pojo.launcher.AppUpdate;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.pojo.launcher.Level;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import lib.okhttp.simple.HttpListener;
import lib.util.IntentUtil;
import lib.util.PackageUtil;
import lib.util.SysUtil;
import permissions.dispatcher.PermissionRequest;

/**
 * Second launch screen: asks for the storage and phone permissions, checks for an update, fetches
 * the config and the launch image, then hands on to AppGuideActivity with the image as "picpath".
 */
public class LauncherActivity extends BaseActivity {

    private RequestPermissionTip mPermissionTip;
    private UpDateTip mUpDateTip;
    /**
     * Replaced with a fresh object on each check; its apkUrl stays empty, meaning no update,
     * unless the server answered "200".
     */
    private VersionData versionData;
    /**
     * Null until a launch image arrives, and passed on as it is, so the guide may receive no
     * picture.
     */
    private String mLauncherImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and released in onDestroy; the two subscribers below
        // drive the rest of start-up.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Goes through LauncherActivityPermissionsDispatcher, which ends in onPermissionOK,
        // onPermissionRefuse or onPermissionNeverAsk; all three move on to checkVersionUpdate.
        LauncherActivityPermissionsDispatcher.onPermissionOKWithPermissionCheck(this);
    }

    void onPermissionOK() {
        checkVersionUpdate();
    }

    /**
     * Shown when the permissions need explaining: confirm lets the system request go ahead, and
     * cancel drops it.
     */
    void showPermissionTip(final PermissionRequest request) {
        mPermissionTip = new RequestPermissionTip(this);
        mPermissionTip.setListener(new PermissionListener() {
            @Override
            public void onConfirm() {
                request.proceed();
            }

            @Override
            public void onCancel() {
                request.cancel();
            }
        });
        mPermissionTip.show();
    }

    // Without the permissions the start goes on; the screens that need them ask again.
    void onPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        checkVersionUpdate();
    }

    void onPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
        checkVersionUpdate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher needs the result forwarded here to choose which permission method to
        // call.
        LauncherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void checkVersionUpdate() {
        versionData = new VersionData();
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action(NetConfig.app_update);
        // Only the part before the first underscore is sent, so a version name A_B is reported as
        // A.
        param.add("version", PackageUtil.getVersionName(this).split("_")[0]);
        param.add("packagename", getPackageName());
        HttpUtils.getInstance().get(NetConfig.VERSONCHECKHOST + "iumobile/apis/index.php?", param, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                // A network failure still posts the empty versionData, so start-up goes on without
                // an update offer.
                EventBus.getDefault().post(versionData);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    AppUpdate update = new Gson().fromJson(data, AppUpdate.class);
                    // A missing code throws inside the try and is ignored, and any answer other
                    // than "200" leaves the fields empty; either way the object is posted below.
                    if (update.getCode().equals("200")) {
                        // Only the text "1" makes the update forced.
                        versionData.force = "1".equals(update.version_must);
                        versionData.apkUrl = update.url;
                        versionData.webUrl = update.getWebUrl();
                        versionData.upversion = update.version;
                        versionData.update_content = update.update_content;
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(versionData);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionChecked(VersionData data) {
        // No download link means no update, so start-up goes straight to the config.
        if (TextUtils.isEmpty(data.apkUrl)) {
            loadConfig();
            return;
        }
        mUpDateTip = new UpDateTip(this, data.update_content);
        mUpDateTip.setForce(data.force);
        mUpDateTip.setListener(new UpDateListener() {
            @Override
            public void onCancel() {
                mUpDateTip.dismiss();
                loadConfig();
            }

            @Override
            public void onDownLoad() {
                mUpDateTip.dismiss();
                downLoadApk();
                // With a forced update the chain stops here, and the screen waits while the file
                // downloads and the installer opens.
                if (!versionData.force) {
                    loadConfig();
                }
            }

            @Override
            public void onGO() {
                // Opens webUrl in a browser and leaves the dialog open.
                startActivity(IntentUtil.getExplorerIntent(versionData.webUrl));
            }
        });
        mUpDateTip.show();
    }

    private void downLoadApk() {
        showToastShort(getResources().getString(R.string.Launcher_tip_3));
        // The file is saved in DIR.TEMP_APK under the upversion value plus ".apk" and handed to
        // the installer when it is complete; a failure only shows a toast.
        HttpUtils.getInstance().load(versionData.apkUrl, DIR.TEMP_APK + versionData.upversion + ".apk", new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onLoadFileDone(String savePath) {
                showToastShort(getResources().getString(R.string.Launcher_tip_4));
                SysUtil.installApk(LauncherActivity.this, savePath);
            }
        });
    }

    /** The props the store sells (mounts, avatar frames, titles), kept for the store's pages. */
    private void loadPropConfig() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.action("prop_config");
        // Started after a good config and not waited for; failures are ignored, and the stored
        // props stay as they were.
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.prop_config, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    PropConfigBean bean = new Gson().fromJson(data, PropConfigBean.class);
                    if ("200".equals(bean.getApi_code())) {
                        App.getApp().savePropConfigToPreference(bean);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadConfig() {
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version + NetConfig.config, null, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
                // A network failure skips the config but still moves on to the next step.
                loadLauncherImg();
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    ConfigResponse response = new Gson().fromJson(data, ConfigResponse.class);
                    // A missing code throws and is caught below, which shows the parse toast.
                    if (response.getCode().equals("200")) {
                        // The config object carries AppConfig's names besides Config's.
                        AppConfig appConfig = new Gson().fromJson(JsonParser.parseString(data).getAsJsonObject().get("config"), AppConfig.class);
                        App.getApp().saveAppConfig(appConfig);
                        // Keyed by level, so a duplicate level keeps the last entry; with no data,
                        // an empty map still replaces the saved cache.
                        HashMap<String, UserLevel> levels = new HashMap<>();
                        if (response.data != null) {
                            for (Level l : response.data) {
                                UserLevel userLevel = new UserLevel();
                                userLevel.level = l.level;
                                userLevel.name = l.name;
                                userLevel.min = l.min;
                                userLevel.max = l.max;
                                userLevel.img = l.img;
                                levels.put(l.level, userLevel);
                            }
                        }
                        App.getApp().saveLevelCache(levels);
                        loadPropConfig();
                        // Runs only after a good config, once the config and the levels are saved.
                        NetConfig.notifyHost();
                    } else {
                        showToastShort(response.getMsg(getResources().getString(R.string.Tip_JSON_PARSE_E)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
                // Runs after a success, a bad code or a parse error alike, so the launch image
                // step always follows.
                loadLauncherImg();
            }
        });
    }

    private void loadLauncherImg() {
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version + NetConfig.launcherimg, null, new HttpListener() {
            @Override
            public void onException(Throwable ex) {
                EventBus.getDefault().post(new LaunchMainThread());
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    LauncerImgResponse response = new Gson().fromJson(data, LauncerImgResponse.class);
                    if (response.getCode().equals("200")) {
                        // The whole response is saved once its code is "200", even when it has no
                        // images.
                        App.getApp().saveIsGoLive(response);
                        // Only the first image is used; an empty list leaves mLauncherImg null.
                        if (response.data != null && response.data.size() > 0) {
                            mLauncherImg = response.data.get(0);
                        }
                    }
                } catch (Exception e) {
                }
                // Posted on every path, including parse errors, so the app always leaves this
                // screen.
                EventBus.getDefault().post(new LaunchMainThread());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchMainThread(LaunchMainThread event) {
        // App.init runs here, after the config, level and image steps have each had their turn.
        App.getApp().init();
        Intent intent = new Intent();
        intent.putExtra("picpath", mLauncherImg);
        AppGuideActivity.startFrom(this, intent);
        // Finishing means that pressing back on the guide screen does not return to this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
