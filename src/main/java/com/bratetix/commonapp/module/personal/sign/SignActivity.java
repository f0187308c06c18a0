/*
 * Shows a seven-day sign-in screen driven by a SignResponse passed in the launching intent.
 * onGetIntent copies the signed-day count and today's status into fields, and afterOnCreate loads
 * the large background off the main thread and draws every day's state. Tapping the status text
 * checks mobile binding over HTTP; if bound, preSign opens a tip panel whose button shares, and a
 * successful SignShareResult event triggers the sign request. On success a SignData event redraws
 * the days and switches the button to finish. EventBus links these steps, btnStatus decides what
 * the button does, and every cached bitmap is recycled in onDestroy.
 */
package com.bratetix.commonapp.module.personal.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.extra.SignShareResult;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivity extends BaseActivity {
    private ImageView iv_back;
    private ImageView iv_bg;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private ImageView iv_6;
    private ImageView iv_7;
    //bg
    private ImageView bg;
    private RelativeLayout signbgRL;
    //红色信封
    private ImageView ivtop_1;
    private ImageView ivtop_2;
    private ImageView ivtop_3;
    private ImageView ivtop_4;
    private ImageView ivtop_5;
    private ImageView ivtop_6;
    private ImageView ivtop_7;
    //连接签到红色信封的条子
    private ImageView ivline1;
    private ImageView ivline2;
    private ImageView ivline3;
    private ImageView ivline4;
    private ImageView ivline5;
    private ImageView ivline6;
    private TextView tv_status;

    /**
     * Cached bitmaps for signed days, loaded lazily from the dayNno drawables by the first loop in
     * showData and reused on later redraws.
     */
    private Bitmap item1On;
    private Bitmap item2On;
    private Bitmap item3On;
    private Bitmap item4On;
    private Bitmap item5On;
    private Bitmap item6On;
    private Bitmap item7On;
    /**
     * Cached bitmaps for days not yet signed, loaded lazily from the dayNon drawables by the
     * second loop in showData.
     */
    private Bitmap item1No;
    private Bitmap item2No;
    private Bitmap item3No;
    private Bitmap item4No;
    private Bitmap item5No;
    private Bitmap item6No;
    private Bitmap item7No;
    // rl
    private ImageView iv_tip;
    private RelativeLayout tipRL;
    private TextView tv_tip;
    private TextView tv_btn;

    //满7天的 神秘 签到 钻石图片
    private Bitmap tipShenmiNo;
    //不满7天的 普通签到 钻石图片
    private Bitmap tipNormalNo;
    //分享后 签到ok的bitmap
    private Bitmap tipOn;
    /**
     * True once today's sign-in is done, either from the intent or after a successful sign
     * request; sign() returns early while it is set.
     */
    private boolean isSignToday = false;

    private ArrayList<Integer> signGetBalances;
    /**
     * Number of days already signed, taken from leiji; showData treats 1 to 7 as signed slots, and
     * values above 7 mark all seven.
     */
    private int signDay;
    /**
     * Holds the decoded full-screen background so a later load can reuse it while it is not
     * recycled.
     */
    private BitmapData bitmapData;
    /**
     * Created on the first loadBitmap call and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Kept so preSign can read the reward text for the seventh day.
     */
    private SignResponse mSignResponse;

    /**
     * Values of btnStatus; in BTNSTATUS_NO a tap on tv_btn does nothing, SHARE opens the share
     * screen and FINISH closes the activity.
     */
    private final int BTNSTATUS_NO = 0;
    private final int BTNSTATUS_SHARE = 1;
    private final int BTNSTATUS_FINISH = 2;

    /**
     * Set to SHARE by preSign and to FINISH by shareOk, and read only in onClick.
     */
    private int btnStatus = BTNSTATUS_NO;


    /**
     * SignResponse travels through the intent as a Serializable under the key "sign", which
     * onGetIntent reads back.
     */
    public static void startFrom(Context context, SignResponse mSignResponse) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("sign", mSignResponse);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mSignResponse = (SignResponse) intent.getSerializableExtra("sign");
        // If the extra or its give_money list is missing, the fields keep their defaults: zero
        // signed days and not signed today.
        if (mSignResponse != null && mSignResponse.give_money != null) {
            signGetBalances = mSignResponse.give_money;
            signDay = mSignResponse.leiji;
            isSignToday = mSignResponse.isSignToday();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so any event posted during the base class's
        // creation work already reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The background decode runs on a pool thread and arrives later through onLoadBitmap,
        // while showData draws the day slots right away.
        loadBitmap();
        showData();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        bg = (ImageView) findViewById(R.id.bg);
        signbgRL = (RelativeLayout) findViewById(R.id.signbgRL);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        iv_5 = (ImageView) findViewById(R.id.iv_5);
        iv_6 = (ImageView) findViewById(R.id.iv_6);
        iv_7 = (ImageView) findViewById(R.id.iv_7);

        ivtop_1 = (ImageView) findViewById(R.id.ivtop_1);
        ivtop_2 = (ImageView) findViewById(R.id.ivtop_2);
        ivtop_3 = (ImageView) findViewById(R.id.ivtop_3);
        ivtop_4 = (ImageView) findViewById(R.id.ivtop_4);
        ivtop_5 = (ImageView) findViewById(R.id.ivtop_5);
        ivtop_6 = (ImageView) findViewById(R.id.ivtop_6);
        ivtop_7 = (ImageView) findViewById(R.id.ivtop_7);

        ivline1 = (ImageView) findViewById(R.id.ivline1);
        ivline2 = (ImageView) findViewById(R.id.ivline2);
        ivline3 = (ImageView) findViewById(R.id.ivline3);
        ivline4 = (ImageView) findViewById(R.id.ivline4);
        ivline5 = (ImageView) findViewById(R.id.ivline5);
        ivline6 = (ImageView) findViewById(R.id.ivline6);
        tv_status = (TextView) findViewById(R.id.tv_status);

        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        tipRL = (RelativeLayout) findViewById(R.id.tipRL);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_btn = (TextView) findViewById(R.id.tv_btn);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Makes the panel as wide as the screen and 1.778 times as tall; a 1080 px wide screen
        // gives 1080 * 1.778 = 1920.24, cast to 1920 px.
        ViewGroup.LayoutParams lp = signbgRL.getLayoutParams();
        float scale = 1.0f;
        lp.width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * scale);
        lp.height = (int) (lp.width * 1.778f);
        signbgRL.setLayoutParams(lp);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_status.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                switch (btnStatus) {
                    case BTNSTATUS_SHARE:
                        share();
                        break;
                    case BTNSTATUS_FINISH:
                        finish();
                        break;
                }

                break;
            case R.id.tv_status:
                check_bind_mobile();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow also interrupts a background decode that may still be running, so it
            // does not outlive the activity.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        // Each bitmap is recycled only if it exists and is not already recycled, then the field is
        // cleared so nothing can draw it again.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }

        if (item1No != null) {
            if (!item1No.isRecycled()) {
                item1No.recycle();
            }
            item1No = null;
        }
        if (item1On != null) {
            if (!item1On.isRecycled()) {
                item1On.recycle();
            }
            item1On = null;
        }
        if (item2No != null) {
            if (!item2No.isRecycled()) {
                item2No.recycle();
            }
            item2No = null;
        }
        if (item2On != null) {
            if (!item2On.isRecycled()) {
                item2On.recycle();
            }
            item2On = null;
        }
        if (item3No != null) {
            if (!item3No.isRecycled()) {
                item3No.recycle();
            }
            item3No = null;
        }
        if (item3On != null) {
            if (!item3On.isRecycled()) {
                item3On.recycle();
            }
            item3On = null;
        }
        if (item4No != null) {
            if (!item4No.isRecycled()) {
                item4No.recycle();
            }
            item4No = null;
        }
        if (item4On != null) {
            if (!item4On.isRecycled()) {
                item4On.recycle();
            }
            item4On = null;
        }
        if (item5No != null) {
            if (!item5No.isRecycled()) {
                item5No.recycle();
            }
            item5No = null;
        }
        if (item5On != null) {
            if (!item5On.isRecycled()) {
                item5On.recycle();
            }
            item5On = null;
        }
        if (item6No != null) {
            if (!item6No.isRecycled()) {
                item6No.recycle();
            }
            item6No = null;
        }
        if (item6On != null) {
            if (!item6On.isRecycled()) {
                item6On.recycle();
            }
            item6On = null;
        }
        if (item7On != null) {
            if (!item7On.isRecycled()) {
                item7On.recycle();
            }
            item7On = null;
        }
        if (item7No != null) {
            if (!item7No.isRecycled()) {
                item7No.recycle();
            }
            item7No = null;
        }
        if (tipShenmiNo != null) {
            if (!tipShenmiNo.isRecycled()) {
                tipShenmiNo.recycle();
            }
            tipShenmiNo = null;
        }
        if (tipNormalNo != null) {
            if (!tipNormalNo.isRecycled()) {
                tipNormalNo.recycle();
            }
            tipNormalNo = null;
        }
        if (tipOn != null) {
            if (!tipOn.isRecycled()) {
                tipOn.recycle();
            }
            tipOn = null;
        }

        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // The decode runs off the main thread; the result goes out as a BitmapData event, which
        // onLoadBitmap receives on the main thread.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap tmp = bitmapData.bitmap;
                // Decodes again only when no bitmap is held or the held one was recycled, such as
                // after onDestroy.
                if (tmp == null || tmp.isRecycled()) {
                    tmp = BitmapUtil.resToBitmapHD(getResources(), R.drawable.signlgbg);
                    bitmapData.bitmap = tmp;
                }
                EventBus.getDefault().post(bitmapData);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData response) {
        if (response == null) {
            return;
        }
        Bitmap bitmap = response.bitmap;
        // A recycled bitmap, for example one freed in onDestroy before delivery, is skipped rather
        // than drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSign(SignData signData) {
        showData();
        if (isSignToday) {
            shareOk();
        }
    }

    /**
     * Redraws the status text and all seven slots from signDay and isSignToday; for signDay 0 to 5
     * the switch puts the diamond on slot signDay+1, and for 6 and above no slot gets it.
     */
    private void showData() {
        if (isSignToday) {
            tv_status.setText(getResources().getString(R.string.Sign_txt_9));
        } else {
            tv_status.setText(getResources().getString(R.string.Sign_txt_1));
        }
        // 标记下一天的信封
        switch (signDay) {
            case 0:
                ivtop_1.setBackgroundResource(R.drawable.zuanshi);
                break;
            case 1:
                ivtop_2.setBackgroundResource(R.drawable.zuanshi);
                break;
            case 2:
                ivtop_3.setBackgroundResource(R.drawable.zuanshi);
                break;
            case 3:
                ivtop_4.setBackgroundResource(R.drawable.zuanshi);
                break;
            case 4:
                ivtop_5.setBackgroundResource(R.drawable.zuanshi);
                break;
            case 5:
                ivtop_6.setBackgroundResource(R.drawable.zuanshi);
                break;
        }
        for (int i = 1; i <= signDay; i++) {
            if (i == 1) {
                if (item1On == null) {
                    item1On = BitmapUtil.resToBitmap(getResources(), R.drawable.day1no);
                }
                iv_1.setImageBitmap(item1On);

                ivline1.setBackgroundResource(R.drawable.huiline);
            }
            if (i == 2) {
                if (item2On == null) {
                    item2On = BitmapUtil.resToBitmap(getResources(), R.drawable.day2no);
                }
                iv_2.setImageBitmap(item2On);

                ivline2.setBackgroundResource(R.drawable.huiline);

            }
            if (i == 3) {
                if (item3On == null) {
                    item3On = BitmapUtil.resToBitmap(getResources(), R.drawable.day3no);
                }
                iv_3.setImageBitmap(item3On);

                ivline3.setBackgroundResource(R.drawable.huiline);
            }
            if (i == 4) {
                if (item4On == null) {
                    item4On = BitmapUtil.resToBitmap(getResources(), R.drawable.day4no);
                }
                iv_4.setImageBitmap(item4On);

                ivline4.setBackgroundResource(R.drawable.huiline);

            }
            if (i == 5) {
                if (item5On == null) {
                    item5On = BitmapUtil.resToBitmap(getResources(), R.drawable.day5no);
                }
                iv_5.setImageBitmap(item5On);

                ivline5.setBackgroundResource(R.drawable.huiline);

            }
            if (i == 6) {
                if (item6On == null) {
                    item6On = BitmapUtil.resToBitmap(getResources(), R.drawable.day6no);
                }
                iv_6.setImageBitmap(item6On);

                ivline6.setBackgroundResource(R.drawable.huiline);
            }

            if (i == 7) {
                if (item7On == null) {
                    item7On = BitmapUtil.resToBitmap(getResources(), R.drawable.day7no);
                }
                iv_7.setImageBitmap(item7On);
            }

        }
        // Walks down from day 7 to signDay+1 and shows the unsigned image; with signDay 3 this
        // covers slots 7, 6, 5 and 4, and with 7 or more it does nothing.
        for (int i = 7; i > signDay; i--) {

            if (i == 1) {
                if (item1No == null) {
                    item1No = BitmapUtil.resToBitmap(getResources(), R.drawable.day1on);
                }
                iv_1.setImageBitmap(item1No);
            }
            if (i == 2) {
                if (item2No == null) {
                    item2No = BitmapUtil.resToBitmap(getResources(), R.drawable.day2on);
                }
                iv_2.setImageBitmap(item2No);
            }
            if (i == 3) {
                if (item3No == null) {
                    item3No = BitmapUtil.resToBitmap(getResources(), R.drawable.day3on);
                }
                iv_3.setImageBitmap(item3No);
            }
            if (i == 4) {
                if (item4No == null) {
                    item4No = BitmapUtil.resToBitmap(getResources(), R.drawable.day4on);
                }
                iv_4.setImageBitmap(item4No);
            }
            if (i == 5) {
                if (item5No == null) {
                    item5No = BitmapUtil.resToBitmap(getResources(), R.drawable.day5on);
                }
                iv_5.setImageBitmap(item5No);
            }
            if (i == 6) {
                if (item6No == null) {
                    item6No = BitmapUtil.resToBitmap(getResources(), R.drawable.day6on);
                }
                iv_6.setImageBitmap(item6No);
            }
            if (i == 7) {
                // item7No is kept apart from the signed loop's item7On, so each state keeps its
                // own drawable on day 7.
                if (item7No == null) {
                    item7No = BitmapUtil.resToBitmap(getResources(), R.drawable.day7on);
                }
                iv_7.setImageBitmap(item7No);
            }
        }


    }

    /**
     * The share screen's outcome returns as a SignShareResult event handled by onSignShareResult.
     */
    private void share() {
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_SIGN_SHARE);
        ShareActivity.startFrom(this, intent);
    }

    /**
     * Hides the calendar panels and disables tv_status so the binding check and this setup are not
     * run twice.
     */
    private void preSign() {
        signbgRL.setVisibility(View.INVISIBLE);
        bg.setVisibility(View.INVISIBLE);
        tv_status.setEnabled(false);
        // If today is not yet signed, the count moves ahead by one so the redraw already shows
        // today as signed; with 5 days done, signDay becomes 6 and the normal tip follows.
        if (!isSignToday) {
            signDay++;
        }
        onSign(null);
        // Below seven days the tip shows the normal image and a fixed reward text; at seven or
        // more it shows the other image and the server's jiangli text when that text is not empty.
        if (signDay < 7) {
            if (tipNormalNo == null) {
                tipNormalNo = BitmapUtil.resToBitmap(getResources(), R.drawable.normalsign);
            }
            iv_tip.setImageBitmap(tipNormalNo);
            tv_tip.setText("20钻石");
        } else {
            if (tipShenmiNo == null) {
                tipShenmiNo = BitmapUtil.resToBitmap(getResources(), R.drawable.shengmisign);
            }
            iv_tip.setImageBitmap(tipShenmiNo);
            if (!TextUtils.isEmpty(mSignResponse.jiangli)) {
                tv_tip.setText(mSignResponse.jiangli);
            }
            tv_tip.setVisibility(View.VISIBLE);
        }
        tv_btn.setText(getResources().getString(R.string.Sign_tip_2));
        btnStatus = BTNSTATUS_SHARE;
        // When today was already signed, the panel skips the share step and goes straight to the
        // finished state.
        if (isSignToday) {
            shareOk();
        }
        tipRL.setVisibility(View.VISIBLE);

    }

    /**
     * Puts the tip panel in its done state: done image, reward text hidden, and a button that
     * closes the activity.
     */
    private void shareOk() {
        if (tipOn == null) {
            tipOn = BitmapUtil.resToBitmap(getResources(), R.drawable.oksign);
        }
        iv_tip.setImageBitmap(tipOn);
        tv_tip.setVisibility(View.INVISIBLE);
        tv_btn.setText(getResources().getString(R.string.Sign_tip_3));
        btnStatus = BTNSTATUS_FINISH;
    }

    private void sign() {
        // Prevents a second request once today's sign-in has succeeded.
        if (isSignToday) {
            return;
        }
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        mRequestParam.add("type", "sign");
        mRequestParam.action("sign");
        mRequestParam.add("token", App.getApp().getUserInfo().token);
        // Runs after a successful share; the request is a GET to room.php carrying the sign type,
        // action and the user's token.
        HttpUtils.getInstance().get(NetConfig.HOST + "ajax/room.php?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));

            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    SignResponse response = gson.fromJson(result, SignResponse.class);
                    // On code "200" the flag is set first, so the onSign handler, which runs on
                    // the main thread, sees it and calls shareOk after the redraw.
                    if (response.getApi_code().equals("200")) {
                        isSignToday = true;
                        EventBus.getDefault().post(new SignData());
                    } else {
                        // Any other code shows the server message, with the Sign_tip_2 text passed
                        // to getApi_msg.
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Sign_tip_2)));
                    }

                } catch (Exception e) {
                    // A body that cannot be parsed into a SignResponse ends here.
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Tapping the status text starts here; signing is offered only after the server confirms a
     * bound mobile number.
     */
    private void check_bind_mobile() {
        HttpUtilsImp.RequestParam mRequestParam = new HttpUtilsImp.RequestParam();
        mRequestParam.action("check_bind_mobile");
        mRequestParam.add("token", App.getApp().getUserInfo().token);

        HttpUtils.getInstance().get(NetConfig.HOST + "/iumobile_w/apis/other.php?", mRequestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    SignResponse response = gson.fromJson(result, SignResponse.class);
                    if (response.getApi_code().equals("200")) {
                        //已绑定
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                preSign();
                            }
                        });
                    } else {
                        // Any code other than "200" sends the user to bind a number and leaves
                        // this screen unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BindMobileActivity.startFrom(SignActivity.this);
                            }
                        });
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

        });

    }

    /**
     * Delivered on a background thread; only a successful share starts the sign request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSignShareResult(SignShareResult result) {
        if (result.result) {
            sign();
        }
    }

}
