/*
 * Shows the anchor's end-of-show summary: profile, background, viewer count, and point and fan
 * figures derived from fresh account data. The counts arrive as string extras in onGetIntent.
 * afterOnCreate then decodes a background bitmap on a worker thread, fills the profile from the
 * app's cached user info, and fetches the account over HTTP. Results come back through EventBus:
 * the worker posts the bitmap holder, and the HTTP callback posts the cached user info, which
 * triggers showInfo on the main thread. The activity stays registered with EventBus from onCreate
 * until onDestroy, which also stops the worker pool and recycles the bitmap.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.InfoView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishActivity extends BaseActivity {
    private ImageView iv_bg, iv_bg2;
    private TextView tv_backhome, tv_fans, tv_point, tv_viewercount, tv_point_align;
    private InfoView infoView;
    private AvatarView avatarView;
    /**
     * Holder for the decoded background; it is created and filled on the worker thread and
     * recycled in onDestroy.
     */
    private BitmapData bitmapData;

    private ExecutorService mExecutorService;

    /**
     * These hold the raw string extras. showInfo parses mPoint and mFansCount and counts a null or
     * non-numeric value as 0, while mViewerCount is shown as given.
     */
    private String mViewerCount;
    private String mPoint;
    private String mFansCount;

    /**
     * The caller's intent is reused, so its point, fanscount and viewercount extras carry over and
     * only its target class changes; a null intent opens the screen with no extras.
     */
    public static void startFrom(Context context, Intent in) {
        if (in == null) {
            in = new Intent(context, FinishActivity.class);
        } else {
            in.setClass(context, FinishActivity.class);
        }
        context.startActivity(in);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_finish);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mViewerCount = intent.getStringExtra("viewercount");
        mPoint = intent.getStringExtra("point");
        mFansCount = intent.getStringExtra("fanscount");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class's
        // creation steps already reaches this activity's subscribers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The bitmap task runs on its own thread, so decoding proceeds alongside the network call;
        // the progress shown below is dismissed by getUserInfo's callbacks.
        loadBitmap();
        showBaseInfo();
        showProgress();
        getUserInfo();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg2 = (ImageView) findViewById(R.id.iv_bg2);
        tv_backhome = (TextView) findViewById(R.id.tv_backhome);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point_align = (TextView) findViewById(R.id.tv_point_align);
        tv_viewercount = (TextView) findViewById(R.id.tv_viewercount);
        infoView = (InfoView) findViewById(R.id.infoView);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The label joins the localized point text with the app config's point_name, with no
        // separator between them.
        tv_point_align.setText(getResources().getString(R.string.Finish_txt_point) + App.getApp().getAppConfig().point_name);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_backhome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_backhome:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The pool is stopped and the decoded bitmap recycled here, since nothing else in this
        // class releases them; the isRecycled check avoids recycling twice.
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

    private void getUserInfo() {
        // This is a GET with no parameters. On failure the progress closes and a toast shows, but
        // nothing is posted, so tv_fans and tv_point keep their layout text.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/users?", null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    User user = gson.fromJson(result, User.class);
                    // Only api code "200" updates the stored account. A null code throws inside
                    // the try and ends in the parse-error toast.
                    if (user.getApi_code().equals("200")) {
                        saveUserInfo(user);
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }

                // This is posted whether or not parsing succeeded, so showInfo runs after every
                // response, using the stored account whether or not it was refreshed.
                EventBus.getDefault().post(App.getApp().getUserInfo());
                dismissProgress();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfo info) {
        showInfo();
    }

    /**
     * Needs a non-null cached UserInfo, since its fields are read directly; these values come from
     * the cache before the network refresh returns.
     */
    private void showBaseInfo() {
        UserInfo userInfo = App.getApp().getUserInfo();
        avatarView.setAvatarUrl(NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time));
        avatarView.setVipTime(userInfo.vip_util);
        infoView.setNickStyle(150, getResources().getColor(R.color.finish_live_name));
        infoView.setNick(userInfo.nickname);
        infoView.setGender(userInfo.gender);
        infoView.setLevel(userInfo.rank_id);
        tv_viewercount.setText(mViewerCount);
        Glide.with(this).load(userInfo.live_banner).into(iv_bg);
    }

    /**
     * Shows the stored total minus the extra, floored at 0. For example, point "120" with
     * totalpoint "500" gives 380, while a total of "100" gives -20, shown as 0. A null or
     * non-numeric value throws in Long.valueOf and counts as 0. Fans work the same way with
     * fanscount and fans_num.
     */
    private void showInfo() {
        long old_point = 0, old_totalpoint;
        long new_point = 0, new_totalpoint;
        long old_fans = 0, old_fans_num;
        long new_fans = 0, new_fans_num;
        try {
            old_point = Long.valueOf(mPoint);
        } catch (Exception e) {
        }
        try {
            old_totalpoint = Long.valueOf(App.getApp().getUserInfo().totalpoint);
        } catch (Exception e) {
            old_totalpoint = 0;
        }
        try {
            old_fans = Long.valueOf(mFansCount);
        } catch (Exception e) {
        }
        try {
            old_fans_num = Long.valueOf(App.getApp().getUserInfo().fans_num);
        } catch (Exception e) {
            old_fans_num = 0;
        }

        new_point = old_totalpoint - old_point;
        new_fans = old_fans_num - old_fans;
        if (new_point < 0) {
            new_point = 0;
        }
        if (new_fans < 0) {
            new_fans = 0;
        }

        tv_fans.setText(String.valueOf(new_fans));
        tv_point.setText(String.valueOf(new_point));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {

        }
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
               @Override
               public void run() {
                   // A live bitmap from an earlier run is reused; only a missing or recycled one
                   // is decoded again from bg_close_play.
                   if (bitmapData == null) {
                       bitmapData = new BitmapData();
                   }
                   Bitmap bitmap = bitmapData.bitmap;
                   if (bitmap == null || bitmap.isRecycled()) {
                       bitmap = BitmapUtil.resToBitmapHD(getResources(), R.drawable.bg_close_play);
                       bitmapData.bitmap = bitmap;
                   }
                   EventBus.getDefault().post(bitmapData);
               }
           }
        );
    }
}
