/*
 * Activity that shows a web page with a title bar, a back button and an optional share button.
 * onGetIntent takes the URL and title from intent extras. Each navigation passes through
 * checkUrlNative, which opens native screens or finishes the activity. Payment-app schemes are
 * then sent to an external app and set isH5Pay, so onResume closes this screen on return. Any
 * other URL is loaded in place with a same-host Referer. For file uploads, the chrome client
 * stores the WebView's callback and calls take, which starts a gallery-or-camera chooser.
 * onActivityResult answers whichever callback is pending, and uses imageUri as the photo when the
 * camera returns no data.
 */
package com.bratetix.commonapp.module.home.wawa;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.module.dynamic.detail.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.publish.RecordVideoPreActivity;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.StartShowActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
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

import lib.util.IntentUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuaWaWaWebActivity extends BaseActivity {
    /**
     * Set once a payment app has been launched; the next onResume then finishes this activity.
     */
    private boolean isH5Pay = false;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title;
    private String url;
    private String title;
    private WebView webView;
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Only one of the two upload callbacks is expected at a time. Each is nulled after it is
     * answered, which makes onActivityResult ignore later results.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Path the camera apps are told to write to. It is replaced on every take call and read when a
     * result carries no Uri.
     */
    private Uri imageUri;
    private String sharepic;
    private String shareurl;

    /**
     * Reuses the caller's intent when one is given, so its extras ("url", "extraMap", share
     * fields) arrive in onGetIntent.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, ZhuaWaWaWebActivity.class);
        } else {
            intent.setClass(context, ZhuaWaWaWebActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonweb);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // A non-empty "extraMap" JSON string takes precedence over the plain "title" and "url"
        // extras.
        String extraMap = intent.getStringExtra("extraMap");
        if (TextUtils.isEmpty(extraMap)) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extraMap);
                title = jsonObject.optString("webtitle");
                url = jsonObject.optString("weburl");

                url += ("&token=" + App.getApp().getUserInfo().token);
            } catch (JSONException e) {
                // Malformed JSON leaves both values empty, so the title stays unset and the URL
                // falls back to NetConfig.HOST below.
                title = "";
                url = "";
            }

        }
        if (TextUtils.isEmpty(url)) {
            url = NetConfig.HOST;
        }
        sharepic = intent.getStringExtra("sharepic");
        shareurl = intent.getStringExtra("shareurl");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The share button needs both a picture and a link. INVISIBLE rather than GONE keeps its
        // space in the title bar.
        if (!TextUtils.isEmpty(sharepic) && !TextUtils.isEmpty(shareurl)) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A title from the intent is shown at once; when it is empty, onReceivedTitle fills it
        // from the first page title.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        initWebview();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The page is replaced with an empty document before the view is destroyed, and both
        // happen before the superclass teardown.
        webView.loadData("", "text/html", "UTF-8");
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The activity itself handles both clicks; onClick dispatches on the view id.
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a payment app closes this page instead of showing it again.
        if (isH5Pay) {
            finish();
        }
    }

    /**
     * The page title serves as both the share title and the share description.
     */
    private void share() {
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_WEB_SHARE);
        intent.putExtra("sharetitle", title);
        intent.putExtra("sharedes", title);
        intent.putExtra("sharepic", sharepic);
        intent.putExtra("shareurl", shareurl);
        ShareActivity.startFrom(this, intent);
    }

    /**
     * Returns true when the URL was handled natively and must not be loaded; checks are tried in
     * order and the first match wins. A URL ending in "zww/" finishes this activity instead of
     * loading it. A URL such as "x/jscallnative_type_3_42" opens the dynamic detail screen with
     * dynamicid "42".
     */
    private boolean checkUrlNative(String url) {
        Log.d("checkUrlNative", "checkUrlNative: " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.endsWith("zww/")) {
            finish();
            return true;
        }

        if (url.contains("feedback.php")) {//意见反馈
            Intent intent = new Intent();
            intent.putExtra("url", url);
            WebActivity.startFrom(this, intent);
            return true;
        }

        if (url.contains("help.php")) {//帮助
            Intent intent = new Intent();
            intent.putExtra("url", url);
            WebActivity.startFrom(this, intent);
            return true;
        }

        if (url.contains("jscallnative_type_0")) {//拍照
            PublishPicActivity.startFrom(this, null);
            return true;
        }

        if (url.contains("jscallnative_type_1")) {//小视频
            RecordVideoPreActivity.startFrom(this, null);
            return true;
        }

        if (url.contains("jscallnative_type_2")) {//开播
            StartShowActivity.startFrom(this, null);
            return true;
        }

        if (url.contains("jscallnative_type_3_")) {//打开动态详情
            String[] urls = url.split("jscallnative_type_3_");
            String id = urls[1];
            Intent intent = new Intent();
            intent.putExtra("dynamicid", id);
            DynamicDetailActivity.startFrom(this, intent);
            return true;
        }

        // These marker URLs are consumed with no action, so the WebView never navigates to them.
        if (url.contains("loadComplete")) {//页面加载完成
            return true;
        }

        if (url.contains("jscallnative_refresh_balance")) {//刷新余额
            return true;
        }

        if (url.contains("jscallnative_pay")) {//充值
            MyBalanceActivity.startFrom(this, null);
            return true;
        }

        // Opens another instance of this activity with only a "url" extra, so no token is added.
        // If nothing follows the marker, urls[1] throws; that is caught and the URL still counts
        // as handled.
        if (url.contains("jscallnative_openurl_")) {//打开新页面
            try {
                String[] urls = url.split("jscallnative_openurl_");
                String id = urls[1];
                Intent intent = new Intent();
                intent.putExtra("url", id);
                ZhuaWaWaWebActivity.startFrom(this, intent);
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Same WebView settings as the home fragment: JavaScript and DOM storage on, a fixed user
     * agent, and text zoom pinned at 100. It then installs the navigation, title and file-chooser
     * clients.
     */
    private void initWebview() {
        WebSettings setting = webView.getSettings();
        setting.setUseWideViewPort(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUserAgentString("User-Agent:Android");
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(true);
        setting.setLoadWithOverviewMode(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setAppCacheEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkUrlNative(url)) {
                    return true;
                }

                if (url.startsWith("alipays://") || url.startsWith("weixin://")) {
                    try {
                        Intent explorerIntent = IntentUtil.getExplorerIntent(url);
                        startActivity(explorerIntent);
                        // Set only after the external activity started without throwing, so a
                        // failed launch does not make onResume close the page.
                        isH5Pay = true;
                    } catch (Exception e) {

                    }
                    return true;
                }

                // the page being left is sent as referer only within the same host
                String newHost = Uri.parse(url).getHost();
                if (newHost != null && newHost.equals(Uri.parse(ZhuaWaWaWebActivity.this.url).getHost())) {
                    extraHeaders.put("Referer", ZhuaWaWaWebActivity.this.url);
                } else {
                    extraHeaders.remove("Referer");
                }
                view.loadUrl(url, extraHeaders);
                // Recorded after loading so that the next navigation compares hosts with, and
                // refers to, this page.
                ZhuaWaWaWebActivity.this.url = url;
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if ("weixin".equals(title)) {
                    return;
                }
                // Only fills an empty title, so a title passed in the intent is never replaced.
                // Titles equal to "weixin" are skipped.
                if (TextUtils.isEmpty(ZhuaWaWaWebActivity.this.title)) {
                    ZhuaWaWaWebActivity.this.title = title;
                    tv_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads keep the single-Uri callback form; all of them lead to the same
            // chooser through take.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.WEB_FILECHOOSER_RESULTCODE) {
            // With no callback pending there is nothing to answer, for example after a result
            // already arrived.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            // A Uri in the result data is a picked file. An OK result with no Uri means the camera
            // wrote to imageUri, and a cancel gives null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                if (result == null) {
                    // Passing null on cancel still ends the pending request, so the page can ask
                    // again later.
                    mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Builds the Uri array for the multi-file callback. An intent with no data means a camera
     * result. Clip data gives one Uri per selected item, but a data string, when present, replaces
     * that array with its single Uri. For example, three picked images with no data string give
     * three Uris.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RequestCode.WEB_FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // When no Uri could be taken from the result, an OK result falls back to the camera
            // file and a cancel answers null.
            mUploadCallbackAboveL.onReceiveValue(resultCode == RESULT_OK ? new Uri[]{imageUri} : null);
            mUploadCallbackAboveL = null;
        }

        return;
    }

    /**
     * Runs every time the page asks for a file. It points imageUri at a new file,
     * Pictures/MyApp/IMG_<current millis>.jpg, and builds one capture intent for each camera app,
     * each told to write there. These intents are added as extra entries in a chooser whose main
     * action picks any openable image.
     */
    private void take() {
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        File file = new File(imageStorageDir + File.separator + "IMG_"
                + System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);

        }

        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        // The request code must match the check in onActivityResult, or the result never reaches
        // the upload callbacks.
        startActivityForResult(chooserIntent, RequestCode.WEB_FILECHOOSER_RESULTCODE);
    }
}
