/*
 * Lets the user pick one of twelve zodiac signs and hands the choice back to the calling screen as
 * a result. A sign is chosen either by tapping its button or by an auto-match server request that
 * returns a sign number. Both paths end in initSelect, which highlights one button and records the
 * number and name. Auto-match is offered only when the stored user info has a birthday; otherwise
 * a date dialog collects one and saves it to the server. The saved birthday and the background
 * bitmap decoded on a worker thread both reach the main thread as EventBus events.
 */
package com.bratetix.commonapp.module.user.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.IntResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.dialog.DateDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StarMatchActivity extends BaseActivity {
    private ImageView iv_back;
    /**
     * Receives the background bitmap once onLoadBitmap runs on the main thread.
     */
    private ImageView iv_bg;
    private TextView tv_confirm;
    /**
     * Prefix label that initSelect rewrites when a sign is chosen.
     */
    private TextView tv_tip;

    /**
     * Shows the user's own sign from their birthday, a prompt string when there is no birthday, or
     * the chosen sign's name after initSelect.
     */
    private TextView tv_mystar;

    //自动匹配
    private TextView autoMatch;

    //白羊座
    private TextView aries;
    //金牛座
    private TextView taurus;
    //双子座
    private TextView gemini;
    //巨蟹座
    private TextView cancer;
    //狮子座
    private TextView leo;
    //处女座
    private TextView virgo;
    //天秤座
    private TextView libra;
    //天蝎座
    private TextView scorpio;
    //射手座
    private TextView sagittaus;
    //摩羯座
    private TextView capricorn;
    //水瓶座
    private TextView aquarius;
    //双鱼座
    private TextView pisces;

    /**
     * Sign number 1 to 12 as a string, seeded from the starid intent extra and overwritten by
     * initSelect; returned as starid on confirm.
     */
    private String selectIndex;//最终的下标
    /**
     * Set only by initSelect, so it stays null until a sign is chosen and confirming before that
     * returns a null starname.
     */
    private String selectStar;//最终的显示内容

    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Holder filled by the worker task in loadBitmap and posted to onLoadBitmap; its bitmap is
     * recycled in onDestroy.
     */
    private StarBitmapData bitmapData;

    /**
     * Built on first use in showDateDialog and reused for later taps.
     */
    private DateDialog mDateDialog;

    /**
     * Decides what the auto-match button does: true sends the auto-match request, false opens the
     * date dialog.
     */
    private boolean hasBirthday = false;//是否有生日了

    /**
     * Set by every initSelect call, including manual taps and the preselection from the starid
     * extra, so once any sign is shown the auto-match button sends no further request.
     */
    private boolean isMatched=false;//是否点击了自动匹配星座,如果点击了星座，则不在匹配


    /**
     * Retargets the caller's intent instead of replacing it, so extras already in it, such as
     * starid for preselection, reach onGetIntent; the result comes back under RequestCode.STAR.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, StarMatchActivity.class);
        } else {
            intent.setClass(activity, StarMatchActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.STAR);
    }

    /**
     * Fragment variant of the launcher, so the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), StarMatchActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), StarMatchActivity.class);
        }
        fragment.startActivityForResult(intent, RequestCode.STAR);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_starmatch);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // Null when the extra is absent, in which case afterOnCreate skips preselection.
        selectIndex = intent.getStringExtra("starid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the activity is already a subscriber for any
        // event posted while super.onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Starts the background decode first; the rest of this method runs while it loads on the
        // worker thread.
        loadBitmap();
        // Same check as onUserInfoChanged, which reruns it after a birthday is saved.
        if (TextUtils.isEmpty(App.getApp().getUserInfo().birthday)) {
            tv_mystar.setText(getResources().getString(R.string.Star_txt_4));
            hasBirthday = false;
        } else {
            String constellation = App.getApp().getUserInfo().getConstellation();
            tv_mystar.setText(constellation);
            hasBirthday = true;
        }

        if (!TextUtils.isEmpty(selectIndex)) {
            // Integer.parseInt throws NumberFormatException on a non-numeric starid, and a number
            // outside 1 to 12 matches no case in initSelect.
            initSelect(Integer.parseInt(selectIndex));
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_mystar = (TextView) findViewById(R.id.tv_mystar);

        autoMatch = (TextView) findViewById(R.id.star_btn_automatch);

        aries = (TextView) findViewById(R.id.star_btn_aries);
        taurus = (TextView) findViewById(R.id.star_btn_taurus);
        gemini = (TextView) findViewById(R.id.star_btn_gemini);
        cancer = (TextView) findViewById(R.id.star_btn_cancer);
        leo = (TextView) findViewById(R.id.star_btn_leo);
        virgo = (TextView) findViewById(R.id.star_btn_virgo);
        libra = (TextView) findViewById(R.id.star_btn_libra);
        scorpio = (TextView) findViewById(R.id.star_btn_scorpio);
        sagittaus = (TextView) findViewById(R.id.star_btn_sagittaus);
        capricorn = (TextView) findViewById(R.id.star_btn_capricorn);
        aquarius = (TextView) findViewById(R.id.star_btn_aquarius);
        pisces = (TextView) findViewById(R.id.star_btn_pisces);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself listens to the back, confirm, auto-match and twelve sign buttons;
        // onClick routes by view id.
        iv_back.setOnClickListener(this);

        tv_confirm.setOnClickListener(this);

        autoMatch.setOnClickListener(this);
        aries.setOnClickListener(this);
        taurus.setOnClickListener(this);
        gemini.setOnClickListener(this);
        cancer.setOnClickListener(this);
        leo.setOnClickListener(this);
        virgo.setOnClickListener(this);
        libra.setOnClickListener(this);
        scorpio.setOnClickListener(this);
        sagittaus.setOnClickListener(this);
        capricorn.setOnClickListener(this);
        aquarius.setOnClickListener(this);
        pisces.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Returns both number and name; if no sign was selected, starid carries whatever
                // came in with the intent and starname is null.
                Intent intent = new Intent();
                intent.putExtra("starid", selectIndex);
                intent.putExtra("starname", selectStar);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.star_btn_automatch:
                // With a birthday, a tap requests a match only while isMatched is false; without
                // one, the tap opens the date dialog and the user must tap again after the
                // birthday is saved.
                if (hasBirthday) {
                    if(!isMatched) {
                        autoMatch();
                    }
                } else {
                    showDateDialog();
                }
                break;
            // Numbers run in zodiac order from Aries as 1 to Pisces as 12, the numbering
            // initSelect also expects from the starid extra and the auto-match reply.
            case R.id.star_btn_aries:
                initSelect(1);
                break;
            case R.id.star_btn_taurus:
                initSelect(2);
                break;
            case R.id.star_btn_gemini:
                initSelect(3);
                break;
            case R.id.star_btn_cancer:
                initSelect(4);
                break;
            case R.id.star_btn_leo:
                initSelect(5);
                break;
            case R.id.star_btn_virgo:
                initSelect(6);
                break;
            case R.id.star_btn_libra:
                initSelect(7);
                break;
            case R.id.star_btn_scorpio:
                initSelect(8);
                break;
            case R.id.star_btn_sagittaus:
                initSelect(9);
                break;
            case R.id.star_btn_capricorn:
                initSelect(10);
                break;
            case R.id.star_btn_aquarius:
                initSelect(11);
                break;
            case R.id.star_btn_pisces:
                initSelect(12);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pool; shutdownNow additionally tries to interrupt a decode still in progress.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            // The isRecycled check keeps the bitmap from being recycled twice.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        // Unregistering here stops later posted events from reaching this activity.
        EventBus.getDefault().unregister(this);
        if (mDateDialog != null) {
            mDateDialog.clearAllField();
        }
        super.onDestroy();
    }

    /**
     * Decodes the background off the main thread; the result reaches onLoadBitmap through
     * EventBus, which delivers it on the main thread.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Reuses an existing holder and its bitmap while the bitmap is still valid, so
                // decoding happens only when none exists or it was recycled.
                if (bitmapData == null) {
                    bitmapData = new StarBitmapData();
                }
                Bitmap picBitmap = bitmapData.bitmap;
                if (picBitmap == null || picBitmap.isRecycled()) {
                    picBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.starmatchbg);
                    bitmapData.bitmap = picBitmap;
                }
                // Delivered to every StarBitmapData subscriber, not only this activity.
                EventBus.getDefault().post(bitmapData);
            }
        });

    }

    /**
     * Main-thread delivery is required for setImageBitmap; a null holder or a missing or recycled
     * bitmap is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(StarBitmapData starBitmapData) {
        if (starBitmapData == null) {
            return;
        }
        Bitmap bitmap = starBitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bitmap);
    }


    /**
     * Maps index 1 to 12 onto the sign buttons, selecting exactly one and clearing the other
     * eleven, then records number and name; for example initSelect(5) selects leo, sets
     * selectIndex to "5" and selectStar to the Leo name.
     */
    private void initSelect(int index) {
        // Set before the switch, so even an index with no matching case marks the screen as
        // matched.
        isMatched=true;
        switch (index) {
            case 1:
                aries.setSelected(true);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "1";
                selectStar = "白羊座";
                break;
            case 2:
                aries.setSelected(false);
                taurus.setSelected(true);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "2";
                selectStar = "金牛座";
                break;
            case 3:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(true);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "3";
                selectStar = "双子座";
                break;
            case 4:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(true);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "4";
                selectStar = "巨蟹座";
                break;
            case 5:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(true);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "5";
                selectStar = "狮子座";
                break;
            case 6:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(true);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "6";
                selectStar = "处女座";
                break;
            case 7:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(true);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "7";
                selectStar = "天秤座";
                break;
            case 8:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(true);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "8";
                selectStar = "天蝎座";
                break;
            case 9:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(true);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "9";
                selectStar = "射手座";
                break;
            case 10:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(true);
                aquarius.setSelected(false);
                pisces.setSelected(false);
                selectIndex = "10";
                selectStar = "摩羯座";
                break;
            case 11:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(true);
                pisces.setSelected(false);
                selectIndex = "11";
                selectStar = "水瓶座";
                break;
            case 12:
                aries.setSelected(false);
                taurus.setSelected(false);
                gemini.setSelected(false);
                cancer.setSelected(false);
                leo.setSelected(false);
                virgo.setSelected(false);
                libra.setSelected(false);
                scorpio.setSelected(false);
                sagittaus.setSelected(false);
                capricorn.setSelected(false);
                aquarius.setSelected(false);
                pisces.setSelected(true);
                selectIndex = "12";
                selectStar = "双鱼座";
                break;
        }
        // Runs for every index; for one outside 1 to 12 the buttons keep their state and tv_mystar
        // shows the previous selectStar, which may be null.
        tv_tip.setText("您选择的星座为:");
        tv_mystar.setText(selectStar);
    }

    /**
     * The listener passes only the date string to saveBirthDay; the seconds timestamp is not used.
     */
    private void showDateDialog() {
        if (mDateDialog == null) {
            mDateDialog = new DateDialog(this);
            mDateDialog.setListener(new DateDialog.Listener() {
                @Override
                public void onConfirm(long dateStempSecond, String dateStr) {
                    saveBirthDay(dateStr);
                }
            });
        }
        mDateDialog.show();
    }

    private void saveBirthDay(final String dateStr) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Only the birthday field is sent to the user save endpoint.
        param.add("birthday",dateStr);
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/users/save?", param, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {

                // A network failure only shows a toast, so hasBirthday stays false.
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    // A parse failure or a null api_code falls into the empty catch, so nothing is
                    // shown to the user.
                    User user = new Gson().fromJson(data, User.class);
                    if (user.getApi_code().equals("200")) {
                        boolean result = saveUserInfo(user);
                        if (result) {
                            // Posting the app's current UserInfo triggers onUserInfoChanged, which
                            // flips hasBirthday and shows the constellation; nothing is posted
                            // when saveUserInfo returns false.
                            EventBus.getDefault().post(App.getApp().getUserInfo());
                        }
                    } else {
                        showToastShort(user.getApi_msg(getResources().getString(R.string.Star_tip_1)));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Fires for any posted UserInfo; it ignores the payload and reads the app's stored user info
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfo userInfo) {
        if (TextUtils.isEmpty(App.getApp().getUserInfo().birthday)) {
            tv_mystar.setText(getResources().getString(R.string.Star_txt_4));
            hasBirthday = false;
        } else {
            String constellation = App.getApp().getUserInfo().getConstellation();
            tv_mystar.setText(constellation);
            hasBirthday = true;
        }
    }


    private void autoMatch() {
        // The request carries no parameters; the reply's integer data field is taken as the sign
        // number.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/auto-match?", null, new HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    IntResponse response = new Gson().fromJson(data, IntResponse.class);
                    if (response.getApi_code().equals("200")) {
                        // Reuses the single starMatchData field for each reply and posts it, so
                        // the selection is applied on the main thread by onStarMatch.
                        starMatchData.index = response.data;
                        EventBus.getDefault().post(starMatchData);
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Star_tip_1)));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Initialized with the instance, before any network callback can use it.
     */
    private StarMatchData starMatchData=new StarMatchData();

    /**
     * Main-thread delivery lets initSelect touch the views; it also receives StarMatchData posted
     * by any other sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarMatch(StarMatchData starMatchData) {
        initSelect(starMatchData.index);
    }


}
