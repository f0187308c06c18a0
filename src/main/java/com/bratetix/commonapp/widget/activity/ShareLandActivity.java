/*
 * Runs a share sheet that posts a web link to QQ, QQ Zone, WeChat, WeChat Moments or Weibo through
 * the Umeng share SDK. It can also save a card with the user's QR code as an image. The launching
 * intent supplies a mode, platform, texts, room or task ids and QR data, which onGetIntent copies
 * into fields. When a platform is picked, share() lets a mode-specific setter rewrite the title,
 * description, URL and image, then builds a UMWeb. The SDK then calls back into this activity's
 * UMShareListener methods. Every exit goes through finish(), which returns the share outcome to
 * the caller.
 */
package com.bratetix.commonapp.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.room.extra.RedPackShareResult;
import com.bratetix.commonapp.module.room.extra.SignShareResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.GlideRoundTransform;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own UMShareListener, so the SDK reports start, success, error and cancel straight
 * back here through the methods below.
 */
public class ShareLandActivity extends TransActivity implements UMShareListener {
    /**
     * Suffix of the saved card image; saveCode puts the user number in front of it, for example
     * "1024" gives "1024code.jpg".
     */
    private static final String SAVE_CODE_NAME = "code.jpg";
    private String shareTitle;
    private String shareDes;
    private String shareUrl;
    private String shareImg;
    private String showTitle;
    private String nickName;
    private String roomNumber;
    private String taskid;
    /**
     * Values of the "mode" intent extra, 0 to 7; they decide which views onInitViews hides and
     * which setter share() runs.
     */
    public static final int MODE_STARTSHOW_KAIBO = 0;
    public static final int MODE_WEB_SHARE = 1;
    public static final int MODE_ROOM_SHARE = 2;
    public static final int MODE_OTHER_SHARE = 3;
    public static final int MODE_VIDEO_SHARE = 4;
    public static final int MODE_REDPACK_SHARE = 5;
    public static final int MODE_SIGN_SHARE = 6;
    public static final int MODE_TASK_SHARE = 7;

    /**
     * Values of the "platform" extra, 0 to 4; share() reads them only in MODE_STARTSHOW_KAIBO,
     * where they replace the platform passed in.
     */
    public static final int QQ = 0;
    public static final int QQZONE = 1;
    public static final int WX = 2;
    public static final int WXCIRCLE = 3;
    public static final int SINA = 4;

    /**
     * Defaults match the fallbacks in onGetIntent, so a missing extra gives room sharing to QQ.
     */
    private int mMode = MODE_ROOM_SHARE;
    private int mPlatform = QQ;

    private LinearLayout wxcircleLL;
    private LinearLayout wxLL;
    private LinearLayout qqLL;
    private LinearLayout qzoneLL;
    private LinearLayout sinaLL;
    private RelativeLayout cancelRL;
    private TextView tv_cancel;

    private RelativeLayout parentRL;

    private String mDynamicId;// 动态id
    LinearLayout xiazaiLL;
    LinearLayout erweimaLL;
    ConvenientBanner rv_mingpian;
    MingPianAdapter mingPianAdapter;
    /**
     * Backs the card banner; onFindView fills it with three references to the same userInfo, one
     * per card style.
     */
    ArrayList<UserInfo> userInfos;
    UserInfo userInfo;
    /**
     * Root of the card bound at the current banner position; saveCode renders it only when
     * findCard finds no tagged card.
     */
    View imageView;
    View v_xiazai;
    String qr_code;
    String userid;
    private LinearLayout optionLL;
    private LinearLayout optionLL2;

    /**
     * A null intent is replaced by a bare one, so the activity still opens, in room-share mode
     * with no extras; a non-null intent keeps its extras and only gets its target class set.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ShareLandActivity.class);
        } else {
            intent.setClass(context, ShareLandActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startFrom but for a result under RequestCode.SHARE; the result carries the boolean
     * "shareresult" extra set in finish().
     */
    public static void startFromResult(Activity ctx, Intent intent) {
        if (intent == null) {
            intent = new Intent(ctx, ShareLandActivity.class);
        } else {
            intent.setClass(ctx, ShareLandActivity.class);
        }
        ctx.startActivityForResult(intent, RequestCode.SHARE);
    }

    /**
     * Fragment version: the intent is targeted through the host activity, but the fragment starts
     * it, so the fragment's own onActivityResult gets the reply.
     */
    public static void startFromResult(Fragment ctx, Intent intent) {
        if (intent == null) {
            intent = new Intent(ctx.getActivity(), ShareLandActivity.class);
        } else {
            intent.setClass(ctx.getActivity(), ShareLandActivity.class);
        }
        ctx.startActivityForResult(intent, RequestCode.SHARE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_land);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mMode = intent.getIntExtra("mode", MODE_ROOM_SHARE);
        mPlatform = intent.getIntExtra("platform", QQ);
        shareTitle = intent.getStringExtra("sharetitle");
        shareDes = intent.getStringExtra("sharedes");
        shareUrl = intent.getStringExtra("shareurl");
        shareImg = intent.getStringExtra("sharepic");

        showTitle = intent.getStringExtra("showtitle");
        nickName = intent.getStringExtra("nickname");
        roomNumber = intent.getStringExtra("roomnumber");
        taskid = intent.getStringExtra("TASKID");
        mDynamicId = intent.getStringExtra("dynamicid");

        qr_code = intent.getStringExtra("qr_code");
        userid = intent.getStringExtra("userid");
        // Builds the one UserInfo that all three banner cards show, holding the QR code, user id
        // and nickname from the intent.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.qr_code = qr_code;
        userInfo.userid = userid;
        userInfo.nickname = nickName;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setSharePlatform();
        if (mMode == MODE_STARTSHOW_KAIBO) {
            share(SHARE_MEDIA.QQ);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mMode == MODE_STARTSHOW_KAIBO) {
            // 开播模式，不需要view
            optionLL.setVisibility(View.INVISIBLE);
            optionLL2.setVisibility(View.INVISIBLE);
        }
        if (mMode == MODE_WEB_SHARE || mMode == MODE_OTHER_SHARE || mMode == MODE_TASK_SHARE) {
            erweimaLL.setVisibility(View.GONE);
            v_xiazai.setVisibility(View.GONE);
        } else {
            optionLL.setVisibility(View.VISIBLE);
            optionLL2.setVisibility(View.VISIBLE);
        }

        if (mMode == MODE_REDPACK_SHARE || mMode == MODE_SIGN_SHARE) {
            qqLL.setVisibility(View.GONE);
            wxLL.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        erweimaLL = findViewById(R.id.erweimaLL);
        rv_mingpian = findViewById(R.id.rv_mingpian);
        xiazaiLL = findViewById(R.id.xiazaiLL);
        v_xiazai = findViewById(R.id.v_xiazai);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        optionLL = findViewById(R.id.optionLL);
        optionLL2 = findViewById(R.id.optionLL2);
        cancelRL = (RelativeLayout) findViewById(R.id.cancelRL);
        tv_cancel = findViewById(R.id.tv_cancel);
        wxcircleLL = (LinearLayout) findViewById(R.id.wxcircleLL);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        qqLL = (LinearLayout) findViewById(R.id.qqLL);
        qzoneLL = (LinearLayout) findViewById(R.id.qzoneLL);
        sinaLL = (LinearLayout) findViewById(R.id.sinaLL);
        userInfos = new ArrayList<>();
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        mingPianAdapter = new MingPianAdapter(this, userInfos);
        rv_mingpian.setAdapter(mingPianAdapter);
        // The two drawables are the dot for other pages and the dot for the current page.
        rv_mingpian.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        rv_mingpian.setPageIndicatorVisible(true);
        rv_mingpian.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, userInfos.size());
        rv_mingpian.setCanLoop(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        erweimaLL.setOnClickListener(this);
        xiazaiLL.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        wxcircleLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        qqLL.setOnClickListener(this);
        qzoneLL.setOnClickListener(this);
        sinaLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Reveals the card banner; the cards are bound only once it becomes visible.
            case R.id.erweimaLL:
                erweimaLL.setVisibility(View.GONE);
                xiazaiLL.setVisibility(View.VISIBLE);
                rv_mingpian.setVisibility(View.VISIBLE);
                break;
            case R.id.xiazaiLL:
                saveCode();
                break;
            case R.id.parentRL:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.wxcircleLL:
                if (isWxOk()) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                }

                break;
            case R.id.wxLL:
                if (isSinaOk()) {
                    share(SHARE_MEDIA.WEIXIN);
                }

                break;
            case R.id.qqLL:
                if (isQQOk()) {
                    share(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.qzoneLL:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.sinaLL:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void saveCode() {
         // Posting to the banner's queue defers the capture until pending layout has run, so the
         // card has a size when it is drawn. The runnable runs on the main thread.
         rv_mingpian.post(new Runnable() {
             @Override
             public void run() {
                 // The file name uses the logged-in user's number when present; otherwise it is
                 // just "code.jpg" and each save overwrites the last.
                 UserInfo userInfo = App.getApp().getUserInfo();
                 String usernumber = "";
                 if (userInfo != null && !TextUtils.isEmpty(userInfo.usernumber)) {
                     usernumber = userInfo.usernumber;
                 }
                 // Renders the card at the current banner page, found through the position tag set
                 // in onBindViewHolder.
                 View card = findCard(rv_mingpian, rv_mingpian.getCurrentItem());
                 Bitmap cacheBitmapFromView = createViewBitmap(card != null ? card : imageView);
                 try {
                     File externalStorageDirectory = Environment.getExternalStorageDirectory();
                     File saveFile = new File(externalStorageDirectory, usernumber + SAVE_CODE_NAME);
                     // A non-empty returned path is treated as success; the toast and the scanner
                     // broadcast happen only then.
                     String path = FileUtils.saveTempBitmap(cacheBitmapFromView, saveFile);
                     if (!TextUtils.isEmpty(path)) {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 showToastLong("保存成功");
                             }
                         });
                         Uri uri = Uri.fromFile(saveFile);
                         // The media-scanner broadcast asks the system to index the new file so
                         // gallery apps can show it.
                         sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 } finally {
                     // The finally block closes the sheet whether the save worked, failed or
                     // threw, so saving always ends the share flow.
                     finish();
                 }
             }
         });
    }

    /**
     * Depth-first, pre-order search of the view tree for the first view whose R.id.rl tag is an
     * Integer equal to position. For example, with position 1 it skips the cards tagged 0 and 2
     * and returns the one tagged 1. It returns null when no view in the tree matches.
     */
    private View findCard(View v, int position) {
        Object tag = v.getTag(R.id.rl);
        if (tag instanceof Integer && (Integer) tag == position) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findCard(group.getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current laid-out size, 4 bytes per pixel,
     * so a 600 by 900 view takes 2,160,000 bytes. Bitmap.createBitmap throws when the width or
     * height is zero, so the view must have been laid out.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * For one package name sharing is always refused with a toast. For another it is refused only
     * when the configured QQ app id equals a fixed literal. Any other package passes.
     */
    private boolean isQQOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName()) && "YOUR_QQ_APPID".equals(App.getApp().getAppConfig().QQ_APPID)) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        return true;
    }

    /**
     * Same rule as isQQOk, but it compares the configured WeChat app id.
     */
    private boolean isWxOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName()) && "YOUR_WX_APPID".equals(App.getApp().getAppConfig().WX_APPID)) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        return true;
    }

    /**
     * Same rule as isQQOk, but it compares the configured Weibo app id.
     */
    private boolean isSinaOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName()) && "YOUR_SINA_APPID".equals(App.getApp().getAppConfig().Sina_APPID)) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        return true;
    }

    /**
     * Modes with a setter overwrite some share fields before the link is built. Web and other
     * modes use the intent's values unchanged. The red-packet and sign modes both go through
     * shareRedpackSet.
     */
    private void share(SHARE_MEDIA shareMedia) {
        if (mMode == MODE_STARTSHOW_KAIBO) {
            // 开播模式
            shareKaiBoSet();
            if (mPlatform == QQ) {
                shareMedia = SHARE_MEDIA.QQ;
            } else if (mPlatform == QQZONE) {
                shareMedia = SHARE_MEDIA.QZONE;
            } else if (mPlatform == WX) {
                shareMedia = SHARE_MEDIA.WEIXIN;
            } else if (mPlatform == WXCIRCLE) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (mPlatform == SINA) {
                shareMedia = SHARE_MEDIA.SINA;
            }
        } else if (mMode == MODE_WEB_SHARE) {
            // web分享
        } else if (mMode == MODE_ROOM_SHARE) {
            // 房间分享
            shareRoomSet();
        } else if (mMode == MODE_OTHER_SHARE) {
            // 推广
        } else if (mMode == MODE_REDPACK_SHARE) {
            // 发红包
            shareRedpackSet();
        } else if (mMode == MODE_SIGN_SHARE) {
            // 打卡
            shareRedpackSet();
        } else if (mMode == MODE_VIDEO_SHARE) {
            // 视频分享
            shareVideoSet();
        } else if (mMode == MODE_TASK_SHARE) {
            // 任务
            shareTaskSet();
        }

        ShareAction action = new ShareAction(this);

        // The UMWeb is always built from the fields as they stand after the mode setter, so each
        // setter must leave shareUrl, shareTitle and shareDes in their final form.
        UMWeb umWeb = new UMWeb(shareUrl);
        // An empty shareImg falls back to the launcher icon resource as the link thumbnail.
        if (!TextUtils.isEmpty(shareImg)) {
            umWeb.setThumb(new UMImage(this, shareImg));
        } else {
            umWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_hani));
        }
        umWeb.setTitle(shareTitle);
        umWeb.setDescription(shareDes);

        // Registering this activity as callback means exactly one of onResult, onError or onCancel
        // ends the flow by calling finish().
        action.setPlatform(shareMedia).withMedia(umWeb).setCallback(this);
        action.share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Stays false until onResult sets it; finish() copies it into the result, so any exit before a
     * reported success returns false.
     */
    private boolean isShareSuccess = false;

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        HttpUtilsImp.RequestParam p = new HttpUtilsImp.RequestParam();
        if (!TextUtils.isEmpty(roomNumber)) {
            p.add("roomnumber", roomNumber);
        }
        if (!TextUtils.isEmpty(taskid)) {
            p.add("id", taskid);
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/share/success?", p, new HttpListener());
        dismissProgress();
        isShareSuccess = true;
        // Red-packet and sign modes also post an EventBus event, so other components can react to
        // the share without the activity result.
        if (mMode == MODE_REDPACK_SHARE) {
            EventBus.getDefault().post(new RedPackShareResult());
        }
        if (mMode == MODE_SIGN_SHARE) {
            EventBus.getDefault().post(new SignShareResult());
        }
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        dismissProgress();
        isShareSuccess = false;
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        dismissProgress();
        isShareSuccess = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("shareresult", isShareSuccess);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Title and description both take the same default string. The URL is replaced only for one
     * package name; otherwise the intent's shareurl is kept.
     */
    private void shareRedpackSet() {
        shareTitle = getResources().getString(R.string.Share_default2);
        shareDes = getResources().getString(R.string.Share_default2);
        if ("com.yaohuo.hanizhibo".equals(getPackageName())) {
            shareUrl = "http://share.example/";
        }
    }

    /**
     * Templates come from the app config with fallback to nickname plus a default string. For
     * example, "[nickname] live: [title]" with nickname "Amy" and title "Chat" becomes "Amy live:
     * Chat". The thumbnail becomes the logged-in user's avatar URL. The link becomes the config
     * address plus "/live/" plus the user's number.
     */
    private void shareKaiBoSet() {
        UserInfo userInfo = App.getApp().getUserInfo();
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = userInfo.nickname + getResources().getString(R.string.Share_default);
        }
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        shareTitle = shareTitle.replace("[nickname]", userInfo.nickname);
        shareTitle = shareTitle.replace("[title]", showTitle);
        if (TextUtils.isEmpty(shareDes)) {
            shareDes = userInfo.nickname + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", userInfo.nickname);
        shareDes = shareDes.replace("[title]", showTitle);
        shareImg = NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time);
        shareUrl = appConfig.room_share_address + "/live/" + userInfo.usernumber;
    }

    /**
     * Like shareKaiBoSet, but it uses the nickname and room number from the intent instead of the
     * logged-in user. The config text always overrides any title or description passed in the
     * intent.
     */
    private void shareRoomSet() {
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = nickName + getResources().getString(R.string.Share_default);
        }
        // String.replace throws on a null replacement, so a missing nickname or title is turned into "" before
        // substitution.
        if (nickName == null) {
            nickName = "";
        }
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        shareTitle = shareTitle.replace("[nickname]", nickName);
        shareTitle = shareTitle.replace("[title]", showTitle);
        if (TextUtils.isEmpty(shareDes)) {
            shareDes = nickName + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", nickName);
        shareDes = shareDes.replace("[title]", showTitle);
        shareUrl = appConfig.room_share_address + "/live/" + roomNumber;
    }

    /**
     * Fills only the fields that are still empty, so intent-supplied title, description and URL
     * win. The fallback URL points to a photo page built from mDynamicId.
     */
    private void shareVideoSet() {
        AppConfig appConfig = App.getApp().getAppConfig();
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        if (StringUtil.isEmptyOrNull(shareTitle)) {
            shareTitle = appConfig.room_share_name;
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = nickName + getResources().getString(R.string.Share_default);
            }
            shareTitle = shareTitle.replace("[nickname]", nickName);
            shareTitle = shareTitle.replace("[title]", showTitle);
        }
        if (StringUtil.isEmptyOrNull(shareDes)) {
            shareDes = appConfig.room_share_des;
            if (TextUtils.isEmpty(shareDes)) {
                shareDes = nickName + getResources().getString(R.string.Share_default);
            }
            shareDes = shareDes.replace("[nickname]", nickName);
            shareDes = shareDes.replace("[title]", showTitle);
        }
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = appConfig.room_share_address + "/iumobile/h5/photo.php?id=" + mDynamicId;
        }
    }

    /**
     * The title and description always come from the config templates. The URL is derived from
     * roomNumber only when the intent gave none.
     */
    private void shareTaskSet() {
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = nickName + getResources().getString(R.string.Share_default);
        }
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        shareTitle = shareTitle.replace("[nickname]", nickName);
        shareTitle = shareTitle.replace("[title]", showTitle);
        if (TextUtils.isEmpty(shareDes)) {
            shareDes = nickName + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", nickName);
        shareDes = shareDes.replace("[title]", showTitle);
        if (StringUtil.isEmptyOrNull(shareUrl)) {
            shareUrl = appConfig.room_share_address + "/live/" + roomNumber;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the three banner cards: each card shows a QR code, a name and the rounded share image,
     * with a style chosen by position.
     */
    private class MingPianAdapter extends BaseBannerAdapter<MingPianHolder, UserInfo> {

        public MingPianAdapter(Context ctx, ArrayList<UserInfo> datas) {
            super(ctx, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_mingpian_land, parent, false);
        }

        @Override
        public MingPianHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new MingPianHolder(itemView);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        /**
         * Position 0 and 1 use light backgrounds with dark text; every later position uses the
         * third background with white text. The image is center-cropped and then rounded with
         * radius 8.
         */
        @Override
        public void onBindViewHolder(MingPianHolder holder, int position) {
            UserInfo userInfo1 = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv_code, userInfo1.qr_code);
            holder.tv_name.setText(userInfo1.nickname);
            Glide.with(getContext())
                    .load(shareImg)
                    .transform(new BitmapTransformation[]{new CenterCrop(ShareLandActivity.this), new GlideRoundTransform(getContext(), 8)})
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.iv);
            if (position == 0) {
                holder.iv_bg.setBackgroundResource(R.mipmap.mingpian_bg);
                holder.tv_name.setTextColor(Color.parseColor("#ff23272d"));
                holder.tv.setTextColor(Color.parseColor("#ff808998"));
            } else if (position == 1) {
                holder.iv_bg.setBackgroundResource(R.mipmap.mingpian_bg2);
                holder.tv_name.setTextColor(Color.parseColor("#ff23272d"));
                holder.tv.setTextColor(Color.parseColor("#ff808998"));
            } else {
                holder.iv_bg.setBackgroundResource(R.mipmap.mingpan_bg3);
                holder.tv_name.setTextColor(Color.parseColor("#ffffff"));
                holder.tv.setTextColor(Color.parseColor("#ccffffff"));
            }
            // Tags each card root with its position so saveCode can render the page currently
            // shown. The view stored below is only used when no tagged card is found.
            holder.rl.setTag(R.id.rl, position);
            // Remembers the card bound at the current page as the fallback view for saveCode.
            if (position == rv_mingpian.getCurrentItem()) {
                imageView = holder.rl;
            }
            // Tapping a card closes the sheet, the same as tapping the background.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * Holds the views of one card; rl is the card root that gets the position tag and is drawn
     * when saving.
     */
    private class MingPianHolder extends ViewHolder {
        RelativeLayout rl;
        public ImageView iv_bg;
        public TextView tv;
        public ImageView iv;
        public TextView tv_name;
        public ImageView iv_code;

        public MingPianHolder(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_code = itemView.findViewById(R.id.iv_code);
        }
    }
}
