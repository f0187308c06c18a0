/*
 * Shows a room password on a card, one character per box, with up to six boxes, and lets the user
 * share it to QQ or WeChat or copy it to the clipboard. The launch intent supplies the password
 * and a title. onInitViews sizes the card and boxes from the screen and hides the unused boxes,
 * and afterOnCreate fills the visible boxes with characters, so both depend on onGetIntent having
 * already set mPwd and passwordlen. Sharing goes through the UMeng SDK, which reports back to this
 * activity through the UMShareListener callbacks and onActivityResult. A background decode of the
 * card image can post a BitmapData through EventBus, and onLoadBitmap shows that image on the main
 * thread.
 */
package com.bratetix.commonapp.module.room.pwdshare;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.BitmapUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPwdShareActivity extends TransActivity implements UMShareListener {
    /**
     * Password from the "roompwd" extra. It fills the boxes, is what the copy button copies, and
     * is embedded in the share description.
     */
    private String mPwd;
    private String showTitle;

    /**
     * Count of boxes to show. It stays 4 when the extra is missing or empty, so the card then
     * shows four blank boxes. Values above 6 still show only six boxes.
     */
    private int passwordlen = 4;
    private RelativeLayout parentRL;
    private RelativeLayout cardRL;
    private ImageView iv_close;
    private LinearLayout qqLL;
    private LinearLayout wxLL;
    private LinearLayout fzLL;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private ImageView iv_card;
    private View v_p_1;
    private View v_p_2;
    private View v_p_3;
    private View v_p_4;
    private View v_p_5;
    /**
     * Created lazily by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Reused across loadBitmap calls, so the drawable is decoded again only when no live bitmap is
     * held.
     */
    private BitmapData bitmapData;

    /**
     * @param intent   intent中需要包含有roompwd的值
     */
    public static void startFrom(Activity activity, Intent intent) {
        // A null intent launches with no extras, which leaves four empty boxes. Otherwise the
        // caller's extras are kept and only the target class is replaced.
        if (intent == null) {
            intent = new Intent(activity, RoomPwdShareActivity.class);
        } else {
            intent.setClass(activity, RoomPwdShareActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * Packs both extras under the keys that onGetIntent reads.
     */
    public static void startFrom(Activity activity, String showtitle, String roompwd) {

        Intent intent = new Intent(activity, RoomPwdShareActivity.class);
        intent.putExtra("showtitle", showtitle);
        intent.putExtra("roompwd", roompwd);
        activity.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_pwd_share);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mPwd = intent.getStringExtra("roompwd");
        showTitle = intent.getStringExtra("showtitle");
        // For example, "123456" sets passwordlen to 6, so all six boxes show.
        if (!TextUtils.isEmpty(mPwd)) {
            passwordlen = mPwd.length();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. onLoadBitmap receives events only while
        // the activity is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setSharePlatform();
        // Fills the boxes by position. The emptiness check keeps charAt from running when no
        // password was passed. Indices past 5 match no branch, so a seven-character password shows
        // only its first six characters.
        for (int i = 0; !TextUtils.isEmpty(mPwd) && i < passwordlen; i++) {
            if (i == 0) {
                tv_1.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 1) {
                tv_2.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 2) {
                tv_3.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 3) {
                tv_4.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 4) {
                tv_5.setText(String.valueOf(mPwd.charAt(i)));
            } else if (i == 5) {
                tv_6.setText(String.valueOf(mPwd.charAt(i)));
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentRL = findViewById(R.id.parentRL);
        cardRL = findViewById(R.id.cardRL);
        iv_card = findViewById(R.id.iv_card);
        iv_close = findViewById(R.id.iv_close);
        qqLL = findViewById(R.id.qqLL);
        wxLL = findViewById(R.id.wxLL);
        fzLL = findViewById(R.id.fzLL);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);

        v_p_1 = findViewById(R.id.v_p_1);
        v_p_2 = findViewById(R.id.v_p_2);
        v_p_3 = findViewById(R.id.v_p_3);
        v_p_4 = findViewById(R.id.v_p_4);
        v_p_5 = findViewById(R.id.v_p_5);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // On a 1080 px wide portrait screen, the card is about 876 px wide and each box is 114 px
        // square.
        float cardW = DisplayUtil.getDisplayMetrics(this).widthPixels * 0.8111111f;//窗口宽度乘上比列，得到卡片的宽度

        int itemSize = (int) ((DisplayUtil.getDisplayMetrics(this).widthPixels * 0.10555556f));//单个密码格的边长

        //横屏时改用高度和比例重新算
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            cardW = DisplayUtil.getDisplayMetrics(this).heightPixels * 0.8111111f;//窗口高度乘上比列，得到卡片的宽度

            itemSize = (int) ((DisplayUtil.getDisplayMetrics(this).heightPixels * 0.10555556f));//单个密码格的边长
        }

        //此处重新计算
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardRL.getLayoutParams();
        params.width = (int) cardW;
        cardRL.setLayoutParams(params);

        // Padding is half a box on every side, so 114 px boxes give 57 px of padding.
        cardRL.setPadding(itemSize / 2, itemSize / 2, itemSize / 2, itemSize / 2);

        // Walks all six slots so that slots beyond passwordlen are explicitly hidden, and only
        // visible boxes get the computed size. For passwordlen 4, tv_1 to tv_4 and v_p_1 to v_p_4
        // show, while tv_5, tv_6 and v_p_5 are gone. There are only five v_p views, so the sixth
        // slot has none.
        for (int i = 0; i < 6; i++) {
            if (i < passwordlen) {
                if (i == 0) {
                    tv_1.getLayoutParams().width = itemSize;
                    tv_1.getLayoutParams().height = itemSize;
                    tv_1.setVisibility(View.VISIBLE);
                    v_p_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    tv_2.setVisibility(View.VISIBLE);
                    tv_2.getLayoutParams().width = itemSize;
                    tv_2.getLayoutParams().height = itemSize;
                    v_p_2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    tv_3.setVisibility(View.VISIBLE);
                    tv_3.getLayoutParams().width = itemSize;
                    tv_3.getLayoutParams().height = itemSize;
                    v_p_3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    tv_4.setVisibility(View.VISIBLE);
                    tv_4.getLayoutParams().width = itemSize;
                    tv_4.getLayoutParams().height = itemSize;
                    v_p_4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    tv_5.setVisibility(View.VISIBLE);
                    tv_5.getLayoutParams().width = itemSize;
                    tv_5.getLayoutParams().height = itemSize;
                    v_p_5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    tv_6.setVisibility(View.VISIBLE);
                    tv_6.getLayoutParams().width = itemSize;
                    tv_6.getLayoutParams().height = itemSize;
                }
            } else {
                if (i == 0) {
                    tv_1.setVisibility(View.GONE);
                    v_p_1.setVisibility(View.GONE);
                } else if (i == 1) {
                    tv_2.setVisibility(View.GONE);
                    v_p_2.setVisibility(View.GONE);
                } else if (i == 2) {
                    tv_3.setVisibility(View.GONE);
                    v_p_3.setVisibility(View.GONE);
                } else if (i == 3) {
                    tv_4.setVisibility(View.GONE);
                    v_p_4.setVisibility(View.GONE);
                } else if (i == 4) {
                    tv_5.setVisibility(View.GONE);
                    v_p_5.setVisibility(View.GONE);
                } else if (i == 5) {
                    tv_6.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Every click goes to this activity's onClick.
        parentRL.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        qqLL.setOnClickListener(this);
        wxLL.setOnClickListener(this);
        fzLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the background or the close icon dismisses the screen.
            case R.id.parentRL:
            case R.id.iv_close:
                finish();
                break;
            case R.id.qqLL:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.wxLL:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.fzLL:
                // Copies the raw password and confirms with a long toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mPwd);
                showToastLong(getResources().getString(R.string.Pwd_txt_9));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Calling shutdownNow after shutdown also interrupts a decode that is still running and
        // drops any queued ones.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Frees the share SDK instance tied to this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * Decodes the card drawable on a worker thread and hands it to the main thread through
     * EventBus. A cached bitmap that is not recycled is posted again without a new decode.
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
                    bitmap = BitmapUtil.resToBitmapHD(getResources(), R.drawable.card_room_pwd);
                    bitmapData.bitmap = bitmap;
                }
                EventBus.getDefault().post(bitmapData);
            }
        });
    }

    /**
     * Runs on the main thread for each posted BitmapData. A null event, or a null or recycled
     * bitmap, leaves iv_card unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_card.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds a web-link share from the app config templates and the current user, then passes it
     * to the share SDK with this activity as the callback.
     */
    private void share(SHARE_MEDIA platform) {
        UserInfo ui = App.getApp().getUserInfo();
        AppConfig appConfig = App.getApp().getAppConfig();
        shareTitle = appConfig.room_share_name;
        shareDes = appConfig.room_share_des;
        // An empty template falls back to the nickname plus the default share string, and then the
        // placeholders are substituted. For example, the template "[nickname] in [title]" with
        // nickname Ann and no title becomes "Ann in ".
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ui.nickname + getResources().getString(R.string.Share_default);
        }
        shareTitle = shareTitle.replace("[nickname]", ui.nickname);
        shareTitle = shareTitle.replace("[title]", showTitle == null ? "" : showTitle);

        if (TextUtils.isEmpty(shareDes)) {
            shareDes = ui.nickname + getResources().getString(R.string.Share_default);
        }
        shareDes = shareDes.replace("[nickname]", ui.nickname);
        shareDes = shareDes.replace("[title]", showTitle == null ? "" : showTitle);
        // The thumbnail is the user's avatar URL. The link is room_share_address plus "/live/"
        // plus usernumber, so base "B" and number 1234 give "B/live/1234".
        shareImg = NetConfig.getAvatar(ui.userid, ui.update_avatar_time);
        shareUrl = appConfig.room_share_address + "/live/" + ui.usernumber;
        ShareAction action = new ShareAction(this);
        UMImage thumb = new UMImage(this, shareImg);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(thumb);  //缩略图
        // The description puts the password first: the Pwd_txt_10 text, the password, a comma,
        // then shareDes.
        web.setDescription(getResources().getString(R.string.Pwd_txt_10) + mPwd + "," + shareDes);//描述
        action.setPlatform(platform).withMedia(web).setCallback(this);
        action.share();
    }

    /**
     * These are rebuilt on every share call and only carry values between the steps of share.
     */
    private String shareTitle;
    private String shareDes;
    private String shareImg;
    private String shareUrl;

    /**
     * The progress indicator appears when the SDK starts the share. Each outcome below hides it
     * and closes the screen.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        showProgress();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        dismissProgress();
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        dismissProgress();
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        dismissProgress();
        finish();
    }

    /**
     * Forwards results to the share SDK, which needs them to deliver the callbacks above for
     * platforms that return through onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
