/*
 * Setup screen shown before an audio live room starts. A background thread decodes the backdrop
 * bitmap and posts it through EventBus. The location permission check starts a location request
 * whose city result also arrives by EventBus. The user edits the title and picks a tag, a game, a
 * password flag, pay mode and at most one share target. The start button requires a title and
 * caches it. With a share target it goes through ShareActivity, whose OK result continues;
 * otherwise it continues directly. Continuing means verification checks, then a media permission
 * check, then PlayLiveActivity starts with the collected choices as extras and this screen
 * finishes.
 */
package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class AudioStartShowActivity extends BaseActivity {

    private ImageView iv_bg;
    private ImageView iv_close;

    private TextView tv_beginlive;

    private ImageView iv_disablelocation;
    private ImageView iv_disabletag;
    private TextView tv_location;
    private TextView tv_addtag;
    private EditText et_title;

    private TextView tv_pwd;

    private ImageView iv_disablegame;
    private TextView tv_addgame;

    private ImageView iv_weixincircle;
    private ImageView iv_weixin;
    private ImageView iv_qq;
    private ImageView iv_qqzone;
    private ImageView iv_sina;

    private TextView tv_paymode;

    private ExecutorService mExecutorService;

    private TagListDialog mTagDialog;
    private GameListDialog mGameDialog;

    private String mTitle;
    private String mGameId;
    private boolean mIsPayMode = false;
    private boolean isQQShare = false;
    private boolean isQQZone = false;
    private boolean isWeiXinShare = false;
    private boolean isWeiXinCircleShare = false;
    private boolean isSinaShare = false;
    private BitmapData bitmapData;

    private String mTag;
    private String mPwd = "0";
    private boolean mEnableLocation = true;
    private String mCity;
    private Intent nextIntent;

    public static void startFrom(Context context, Intent intent) {
        // A caller's intent is reused with its extras intact and only retargeted to this class.
        if (intent == null) {
            intent = new Intent(context, AudioStartShowActivity.class);
        } else {
            intent.setClass(context, AudioStartShowActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_startshow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onLocationChanged and onLoadBitmap receive events only while this registration lasts;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The decode runs off the main thread; the permission check ends in onLocationPermission
        // when access is granted.
        loadBitmap();
        AudioStartShowActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(AudioStartShowActivity.this);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_beginlive = (TextView) findViewById(R.id.tv_beginlive);
        iv_disablelocation = (ImageView) findViewById(R.id.iv_disablelocation);
        iv_disabletag = (ImageView) findViewById(R.id.iv_disabletag);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_addtag = (TextView) findViewById(R.id.tv_addtag);
        et_title = (EditText) findViewById(R.id.et_title);

        tv_pwd = (TextView) findViewById(R.id.tv_pwd);

        iv_disablegame = (ImageView) findViewById(R.id.iv_disablegame);
        tv_addgame = (TextView) findViewById(R.id.tv_addgame);

        iv_weixincircle = (ImageView) findViewById(R.id.iv_weixincircle);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_qqzone = (ImageView) findViewById(R.id.iv_qqzone);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_sina = (ImageView) findViewById(R.id.iv_sina);
        tv_paymode = (TextView) findViewById(R.id.tv_paymode);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Title fallback order: cached last title, then the app config default, then a string
        // resource.
        mTitle = getCacheTitle();
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = App.getApp().getAppConfig().default_kaibo_title;
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = getResources().getString(R.string.StartShow_txt_2);
            }
        }
        et_title.setText(mTitle);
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
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_disablegame:
                disableGame();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.iv_disabletag:
                disableTag();
                break;
            case R.id.iv_qq:
                qqShareSelected();
                break;
            case R.id.iv_qqzone:
                qqzoneShareSelected();
                break;
            case R.id.iv_sina:
                sinaShareSelected();
                break;
            case R.id.iv_weixin:
                weixinShareSelected();
                break;
            case R.id.iv_weixincircle:
                weixincircleShareSelected();
                break;
            case R.id.tv_addgame:
                chooseGame();
                break;
            case R.id.tv_addtag:
                chooseTag();
                break;
            case R.id.tv_beginlive:
                checkShare();
                break;
            case R.id.tv_location:
                enableLocation();
                break;
            case R.id.tv_paymode:
                payModeSelected();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;

        }
    }

    /**
     * The executor is created lazily, and a decoded bitmap is reused unless it was recycled. The
     * result is posted to EventBus, so onLoadBitmap sets it on the main thread.
     */
    private void loadBitmap() {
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
                    bitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.startshow_bg);
                    bitmapData.bitmap = bitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    private void chooseTag() {
        // The dialog and its listener are created once; the chosen tag id is stored in mTag, and
        // null means no tag.
        if (mTagDialog == null) {
            mTagDialog = new TagListDialog(AudioStartShowActivity.this);
            mTagDialog.setListener(new TagListListener() {
                @Override
                public void onSelected(String name, String tagId) {
                    iv_disabletag.setVisibility(View.VISIBLE);
                    tv_addtag.setText(name);
                    mTag = tagId;
                }
            });
        }
        mTagDialog.show();
    }

    private void disableTag() {
        iv_disabletag.setVisibility(View.INVISIBLE);
        tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        mTag = null;
    }

    private void enableLocation() {
        // mCity is null until a location result arrives, so enabling earlier leaves the label
        // empty.
        iv_disablelocation.setVisibility(View.VISIBLE);
        tv_location.setText(mCity);
        mEnableLocation = true;
    }

    private void disableLocation() {
        iv_disablelocation.setVisibility(View.INVISIBLE);
        tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        mEnableLocation = false;
    }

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
        // The room number comes from the current user each time the dialog opens, not only when it
        // is created.
        mGameDialog.setRoomNumber(App.getApp().getUserInfo().usernumber);
        mGameDialog.show();
    }

    private void disableGame() {
        iv_disablegame.setVisibility(View.INVISIBLE);
        tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        mGameId = null;
    }

    private void togglePwd() {
        // mPwd is kept as the string "1" or "0" because it is passed as-is in the roompwd extra.
        if ("1".equals(mPwd)) {
            mPwd = "0";
            tv_pwd.setSelected(false);
        } else {
            mPwd = "1";
            tv_pwd.setSelected(true);
        }
    }

    private void payModeSelected() {
        mIsPayMode = !mIsPayMode;
        tv_paymode.setSelected(mIsPayMode);
    }

    /**
     * The five share flags are exclusive: picking one clears the rest, and tapping the selected
     * one again clears it too, e.g. tapping this icon twice leaves no target.
     */
    private void qqShareSelected() {
        isQQShare = !isQQShare;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    private void qqzoneShareSelected() {
        isQQShare = false;
        isQQZone = !isQQZone;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    private void sinaShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = !isSinaShare;
        checkShareSelected();
    }

    private void weixinShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = !isWeiXinShare;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    private void weixincircleShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = !isWeiXinCircleShare;
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * Redraws each share icon in its on or off state from the current flags.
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
        // An empty title stops here before anything is cached or shared.
        mTitle = et_title.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            showToastLong(getResources().getString(R.string.StartShow_tip_1));
            return;
        }
        setCacheTitle(mTitle);
        // At most one flag can be set, so the order of checks does not matter; the share result
        // returns through onActivityResult.
        if (isQQShare) {
            shareKaibo(ShareActivity.QQ);
            return;
        }
        if (isQQZone) {
            shareKaibo(ShareActivity.QQZONE);
            return;
        }
        if (isWeiXinShare) {
            shareKaibo(ShareActivity.WX);
            return;
        }
        if (isWeiXinCircleShare) {
            shareKaibo(ShareActivity.WXCIRCLE);
            return;
        }
        if (isSinaShare) {
            shareKaibo(ShareActivity.SINA);
            return;
        }
        nextActivity();
    }

    private void nextActivity() {
        // Verification can finish this screen or show a tip; the permission dispatcher then calls
        // skipToPlay only after media permission is granted.
        if (!checkVerify()) {
            return;
        }
        AudioStartShowActivityPermissionsDispatcher.skipToPlayWithPermissionCheck(AudioStartShowActivity.this);
    }

    private void shareKaibo(int index) {
        // Started for a result so that a completed share continues into nextActivity.
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_STARTSHOW_KAIBO);
        intent.putExtra("platform", index);
        intent.putExtra("showtitle", mTitle);
        ShareActivity.startFromResult(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Stops background work before the bitmap it may be decoding is recycled.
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
        if (mGameDialog != null) {
            // Dialogs are cleared here because they are kept for the activity's lifetime.
            mGameDialog.clearAllField();
        }
        if (mTagDialog != null) {
            mTagDialog.clearAllField();
        }
        super.onDestroy();
    }




    private boolean checkVerify() {
        // Outcomes: a user barred from broadcasting gets a toast, the screen finishes and the
        // result is false. A verified user passes. An unverified user passes only when the app
        // config does not require verification; otherwise the tip is shown and the result is
        // false.
        if (App.getApp().getUserInfo().isNoPlay()) {
            showToastLong(getResources().getString(R.string.StartShow_tip_3));
            finish();
            return false;
        }
        if (App.getApp().getUserInfo().isVerified()) {
            return true;
        }
        if (App.getApp().getAppConfig().need_person_verify) {
            showVerifyTip();
            return false;
        } else {
            return true;
        }

    }

    private VerifyStartShowTip mVerifyStartShowTip;

    private void showVerifyTip() {
        // The tip is built once. Confirm opens identity submission, or the in-progress screen if
        // verification is already pending; dismissing the tip closes this screen.
        if (mVerifyStartShowTip == null) {
            mVerifyStartShowTip = new VerifyStartShowTip(AudioStartShowActivity.this);
            mVerifyStartShowTip.setListener(new VerifyStartShowTip.Listener() {
                @Override
                public void onConfirm() {
                    if (!App.getApp().getUserInfo().isVerified() && !App.getApp().getUserInfo().isVerifing()) {
                        IdentityActivity.startFrom(AudioStartShowActivity.this, null);
                    } else {
                        IdentingActivity.startFrom(AudioStartShowActivity.this, null);
                    }
                }

                @Override
                public void onDismiss() {
                    finish();
                }
            });
        }
        mVerifyStartShowTip.show();
    }


    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        // Proceeds at once without showing any explanation to the user.
        request.proceed();
    }

    public void onLocationPermissionRefuse() {

    }

    public void onLocationPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Location_failure));
    }

    public void skipToPlay() {
        // nextIntent is reused across calls, and each extra below overwrites the value from any
        // earlier call.
        if (nextIntent == null) {
            nextIntent = new Intent();
        }
        nextIntent.putExtra("gameid", mGameId);
        nextIntent.putExtra("title", mTitle);
        nextIntent.putExtra("ispaymode", mIsPayMode);
        nextIntent.putExtra("tagid", mTag);
        nextIntent.putExtra("roompwd", mPwd);
        // When no city is known, the default string is both stored and sent.
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        nextIntent.putExtra("cityname", mCity);
        nextIntent.putExtra("enablelocation", mEnableLocation);
        nextIntent.putExtra("mode2", PlayLiveActivity.MODE2_AUDIO);
        PlayLiveActivity.startFrom(this, nextIntent);
        // This screen is finished so that Back from the live room does not return to setup.
        finish();
    }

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
        // Forwards the grant results to the permission dispatcher so it can call the granted,
        // refused or never-ask callbacks above.
        AudioStartShowActivityPermissionsDispatcher.onRequestPermissionsResult(AudioStartShowActivity.this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation result) {
        // An error code of 0 means success; any other code, or a null result, shows the default
        // text.
        if (result != null && result.getErrorCode() == 0) {
            tv_location.setText(result.getCity());
        } else {
            tv_location.setText(getResources().getString(R.string.Location_failure_default));
        }

        // mCity is read back from the label, so on failure it holds the default text rather than
        // null.
        mCity = tv_location.getText().toString();
        // Location is stopped after the first result, so the city is not updated again.
        LocationManager.get().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bd) {
        if (bd == null) {
            return;
        }
        Bitmap bitmap = bd.bitmap;
        // Skips a bitmap that onDestroy may already have recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful share continues; a cancelled share leaves the user on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.SHARE) {
            nextActivity();
        }
    }

    private String getCacheTitle() {
        SharedPreferences sp = getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        // The preferences file and key share one name; the empty default makes onInitViews fall
        // through to the other title sources.
        return sp.getString("showtitle", "");
    }

    private void setCacheTitle(String title) {
        SharedPreferences sp = getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("showtitle", title);
        // commit() writes synchronously, so the title is stored before the next screen opens.
        editor.commit();
    }
}
