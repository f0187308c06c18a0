/*
 * Shows a panel of share targets and sends a web-link share through the Umeng SDK, then reports
 * how it went. onGetIntent reads the mode, platform and share texts from the launch extras.
 * share() lets the mode pick a setter that rebuilds title, description, URL and image, then wraps
 * them in a UMWeb handed to ShareAction with this activity as listener. The SDK callbacks end the
 * activity; onResult also notifies the server and posts EventBus events for red-packet and sign-in
 * modes. finish() always returns RESULT_OK with a boolean "shareresult" for callers that started
 * it for a result.
 */
package com.bratetix.commonapp.widget.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.room.extra.RedPackShareResult;
import com.bratetix.commonapp.module.room.extra.SignShareResult;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own UMShareListener, so the SDK's start, result, error and cancel callbacks arrive
 * at the handlers further down.
 */
public class ShareActivity2 extends TransActivity implements UMShareListener {

    /**
     * Mode values come from the "mode" extra; share() and onInitViews branch on them, and a value
     * matching none of them shares the intent extras unchanged.
     */
    public static final int MODE_STARTSHOW_KAIBO = 0;//开播
    public static final int MODE_WEB_SHARE = 1;//网页链接
    public static final int MODE_ROOM_SHARE = 2;//直播间链接
    public static final int MODE_OTHER_SHARE = 3;//其他
    public static final int MODE_VIDEO_SHARE = 4;//小视频链接
    public static final int MODE_REDPACK_SHARE = 5;//红包链接
    public static final int MODE_SIGN_SHARE = 6;//签到链接
    public static final int MODE_TASK_SHARE = 7;//任务链接
    /**
     * Platform values come from the "platform" extra and are only mapped to an SDK platform in
     * start-show mode; in every other mode the tapped panel entry decides.
     */
    public static final int QQ = 0;
    public static final int QQZONE = 1;
    public static final int WX = 2;
    public static final int WXCIRCLE = 3;
    public static final int SINA = 4;

    private RelativeLayout parentRL;
    private LinearLayout optionLL;
    private RelativeLayout cancelRL;
    private LinearLayout wxcircleLL;
    private LinearLayout wxLL;
    private LinearLayout qqLL;
    private LinearLayout qzoneLL;
    private LinearLayout sinaLL;
    private TextView tv_cancel;
    private String roomNumber;
    private String mDynamicId;
    private LinearLayout ll_jubao;
    private LinearLayout ll_lianjie;
    /**
     * Starts at 0, so the first tap on report only shows the hint instead of submitting.
     */
    private long itemClickTime;
    /**
     * These defaults match the ones onGetIntent uses when the extra is absent.
     */
    private int mMode = MODE_ROOM_SHARE;
    private int mPlatform = QQ;
    private String shareTitle;
    private String shareDes;
    private String shareUrl;
    private String shareImg;
    private String showTitle;
    private String nickName;

    private String taskid;

    /**
     * Reuses the caller's intent so its extras survive, retargeting it at this class; a null
     * intent launches with no extras and every default applies.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ShareActivity2.class);
        } else {
            intent.setClass(context, ShareActivity2.class);
        }
        context.startActivity(intent);
    }

    /**
     * Started with RequestCode.SHARE so the caller's onActivityResult can read the "shareresult"
     * extra set in finish().
     */
    public static void startFromResult(Activity context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ShareActivity2.class);
        } else {
            intent.setClass(context, ShareActivity2.class);
        }
        context.startActivityForResult(intent, RequestCode.SHARE);
    }

    /**
     * The component is built from the host activity, but the request goes through the fragment so
     * the result is delivered to the fragment.
     */
    public static void startFromResult(Fragment context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context.getActivity(), ShareActivity2.class);
        } else {
            intent.setClass(context.getActivity(), ShareActivity2.class);
        }
        context.startActivityForResult(intent, RequestCode.SHARE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share2);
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
        roomNumber = intent.getStringExtra("roomnumber");//分享完成的把roomNumber作为设置参数
        taskid = intent.getStringExtra("TASKID");//任务id
        mDynamicId = intent.getStringExtra("dynamicid");
        // Report target used by the report entry; it is separate from "dynamicid", which only
        // feeds the video share URL.
        id = intent.getStringExtra("id");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setSharePlatform();
        // The option panel is hidden in this mode (see onInitViews), so the share starts with no
        // tap from the user.
        if (mMode == MODE_STARTSHOW_KAIBO) {
            share(SHARE_MEDIA.QQ);//开播模式直接分享，平台由mPlatform决定
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Relies on mMode from onGetIntent and views from onFindView. INVISIBLE hides the panel
        // while keeping its space; in red-packet and sign-in modes the QQ and WeChat entries use
        // GONE so the remaining entries close up.
        if (mMode == MODE_STARTSHOW_KAIBO) {
            optionLL.setVisibility(View.INVISIBLE);
            cancelRL.setVisibility(View.INVISIBLE);
        } else {
            optionLL.setVisibility(View.VISIBLE);
            cancelRL.setVisibility(View.VISIBLE);
            if (mMode == MODE_REDPACK_SHARE) {
                qqLL.setVisibility(View.GONE);
                wxLL.setVisibility(View.GONE);
            }
            if (mMode == MODE_SIGN_SHARE) {
                qqLL.setVisibility(View.GONE);
                wxLL.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = findViewById(R.id.parentRL);
        optionLL = findViewById(R.id.optionLL);
        cancelRL = findViewById(R.id.cancelRL);
        tv_cancel = findViewById(R.id.tv_cancel);
        wxcircleLL = findViewById(R.id.wxcircleLL);
        wxLL = findViewById(R.id.wxLL);
        qqLL = findViewById(R.id.qqLL);
        qzoneLL = findViewById(R.id.qzoneLL);
        sinaLL = findViewById(R.id.sinaLL);
        ll_jubao = findViewById(R.id.ll_jubao);
        ll_lianjie = findViewById(R.id.ll_lianjie);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Tapping the background outside the panel closes the activity, which still returns a
        // "shareresult" of false through finish().
        parentRL.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        wxcircleLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        qqLL.setOnClickListener(this);
        qzoneLL.setOnClickListener(this);
        sinaLL.setOnClickListener(this);
        ll_jubao.setOnClickListener(this);
        ll_lianjie.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // QZone and Sina entries share without any check, while WeChat Moments, WeChat and QQ
        // first go through an is…Ok() check that may block them with a toast.
        switch (v.getId()) {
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
            case R.id.ll_jubao:
                reportDynamic(id);
                break;
            case R.id.ll_lianjie:
                // The copied text is the download URL from the app config, not the current share
                // URL.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(App.getApp().getAppConfig().down_url);
                Toast.makeText(ShareActivity2.this, "复制成功!", Toast.LENGTH_LONG).show();
                break;
        }
    }

    String id;

    /**
     * 举报动态，首次点击只提示，一秒内再次点击才提交举报
     */
    private void reportDynamic(String mDynamicId) {
        long currentTime = DateUtil.getCurrentMS();
        // Two taps are needed. A tap at 5000 ms with itemClickTime 0 gives a gap of 5000 ≥ 1000,
        // so it only shows the hint and stores 5000. A tap at 5600 gives a gap of 600 and falls
        // through to the request.
        if (((currentTime - itemClickTime)) >= 1000) {
            showToastShort(getResources().getString(R.string.Dynamic_tip_7));
            itemClickTime = currentTime;
            return;
        }
        // The dynamic id goes into the path and no query parameters are passed.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/post/" + mDynamicId + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                try {
                    ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
                    showToastShort(result.getApi_msg(getResources().getString(R.string.Dynamic_tip_3)));
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });
    }

    /**
     * 判断是不是已经申请了QQ第三方登录
     */
    private boolean isQQOk() {
        // Returns false with a toast for one package name outright, and for another only when the
        // configured app id equals a fixed marker string; any other package passes.
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            if ("YOUR_QQ_APPID".equals(App.getApp().getAppConfig().QQ_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否申请了微信第三方登录
     */
    private boolean isWxOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            if ("YOUR_WX_APPID".equals(App.getApp().getAppConfig().WX_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否申请了新浪第三方登录
     */
    private boolean isSinaOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            if ("YOUR_SINA_APPID".equals(App.getApp().getAppConfig().Sina_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * The mode setters must run before the UMWeb is built, because they overwrite the shareTitle,
     * shareDes, shareUrl and shareImg fields it reads.
     */
    private void share(SHARE_MEDIA platform) {
        if (mMode == MODE_STARTSHOW_KAIBO) {
            shareKaiBoSet();
            // Maps the 0–4 platform extra to an SDK platform; any other value keeps the platform
            // argument, which afterOnCreate passes as QQ.
            if (mPlatform == QQ) {
                platform = SHARE_MEDIA.QQ;
            } else if (mPlatform == QQZONE) {
                platform = SHARE_MEDIA.QZONE;
            } else if (mPlatform == WX) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (mPlatform == WXCIRCLE) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (mPlatform == SINA) {
                platform = SHARE_MEDIA.SINA;
            }
        } else if (mMode == MODE_WEB_SHARE) {
            //网页分享使用外界传入的数据即可
        } else if (mMode == MODE_ROOM_SHARE) {
            shareRoomSet();//直播间分享
        } else if (mMode == MODE_REDPACK_SHARE) {
            shareRedpackSet();//红包分享
        } else if (mMode == MODE_SIGN_SHARE) {
            // Sign-in mode reuses the red-packet texts and URL rule.
            shareRedpackSet();//签到分享
        } else if (mMode == MODE_VIDEO_SHARE) {
            shareVideoSet();
        } else if (mMode == MODE_OTHER_SHARE) {
            //参数已经传入需要的参数，可以直接使用
        } else if (mMode == MODE_TASK_SHARE) {
            //面板任务
            shareTaskSet();
        }
        ShareAction shareAction = new ShareAction(this);
        UMWeb web = new UMWeb(shareUrl);
        // A non-empty shareImg is loaded as a remote image thumbnail; otherwise the launcher
        // mipmap is used.
        if (!TextUtils.isEmpty(shareImg)) {
            UMImage image = new UMImage(this, shareImg);
            web.setThumb(image);
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher_hani);
            web.setThumb(image);
        }
        web.setTitle(shareTitle);
        web.setDescription(shareDes);
        shareAction.setPlatform(platform).withMedia(web).setCallback(this);
        shareAction.share();
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        //分享结束后，上报分享的结果
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        // Each parameter is sent only when present; the task id travels under the key "id".
        if (!TextUtils.isEmpty(roomNumber)) {
            param.add("roomnumber", roomNumber);
        }
        if (!TextUtils.isEmpty(taskid)) {
            param.add("id", taskid);
        }
        // The bare HttpListener means the reply to this report is not acted on; the activity
        // finishes right away.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/share/success?", param, new HttpListener());
        dismissProgress();
        // Must be set before finish(), which copies it into the result intent.
        isShareSuccess = true;
        if (mMode == MODE_REDPACK_SHARE) {
            EventBus.getDefault().post(new RedPackShareResult());
        }
        if (mMode == MODE_SIGN_SHARE) {
            EventBus.getDefault().post(new SignShareResult());
        }
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable e) {
        // Errors and cancels both end the activity with "shareresult" false and send no server
        // report.
        dismissProgress();
        isShareSuccess = false;
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        dismissProgress();
        isShareSuccess = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the SDK resources held for this activity before the superclass teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * Only onResult sets this to true; every other path leaves it false.
     */
    private boolean isShareSuccess = false;

    @Override
    public void finish() {
        // Every exit path, including background taps and cancel, reports RESULT_OK, so callers
        // must read "shareresult" rather than the result code to tell success.
        Intent data = new Intent();
        data.putExtra("shareresult", isShareSuccess);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * 设置红包分享信息
     */
    private void shareRedpackSet() {
        // Title and description both take the same string resource; the URL is replaced only for
        // one package name and otherwise stays as passed in "shareurl".
        shareTitle = getResources().getString(R.string.Share_default2);
        shareDes = getResources().getString(R.string.Share_default2);
        if ("com.yaohuo.hanizhibo".equals(getPackageName())) {
            shareUrl = "http://share.example/";
        }
    }

    /**
     * 设置开播分享信息
     */
    private void shareKaiBoSet() {
        // Builds everything from the signed-in user and app config, ignoring the nickname, image
        // and URL extras.
        UserInfo user = App.getApp().getUserInfo();
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = user.nickname + getResources().getString(R.string.Share_default);
        }
        // The config templates may contain the placeholders [nickname] and [title]. For example,
        // "[nickname] is live: [title]" with nickname "Ann" and title "Chat" becomes "Ann is live:
        // Chat". As in the room and task setters, a missing showTitle defaults to "".
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        shareTitle = shareTitle.replace("[nickname]", user.nickname);
        shareTitle = shareTitle.replace("[title]", showTitle);
        if (TextUtils.isEmpty(shareDes)) {
            shareDes = user.nickname + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", user.nickname);
        shareDes = shareDes.replace("[title]", showTitle);
        // The thumbnail is the user's avatar, keyed by user id and avatar update time.
        shareImg = NetConfig.getAvatar(user.userid, user.update_avatar_time);
        // Uses the user's usernumber, so config address A gives A + "/live/" + usernumber.
        shareUrl = appConfig.room_share_address + "/live/" + user.usernumber;//使用usernumber
    }

    /**
     * 直播间分享设置
     */
    private void shareRoomSet() {
        // Title and description always come from config, replacing any "sharetitle" or "sharedes"
        // extra; the nickname extra fills both the default text and the [nickname] placeholder.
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
        // With config address A and roomNumber "123" the link becomes A + "/live/123".
        shareUrl = appConfig.room_share_address + "/live/" + roomNumber;//使用roomNumber
    }

    /**
     * 分享小视频
     */
    private void shareVideoSet() {
        // Unlike the room setter, this one keeps any title, description or URL passed in and only
        // fills the ones left empty.
        AppConfig appConfig = App.getApp().getAppConfig();
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }

        // The fallback chain is extra, then config template, then nickname plus the default
        // suffix; placeholders are substituted only on this fallback path.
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
            // The default link points to the photo page for the dynamic id from the "dynamicid"
            // extra.
            shareUrl = appConfig.room_share_address + "/iumobile/h5/photo.php?id=" + mDynamicId;
        }
    }

    /**
     * 面板任务
     */
    private void shareTaskSet() {
        // Texts are rebuilt from config as in shareRoomSet, but a "shareurl" extra is kept and the
        // room link is only a fallback.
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
            shareUrl = appConfig.room_share_address + "/live/" + roomNumber;//使用roomNumber
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the SDK can finish a share that went through another app and then
        // call the listener methods above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
