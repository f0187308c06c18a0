/*
 * A transparent sharing screen reads share content and a mode from its launching Intent, then
 * shares a link or an image through the Umeng ShareAction API with a platform chosen by a tap or,
 * in start-show mode, by the "platform" extra. share() builds the title, description, URL and
 * thumbnail in a mode-specific set-up method before sending. A swipeable set of three name-card
 * views for one user can be drawn to a Bitmap and saved to external storage. The Umeng listener
 * callbacks record success in isShareSuccess and post EventBus results for red-pack and sign-in
 * modes. finish() always returns that flag to the caller as the "shareresult" extra.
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
import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends TransActivity implements UMShareListener {

    /**
     * Platform codes for the "platform" extra; share() maps each one to a SHARE_MEDIA value, but
     * only in start-show mode.
     */
    public static final int QQ = 0;
    public static final int QQZONE = 1;
    public static final int WX = 2;
    public static final int WXCIRCLE = 3;
    public static final int SINA = 4;
    /**
     * Read only by share() when mMode is MODE_STARTSHOW_KAIBO; in every other mode the tapped
     * option picks the platform.
     */
    private int mPlatform = QQ;//0是QQ，1是QQ空间，2是微信，3是微信朋友圈，4是新浪微博
    /**
     * Chosen by onGetIntent and read by onInitViews for visibility and by share() and the
     * callbacks to decide content and events.
     */
    private int mMode = MODE_ROOM_SHARE;
    /**
     * MODE_LINK and MODE_IMG use 111 and 222, so they cannot collide with the 0 to 7 range of the
     * other modes.
     */
    public static final int MODE_LINK = 111;//链接分享
    public static final int MODE_IMG = 222;//图片分享
    public static final int MODE_OTHER_SHARE = 3;//其他分享
    public static final int MODE_STARTSHOW_KAIBO = 0;//开始直播界面分享
    public static final int MODE_ROOM_SHARE = 2;//直播间分享
    public static final int MODE_REDPACK_SHARE = 5;//红包分享
    public static final int MODE_WEB_SHARE = 1;//网页分享
    public static final int MODE_VIDEO_SHARE = 4;//视频列表分享
    public static final int MODE_SIGN_SHARE = 6;//签到分享
    public static final int MODE_TASK_SHARE = 7;//点击任务分享
    private String shareTitle;
    private String shareDes;
    private String shareUrl;
    private String shareImg;
    private String mDynamicId;
    private String taskid;
    /**
     * qr_code and userid come from the Intent and are copied into userInfo, which feeds the
     * name-card pages.
     */
    String qr_code;
    String userid;
    UserInfo userInfo;

    /**
     * Reuses the caller's Intent, keeping its extras and only retargeting its class, so all share
     * data has to be put on that Intent beforehand.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ShareActivity.class);
        } else {
            intent.setClass(context, ShareActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Starts with RequestCode.SHARE so the caller's onActivityResult can read the boolean
     * "shareresult" extra that finish() sets.
     */
    public static void startFromResult(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent(activity, ShareActivity.class);
        } else {
            intent.setClass(activity, ShareActivity.class);
        }
        activity.startActivityForResult(intent, RequestCode.SHARE);
    }

    /**
     * Like the Activity variant, but the result goes to the Fragment; the Intent is built with the
     * Fragment's host Activity as context.
     */
    public static void startFromResult(Fragment fragment, Intent intent) {
        if (intent == null) {
            intent = new Intent(fragment.getActivity(), ShareActivity.class);
        } else {
            intent.setClass(fragment.getActivity(), ShareActivity.class);
        }
        fragment.startActivityForResult(intent, RequestCode.SHARE);
    }

    private String showTitle;
    private String nickName;
    private String roomNumber;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // An Intent without a "mode" extra falls back to room sharing, and one without "platform"
        // falls back to QQ.
        mMode = intent.getIntExtra("mode", MODE_ROOM_SHARE);
        mPlatform = intent.getIntExtra("platform", QQ);//开始直播分享时使用的平台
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


        // onFindView puts userInfo into the card list, so this set-up has to run before onFindView
        // or the cards would hold null.
        if (userInfo == null) {//初始用户对象
            userInfo = new UserInfo();
        }
        userInfo.qr_code = qr_code;
        userInfo.userid = userid;
        userInfo.nickname = nickName;
    }

    /**
     * In start-show mode the share begins as soon as the screen opens; the QQ argument is replaced
     * inside share() by the platform taken from mPlatform.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setSharePlatform();
        if (mMode == MODE_STARTSHOW_KAIBO) {//开始直播的分享，进入分享时，直接判断对应分享平台，进行分享
            share(SHARE_MEDIA.QQ);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mMode == MODE_STARTSHOW_KAIBO) {//开始直播隐藏分享其他平台View
            optionLL.setVisibility(View.INVISIBLE);
        }

        // Web, other, task, image and link modes hide the QR-code entry and its divider; the
        // remaining modes show the option row and the QQ and WeChat entries.
        if (mMode == MODE_WEB_SHARE || mMode == MODE_OTHER_SHARE || mMode == MODE_TASK_SHARE || mMode == MODE_IMG || mMode == MODE_LINK) {
            erweimaLL.setVisibility(View.GONE);
            v_xiazai.setVisibility(View.GONE);
        } else {
            optionLL.setVisibility(View.VISIBLE);
            if (mMode == MODE_REDPACK_SHARE || mMode == MODE_SIGN_SHARE) {
                qqLL.setVisibility(View.VISIBLE);
                wxLL.setVisibility(View.VISIBLE);
            }
        }

    }

    LinearLayout erweimaLL;
    ConvenientBanner rv_mingpian;

    LinearLayout xiazaiLL;
    View v_xiazai;
    private RelativeLayout parentRL;
    private LinearLayout optionLL;
    private RelativeLayout cancelRL;
    private TextView tv_cancel;

    private LinearLayout wxcircleLL;
    private LinearLayout wxLL;
    private LinearLayout qqLL;
    private LinearLayout qzoneLL;
    private LinearLayout sinaLL;
    MingPianAdapter mingPianAdapter;
    ArrayList<UserInfo> userInfos;


    @Override
    protected void onFindView(Bundle savedInstanceState) {

        erweimaLL = findViewById(R.id.erweimaLL);
        rv_mingpian = findViewById(R.id.rv_mingpian);
        xiazaiLL = findViewById(R.id.xiazaiLL);
        v_xiazai = findViewById(R.id.v_xiazai);
        parentRL = findViewById(R.id.parentRL);
        optionLL = findViewById(R.id.optionLL);
        cancelRL = findViewById(R.id.cancelRL);
        tv_cancel = findViewById(R.id.tv_cancel);
        wxcircleLL = findViewById(R.id.wxcircleLL);
        wxLL = findViewById(R.id.wxLL);
        qqLL = findViewById(R.id.qqLL);
        qzoneLL = findViewById(R.id.qzoneLL);
        sinaLL = findViewById(R.id.sinaLL);

        // The same UserInfo is added three times, so the three pages show identical data and
        // differ only in the background and colours chosen by position in onBindViewHolder.
        userInfos = new ArrayList<>();
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        userInfos.add(userInfo);
        mingPianAdapter = new MingPianAdapter(this, userInfos);
        rv_mingpian.setAdapter(mingPianAdapter);
        rv_mingpian.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        rv_mingpian.setPageIndicatorVisible(true);
        // The indicator count comes from the list size, here 3, so it matches the number of pages.
        rv_mingpian.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, userInfos.size());
        // Looping is off, so positions stay 0 to 2 and onBindViewHolder's comparison with
        // getCurrentItem lines up with them.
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
            case R.id.xiazaiLL:
                saveCode();
                break;
            // Tapping the QR-code entry swaps it for the save button and reveals the card pager; a
            // later tap on the save button runs saveCode.
            case R.id.erweimaLL:
                erweimaLL.setVisibility(View.GONE);
                xiazaiLL.setVisibility(View.VISIBLE);
                rv_mingpian.setVisibility(View.VISIBLE);
                break;
            // WeChat and QQ pass through their availability checks first, while Qzone and Sina
            // share straight away.
            case R.id.wxcircleLL:
                if (isWxOk())
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.wxLL:
                if (isWxOk())
                    share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qqLL:
                if (isQQOk())
                    share(SHARE_MEDIA.QQ);
                break;
            case R.id.qzoneLL:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.sinaLL:
                share(SHARE_MEDIA.SINA);
                break;
            // Both the cancel text and a tap on the background close the screen, and finish()
            // still reports isShareSuccess, which is false at that point.
            case R.id.tv_cancel:
            case R.id.parentRL:
                finish();
                break;
        }
    }

    /**
     * Holds the root layout of the card bound at the pager's current item; saveCode draws whatever
     * view this field holds at that moment.
     */
    View imageView;

    private void saveCode() {
        // Posting to the pager runs the save on the main thread after any layout and drawing
        // already queued, so the card view has its size before it is drawn.
        rv_mingpian.post(new Runnable() {
            @Override
            public void run() {
                UserInfo localUser = App.getApp().getUserInfo();
                String usernumber = "";
                if (localUser != null && !TextUtils.isEmpty(localUser.usernumber)) {
                    usernumber = localUser.usernumber;
                }
                // Renders the chosen card at its current on-screen size, not from its layout
                // resource.
                Bitmap bitmap = createViewBitmap(imageView);
                try {
                    // The file goes at the root of external storage, named by the user number plus
                    // the suffix, for example "1024code.jpg", or just "code.jpg" when no logged-in
                    // user number exists; an earlier save with the same name is overwritten.
                    File targetFile = new File(Environment.getExternalStorageDirectory(), usernumber + SAVE_CODE_NAME);
                    String path = FileUtils.saveTempBitmap(bitmap, targetFile);
                    if (!TextUtils.isEmpty(path)) {
                        ShareActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareActivity.this.showToastLong("保存成功");
                            }
                        });
                        // The media scanner broadcast asks the system to index the new file so
                        // gallery apps can show it; this is only sent when a path came back.
                        Uri imageFileUri = Uri.fromFile(targetFile);
                        Intent saveIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFileUri);
                        sendBroadcast(saveIntent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the save worked, returned no path or threw, so the screen
                    // always closes after one save attempt.
                    finish();
                }
            }
        });
    }

    private static final String SAVE_CODE_NAME = "code.jpg";

    /**
     * The view must already be laid out with non-zero width and height, since Bitmap.createBitmap
     * rejects zero sizes; ARGB_8888 costs 4 bytes per pixel, so a 600 by 900 view takes 2,160,000
     * bytes.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Returns false and shows a toast for one fixed package name, or for another package when the
     * configured QQ id equals the literal below; every other package passes.
     */
    private boolean isQQOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }

        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            AppConfig appConfig = App.getApp().getAppConfig();
            // The check is a plain string match against the AppConfig field, so any configured
            // value different from this literal lets sharing proceed.
            String id = "YOUR_QQ_APPID";
            if (id.equals(appConfig.QQ_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rules as isQQOk, using the WeChat id from AppConfig.
     */
    private boolean isWxOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            AppConfig appConfig = App.getApp().getAppConfig();
            String id = "YOUR_WX_APPID";
            if (id.equals(appConfig.WX_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same rules as isQQOk, using the Sina id from AppConfig.
     */
    private boolean isSinaOk() {
        if ("com.bratetix.douhuo".equals(getPackageName())) {
            showToastLong("分享功能尚未接通");
            return false;
        }
        if ("com.fuhaozhibo.app".equals(getPackageName())) {
            AppConfig appConfig = App.getApp().getAppConfig();
            String id = "YOUR_SINA_APPID";
            if (id.equals(appConfig.Sina_APPID)) {
                showToastLong("分享功能尚未接通");
                return false;
            }
        }
        return true;
    }

    /**
     * Holds the views of one name-card page; rl is the card root that saveCode draws.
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

    /**
     * Feeds the three name-card pages; each page binds the same fields, and only the background
     * and text colours vary with its position.
     */
    private class MingPianAdapter extends BaseBannerAdapter<MingPianHolder, UserInfo> {

        public MingPianAdapter(Context context, ArrayList<UserInfo> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_mingpian, parent, false);
        }

        @Override
        public MingPianHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new MingPianHolder(itemView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public void onBindViewHolder(MingPianHolder holder, int position) {
            UserInfo item = getItem(position);
            // The QR image and the name come from the bound UserInfo, which is filled from the
            // Intent extras in onGetIntent.
            ImageUtil.showUrl(getContext(), holder.iv_code, item.qr_code);

            holder.tv_name.setText(item.nickname);
            // The top picture uses the activity's shareImg, not the bound item, so it shows the
            // share image with a center crop and a corner radius of 8.
            Glide.with(getContext()).load(shareImg).transform(new CenterCrop(ShareActivity.this), new GlideRoundTransform(getContext(), 8)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv);
            // Position 0 and 1 use dark text on their own backgrounds; position 2 and any higher
            // position use white text, with a translucent white for the second line.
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

            // Only a page bound while it is the current item updates imageView, so the field
            // follows whichever page was last bound at the current index.
            if (position == rv_mingpian.getCurrentItem()) {
                imageView = holder.rl;
            }


            // Tapping a card closes the screen rather than selecting it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }


    /**
     * Each mode first fills or keeps shareTitle, shareDes, shareUrl and shareImg, then one common
     * web share is sent; image mode is the only branch that sends on its own and returns early.
     */
    private void share(SHARE_MEDIA platform) {
        if (mMode == MODE_STARTSHOW_KAIBO) {
            //开始直播的分享，平台由传入的platform决定
            shareKaiBoSet();
            // A code outside 0 to 4 matches none of these branches, so the platform passed in by
            // the caller is kept.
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
            //网页分享直接使用传入的数据
        } else if (mMode == MODE_ROOM_SHARE) {
            //直播间分享
            shareRoomSet();
        } else if (mMode == MODE_REDPACK_SHARE) {
            shareRedpackSet();
        } else if (mMode == MODE_SIGN_SHARE) {
            shareRedpackSet();
        } else if (mMode == MODE_VIDEO_SHARE) {
            shareVideoSet();
        } else if (mMode == MODE_OTHER_SHARE) {
            //其他分享直接使用传入的数据
        } else if (mMode == MODE_TASK_SHARE) {
            shareTaskSet();
        } else if (mMode == MODE_IMG) {
            // Image mode shares the image itself, with the same URL as its thumbnail; an empty
            // shareImg sends nothing and leaves the screen open.
            if (!TextUtils.isEmpty(shareImg)) {
                ShareAction shareAction = new ShareAction(this);
                UMImage uMImage = new UMImage(this, shareImg);
                UMImage thumb = new UMImage(this, shareImg);
                uMImage.setThumb(thumb);
                shareAction.setPlatform(platform).withMedia(uMImage).setCallback(this);
                shareAction.share();
            }
            return;
        }
        // The web card uses the link URL with the share image as thumbnail, or the app logo when
        // no image is set.
        ShareAction shareAction = new ShareAction(this);
        UMWeb web = new UMWeb(shareUrl);
        if (!TextUtils.isEmpty(shareImg)) {
            UMImage thumb = new UMImage(this, shareImg);
            web.setThumb(thumb);
        } else {
            UMImage thumb = new UMImage(this, R.mipmap.logo);
            web.setThumb(thumb);
        }
        web.setTitle(shareTitle);
        web.setDescription(shareDes);
        shareAction.setPlatform(platform).withMedia(web).setCallback(this);
        shareAction.share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the external share back to the Umeng SDK, which reports it through
        // onResult, onError or onCancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Reports a completed share to the server, adding the room number and task id only when
        // present; the listener gets no handling for the reply.
        HttpUtils httpUtils = HttpUtils.getInstance();
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        if (!TextUtils.isEmpty(roomNumber)) {
            requestParam.add("roomnumber", roomNumber);
        }
        if (!TextUtils.isEmpty(taskid)) {
            requestParam.add("id", taskid);
        }
        httpUtils.get(NetConfig.HOST + "v1/share/success?", requestParam, new HttpListener());

        dismissProgress();
        isShareSuccess = true;
        // Red-pack and sign-in screens learn of a completed share through these EventBus posts,
        // not through the activity result.
        if (mMode == MODE_REDPACK_SHARE) {
            RedPackShareResult redPackShareResult = new RedPackShareResult();
            EventBus.getDefault().post(redPackShareResult);
        }
        if (mMode == MODE_SIGN_SHARE) {
            SignShareResult signShareResult = new SignShareResult();
            EventBus.getDefault().post(signShareResult);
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
        // In sign-in mode a cancelled share still counts as a success and posts the same sign-in
        // event that onResult posts.
        if (mMode == MODE_SIGN_SHARE) {
            isShareSuccess = true;
            SignShareResult signShareResult = new SignShareResult();
            EventBus.getDefault().post(signShareResult);
        } else {
            isShareSuccess = false;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK's hold on this activity before the base class tears it down.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close path, including cancel and error, returns RESULT_OK; callers tell the
        // outcome apart only by the "shareresult" boolean.
        Intent i = new Intent();
        i.putExtra("shareresult", isShareSuccess);
        setResult(RESULT_OK, i);
        super.finish();
    }

    /**
     * Starts false and is changed only by the share callbacks, so closing before any share reports
     * false.
     */
    private boolean isShareSuccess = false;

    /**
     * 红包分享设置
     */
    private void shareRedpackSet() {
        // The title and description are set from the same string, and the URL from the Intent is
        // replaced only when the package name matches.
        shareTitle = getResources().getString(R.string.Share_default2);
        shareDes = getResources().getString(R.string.Share_default2);
        if ("com.yaohuo.hanizhibo".equals(getPackageName())) {
            shareUrl = "http://share.example/";
        }
    }

    /**
     * 开始直播（分享）
     */
    private void shareKaiBoSet() {
        // Unlike room sharing, the name, avatar and user number come from the logged-in user, not
        // from the Intent extras.
        UserInfo localUser = App.getApp().getUserInfo();
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = localUser.nickname + getResources().getString(R.string.Share_default);
        }
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        // The placeholders are replaced after the fallback, so a configured title of "[nickname]
        // live: [title]" with nickname "Ann" and show title "Music" becomes "Ann live: Music"; a
        // missing show title turns into an empty string first.
        shareTitle = shareTitle.replace("[nickname]", localUser.nickname);
        shareTitle = shareTitle.replace("[title]", showTitle);

        if (TextUtils.isEmpty(shareDes)) {
            shareDes = localUser.nickname + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", localUser.nickname);
        shareDes = shareDes.replace("[title]", showTitle);

        // The thumbnail is always the user's avatar, so any "sharepic" extra is overwritten in
        // this mode.
        shareImg = NetConfig.getAvatar(localUser.userid, localUser.update_avatar_time);
        shareUrl = appConfig.room_share_address + "/live/" + localUser.usernumber;
    }

    /**
     * 房间分享
     */
    private void shareRoomSet() {
        // Title and description always come from the app config, overriding any values passed in
        // the Intent.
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

        // The URL is always rebuilt from the configured address and the room number, for example
        // "A/live/1024" for address "A" and room 1024.
        shareUrl = appConfig.room_share_address + "/live/" + roomNumber;
    }

    /**
     * 视频列表分享
     */
    private void shareVideoSet() {
        AppConfig appConfig = App.getApp().getAppConfig();
        if (TextUtils.isEmpty(showTitle)) {
            showTitle = "";
        }
        // Unlike the room set-up, values supplied in the Intent are kept, and the config templates
        // are used only for fields that are empty or null.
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
            // Without a supplied URL the link is built from the configured address and the dynamic
            // id taken from the "dynamicid" extra.
            shareUrl = appConfig.room_share_address + "/iumobile/h5/photo.php?id=" + mDynamicId;
        }
    }

    /**
     * 任务分享
     */
    private void shareTaskSet() {
        AppConfig appConfig = App.getApp().getAppConfig();
        // Title and description always come from the config, while the URL is rebuilt only when
        // the Intent supplied none.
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
}
