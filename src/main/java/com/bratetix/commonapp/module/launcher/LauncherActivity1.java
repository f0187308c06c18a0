/*
 * First screen of the app. It shows a splash image scaled to cover the screen, then decides
 * whether to show the user-agreement dialog before moving on to LauncherActivity. That decision is
 * deferred: a pooled thread posts LaunchMainThread1, and EventBus delivers it to onMainThread on
 * the main thread. Acceptance is stored as "xieyi" through SPUtils, and the last seen versionCode
 * is kept in the "version" preferences; checkFirstUse both reads and updates that version.
 * Declining the dialog or pressing back ends the process with System.exit.
 */
package com.bratetix.commonapp.module.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.SPUtils;
import com.bratetix.commonapp.widget.dialog.ConfirmXieyiDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity1 extends AppCompatActivity {

    private ImageView iv_launcher;
    private Bitmap ic_launcher_bitmap;
    private ExecutorService mExecutorService;
    private ConfirmXieyiDialog confirmXieyiDialog;
    /**
     * Returned by checkFirstUse on a version upgrade. It is never changed here, so every upgrade
     * counts as needing the dialog.
     */
    private boolean isNeedGuide = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the post below so the event cannot be missed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_launcher1);
        iv_launcher = (ImageView) findViewById(R.id.iv_launcher);
        loadIvBg();
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // Posted from a pool thread; ThreadMode.MAIN moves delivery back to the main thread, where
        // the dialog can be shown.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LaunchMainThread1());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LaunchMainThread1 threadTip) {
        // After the user has agreed, the agreement dialog shows again only after a version upgrade,
        // because checkFirstUse returns true then; the first start records the version.
        boolean xieyiold = SPUtils.getBoolean(this, "xieyi", false);//用户是否同意过协议
        if (xieyiold) {
            if (checkFirstUse()) {//判断是否初次使用--true需要引导页
                showXieyiDialog();//初次启动---显示协议
            } else {
                //不是初次启动---直接跳转
                Intent intent = new Intent(this, LauncherActivity.class);
                startActivity(intent);
                finish();
            }


        } else {
            // Called only for its side effect of saving the current version. Trace: on a fresh
            // install the stored value is 0, so the version is saved and the dialog shows. After
            // the user agrees, the next start finds xieyi true and the versions equal, so it goes
            // straight on.
            checkFirstUse();
            showXieyiDialog();
        }
    }

    private void showXieyiDialog() {
        confirmXieyiDialog = new ConfirmXieyiDialog(this);
        confirmXieyiDialog.setListener(new ConfirmXieyiDialog.Listener() {
            @Override
            public void onConfirm() {
                //点击同意后---保存并直接跳转
                SPUtils.saveBoolean(LauncherActivity1.this, "xieyi", true);

                Intent intent = new Intent(LauncherActivity1.this, LauncherActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
                // finish alone would leave the process running; exit ends it after the user
                // declines.
                System.exit(0);
            }
        });
        confirmXieyiDialog.show();
    }


    /**
     * 检测本地版本:初次启动或当前版本高于本地版本时保存版本号。
     * return true：需要引导。false：不需要。
     */
    private boolean checkFirstUse() {
        SharedPreferences preferences = getSharedPreferences("version", MODE_PRIVATE);
        // A value of 0 means no version has been saved yet.
        int localVersion = preferences.getInt("version", 0);
        int currentVersion = 0;
        try {
            currentVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (localVersion == 0) {
            // 初次启动
            SharedPreferences.Editor edit = preferences.edit();
            // 保存最新版本号
            edit.putInt("version", currentVersion);
            // commit writes synchronously, so the version is stored before the dialog appears.
            edit.commit();
            return true;

        }
        // 当本地版本号小于当前版本号
        if (currentVersion > localVersion) {
            SharedPreferences.Editor edit = preferences.edit();
            // 保存最新版本号
            edit.putInt("version", currentVersion);
            edit.commit();
            return isNeedGuide;
        } else {
            //不需要展示引导页
            return false;
        }
    }


    /**
     * Scales the splash image so it covers the whole screen while keeping its aspect ratio.
     */
    public void loadIvBg() {
        ic_launcher_bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.ic_launcher_hani);
        if (ic_launcher_bitmap != null) {
            iv_launcher.setImageBitmap(ic_launcher_bitmap);
        } else {
            // With no bitmap, the layout sizes are left as they are.
            return;
        }
        float sw = DisplayUtil.getDisplayMetrics(this).widthPixels;
        float sh = DisplayUtil.getDisplayMetrics(this).heightPixels;

        float bw = ic_launcher_bitmap.getWidth();
        float bh = ic_launcher_bitmap.getHeight();
        float s = sw / bw * bh;//按屏幕宽度缩放后的图片高度
        // Example on a 1080x1920 screen: a 1000x1000 image gives s=1080, which is less than 1920.
        // So real=1.92 and the view becomes 1920x1920. A 720x1280 image gives s=1920, which is not
        // less, so the view is 1080x1920.
        if (s < sh) {
            //高度不足时按屏幕高度缩放
            float real = sh / bh;
            iv_launcher.getLayoutParams().width = (int) (bw * real);
            iv_launcher.getLayoutParams().height = (int) sh;
            return;
        }

        iv_launcher.getLayoutParams().width = (int) sw;
        iv_launcher.getLayoutParams().height = (int) s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also interrupts the posting task if it is still running.
            mExecutorService.shutdownNow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole process instead of finishing this screen.
        System.exit(0);
    }
}
