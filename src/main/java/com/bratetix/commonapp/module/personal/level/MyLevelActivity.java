/*
 * Shows the current user's avatar, nickname and level, and switches between two level panels when
 * tv_yonghu or tv_zhubo is tapped. The first panel uses rank_id and exp against a UserLevel
 * min/max range on progress. The second uses the star_* fields on progress2 and is filled only
 * when isVerified() is true. afterOnCreate starts a background decode of the badge image into the
 * shared BitmapData field and fills the header through showInfo. The worker posts that holder
 * through EventBus, and onLoadBitmap puts it into iv_large on the main thread. onDestroy stops the
 * worker, recycles the bitmap and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.personal.level;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.LevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.progressbar.roundcorner.RoundCornerProgressBar;
import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//iumobile_beibei/apis/help_page.php?type=new&id=11 我的等级介绍

public class MyLevelActivity extends BaseActivity {
    private ImageView iv_back;
    private RoundCornerProgressBar progress;
    private RoundCornerProgressBar progress2;

    private ExecutorService mExecutorService;
    private BitmapData bitmapData;

    private ImageView iv_large;

    private TextView tv_level;
    private TextView tv_levelname;
    private TextView tv_exp;
    private TextView tv_name;

    private ImageView iv_touxiang;

    LinearLayout ll, ll_yonghu, ll_zhubo;

    TextView tv_jiesuo;
    private ImageView iv_yonghu, iv_zhubo;
    private TextView tv_yonghu, tv_zhubo;
    LevelView lv;

    TextView tv_chengweizhubo;
    LinearLayout ll1, ll2, ll3;

    /**
     * Reuses a caller's Intent, keeping its extras, by retargeting it to this activity, or builds
     * a new one when null is passed.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLevelActivity.class);
        } else {
            intent.setClass(context, MyLevelActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylevel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration must be in place before loadBitmap's worker posts its BitmapData, or
        // EventBus finds no subscriber and the badge is never shown.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The bitmap load only submits work and returns, so showInfo fills the text and progress
        // right away while decoding runs on the pool thread.
        loadBitmap();//加载底座背景
        showInfo();//显示信息
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_chengweizhubo=(TextView) findViewById(R.id.tv_chengweizhubo);
        ll1=(LinearLayout) findViewById(R.id.ll1);
        ll2=(LinearLayout) findViewById(R.id.ll2);
        ll3=(LinearLayout) findViewById(R.id.ll3);
        ll=(LinearLayout) findViewById(R.id.ll);
        ll_yonghu = (LinearLayout) findViewById(R.id.ll_yonghu);
        ll_zhubo = (LinearLayout) findViewById(R.id.llzhubo);

        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        tv_jiesuo = (TextView) findViewById(R.id.tv_jiesuo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_large = (ImageView) findViewById(R.id.iv_large);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_levelname = (TextView) findViewById(R.id.tv_levelname);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        progress = (RoundCornerProgressBar) findViewById(R.id.progress);
        progress2 = (RoundCornerProgressBar) findViewById(R.id.progress2);

        iv_yonghu = (ImageView) findViewById(R.id.iv_yonghu);
        iv_zhubo = (ImageView) findViewById(R.id.iv_zhubo);
        tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);
        tv_zhubo = (TextView) findViewById(R.id.tv_zhubo);


        tv_name = (TextView) findViewById(R.id.tv_name);

        lv = (LevelView) findViewById(R.id.lv);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // All four views pass this activity as their listener, so their clicks are handled by the
        // switch in onClick.
        iv_back.setOnClickListener(this);

        tv_yonghu.setOnClickListener(this);
        tv_zhubo.setOnClickListener(this);
        tv_chengweizhubo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // First panel: shows ll1 and ll2, hides ll3, marks tv_yonghu's indicator and redraws
            // LevelView from rank_id.
            case R.id.tv_yonghu:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                iv_yonghu.setVisibility(View.VISIBLE);
                iv_zhubo.setVisibility(View.INVISIBLE);
                ll.setBackgroundResource(R.drawable.shape_jianbian_dengji);
                lv.setLevel(App.getApp().getUserInfo().rank_id);
                ll_yonghu.setVisibility(View.VISIBLE);
                ll_zhubo.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                progress2.setVisibility(View.GONE);


                // With no rank, the bar gets max 100 and progress 0, so it shows empty with a
                // "0/0" label; the early return skips the level lookup.
                if (TextUtils.isEmpty(App.getApp().getUserInfo().rank_id)) {
                    progress.setMax(100);
                    progress.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.setProgress(0);
                        }
                    });
                    tv_exp.setText("0/0");
                    return;
                }
                // If getLevel returns null, the label and bar keep whatever the previous panel
                // left.
                UserLevel start = App.getApp().getLevel(App.getApp().getUserInfo().rank_id);
                if (start != null) {
                    // The bar measures progress inside the current level while the label shows the
                    // absolute value: exp 1500, min 1000, max 2000 gives 500 of 1000 (half full)
                    // and "1500/2000". Any non-numeric string makes Long.parseLong throw
                    // NumberFormatException.
                    long now_exp = Long.parseLong(App.getApp().getUserInfo().exp) - Long.parseLong(start.min);
                    long max_exp = Long.parseLong(start.max) - Long.parseLong(start.min);
                    tv_exp.setText(App.getApp().getUserInfo().exp + "/" + Long.parseLong(start.max));
                    progress.setMax(max_exp);
                    // The value is applied through post, so setProgress runs on a later UI-thread
                    // turn instead of inside this click handler.
                    progress.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.setProgress(now_exp);
                        }
                    });
                }


                break;
            // progress2 replaces progress before branching, so both the verified and unverified
            // cases draw on the second bar.
            case R.id.tv_zhubo:
                progress.setVisibility(View.GONE);
                progress2.setVisibility(View.VISIBLE);

                // Same offset arithmetic on the star fields: star_now_exp 300, star_min_exp 200,
                // star_max_exp 700 gives 100 of 500 (20 percent), labelled "300/700".
                if (App.getApp().getUserInfo().isVerified()) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.GONE);
                    iv_yonghu.setVisibility(View.INVISIBLE);
                    iv_zhubo.setVisibility(View.VISIBLE);
                    ll.setBackgroundResource(R.drawable.shape_jianbian_dengji2);
                    lv.setLevel2(App.getApp().getUserInfo().starlevel);
                    ll_yonghu.setVisibility(View.GONE);
                    ll_zhubo.setVisibility(View.VISIBLE);
                    long now_exp = Long.parseLong(App.getApp().getUserInfo().star_now_exp) - Long.parseLong(App.getApp().getUserInfo().star_min_exp);
                    long max_exp = Long.parseLong(App.getApp().getUserInfo().star_max_exp) - Long.parseLong(App.getApp().getUserInfo().star_min_exp);
                    tv_exp.setText(App.getApp().getUserInfo().star_now_exp + "/" + App.getApp().getUserInfo().star_max_exp);
                    progress2.setMax(max_exp);
                    progress2.post(new Runnable() {
                        @Override
                        public void run() {
                            progress2.setProgress(now_exp);
                        }
                    });
                } else {
                    // Unverified users see ll3 in place of ll1 and ll2, a null star level and an
                    // empty bar labelled "0/0".
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.VISIBLE);
                    iv_yonghu.setVisibility(View.INVISIBLE);
                    iv_zhubo.setVisibility(View.VISIBLE);
                    lv.setLevel2(null);
                    ll.setBackgroundResource(R.drawable.shape_jianbian_dengji2);
                    tv_exp.setText("0/0");
                    progress2.setMax(100);
                    progress2.post(new Runnable() {
                        @Override
                        public void run() {
                            progress2.setProgress(0);
                        }
                    });
                }

                break;

            case R.id.tv_chengweizhubo:
                // A verification that is pending or has failed opens IdentingActivity; any other
                // state opens IdentityActivity.
                if(App.getApp().getUserInfo().isVerifing()||App.getApp().getUserInfo().isVerifail()){
                    IdentingActivity.startFrom(this, null);
                }else{
                    IdentityActivity.startFrom(this, null);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pool so no new work runs for a finished activity; shutdownNow also interrupts
        // a decode still in progress.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Recycling frees the badge's pixel memory now, and clearing the field drops the holder so
        // it cannot be reused.
        if(bitmapData!=null){
            Bitmap bitmap = bitmapData.bitmap;
            if(bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
            }
            bitmapData = null;
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Fills the header once at start-up; its progress logic matches the tv_yonghu branch of
     * onClick but also sets the level name and "LV n" text.
     */
    private void showInfo() {
        UserInfo userInfo = App.getApp().getUserInfo();
        ImageUtil.showUrl(this, iv_touxiang, NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time));
        tv_name.setText(userInfo.nickname);

        lv.setLevel(userInfo.rank_id);
        // A missing rank falls back to the "LV 1" and "1级" labels with an empty bar.
        if (TextUtils.isEmpty(userInfo.rank_id)) {
            tv_level.setText("LV 1");
            tv_levelname.setText("1级");
            progress.setMax(100);
            progress.post(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(0);
                }
            });
            tv_exp.setText("0/0");
            return;
        }
        UserLevel start = App.getApp().getLevel(userInfo.rank_id);
        if (start != null) {
            tv_levelname.setText(start.name);
            tv_level.setText("LV " + start.level);
            // The level string is parsed as an int here, so a non-numeric value throws
            // NumberFormatException.
            if(Integer.parseInt(start.level)>=30){//解锁使用连麦功能
                Drawable drawable= getResources().getDrawable(R.drawable.jiesuolianmai);

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


            }


            // Same in-level offset as in onClick; the values are final because the anonymous
            // Runnable below captures them.
            final long now_exp = Long.parseLong(userInfo.exp) - Long.parseLong(start.min);
            final long max_exp = Long.parseLong(start.max) - Long.parseLong(start.min);
            tv_exp.setText(userInfo.exp + "/" + Long.parseLong(start.max));
            progress.setMax(max_exp);
            progress.post(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(now_exp);
                }
            });
        }
    }

    /**
     * Creates the cached pool on first use only, so repeated calls share one executor.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // The holder is created once and kept in the field, so later calls reuse it.
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                // The badge is decoded only when none exists or the old one was recycled, so a
                // repeat call re-posts the existing bitmap without decoding again.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.badge);
                    bitmapData.bitmap = bitmap;
                }
                // Posted from the pool thread; onLoadBitmap receives it on the main thread.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which lets this method touch iv_large even though
     * the post came from a worker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bd) {
        if(bd==null){
            return;
        }
        Bitmap bitmap = bd.bitmap;
        // A null or recycled bitmap is skipped, so iv_large keeps its current image.
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_large.setImageBitmap(bitmap);
        }
    }

    /**
     * Opens WebActivity on the level help page, built from NetConfig.HOST plus a fixed path and
     * passed as the "url" extra.
     */
    public void showLevelTip(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", NetConfig.HOST + "iumobile_beibei/apis/help_page.php?type=new&id=11");
        WebActivity.startFrom(this, intent);
    }
}
