/*
 * Collects the settings for starting a live broadcast (title, game, tag, location, password flag,
 * pay mode, broadcast type, orientation and at most one share target) and passes them to
 * PlayLiveActivity as intent extras. Clicks all go through onClick into small methods that flip
 * fields and mirror them onto the views' selected state. The begin button runs checkVerify, then
 * checkShare, which either opens ShareActivity for a result or goes straight to the
 * permission-gated skipToPlay. Location fixes and the background bitmap arrive over EventBus, so
 * the activity is registered from onCreate to onDestroy. Game picks, share results and overlay
 * grants return through onActivityResult.
 */
package com.bratetix.commonapp.module.room;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.identity.IdentingActivity;
import com.bratetix.commonapp.module.identity.IdentityActivity;
import com.bratetix.commonapp.module.main.LocationManager;
import com.bratetix.commonapp.module.room.extra.GameTagListDialog;
import com.bratetix.commonapp.module.room.extra.TagListListener;
import com.bratetix.commonapp.module.room.extra.VerifyStartShowTip;
import com.bratetix.commonapp.module.room.gameshow.ChooseGameShowActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

/**
 * The public permission callbacks further down are paired with
 * StartGameShowActivityPermissionsDispatcher, which this class calls with itself as the target.
 */
public class StartGameShowActivity extends BaseActivity {

    private ImageView iv_close;
    private ImageView iv_disablelocation;
    private TextView tv_beginlive;
    private EditText et_title;
    private TextView tv_pwd;
    private TextView tv_addtag;
    private ImageView iv_disabletag;
    private TextView tv_location;
    private TextView tv_addgame;
    private ImageView iv_disablegame;
    private ImageView iv_bg;
    private TextView tv_type_normal;
    private TextView tv_type_screen;
    private TextView tv_paymode;
    private TextView tv_type_audio;
    private ImageView iv_weixincircle;
    private ImageView iv_weixin;
    private ImageView iv_qqzone;
    private ImageView iv_qq;
    private ImageView iv_sina;
    private LinearLayout shupingLL;
    private LinearLayout hengpingLL;

    /**
     * Created lazily in skipToPlay and then reused, so extras from an earlier call stay in place
     * unless they are overwritten.
     */
    private Intent nextIntent;
    /**
     * Filled from the location label in onLocationChanged; skipToPlay replaces an empty value with
     * the default-location string before sending it.
     */
    private String mCity;
    private String mTitle;
    /**
     * Stays null until the game picker returns; checkShare refuses to continue while it is empty.
     */
    private String mGameId;

    /**
     * Set by selectHengPing (true) and selectShuPing (false); afterOnCreate selects HengPing, so
     * the default is true.
     */
    private boolean isLandscape = false;//是否横屏
    /**
     * The three type flags are only set together by the type*Selected methods, so exactly one of
     * them is true after afterOnCreate picks the screen type.
     */
    private boolean isNormalType = false;//普通类型
    private boolean isScreenType = false;//录屏类型
    private boolean isAudioType = false;//音频类型
    private boolean mIsPayMode = false;//付费模式
    /**
     * The share flags are kept so that at most one is true; each share method flips its own flag
     * and clears the other four.
     */
    private boolean isQQShare = false;
    private boolean isQQZone = false;
    private boolean isWeiXinShare = false;
    private boolean isWeiXinCircleShare = false;
    private boolean isSinaShare = false;
    /**
     * Either "0" or "1", flipped by togglePwd and sent as the roompwd extra.
     */
    private String mPwd = "0";
    private GameTagListDialog mTagDialog;
    /**
     * Tag id from GameTagListDialog; null when no tag is chosen or after disableTag.
     */
    private String mTag;
    private boolean mEnableLocation = true;

    private ExecutorService mExecutorService;
    private BitmapData bitmapData;


    /**
     * A caller's intent is reused so its extras reach this activity; setClass only changes its
     * target. With null, a bare intent is built.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, StartGameShowActivity.class);
        } else {
            intent.setClass(context, StartGameShowActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startgameshow);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber already exists while the base
        // class runs its setup, so an event posted during that time reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Order matters: the bitmap decode starts on a worker thread first, then the default type
        // and orientation are marked on the views, and last the location permission check runs. If
        // granted, it starts location, and the result lands in onLocationChanged.
        loadBitmap();
        typeScreenSelected();
        selectHengPing();
        StartGameShowActivityPermissionsDispatcher.onLocationPermissionWithPermissionCheck(this);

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
        tv_type_normal = (TextView) findViewById(R.id.tv_type_normal);
        tv_type_screen = (TextView) findViewById(R.id.tv_type_screen);
        tv_type_audio = (TextView) findViewById(R.id.tv_type_audio);
        tv_paymode = (TextView) findViewById(R.id.tv_paymode);
        shupingLL = (LinearLayout) findViewById(R.id.shupingLL);
        hengpingLL = (LinearLayout) findViewById(R.id.hengpingLL);


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Title fallback chain: the cached title, then the app config's default_kaibo_title, then
        // the StartShow_txt_2 string. For example, on a first launch with nothing cached and an
        // empty config value, the resource string is shown.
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
        tv_type_normal.setOnClickListener(this);
        tv_type_screen.setOnClickListener(this);
        tv_type_audio.setOnClickListener(this);
        tv_paymode.setOnClickListener(this);
        hengpingLL.setOnClickListener(this);
        shupingLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_beginlive:
                // checkVerify may show a dialog or finish the activity itself; only a true result
                // lets the share or start flow go on.
                if (!checkVerify()) {
                    return;
                }
                checkShare();
                break;
            case R.id.iv_disabletag:
                disableTag();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.tv_addtag:
                chooseTag();
                break;
            case R.id.tv_location:
                enableLocation();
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
            case R.id.tv_type_normal:
                typeNormalSelected();
                break;
            case R.id.tv_type_screen:
                typeScreenSelected();
                break;
            case R.id.tv_type_audio:
                typeAudioSelected();
                break;
            case R.id.tv_paymode:
                payModeSelected();
                break;
            case R.id.iv_weixincircle:
                weixincircleShareSelected();
                break;
            case R.id.iv_weixin:
                weixinShareSelected();
                break;
            case R.id.iv_qqzone:
                qqzoneShareSelected();
                break;
            case R.id.iv_qq:
                qqShareSelected();
                break;
            case R.id.iv_sina:
                sinaShareSelected();
                break;
            case R.id.shupingLL:
                selectShuPing();
                break;
            case R.id.hengpingLL:
                selectHengPing();
                break;
        }
    }

    private void selectHengPing() {
        shupingLL.setSelected(false);
        hengpingLL.setSelected(true);
        isLandscape = true;
    }

    private void selectShuPing() {
        shupingLL.setSelected(true);
        hengpingLL.setSelected(false);
        isLandscape = false;
    }

    /**
     * The pool is created once and reused. The worker creates the BitmapData holder if needed and
     * decodes bg_zhuce only when there is no bitmap or it was recycled, so a repeat call just
     * posts the existing bitmap again. Delivery happens on the main thread in onLoadBitmap.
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
                    Bitmap b = BitmapUtil.resToBitmap(getResources(), R.mipmap.bg_zhuce);
                    bitmapData.bitmap = b;
                }

                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    private void chooseTag() {
        // The dialog and its listener are built on the first tap only; later taps reopen the same
        // dialog. A selection shows the clear icon, puts the tag name on the label and keeps only
        // the id.
        if (mTagDialog == null) {
            mTagDialog = new GameTagListDialog(this);
            mTagDialog.setListener(new TagListListener() {
                @Override
                public void onSelected(String tagName, String tagId) {
                    iv_disabletag.setVisibility(View.VISIBLE);
                    tv_addtag.setText(tagName);
                    mTag = tagId;
                }
            });
        }
        mTagDialog.show();
    }

    /**
     * Undoes chooseTag: hides the clear icon, restores the placeholder text and drops the id, so a
     * null tagid is sent.
     */
    private void disableTag() {
        iv_disabletag.setVisibility(View.INVISIBLE);
        tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        mTag = null;
    }

    /**
     * Shows whatever city the last location callback stored; location is only re-enabled in the
     * flag, and no new fix is requested.
     */
    private void enableLocation() {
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
        // The picked game is read in onActivityResult under RequestCode.GAME from its gameid and
        // gamename extras.
        ChooseGameShowActivity.startFromResult(this, null);
    }

    private void disableGame() {
        iv_disablegame.setVisibility(View.INVISIBLE);
        tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        mGameId = null;
    }

    /**
     * Any value other than "1" becomes "1", so the initial "0" turns into "1" on the first tap and
     * back into "0" on the second.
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

    private void typeNormalSelected() {
        isNormalType = true;
        isScreenType = false;
        isAudioType = false;
        checkTypeSelected();
    }

    private void typeScreenSelected() {
        isNormalType = false;
        isScreenType = true;
        isAudioType = false;
        checkTypeSelected();
    }

    private void typeAudioSelected() {
        isNormalType = false;
        isScreenType = false;
        isAudioType = true;
        checkTypeSelected();
    }

    /**
     * Pushes the three type flags onto the three labels so that only the chosen one looks
     * selected.
     */
    private void checkTypeSelected() {
        tv_type_normal.setSelected(isNormalType);
        tv_type_screen.setSelected(isScreenType);
        tv_type_audio.setSelected(isAudioType);
    }

    private void payModeSelected() {
        mIsPayMode = !mIsPayMode;
        tv_paymode.setSelected(mIsPayMode);
    }

    /**
     * Tapping the same icon twice clears it, and tapping another one moves the choice. For
     * example, with QQ on, tapping the Sina icon leaves only isSinaShare true.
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
     * Redraws all five icons on each call from the flags, so a cleared flag always shows its _no
     * image.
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
        // 检查分享选择，选择分享则处理分享，否则进入下一页
        mTitle = et_title.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            showToastLong(getResources().getString(R.string.StartShow_tip_1));
            return;
        }
        if (TextUtils.isEmpty(mGameId)) {
            showToastLong(getResources().getString(R.string.StartShow_tip_4));
            return;
        }
        // The title is cached only after both checks pass, so a rejected attempt does not
        // overwrite the stored title.
        setCacheTitle(mTitle);
        // If more than one flag were set, this order decides the platform. With none set, the
        // share step is skipped.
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
        // Goes through the dispatcher so that skipToPlay runs only after its permission check has
        // passed.
        StartGameShowActivityPermissionsDispatcher.skipToPlayWithPermissionCheck(this);
    }

    /**
     * The platform constant and the title go to ShareActivity; on RESULT_OK under
     * RequestCode.SHARE, onActivityResult goes on to nextActivity.
     */
    private void shareKaibo(int i) {
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_STARTSHOW_KAIBO);
        intent.putExtra("platform", i);
        intent.putExtra("showtitle", mTitle);
        ShareActivity.startFromResult(this, intent);
    }

    /**
     * @return true 表示认证通过可以继续开播操作，否则不能继续
     */
    private boolean checkVerify() {
        // Checked in order: a user barred from broadcasting is told so and the page closes; a
        // verified user passes. Otherwise the config flag decides. For example, an unverified user
        // passes only when need_person_verify is false.
        if (App.getApp().getUserInfo().isNoPlay()) {
            showToastLong(getResources().getString(R.string.StartShow_tip_3));
            finish();
            return false;
        }
        if (App.getApp().getUserInfo().isVerified()) {
            return true;
        }
        if (App.getApp().getAppConfig().need_person_verify) {//如果需要认证
            showVerifyTip();
            return false;
        }
        return true;

    }

    /**
     * Built on first use and then reused, so its listener is attached once.
     */
    private VerifyStartShowTip mVerifyStartShowTip;

    private void showVerifyTip() {
        if (mVerifyStartShowTip == null) {
            mVerifyStartShowTip = new VerifyStartShowTip(this);
            mVerifyStartShowTip.setListener(new VerifyStartShowTip.Listener() {
                @Override
                public void onConfirm() {
                    // A user who is neither verified nor being verified is sent to
                    // IdentityActivity; one whose verification is pending goes to
                    // IdentingActivity.
                    if (!App.getApp().getUserInfo().isVerified() && !App.getApp().getUserInfo().isVerifing()) {//没认证，跳转去认证
                        IdentityActivity.startFrom(StartGameShowActivity.this, null);
                    } else {
                        IdentingActivity.startFrom(StartGameShowActivity.this, null);
                    }
                }

                @Override
                public void onDismiss() {
                    // Dismissing the tip closes this page, so the user does not return to the
                    // setup form.
                    finish();
                }
            });
        }
        mVerifyStartShowTip.show();

    }


    /**
     * Starts location tracking; onLocationChanged stops it again after handling the first result.
     */
    public void onLocationPermission() {
        LocationManager.get().startLocation();
    }

    public void showLocationPermissionTip(final PermissionRequest request) {
        // Proceeds at once without showing any rationale to the user.
        request.proceed();
    }

    /**
     * Nothing is shown; the location label keeps whatever text it already had.
     */
    public void onLocationPermissionRefuse() {
    }

    public void onLocationPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Location_failure));
    }

    /**
     * Works out whether overlays are allowed before starting. Below Lollipop it stops with a
     * toast. On M and above, a failed app-op check falls back to Settings.canDrawOverlays. Between
     * Lollipop and M it is treated as granted. For example, on API 26 with both checks false, the
     * system overlay settings screen opens for a result.
     */
    public void skipToPlay() {
        boolean checkpermission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            showToastShort(getResources().getString(R.string.GameShow_txt_4));
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkAlertWindowsPermission(this)) {
            checkpermission = Settings.canDrawOverlays(this);
            showToastShort(getResources().getString(R.string.GameShow_txt_5));
        } else {
            checkpermission = true;
        }
        if (!checkpermission) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(this, "No CAMERA or overLay permission, please check", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                // The answer comes back in onActivityResult under OVERLAY_PERMISSION_RESULT_CODE,
                // which calls skipToPlay again once canDrawOverlays is true.
                startActivityForResult(intent, RequestCode.OVERLAY_PERMISSION_RESULT_CODE);
            }
            return;
        }
        if (nextIntent == null) {
            nextIntent = new Intent();
        }
        // mode2 is written only when one type flag is true. afterOnCreate always sets one, so a
        // value is present in practice.
        if (isNormalType) {
            nextIntent.putExtra("mode2", PlayLiveActivity.MODE2_NORMAL);
        } else if (isScreenType) {
            nextIntent.putExtra("mode2", PlayLiveActivity.MODE2_SCREEN);
        } else if (isAudioType) {
            nextIntent.putExtra("mode2", PlayLiveActivity.MODE2_AUDIO);
        }
        nextIntent.putExtra("gameid", mGameId);
        nextIntent.putExtra("title", mTitle);
        nextIntent.putExtra("ispaymode", mIsPayMode);
        nextIntent.putExtra("tagid", mTag);
        nextIntent.putExtra("roompwd", mPwd);
        nextIntent.putExtra("islandscape", isLandscape);
        // Writes the fallback back into mCity, so later uses also see the default string.
        if (TextUtils.isEmpty(mCity)) {
            mCity = getResources().getString(R.string.Location_failure_default);
        }
        nextIntent.putExtra("cityname", mCity);
        nextIntent.putExtra("enablelocation", mEnableLocation);

        PlayLiveActivity.startFrom(this, nextIntent);
        // Closes the setup page after PlayLiveActivity is started, so Back does not return to it.
        finish();
    }

    public void showMediaPermissionTip(final PermissionRequest request) {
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
        // Forwards the grant results to the dispatcher so it can invoke the matching permission
        // callbacks above.
        StartGameShowActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(AMapLocation mAMapLocation) {
        if (mAMapLocation != null) {
            // Error code 0 means a successful fix and the city name is shown. Any other code, or a
            // null location, shows the default-location text instead.
            if (mAMapLocation.getErrorCode() == 0) {
                // 可在其中解析amapLocation获取相应内容。
                String cityName = mAMapLocation.getCity();
                tv_location.setText(cityName);
            } else {
                tv_location.setText(getResources().getString(R.string.Location_failure_default));
            }
        } else {
            tv_location.setText(getResources().getString(R.string.Location_failure_default));
        }
        // mCity is read back from the label, so it always holds exactly what the user sees,
        // fallback text included.
        mCity = tv_location.getText().toString();
        // Only one fix is wanted, so tracking stops after the first callback whatever its result.
        LocationManager.get().stopLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For example, backing out of the share screen leaves the user
        // on this page with nothing started.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.SHARE) {
                nextActivity();
            } else if (requestCode == RequestCode.GAME) {

                // Reads the id and display name that the game picker put in its result intent; the
                // name goes on the label and the id into mGameId.
                String g_id = data.getStringExtra("gameid");
                String g_name = data.getStringExtra("gamename");
                tv_addgame.setText(g_name);
                mGameId = g_id;
            } else if (requestCode == RequestCode.OVERLAY_PERMISSION_RESULT_CODE) {
                // canDrawOverlays exists from API 23, so this branch checks again there and
                // retries skipToPlay only once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        showToastLong(getResources().getString(R.string.GameShow_txt_3));
                    } else {
                        skipToPlay();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the worker pool so a pending decode does not keep running after the activity is
        // gone.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            // The bitmap is recycled only when it exists and is still live; the holder is then
            // dropped so it cannot be reused.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        // Matches the register call in onCreate; after this, EventBus posts no longer reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mTagDialog != null) {
            mTagDialog.clearAllField();
        }
        super.onDestroy();
    }

    private String getCacheTitle() {
        // The title lives in its own private preferences file, and the file name is also used as
        // the key.
        SharedPreferences sp = getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        return sp.getString("showtitle", "");
    }

    private void setCacheTitle(String title) {
        SharedPreferences sp = getSharedPreferences("showtitle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("showtitle", title);
        // commit writes synchronously, so the title is stored before the flow moves on to sharing
        // or starting.
        editor.commit();
    }

    /**
     * Reads the overlay app-op state through reflection on AppOpsManager.checkOp(int, int,
     * String). It returns true only for MODE_ALLOWED. A null service or any exception during the
     * lookup or call gives false.
     */
    public boolean checkAlertWindowsPermission(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class opsClass = object.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            Method method = opsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            // 24 is the system-alert-window app op
            Object[] args = new Object[3];
            args[0] = 24;
            // Outside an incoming binder call this returns the app's own uid, which is paired with
            // its own package name.
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, args);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }
}
