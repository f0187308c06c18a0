/*
 * Hosts one web page in a Tencent X5 WebView and connects it to native screens. The launching
 * Intent gives the address and title, either as plain extras or inside an "extraMap" JSON string.
 * onGetIntent normalizes the URL, and afterOnCreate configures the WebView and loads the page.
 * Every navigation passes through shouldOverrideUrlLoading, which sends marker substrings to
 * native activities, hands payment schemes to outside apps, and otherwise reloads the page itself
 * with a Referer header. The page can call back through the "liveapp" JavaScript object to share
 * or open a profile, and its file inputs go through a camera permission check, a chooser and
 * onActivityResult.
 */
package com.bratetix.commonapp.widget.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.TransActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.publish.RecordVideoPreActivity;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.StartShowActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class WebActivity extends TransActivity {
    RelativeLayout rl_parent;
    RelativeLayout rl_top;
    LinearLayout ll_web;
    private String title;
    private String url;
    private String desc;
    private String sharepic;
    private String shareurl;
    String heightRatio;
    private ImageView iv_back;
    private ImageView iv_share;
    private WebView webView;
    private TextView tv_title;
    /**
     * Headers sent with every page this activity loads itself. Only a Referer entry is ever put or
     * removed, and the map lives across navigations, so each navigation must set or clear that
     * entry explicitly.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Pending callback from the single-Uri openFileChooser path. It is set when the page asks for
     * a file and cleared once onActivityResult answers it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris. When both this and
     * mUploadMessage are set, onActivityResult answers this one.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File the camera apps are asked to write to. takePermission builds it, and it is the fallback
     * answer when a successful result carries no data.
     */
    private Uri imageUri;
    /**
     * Created lazily on the first ordinary navigation and then reused to test every later URL.
     */
    private PayTask mAliPayTask;
    private H5PayCallback mAliH5Call;
    /**
     * Set once an external payment app is launched or the Alipay interceptor takes a URL, so that
     * onResume closes the activity when the user comes back.
     */
    private boolean isH5Pay = false;

    /**
     * Guards the one-time fromAppGetShare call. It is never reset, so the call is not repeated
     * after navigating to another page.
     */
    private boolean hasCheckShareUrl;

    /**
     * Reuses the caller's Intent, keeping its extras, but points it at this class. A null Intent
     * opens with no extras, so the URL falls back to NetConfig.HOST.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WebActivity.class);
        } else {
            intent.setClass(context, WebActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonweb);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // There are two input shapes. When "extraMap" is present, only its "webtitle" and "weburl"
        // keys are read and the "h" height ratio is ignored. Malformed JSON leaves both fields
        // empty, so the host fallback below applies.
        String extraMap = intent.getStringExtra("extraMap");
        if (TextUtils.isEmpty(extraMap)) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            heightRatio = intent.getStringExtra("h");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                title = jsonObject.optString("webtitle");
                url = jsonObject.optString("weburl");
            } catch (JSONException e) {
                title = "";
                url = "";
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = NetConfig.HOST;
        }
        if (url.contains("?")) {
            url += ("&version=" + PackageUtil.getVersionName(this));
        } else {
            url += ("?version=" + PackageUtil.getVersionName(this));
        }
        // Share extras are read the same way for both input shapes.
        sharepic = intent.getStringExtra("sharepic");
        shareurl = intent.getStringExtra("shareurl");
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The share button stays hidden until both an image and a link are known.
        // jsCallNativeShare can show it later, once the page reports a link. iv_share must already
        // be bound at this point.
        if (TextUtils.isEmpty(sharepic) || TextUtils.isEmpty(shareurl)) {
            iv_share.setVisibility(View.INVISIBLE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        initWebview();
        webView.loadUrl(url);
        // A height ratio turns the screen into a panel: the title bar is removed and the web area
        // is sized to that fraction of the screen height. For example, a 2000 px screen with "0.6"
        // gives 1200 px.
        if (!TextUtils.isEmpty(heightRatio)) {
            rl_top.setVisibility(View.GONE);
            int scheight = DisplayUtil.getScreenHeight(this);
            float ratio=Float.parseFloat(heightRatio);
            int webheight = (int) (scheight * ratio);
            ll_web.getLayoutParams().height = webheight;
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the loaded page first, then releases the WebView, before the base class tears
        // down the activity.
        webView.loadData("", "text/html", "UTF-8");
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = findViewById(R.id.rl_parent);
        rl_top = findViewById(R.id.rl_top);
        iv_share = findViewById(R.id.iv_share);

        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        webView = findViewById(R.id.webview);
        ll_web = findViewById(R.id.ll_web);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                //分享
                share();
                break;
            // Tapping the outer container also closes the page, which matters when the web area
            // fills only part of the screen.
            case R.id.rl_parent:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isH5Pay) {
            finish();
        }
    }


    /**
     * 分享
     */
    private void share() {
        // Uses the page title as both the share title and the description, unlike share(int),
        // which sends desc.
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_WEB_SHARE);
        intent.putExtra("sharetitle", title);
        intent.putExtra("sharedes", title);
        intent.putExtra("sharepic", sharepic);
        intent.putExtra("shareurl", shareurl);
        ShareActivity.startFrom(this, intent);
    }

    /**
     * Called from jsCallToWebShare with the mode number that method picks, after it has refreshed
     * the share fields.
     */
    private void share(int mode) {
        Intent intent = new Intent();
        intent.putExtra("mode", mode);
        intent.putExtra("sharetitle", title);
        intent.putExtra("sharedes", desc);
        intent.putExtra("sharepic", sharepic);
        intent.putExtra("shareurl", shareurl);
        ShareActivity.startFrom(this, intent);
    }


    /**
     * Matches marker substrings anywhere in the URL, checked in this order, so the first matching
     * rule wins. Returning true tells the caller the navigation is consumed and the WebView must
     * not load it. A null or empty URL returns false.
     */
    private boolean checkUrlNative(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //点击发图--就地发图
        if (url.contains("jscallnative_type_0")) {
            PublishPicActivity.startFrom(this, null);
            return true;
        }
        //点击发视频--就地发视频
        if (url.contains("jscallnative_type_1")) {
            RecordVideoPreActivity.startFrom(this, null);
            return true;
        }
        //点击直播--就地开启直播
        if (url.contains("jscallnative_type_2")) {
            StartShowActivity.startFrom(this, null);
            return true;
        }
        //点击动态--就地打开动态详情页面
        if (url.contains("jscallnative_type_3_")) {//jscallnative_type_3_12542455
            // Everything after the marker is taken as the id. For example,
            // ".../jscallnative_type_3_12542455" yields "12542455".
            String array[] = url.split("jscallnative_type_3_");
            String dynamicid = array[1];//动态id
            Intent intent = new Intent();
            intent.putExtra("dynamicid", dynamicid);
            DynamicDetailActivity.startFrom(this, intent);
            return true;
        }
        //H5页面加载完毕
        if (url.contains("loadComplete")) {
            return true;
        }
        //充值成功
        if (url.contains("jscallnative_refresh_balance")) {

            return true;
        }
        //开始支付--传递充值信息
        if (url.contains("jscallnative_pay")) {
            Intent payIntent = new Intent();
            // Each check overwrites the previous one, so the last matching suffix decides. For
            // example, "jscallnative_pay_4" gives num "4", and a URL with no digit suffix starts
            // MyBalanceActivity without a num extra.
            if (url.contains("_0")) {
                payIntent.putExtra("num", "0");
            }
            if (url.contains("_1")) {
                payIntent.putExtra("num", "1");
            }
            if (url.contains("_2")) {
                payIntent.putExtra("num", "2");
            }
            if (url.contains("_3")) {
                payIntent.putExtra("num", "3");
            }
            if (url.contains("_4")) {
                payIntent.putExtra("num", "4");
            }
            if (url.contains("_5")) {
                payIntent.putExtra("num", "5");
            }
            if (url.contains("_6")) {
                payIntent.putExtra("num", "6");
            }
            MyBalanceActivity.startFrom(this, payIntent);
            return true;
        }
        //打开普通链接
        if (url.contains("jscallnative_openurl_")) {
            String urlOpen;
            try {
                // The rest of the URL after the marker opens in another instance of this activity.
                // Any exception here is swallowed, and the URL still counts as handled.
                urlOpen = url.split("jscallnative_openurl_")[1];
                Intent intent = new Intent();
                intent.putExtra("url", urlOpen);
                WebActivity.startFrom(this, intent);
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    private void initWebview() {

        WebSettings webSetting = webView.getSettings();
        //支持viewport
        webSetting.setUseWideViewPort(true);
        //让JS可以打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置UA
        webSetting.setUserAgentString("User-Agent:Android");
        //允许webview对文件的操作
        webSetting.setAllowFileAccess(true);
        //设置可以支持缩放
        webSetting.setSupportZoom(true);
        //缩放至屏幕大小
        webSetting.setLoadWithOverviewMode(true);
        //设置是否使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //打开本地缓存提供JS调用
        webSetting.setAppCacheEnabled(true);
        //开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //设置文字大小
        webSetting.setTextZoom(100);
        //设置支持js
        webSetting.setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to the page as the global object
        // "liveapp".
        webView.addJavascriptInterface(this, "liveapp");
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routing order: native markers first, then external payment schemes, then the
                // Alipay H5 interceptor, and only then an ordinary in-page load.
                boolean isNative = checkUrlNative(url);
                if (isNative) {
                    return true;
                }
                if (url.startsWith("alipays://") || url.startsWith("weixin://")) {//处理支付宝或微信的scheme打开客户端付款
                    try {
                        // The payment app is launched by Intent. If that throws, the exception is
                        // swallowed, the URL is still consumed and isH5Pay stays false.
                        Intent intent = IntentUtil.getExplorerIntent(url);
                        startActivity(intent);
                        isH5Pay = true;
                    } catch (Exception e) {
                    }
                    return true;
                }
                if (mAliPayTask == null) {
                    mAliPayTask = new PayTask(WebActivity.this);
                }
                if (mAliPayTask
                        .payInterceptorWithUrl(url, false, newAliH5Back())) {//处理支付宝H5支付
                    isH5Pay = true;
                    return true;
                }

                // the page being left is sent as referer only within the same host
                String newHost = Uri.parse(url).getHost();
                if (newHost != null && newHost.equals(Uri.parse(WebActivity.this.url).getHost())) {
                    extraHeaders.put("Referer", WebActivity.this.url);
                } else {
                    extraHeaders.remove("Referer");
                }
                view.loadUrl(url, extraHeaders);
                // Records the new page as current, so the next navigation compares against it and
                // uses it as the Referer. Because this method always returns true, the WebView
                // never navigates on its own.
                WebActivity.this.url = url;
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title of "weixin" is ignored. Otherwise the first received title is kept only
                // when the Intent gave none, so later pages do not replace it.
                if ("weixin".equals(title)) {
                    return;
                }
                if (TextUtils.isEmpty(WebActivity.this.title)) {
                    WebActivity.this.title = title;
                    tv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView wv, int progress) {
                // When a page finishes loading, asks it once for share details by calling its
                // fromAppGetShare function. The page can answer through liveapp.jsCallNativeShare.
                if (progress == 100) {
                    if(hasCheckShareUrl){return;}
                    hasCheckShareUrl=true;
                    webView.loadUrl("javascript:fromAppGetShare()");
                }
                super.onProgressChanged(wv, progress);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Stores the callback and starts the permission-gated picker. Returning true means
                // the callback will be answered later in onActivityResultAboveL.
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // Overloads for the single-Uri chooser path. Each one stores the callback and starts
            // the same picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                take();
            }
        });
    }

    /**
     * Returns one shared callback for every interceptor call. Its result handler does nothing, so
     * the payment outcome only shows up as onResume closing the page.
     */
    private H5PayCallback newAliH5Back() {
        if (mAliH5Call == null) {
            mAliH5Call = new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel h5PayResultModel) {
                }
            };
        }
        return mAliH5Call;
    }


    /**
     * Called from page JavaScript and may arrive off the UI thread, so the view change is posted
     * with runOnUiThread. An empty link is ignored and leaves the button as it was.
     */
    @JavascriptInterface
    public void jsCallNativeShare(String shareurl) {
        if (!StringUtil.isEmptyOrNull(shareurl)) {
            this.shareurl = shareurl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv_share.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @JavascriptInterface
    public void jsCallToWebShare(String urlbean) {
        //{"type":"link","title":"分享的标题","desc":"描述","img":"图片链接","url":"跳转链接"}
        //{"type":"img","img":"分享图片"}
        try {
            // Fields updated here persist, so a later tap on the share button reuses the title,
            // link and image the page set. An unknown type or malformed JSON shares nothing.
            JSONObject jsonObject = new JSONObject(urlbean);
            String type = jsonObject.optString("type");
            if ("link".equals(type)) {
                title = jsonObject.optString("title");
                desc = jsonObject.optString("desc");
                shareurl = jsonObject.optString("url");
                sharepic = jsonObject.optString("img");
                share(111);
            } else if ("img".equals(type)) {
                sharepic = jsonObject.optString("img");
                share(222);
            }
        } catch (Exception e) {
        }

        Log.e("jsCallToWebShare", url);
    }

    @JavascriptInterface
    public void jsCallToRoom(String userid) {//传入userid打开个人资料详情页
        // Opens the profile for the given id on the UI thread. Empty ids are ignored.
        if (!StringUtil.isEmptyOrNull(userid)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserInfoActivity.startFrom(WebActivity.this, userid);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RequestCode.WEB_FILECHOOSER_RESULTCODE) {
            // Returns early when no page is waiting for a file.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            Uri imageUri = null;
            if (intent != null && resultCode == Activity.RESULT_OK)
                imageUri = intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                // A camera capture may return no data Uri because the image went to this.imageUri,
                // so on success that file is passed instead. On cancel the page gets null.
                if (imageUri == null) {
                    mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? this.imageUri : null);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                }
            }

        }
    }

    /**
     * Picks the result in this order: on success with no Intent, the camera file; otherwise a data
     * string wins over clip items. For example, a three-image multi-select with no data string
     * yields three Uris.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != RequestCode.WEB_FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }


        // A successful result with nothing found still falls back to the camera file, and cancel
        // passes null. The callback is cleared either way, so the next chooser starts fresh.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            mUploadCallbackAboveL.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Public because the permission dispatcher calls it once camera access is granted.
     */
    public void takePermission() {
        File imageStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Uses a new timestamped file each time, such as Pictures/MyApp/IMG_<millis>.jpg, inside a
        // directory created above if missing.
        imageUri = Uri.fromFile(new File(imageStorageDir + File.separator + "IMG_"
                + System.currentTimeMillis() + ".jpg"));

        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Builds one explicit capture Intent per installed camera app, each told to write to
        // imageUri, so whichever app is picked saves to the same file.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);

        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");

        // The chooser's main entry is the gallery picker, with camera apps added as extra entries.
        // The result comes back under WEB_FILECHOOSER_RESULTCODE.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        startActivityForResult(chooserIntent, RequestCode.WEB_FILECHOOSER_RESULTCODE);
    }

    private void take() {
        // Goes through the dispatcher so that takePermission runs only once the camera permission
        // is held.
        WebActivityPermissionsDispatcher.takePermissionWithPermissionCheck(this);
    }


    /**
     * 需要说明相机权限时回调，直接继续请求
     */
    public void showMediaPermissionTip(PermissionRequest context) {
        context.proceed();
    }

    /**
     * 用户拒绝相机权限回调
     */
    public void onMediaPermissionRefuse() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    /**
     * 用户选了不再询问权限
     */
    public void onMediaPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the dispatcher can resume takePermission or report a refusal.
        WebActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
