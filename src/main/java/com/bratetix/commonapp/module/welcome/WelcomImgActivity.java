/*
 * Shows a launch image behind a short countdown and then opens LoginActivity. The image URL
 * arrives in "picpath", and its last path segment names a file under DIR.CACHE_PICTURE. The cached
 * file is used only when SharedPreferences record that this same URL finished downloading;
 * otherwise a download is requested and the screen goes straight to login. A worker from
 * loadBitmap decodes the file, posts BitmapData, then posts TimeData once a second, and the
 * main-thread subscribers size the image and update the skip label. The countdown, the skip button
 * and a missing URL all reach nextActivity, which acts only once because of isExited.
 */
package com.bratetix.commonapp.module.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.util.HttpUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomImgActivity extends BaseActivity {
    private ImageView iv_welcome;
    private TextView tv_skip;
    private BitmapData bitmapData;
    private TimeData timeData;
    private String mLauncherImg;
    private ExecutorService mExecutorService;
    /**
     * Countdown value: the worker posts 3, 2, 1 and 0 in turn and leaves the loop once it reaches
     * -1.
     */
    private int delayTime = 3;
    private String txt = "";
    /**
     * Set by the first nextActivity call; it blocks repeat navigation and also stops the countdown
     * loop after a skip.
     */
    private boolean isExited = false;

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WelcomImgActivity.class);
        } else {
            intent.setClass(context, WelcomImgActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcomimg);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mLauncherImg = intent.getStringExtra("picpath");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loaded before the early exit and used as the prefix of the skip label in onTimeNotify.
        txt = getResources().getString(R.string.Welcome_txt_1);
        if (TextUtils.isEmpty(mLauncherImg)) {
            nextActivity();
            return;
        }
        // Split drops trailing empty strings, so "a/b/c.jpg" gives "c.jpg", and "a/b/" gives "b".
        String[] split = mLauncherImg.split("/");
        String s = split[split.length - 1];
        File file = new File(DIR.CACHE_PICTURE + s);
        // A file with the same name that belongs to another URL, or one whose download never
        // reported done, does not pass this check and is fetched again.
        if (file.exists() && isImgLoaded(mLauncherImg)) {
            loadBitmap(file.getAbsolutePath());
        } else {
            // The URL is recorded only when onLoadFileDone fires, so a later launch can use the
            // file.
            HttpUtils.getInstance().load(mLauncherImg, file.getAbsolutePath(), new HttpListener() {
                @Override
                public void onLoadFileDone(String filepath) {
                    super.onLoadFileDone(filepath);
                    setImgLoaded(mLauncherImg);
                }
            });
            // Goes on without waiting for the download, so on this launch no image is shown.
            nextActivity();
        }
    }

    /**
     * Creates the pool on first use. The worker reuses a bitmap already held in bitmapData unless
     * it was recycled, and decodes the file otherwise.
     */
    private void loadBitmap(final String filepath) {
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
                    bitmap = BitmapUtil.getBitmapHD(filepath);
                    bitmapData.bitmap = bitmap;
                }
                if (timeData == null) {
                    timeData = new TimeData();
                }
                // Only BitmapData is posted here; the first TimeData post comes after the first
                // one-second sleep.
                timeData.time = delayTime + "";
                EventBus.getDefault().post(bitmapData);
                // Each pass sleeps a second and then posts the current value, so about four
                // seconds pass before nextActivity; an interrupt from shutdownNow cuts a sleep
                // short and ends the worker without opening login.
                while (true) {
                    if (delayTime < 0) {
                        break;
                    }
                    if (isExited) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    timeData.time = delayTime + "";
                    EventBus.getDefault().post(timeData);
                    delayTime--;
                }
                nextActivity();

            }
        });
    }

    /**
     * Scales the image to cover the screen. needH is the height the bitmap gets when fitted to the
     * screen width; if that is shorter than the screen, the view is sized to the screen height
     * instead, and in both cases the height is padded by 100 px. For example, on a 1080x1920
     * screen a 1080x1080 bitmap gives needH 1080, which is less than 1920, so the view becomes
     * 1920 x 2020. A 720x1280 bitmap gives needH 1920, so it becomes 1080 x 2020.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_welcome.setImageBitmap(bitmap);
        float screenW = DisplayUtil.getDisplayMetrics(this).widthPixels;
        float screenH = DisplayUtil.getDisplayMetrics(this).heightPixels;
        float bitmapW = bitmap.getWidth();
        float bitmapH = bitmap.getHeight();
        float needH = screenW / bitmapW * bitmapH;
        if (needH < screenH) {
            iv_welcome.getLayoutParams().width = (int) (bitmapW * (screenH / bitmapH));
            iv_welcome.getLayoutParams().height = (int) screenH + 100;
        } else {
            iv_welcome.getLayoutParams().width = (int) screenW;
            iv_welcome.getLayoutParams().height = (int) (needH) + 100;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeNotify(TimeData data) {
        if (data == null) {
            return;
        }
        tv_skip.setText(txt + " " + data.time);
    }

    /**
     * shutdownNow interrupts the sleeping worker, so it returns without calling nextActivity. The
     * bitmap is recycled and dropped here, and onLoadBitmap's isRecycled check ignores a recycled
     * one.
     */
    @Override
    protected void onDestroy() {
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

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_welcome = (ImageView) this.findViewById(R.id.iv_welcome);
        tv_skip = (TextView) this.findViewById(R.id.tv_skip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_skip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_skip:
                nextActivity();
                break;
        }
    }

    private void nextActivity() {
        if (isExited) {
            return;
        }
        isExited = true;
        LoginActivity.startFrom(this, null);
        finish();
    }

    /**
     * Back does not just close this screen; it calls App.exitApplication(false).
     */
    @Override
    public void onBackPressed() {
        App.getApp().exitApplication(false);
    }

    /**
     * A single key holds only the latest URL that finished downloading; commit writes it
     * synchronously.
     */
    private void setImgLoaded(String url) {
        SharedPreferences settings = getSharedPreferences("WELCOMIMG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("WELCOMIMG", url);
        editor.commit();
    }

    /**
     * True only when the stored URL equals this one, so with nothing stored it returns false for
     * any non-empty URL.
     */
    private boolean isImgLoaded(String url) {
        SharedPreferences settings = getSharedPreferences("WELCOMIMG", Context.MODE_PRIVATE);
        String welcomImg = settings.getString("WELCOMIMG", "");
        return welcomImg.equals(url);
    }
}
