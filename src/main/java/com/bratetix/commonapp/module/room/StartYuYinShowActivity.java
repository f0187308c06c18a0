/*
 * Collects the settings for starting a voice-room live show and then launches the live screen with
 * them. The user picks a title, tag, game, location, password, pay mode, common or single mode and
 * one share target; these are kept in fields until "start" is pressed. Starting checks the user's
 * status and that a tag was chosen, and saves the title. It then either goes through ShareActivity
 * for a result or goes on directly, and in both cases passes a camera and microphone permission
 * check before skipToPlay packs the fields into extras. Two results arrive through EventBus on the
 * main thread: the background bitmap, decoded on a worker thread, and the location fix.
 * Registering in onCreate and unregistering in onDestroy bracket both.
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
import com.bratetix.commonapp.module.room.extra.TagListListener;
import com.bratetix.commonapp.module.room.extra.VerifyStartShowTip;
import com.bratetix.commonapp.module.room.extra.YuYinTagListDialog;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

public class StartYuYinShowActivity extends BaseActivity {

    private ImageView iv_bg;//背景图片
    private ImageView iv_close;
    private TextView tv_beginlive;//开始直播
    private ImageView iv_disablelocation;//禁止定位
    private ImageView iv_disabletag;//禁止标签
    private TextView tv_location;//选择位置
    private TextView tv_addtag;//添加标签
    private EditText et_title;//直播标题
    private TextView tv_pwd;//房间密码，切换
    private View tvCommonLiving;//普通直播模式选中按钮
    private View tvSingleLiving;//单场直播模式选中按钮
    private ImageView iv_disablegame;//取消选择的游戏
    private TextView tv_addgame;//游戏
    private ImageView iv_weixincircle;//微信朋友圈分享
    private ImageView iv_weixin;//微信分享
    private ImageView iv_qqzone;//QQ空间
    private ImageView iv_qq;//QQ分享
    private ImageView iv_sina;//微博分享
    private TextView tv_paymode;//按场收费
    /**
     * Created on the first showVerifyTip call and reused after that, so its listener is attached
     * only once.
     */
    private VerifyStartShowTip mVerifyStartShowTip;
    /**
     * Only skipToPlay creates and fills this, so each call overwrites the same extras.
     */
    private Intent nextIntent;

    /**
     * Written on the executor thread in loadBitmap, read on the main thread in onLoadBitmap, and
     * recycled and cleared in onDestroy.
     */
    private BitmapData bitmapData;
    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * False is common mode and true is single mode; skipToPlay turns this into mode2 4 or 1.
     */
    private boolean bisSingleLiving = false;

    private GameListDialog mGameDialog;
    private YuYinTagListDialog mTagDialog;

    private String mTitle;
    /**
     * Set only from the label text in onLocationChanged, or from the fallback string in
     * skipToPlay; it stays null until then.
     */
    private String mCity;
    /**
     * Tag id from the tag dialog; null when no tag is chosen.
     */
    private String mTag;
    /**
     * Game id from the game dialog; null when no game is chosen.
     */
    private String mGameId;
    private boolean mIsPayMode = false;
    /**
     * Share target flags. Each *ShareSelected method sets exactly one of them true, and checkShare
     * tests them in a fixed order.
     */
    private boolean isQQShare = false;
    private boolean isQQZone = false;
    private boolean isWeiXinShare = false;
    private boolean isWeiXinCircleShare = false;
    private boolean isSinaShare = false;
    /**
     * String flag: "1" means the room has a password and "0" means it has none. It is sent as the
     * roompwd extra.
     */
    private String mPwd = "0";
    /**
     * Sent as the enablelocation extra. enableLocation toggles it and disableLocation clears it.
     */
    private boolean mEnableLocation = true;

    /**
     * A caller's intent keeps its extras and is only retargeted to this class; a null intent is
     * replaced by an empty one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, StartYuYinShowActivity.class);
        } else {
            intent.setClass(context, StartYuYinShowActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startyuyinshow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the activity is already a subscriber while
        // base-class creation runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
        // Either starts location right away, shows the rationale, or asks the system; a denied or
        // later answer comes back through onRequestPermissionsResult.
        StartYuYinShowActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(StartYuYinShowActivity.this);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvSingleLiving = findViewById(R.id.tvSingleLiving);
        tvCommonLiving = findViewById(R.id.tvCommonLiving);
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
        // Makes WeChat Moments the default share target and paints all five icons. refreshTxt then
        // marks common mode, because bisSingleLiving starts false.
        weixincircleShareSelected();
        refreshTxt();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Title fallback: cached title, then the app-config default, then a string resource.
        // Example: an empty cache and an empty config default leave StartShow_txt_2.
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
        tvCommonLiving.setOnClickListener(this);
        tvSingleLiving.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvSingleLiving:
                bisSingleLiving = true;
                refreshTxt();
                break;
            case R.id.tvCommonLiving:
                bisSingleLiving = false;
                refreshTxt();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_beginlive:
                // checkVerify may itself finish the activity or open the verify dialog; either way
                // nothing further happens here.
                if (!checkVerify()) {
                    return;
                }
                // A tag is required: while the label still reads this literal placeholder, the tap
                // opens the tag dialog instead of starting.
                if (tv_addtag.getText().toString().equals("选择标签")) {
                    showToastLong("请选择标签");
                    chooseTag();
                    return;
                }
                // Validates the title, then routes through ShareActivity or straight to the
                // permission check.
                checkShare();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.iv_disabletag:
                disableTag();
                break;
            case R.id.tv_addtag:
                chooseTag();
                break;
            case R.id.tv_location:
                // Despite the name, this toggles location on and off.
                enableLocation();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;
            case R.id.tv_addgame:
                chooseGame();
                break;
            case R.id.iv_disablegame:
                disableGame();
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
            case R.id.tv_paymode:
                payModeSelected();
                break;
        }
    }

    /**
     * Keeps the two mode buttons mutually exclusive through their selected state.
     */
    private void refreshTxt() {
        tvSingleLiving.setSelected(bisSingleLiving);
        tvCommonLiving.setSelected(!bisSingleLiving);
    }

    /**
     * Decodes the background off the main thread. A holder whose bitmap is still live is reused,
     * so a repeat call only posts it again.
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
                if (bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
                    Bitmap source = BitmapUtil.resToBitmap(getResources(), R.mipmap.yuyinstartbg);
                    bitmapData.bitmap = source;
                }
                // Posted from the worker thread; the MAIN thread mode on onLoadBitmap moves
                // delivery onto the UI thread.
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * The dialog is built once. Its listener copies the tag name to the label and the id to mTag,
     * then dismisses.
     */
    private void chooseTag() {
        if (mTagDialog == null) {
            mTagDialog = new YuYinTagListDialog(StartYuYinShowActivity.this);
            mTagDialog.setListener(new TagListListener() {
                @Override
                public void onSelected(String tagName, String tagId) {
                    tv_addtag.setText(tagName);
                    mTag = tagId;
                    mTagDialog.dismiss();
                }
            });
        }
        mTagDialog.show();
    }

    /**
     * Hides the clear icon and resets the label and mTag, so no tag is sent until one is picked
     * again.
     */
    private void disableTag() {
        iv_disabletag.setVisibility(View.INVISIBLE);
        tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        mTag = null;
    }


    /**
     * Switching back on shows mCity, which is still null if no location event has arrived yet.
     */
    private void enableLocation() {
        if (mEnableLocation) {
            tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
            mEnableLocation = false;
        } else {
            tv_location.setText(mCity);
            mEnableLocation = true;
        }
    }

    private void disableLocation() {
        iv_disablelocation.setVisibility(View.INVISIBLE);
        tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        mEnableLocation = false;
    }

    /**
     * The dialog is built once, but the room number is taken again from the current user info on
     * every show.
     */
    private void chooseGame() {
        if (mGameDialog == null) {
            mGameDialog = new GameListDialog(StartYuYinShowActivity.this);
            mGameDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem gameItem) {
                    iv_disablegame.setVisibility(View.VISIBLE);
                    tv_addgame.setText(gameItem.name);
                    mGameId = gameItem.gameid;
                }
            });
        }
        mGameDialog.setRoomNumber(App.getApp().getUserInfo().usernumber);
        mGameDialog.show();
    }

    private void disableGame() {
        iv_disablegame.setVisibility(View.INVISIBLE);
        tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        mGameId = null;
    }

    /**
     * Flips mPwd between "1" and "0" and mirrors it in the selected state of tv_pwd.
     */
    private void togglePwd() {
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
     * Each share selector sets its own flag, clears the other four and repaints. Tapping the
     * current target again keeps it selected rather than turning it off.
     */
    private void qqShareSelected() {
        isQQShare = true;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    private void qqzoneShareSelected() {
        isQQShare = false;
        isQQZone = true;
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
        isSinaShare = true;
        checkShareSelected();
    }

    private void weixinShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = true;
        isWeiXinCircleShare = false;
        isSinaShare = false;
        checkShareSelected();
    }

    private void weixincircleShareSelected() {
        isQQShare = false;
        isQQZone = false;
        isWeiXinShare = false;
        isWeiXinCircleShare = true;
        isSinaShare = false;
        checkShareSelected();
    }

    /**
     * Repaints all five icons from the flags, with an on or off drawable for each.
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

    /**
     * An empty title stops here with a toast and is not cached. A non-empty one is saved, so the
     * next visit starts with it filled in.
     */
    private void checkShare() {
        mTitle = et_title.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            showToastLong(getResources().getString(R.string.StartShow_tip_1));
            return;
        }
        // The share branches continue only in onActivityResult, which calls nextActivity on
        // RESULT_OK for RequestCode.SHARE.
        setCacheTitle(mTitle);
        if (isQQShare) {
            shareKaibo(ShareActivity.QQ);//qq分享
        } else if (isQQZone) {
            shareKaibo(ShareActivity.QQZONE);//qq空间分享
        } else if (isWeiXinShare) {
            shareKaibo(ShareActivity.WX);//微信分享
        } else if (isWeiXinCircleShare) {
            shareKaibo(ShareActivity.WXCIRCLE);//分享到微信朋友圈
        } else if (isSinaShare) {
            shareKaibo(ShareActivity.SINA);//新浪分享
        } else {
            nextActivity();
        }
    }

    /**
     * Public because the permission dispatcher calls it once camera and audio are granted.
     * finish() afterwards removes this screen, so back does not return to it.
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
        // With no location result, the fallback city string is both stored and sent.
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        nextIntent.putExtra("cityname", mCity);
        nextIntent.putExtra("enablelocation", mEnableLocation);
        // Example: single mode gives mode2 4 and common mode gives 1.
        nextIntent.putExtra("mode2", bisSingleLiving ? 4 : 1);
        PlayLiveActivity.startFrom(StartYuYinShowActivity.this, nextIntent);
        finish();
    }

    /**
     * Goes straight to the system prompt without showing any explanation of its own.
     */
    public void showMediaPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Refusal and never-ask give the same toast, and the user stays on this screen.
     */
    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    /**
     * Runs skipToPlay only after the camera and record-audio permissions are held.
     */
    private void nextActivity() {
        StartYuYinShowActivityPermissionsDispatcher.skipToPlayWithPermissionCheck(StartYuYinShowActivity.this);
    }

    /**
     * Opens ShareActivity in start-show mode with the chosen platform id and the title.
     */
    private void shareKaibo(int platform) {
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_STARTSHOW_KAIBO);
        intent.putExtra("platform", platform);
        intent.putExtra("showtitle", mTitle);
        ShareActivity.startFromResult(this, intent);
    }

    /**
     * shutdownNow interrupts a decode still in progress. The bitmap is recycled, which is why
     * onLoadBitmap checks isRecycled. Unregistering stops further events, and clearAllField runs
     * on both dialogs if they exist.
     */
    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        if (mGameDialog != null) {
            mGameDialog.clearAllField();
        }
        if (mTagDialog != null) {
            mTagDialog.clearAllField();
        }
        super.onDestroy();
    }

    /**
     * There are three outcomes. A user who may not play gets a toast, the activity finishes and
     * the call returns false. A verified user gets true. Anyone else is blocked only when the app
     * config sets need_person_verify.
     */
    private boolean checkVerify() {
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

    /**
     * Confirm opens IdentingActivity when the user is verified or being verified, and
     * IdentityActivity otherwise. Dismissing the tip finishes this activity.
     */
    private void showVerifyTip() {
        if (mVerifyStartShowTip == null) {
            mVerifyStartShowTip = new VerifyStartShowTip(StartYuYinShowActivity.this);
            mVerifyStartShowTip.setListener(new VerifyStartShowTip.Listener() {
                @Override
                public void onConfirm() {
                    if (App.getApp().getUserInfo().isVerified() || App.getApp().getUserInfo().isVerifing()) {
                        IdentingActivity.startFrom(StartYuYinShowActivity.this, null);
                    } else {
                        IdentityActivity.startFrom(StartYuYinShowActivity.this, null);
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

    /**
     * Called by the dispatcher once location is granted. onLocationChanged stops location again
     * after the first event, so this is a one-shot fix.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(PermissionRequest request) {
        request.proceed();
    }

    /**
     * A plain refusal, where the system would still ask again, is silent.
     */
    public void onLocationPermissionRefuse() {
    }

    public void onLocationPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Location_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it by request code.
        StartYuYinShowActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 is AMap's success value; any other value, or a null location, shows
        // the fallback text.
        if (location != null && location.getErrorCode() == 0) {
            tv_location.setText(location.getCity());
        } else {
            tv_location.setText(getResources().getString(R.string.Location_failure_default));
        }
        // mCity is read back from the label, so it holds either the city or the fallback string.
        mCity = tv_location.getText().toString();
        LocationManager.get().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmapData.bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including a cancelled one, before the RESULT_OK filter.
        dismissProgress();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RequestCode.SHARE) {
            nextActivity();
        }
    }

    private String getCacheTitle() {
        // Both the preferences file and the key are named showtitle; a missing value gives "" and
        // so triggers the fallback chain.
        SharedPreferences sp = this.getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        return sp.getString("showtitle", "");
    }

    private void setCacheTitle(String title) {
        SharedPreferences sp = this.getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("showtitle", title);
        // commit writes synchronously on the calling thread, here the main thread.
        edit.commit();
    }
}
