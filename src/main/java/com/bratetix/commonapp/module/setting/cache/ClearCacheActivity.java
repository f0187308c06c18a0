/*
 * Shows the disk size of three caches (images, ROOM files, and temp plus ROOMTEMP files) and lets
 * each be cleared with a tap. Each measurement or clearing runs on a shared thread pool that is
 * created lazily; the worker stores a formatted size string in that cache's event object and posts
 * it. A main-thread subscriber per event type copies the string into its TextView. The label first
 * shows a measuring or clearing text, which the posted size later replaces. Sizes use 1024-based
 * units truncated to two decimals by fixSize.
 */
package com.bratetix.commonapp.module.setting.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.util.ImageUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClearCacheActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_pic;
    private TextView tv_temp;
    private TextView tv_lux;
    private LinearLayout picLL;
    private LinearLayout luxLL;
    private LinearLayout tempLL;
    /**
     * Created by whichever size or clear method runs first; all later tasks share it, and
     * onDestroy stops it.
     */
    private ExecutorService mExecutorService;
    private PicCacheData picCacheData;
    private LuxCacheData luxCacheData;
    private TempCacheData tempCacheData;

    public ClearCacheActivity() {
        // One event object per cache, reused for every post; the worker writes its size field and
        // the subscriber reads it back from the same field.
        picCacheData = new PicCacheData();
        luxCacheData = new LuxCacheData();
        tempCacheData = new TempCacheData();

    }

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, ClearCacheActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clearcache);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscribers exist before any size task can post
        // a result.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Starts all three measurements at once; each label updates on its own as its task
        // finishes.
        picSize();
        luxSize();
        tempSize();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        picLL = (LinearLayout) findViewById(R.id.picLL);
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        tempLL = (LinearLayout) findViewById(R.id.tempLL);
        tv_lux = (TextView) findViewById(R.id.tv_lux);
        luxLL = (LinearLayout) findViewById(R.id.luxLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        picLL.setOnClickListener(this);
        tempLL.setOnClickListener(this);
        luxLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each cache row starts only its own clearing; the back icon closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.picLL:
                clearPic();
                break;
            case R.id.tempLL:
                clearTemp();
                break;
            case R.id.luxLL:
                clearLux();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow also drops queued tasks and interrupts running ones, so measurements or
            // deletions still under way may not finish.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /********************************************图片******************************************************************/

    private void picSize() {
        // Shows the placeholder text until the background measurement posts the formatted size.
        tv_pic.setText(getResources().getString(R.string.Setting_txt_10));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                String size = cachePicSize();
                picCacheData.size = size;
                EventBus.getDefault().post(picCacheData);
            }
        });
    }

    private void clearPic() {
        // Deletes the disk caches and the CACHE_GLIDE directory in the background, then measures
        // again so the label shows what remains.
        tv_pic.setText(getResources().getString(R.string.Cache_txt_5));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                ImageUtil.clearDiskCache(ClearCacheActivity.this);
                FileUtil.deleteFile(DIR.CACHE_GLIDE);
                String size = cachePicSize();
                picCacheData.size = size;
                EventBus.getDefault().post(picCacheData);
            }
        });
        // Runs on the calling thread right after the task is submitted, so it does not wait for
        // the disk deletion.
        ImageUtil.clearMemoryCache(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSizeChange(PicCacheData data) {
        tv_pic.setText(picCacheData.size);
    }

    private void luxSize() {
        tv_lux.setText(getResources().getString(R.string.Setting_txt_10));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                String size = cacheLuxSize();
                luxCacheData.size = size;
                EventBus.getDefault().post(luxCacheData);
            }
        });
    }

    private void clearLux() {
        // Deletes the ROOM directory in the background and shows its new size; the image memory
        // cache is cleared as well.
        tv_lux.setText(getResources().getString(R.string.Cache_txt_5));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFile(DIR.ROOM);
                String size = cacheLuxSize();
                luxCacheData.size = size;
                EventBus.getDefault().post(luxCacheData);
            }
        });
        ImageUtil.clearMemoryCache(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSizeChange(LuxCacheData data) {
        tv_lux.setText(luxCacheData.size);
    }

    private void tempSize() {
        tv_temp.setText(getResources().getString(R.string.Setting_txt_10));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                String size = cacheTempSize();
                tempCacheData.size = size;
                EventBus.getDefault().post(tempCacheData);
            }
        });
    }

    private void clearTemp() {
        // Deletes both the TEMP and ROOMTEMP directories, matching the two directories summed in
        // cacheTempSize.
        tv_temp.setText(getResources().getString(R.string.Cache_txt_5));
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFile(DIR.TEMP);
                FileUtil.deleteFile(DIR.ROOMTEMP);
                String size = cacheTempSize();
                tempCacheData.size = size;
                EventBus.getDefault().post(tempCacheData);

            }
        });
        ImageUtil.clearMemoryCache(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSizeChange(TempCacheData data) {
        tv_temp.setText(tempCacheData.size);
    }


    /*************************************************获取缓存***************************************************************/

    private String fixSize(float f, String end) {
        // Formats a float as its integer part plus at most two decimals and the unit, truncating
        // rather than rounding: 1.23456 with "M" gives "1.23M", 0.5 gives "0.5". Text without
        // exactly one dot is returned whole with the unit appended.
        String s = String.valueOf(f);

        String[] sps = s.split("\\.");
        if (sps.length != 2) {
            return s + end;
        }
        String retStr = "";
        String small = sps[1];
        if (small.length() > 2) {
            // Takes the first two decimal digits as they are, so 1.999 becomes 1.99, not 2.00.
            retStr += small.substring(0, 2);//只要小数点的前两位数字
        } else {
            retStr = small;
        }
        return sps[0] + "." + retStr + end;

    }

    /**
     * Picks the largest 1024-based unit the size strictly exceeds: 1,572,864 bytes is over 1M,
     * giving 1.5 and "1.5M".
     */
    private String cachePicSize() {
        long cacheSize = FileUtil.getFileSize(DIR.CACHE_GLIDE);
        long size1G = 1024 * 1024 * 1024;
        // Comparisons are strict, so exactly 1 GiB falls through to the megabyte branch and shows
        // "1024.0M".
        if (cacheSize > size1G) {
            float f = (float) cacheSize / size1G;
            return fixSize(f, "G");
        }
        long size1M = 1024 * 1024;
        if (cacheSize > size1M) {
            float f = (float) cacheSize / size1M;
            return fixSize(f, "M");
        }
        long size1K = 1024;
        if (cacheSize > size1K) {
            float f = (float) cacheSize / size1K;
            return fixSize(f, "K");
        }
        // Sizes of 1024 bytes or less are still shown in K: 512 bytes gives 0.5 and "0.5K", and 0
        // bytes gives "0.0K".
        float f = (float) cacheSize / size1K;
        return fixSize(f, "K");
    }

    /**
     * Same unit steps as cachePicSize, applied to the ROOM directory.
     */
    private String cacheLuxSize() {
        long cacheSize = FileUtil.getFileSize(DIR.ROOM);
        long size1G = 1024 * 1024 * 1024;
        if (cacheSize > size1G) {
            float f = (float) cacheSize / size1G;
            return fixSize(f, "G");
        }
        long size1M = 1024 * 1024;
        if (cacheSize > size1M) {
            float f = (float) cacheSize / size1M;
            return fixSize(f, "M");
        }
        long size1K = 1024;
        if (cacheSize > size1K) {
            float f = (float) cacheSize / size1K;
            return fixSize(f, "K");
        }
        float f = (float) cacheSize / 1024;
        return fixSize(f, "K");
    }

    private String cacheTempSize() {
        // The two temp directories are summed first, so the label shows their combined size.
        long cacheSize = FileUtil.getFileSize(DIR.TEMP) + FileUtil.getFileSize(DIR.ROOMTEMP);
        long size1G = 1024 * 1024 * 1024;
        if (cacheSize > size1G) {
            float f = (float) cacheSize / size1G;
            return fixSize(f, "G");
        }
        long size1M = 1024 * 1024;
        if (cacheSize > size1M) {
            float f = (float) cacheSize / size1M;
            return fixSize(f, "M");
        }
        long size1K = 1024;
        if (cacheSize > size1K) {
            float f = (float) cacheSize / size1K;
            return fixSize(f, "K");
        }
        float f = (float) cacheSize / size1K;

        return fixSize(f, "K");
    }

}
