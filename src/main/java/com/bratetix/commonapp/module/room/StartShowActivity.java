/*
 * Runs the pre-broadcast setup screen, where the user edits a title, picks a tag and optional
 * game, sets privacy, pay mode, stream quality and location, and chooses one share target.
 * Pressing begin-live runs checkVerify, then requires a tag, then checkShare, which saves the
 * title. It then either opens ShareActivity and waits for a RESULT_OK, or goes straight to
 * nextActivity. nextActivity goes through the permission dispatcher to skipToPlay, which packs the
 * choices into extras for PlayLiveActivity and finishes. A background bitmap and a location fix
 * reach the UI as EventBus events, so registration in onCreate and unregistration in onDestroy
 * bracket the activity's life.
 */
package com.bratetix.commonapp.module.room;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.extra.GameListDialog;
import com.bratetix.commonapp.module.room.extra.GameListListener;
import com.bratetix.commonapp.module.room.extra.TagListDialog;
import com.bratetix.commonapp.module.room.extra.TagListListener;
import com.bratetix.commonapp.module.room.extra.VerifyStartShowTip;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * Most user choices live only in the fields below until skipToPlay copies them into the outgoing
 * intent; the quality choice is the exception and is written straight into the shared app config.
 */
public class StartShowActivity extends BaseActivity {

    private ImageView iv_bg;
    private ImageView iv_close;
    private TextView tv_beginlive;
    private ImageView iv_disablelocation;
    private ImageView iv_disabletag;
    private TextView tv_location;
    private TextView tv_addtag;
    private EditText et_title;
    private ImageView iv_disablegame;
    private TextView tv_addgame;
    private ImageView iv_weixincircle;
    private ImageView iv_weixin;
    private ImageView iv_qqzone;
    private ImageView iv_qq;
    private ImageView iv_sina;

    /**
     * Written on the executor thread in loadBitmap and read on the main thread; onDestroy recycles
     * its bitmap and nulls it.
     */
    private BitmapData bitmapData;

    private ExecutorService mExecutorService;
    private TagListDialog mTagDialog;
    /**
     * A null tag means none is chosen, and begin-live is then refused and reopens the tag dialog.
     */
    private String mTag;//标签
    /**
     * Optional; stays null unless a game is picked, and null is passed on as the gameid extra.
     */
    private String mGameId;
    private String mTitle;
    /**
     * Created lazily and reused if skipToPlay runs again, so extras from an earlier call are
     * overwritten key by key.
     */
    private Intent nextIntent;
    private GameListDialog mGameDialog;
    private boolean mIsPayMode = false;
    /**
     * The five share flags are kept mutually exclusive by the *ShareSelected methods, each of
     * which sets its own flag and clears the other four.
     */
    private boolean isQQShare = false;
    private boolean isQQZone = false;
    private boolean isWeiXinShare = false;
    private boolean isWeiXinCircleShare = false;
    private boolean isSinaShare = false;
    /**
     * "1" marks a private room and "0" a public one; togglePwd flips between them.
     */
    private String mPwd = "0";
    private VerifyStartShowTip mVerifyStartShowTip;
    /**
     * Starts true, so the city is sent as enabled unless the user taps the disable icon.
     */
    private boolean mEnableLocation = true;
    /**
     * Set only from the label text in onLocationChanged, so it holds the city name or the fallback
     * failure text; skipToPlay fills it with a default string if still empty.
     */
    private String mCity;
    private TextView tv_paymode;
    private TextView tv_pwd;

    private TextView tv_liuchang;
    private TextView tv_gaiqing;
    private TextView tv_chaoqing;

    /**
     * Reuses the caller's intent when given, keeping its extras and only retargeting the class;
     * with null, a bare intent is built.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, StartShowActivity.class);
        } else {
            intent.setClass(context, StartShowActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startshow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base class runs its setup, so the BitmapData and AMapLocation
        // subscribers are live before anything started during setup can post to them.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The background image load and the location permission request both start here, and each
        // reports back later through an EventBus subscriber.
        loadBitmap();
        StartShowActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_liuchang = findViewById(R.id.tv_liuchang);
        tv_gaiqing = findViewById(R.id.tv_gaiqing);
        tv_chaoqing = findViewById(R.id.tv_chaoqing);

        iv_bg = findViewById(R.id.iv_bg);
        iv_close = findViewById(R.id.iv_close);
        tv_beginlive = findViewById(R.id.tv_beginlive);
        iv_disablelocation = findViewById(R.id.iv_disablelocation);
        iv_disabletag = findViewById(R.id.iv_disabletag);
        tv_location = findViewById(R.id.tv_location);
        tv_addtag = findViewById(R.id.tv_addtag);
        et_title = findViewById(R.id.et_title);
        tv_pwd = findViewById(R.id.tv_pwd);

        iv_disablegame = findViewById(R.id.iv_disablegame);
        tv_addgame = findViewById(R.id.tv_addgame);
        iv_weixincircle = findViewById(R.id.iv_weixincircle);
        iv_weixin = findViewById(R.id.iv_weixin);
        iv_qqzone = findViewById(R.id.iv_qqzone);
        iv_qq = findViewById(R.id.iv_qq);
        iv_sina = findViewById(R.id.iv_sina);
        tv_paymode = findViewById(R.id.tv_paymode);

        // Preselects the WeChat moments target, so one share flag is already set before the user
        // touches anything.
        weixincircleShareSelected();

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The title falls back in order: the cached title from the last start, then the app config
        // default, then a string resource.
        mTitle = getCacheTitle();
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = App.getApp().getAppConfig().default_kaibo_title;
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getResources().getString(R.string.StartShow_txt_2);
            }
        }
        et_title.setText(mTitle);

        // An empty config value is filled with "2" here, but the quality buttons are left as the
        // layout draws them; only a non-empty value restyles them.
        if (TextUtils.isEmpty(App.getApp().getAppConfig().qingxidu)) {
            App.getApp().getAppConfig().qingxidu = "2";
        } else {
            // Exactly one of the three quality buttons gets the white rounded background and
            // purple text, the others are cleared to white text; "1", "2" and any other value map
            // to the three buttons in order.
            if (App.getApp().getAppConfig().qingxidu.equals("1")) {
                tv_liuchang.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_liuchang.setTextColor(Color.parseColor("#ff8040ff"));

                tv_gaiqing.setBackground(null);
                tv_gaiqing.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackground(null);
                tv_chaoqing.setTextColor(Color.parseColor("#ffffff"));
            } else if (App.getApp().getAppConfig().qingxidu.equals("2")) {
                tv_gaiqing.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_gaiqing.setTextColor(Color.parseColor("#ff8040ff"));

                tv_liuchang.setBackground(null);
                tv_liuchang.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackground(null);
                tv_chaoqing.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_gaiqing.setBackground(null);
                tv_gaiqing.setTextColor(Color.parseColor("#ffffff"));

                tv_liuchang.setBackground(null);
                tv_liuchang.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_chaoqing.setTextColor(Color.parseColor("#ff8040ff"));
            }
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_beginlive.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_addtag.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_disabletag.setOnClickListener(this);
        iv_disablelocation.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        iv_disablegame.setOnClickListener(this);
        tv_addgame.setOnClickListener(this);
        iv_weixincircle.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_qqzone.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_sina.setOnClickListener(this);
        tv_paymode.setOnClickListener(this);

        tv_liuchang.setOnClickListener(this);
        tv_gaiqing.setOnClickListener(this);
        tv_chaoqing.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_beginlive:
                // checkVerify may finish the activity or open a verification dialog, so nothing
                // else runs when it returns false.
                if (!checkVerify()) {
                    return;
                }
                // A tag is mandatory: the toast is followed by reopening the tag dialog instead of
                // starting.
                if (mTag == null) {
                    showToastLong("请选择标签");
                    chooseTag();
                    return;
                }
                checkShare();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_addtag:
                chooseTag();
                break;
            case R.id.tv_location:
                enableLocation();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.iv_disabletag:
                disableTag();
                break;
            case R.id.tv_addgame:
                chooseGame();
                break;
            case R.id.iv_disablegame:
                disableGame();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;
            case R.id.tv_paymode:
                payModeSelected();
                break;
            case R.id.iv_qq:
                qqShareSelected();
                break;
            case R.id.iv_qqzone:
                qqzoneShareSelected();
                break;
            case R.id.iv_weixincircle:
                weixincircleShareSelected();
                break;
            case R.id.iv_weixin:
                weixinShareSelected();
                break;
            case R.id.iv_sina:
                sinaShareSelected();
                break;
            // Quality taps write "1", "2" or "3" into the shared app config immediately and
            // restyle the buttons the same way onInitViews does.
            case R.id.tv_liuchang:
                App.getApp().getAppConfig().qingxidu = "1";
                tv_liuchang.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_liuchang.setTextColor(Color.parseColor("#ff8040ff"));

                tv_gaiqing.setBackground(null);
                tv_gaiqing.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackground(null);
                tv_chaoqing.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.tv_gaiqing:
                App.getApp().getAppConfig().qingxidu = "2";
                tv_gaiqing.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_gaiqing.setTextColor(Color.parseColor("#ff8040ff"));

                tv_liuchang.setBackground(null);
                tv_liuchang.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackground(null);
                tv_chaoqing.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.tv_chaoqing:
                App.getApp().getAppConfig().qingxidu = "3";
                tv_gaiqing.setBackground(null);
                tv_gaiqing.setTextColor(Color.parseColor("#ffffff"));

                tv_liuchang.setBackground(null);
                tv_liuchang.setTextColor(Color.parseColor("#ffffff"));

                tv_chaoqing.setBackgroundResource(R.drawable.shape_white_16dp);
                tv_chaoqing.setTextColor(Color.parseColor("#ff8040ff"));
                break;
        }
    }

    /**
     * 加载bitmap
     */
    private void loadBitmap() {
        // A cached pool is created once and reused; onDestroy shuts it down.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; an existing, unrecycled bitmap is reused so only the
                // first load decodes the resource.
                if (bitmapData == null) {
                    bitmapData = new BitmapData();
                }
                Bitmap bitmap = bitmapData.bitmap;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.mipmap.bg_zhuce);
                    bitmapData.bitmap = bitmap;
                }
                // The result is posted rather than set directly because views may only be touched
                // on the main thread; onLoadBitmap receives it there.
                EventBus.getDefault().post(bitmapData);
            }
        });

    }

    /**
     * 选择标签
     */
    private void chooseTag() {

        // The dialog and its listener are built once; later calls only show it again, so the
        // earlier selection handling is kept.
        if (mTagDialog == null) {
            mTagDialog = new TagListDialog(this);
            mTagDialog.setListener(new TagListListener() {
                @Override
                public void onSelected(String name, String tagId) {
                    iv_disabletag.setVisibility(View.VISIBLE);
                    tv_addtag.setText(name);
                    // Stores the tag id, not the display name; the name goes only to the label.
                    mTag = tagId;
                }
            });
        }
        mTagDialog.show();
    }

    /**
     * 禁用标签
     */
    private void disableTag() {
        // Hides the clear icon and restores the placeholder text, and the null tag again blocks
        // begin-live.
        iv_disabletag.setVisibility(View.INVISIBLE);
        tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        mTag = null;
    }

    /**
     * 启用位置
     */
    private void enableLocation() {
        iv_disablelocation.setVisibility(View.VISIBLE);
        // Shows whatever city the last location event stored; before any event arrives mCity is
        // null and the label shows empty text.
        tv_location.setText(mCity);
        mEnableLocation = true;
    }

    /**
     * 禁用位置
     */
    private void disableLocation() {
        iv_disablelocation.setVisibility(View.INVISIBLE);
        tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        mEnableLocation = false;
    }


    /**
     * 选择游戏
     */
    private void chooseGame() {
        if (mGameDialog == null) {
            mGameDialog = new GameListDialog(this);
            mGameDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem item) {
                    iv_disablegame.setVisibility(View.VISIBLE);
                    tv_addgame.setText(item.name);
                    mGameId = item.gameid;
                }
            });
        }
        // The room number is read from the current user info on every show, not only when the
        // dialog is first built.
        mGameDialog.setRoomNumber(App.getApp().getUserInfo().usernumber);
        mGameDialog.show();
    }

    /**
     * 禁用游戏
     */
    private void disableGame() {
        iv_disablegame.setVisibility(View.INVISIBLE);
        tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        mGameId = null;
    }

    /**
     * 选择私密模式
     */
    private void togglePwd() {
        // Any value other than "1" counts as public, so the first tap always switches to private.
        if ("1".equals(mPwd)) {
            mPwd = "0";
            tv_pwd.setSelected(false);
        } else {
            mPwd = "1";
            tv_pwd.setSelected(true);
        }

    }

    /**
     * 付费模式
     */
    private void payModeSelected() {
        mIsPayMode = !mIsPayMode;
        tv_paymode.setSelected(mIsPayMode);
    }

    /**
     * qq分享选择
     */
    private void qqShareSelected() {
        // The guard makes a repeat tap keep the target selected instead of toggling it off; the
        // other selectors below follow the same pattern.
        if (!isQQShare) {
            isQQShare = !isQQShare;
        }
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * qq空间分享选择
     */
    private void qqzoneShareSelected() {
        isQQShare = false;
        if (!isQQZone) {
            isQQZone = !isQQZone;
        }
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * 新浪分享选择
     */
    private void sinaShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        if (!isSinaShare) {
            isSinaShare = !isSinaShare;
        }
        checkShareSelected();
    }

    /**
     * 微信分享选择
     */
    private void weixinShareSelected() {
        isQQShare = false;
        isQQZone = false;
        if (!isWeiXinShare) {
            isWeiXinShare = !isWeiXinShare;
        }
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * 微信朋友圈分享选择
     */
    private void weixincircleShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = false;
        if (!isWeiXinCircleShare) {
            isWeiXinCircleShare = !isWeiXinCircleShare;
        }
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * Redraws all five icons from the flags, on and off images per target, so each selector can
     * change flags freely and call this once.
     */
    private void checkShareSelected() {
        if (isQQShare) {
            iv_qq.setImageResource(R.drawable.qq_on);
        } else {
            iv_qq.setImageResource(R.drawable.qq_no);

        }

        if (isQQZone) {
            iv_qqzone.setImageResource(R.drawable.qqkj_on);
        } else {
            iv_qqzone.setImageResource(R.drawable.qqkj_no);

        }
        if (isWeiXinCircleShare) {
            iv_weixincircle.setImageResource(R.drawable.pyq_on);
        } else {
            iv_weixincircle.setImageResource(R.drawable.pyq_no);
        }

        if (isWeiXinShare) {
            iv_weixin.setImageResource(R.drawable.wx_on);
        } else {
            iv_weixin.setImageResource(R.drawable.wx_no);

        }
        if (isSinaShare) {
            iv_sina.setImageResource(R.drawable.sina_on);
        } else {
            iv_sina.setImageResource(R.drawable.sina_no);
        }
    }

    private void checkShare() {
        // The title is read from the edit box at press time, so edits made after onInitViews
        // count; an empty title stops the start with a toast.
        mTitle = et_title.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            showToastLong(getResources().getString(R.string.StartShow_tip_1));
            return;
        }
        // Cached before sharing or starting, so the next visit opens with this title even if
        // sharing is cancelled.
        setCacheTitle(mTitle);

        // The first set flag in this order decides the platform; the else branch covers no flag
        // set and skips sharing.
        if (isQQShare) {
            shareKaibo(ShareActivity.QQ);
        } else if (isQQZone) {
            shareKaibo(ShareActivity.QQZONE);
        } else if (isWeiXinShare) {
            shareKaibo(ShareActivity.WX);
        } else if (isWeiXinCircleShare) {
            shareKaibo(ShareActivity.WXCIRCLE);
        } else if (isSinaShare) {
            shareKaibo(ShareActivity.SINA);
        } else {
            nextActivity();
        }
    }

    private void nextActivity() {
        // Goes through the permission dispatcher, which calls skipToPlay when it may proceed;
        // refusals land in the onMediaPermission* methods.
        StartShowActivityPermissionsDispatcher.skipToPlayWithPermissionCheck(this);
    }

    private void shareKaibo(int platform) {
        Intent intent = new Intent();
        // ShareActivity gets the start-broadcast mode, the platform code and the current title;
        // onActivityResult continues the start when it returns RESULT_OK.
        intent.putExtra("mode", ShareActivity.MODE_STARTSHOW_KAIBO);
        intent.putExtra("platform", platform);
        intent.putExtra("showtitle", mTitle);
        ShareActivity.startFromResult(this, intent);
    }

    @Override
    protected void onDestroy() {
        // The executor is stopped before the bitmap is recycled, so a running load task is
        // interrupted before its bitmap is released.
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

        // Unregistering here matches the registration in onCreate, so no further events reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Both dialogs are lazily created, so either may still be null.
        if (mGameDialog != null) {
            mGameDialog.clearAllField();
        }
        if (mTagDialog != null) {
            mTagDialog.clearAllField();
        }
        super.onDestroy();
    }

    private boolean checkVerify() {

        // Checked first: a user with this flag set is told so and the whole screen closes,
        // whatever their verification state.
        if (App.getApp().getUserInfo().isNoPlay()) {
            showToastLong(getResources().getString(R.string.StartShow_tip_3));
            finish();
            return false;
        }

        if (App.getApp().getUserInfo().isVerified()) {
            return true;
        }

        // An unverified user is blocked only when the app config demands personal verification;
        // otherwise they may start anyway.
        if (App.getApp().getAppConfig().need_person_verify) {
            showVerifyTip();
            return false;
        }
        return true;
    }

    private void showVerifyTip() {
        if (mVerifyStartShowTip == null) {
            mVerifyStartShowTip = new VerifyStartShowTip(this);
            mVerifyStartShowTip.setListener(new VerifyStartShowTip.Listener() {
                @Override
                public void onConfirm() {
                    // Users who are already verified or whose verification is in progress go to
                    // IdentingActivity; everyone else goes to IdentityActivity.
                    if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                        IdentingActivity.startFrom(StartShowActivity.this, null);
                    } else {
                        IdentityActivity.startFrom(StartShowActivity.this, null);
                    }
                }

                @Override
                public void onDismiss() {
                    // Closing the tip closes this screen as well, so an unverified user cannot
                    // stay and retry from here.
                    finish();
                }
            });
        }
        mVerifyStartShowTip.show();
    }

    public void onLocationPermission() {
        // Starts a location request; the fix comes back through onLocationChanged.
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        // Proceeds at once without showing any rationale to the user.
        request.proceed();
    }

    public void onLocationPermissionRefuse() {

    }

    public void onLocationPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Location_failure));
    }

    /**
     * Copies every setup choice into extras under fixed keys for PlayLiveActivity; for example, a
     * private paid room with no game sends roompwd "1", ispaymode true and a null gameid.
     */
    public void skipToPlay() {
        if (nextIntent == null) {
            nextIntent = new Intent();
        }
        nextIntent.putExtra("gameid", mGameId);
        nextIntent.putExtra("title", mTitle);
        nextIntent.putExtra("ispaymode", mIsPayMode);
        nextIntent.putExtra("tagid", mTag);
        nextIntent.putExtra("roompwd", mPwd);
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        nextIntent.putExtra("cityname", mCity);
        nextIntent.putExtra("cityname", mCity);
        nextIntent.putExtra("enablelocation", mEnableLocation);
        PlayLiveActivity.startFrom(this, nextIntent);
        // This screen finishes after starting the live page, so it is not left under it.
        finish();
    }

    /**
     * Like the location case, the media permission request proceeds without a rationale.
     */
    public void showMediaPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        StartShowActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 counts as a good fix; a null event or any other code shows the
        // default failure text.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            tv_location.setText(aMapLocation.getCity());
        } else {
            tv_location.setText(getResources().getString(R.string.Location_failure_default));
        }
        // The city is read back from the label, so mCity is either the located city or the
        // fallback text, never null after this.
        mCity = tv_location.getText().toString();
        // One fix is enough for this screen, so updates stop after the first event.
        LocationManager.get().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        // Skips a bitmap that onDestroy has already recycled, which can happen if the event
        // arrives late.
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is dismissed for every result, including cancelled ones.
        dismissProgress();
        if (resultCode == RESULT_OK) {
            // Only a successful return from the share screen continues to the permission check and
            // the live page.
            if (requestCode == RequestCode.SHARE) {
                nextActivity();
            }
        }
    }


    private String getCacheTitle() {
        // Private preferences file "showtitle" with key "showtitle"; the default "" sends
        // onInitViews on to its fallbacks.
        SharedPreferences preferences = getSharedPreferences("showtitle", MODE_PRIVATE);
        return preferences.getString("showtitle", "");
    }

    private void setCacheTitle(String title) {
        SharedPreferences.Editor editor = getSharedPreferences("showtitle", MODE_PRIVATE).edit();
        editor.putString("showtitle", title);
        // commit writes synchronously, so the title is stored before the share or live screen
        // opens.
        editor.commit();
    }

}
