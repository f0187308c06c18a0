/*
 * Shows the server's game bet record page inside a WebView from the com.tencent.smtt SDK.
 * afterOnCreate configures the WebView that onFindView found, then loads the page with the current
 * user's token in the query string. The client keeps every link inside this WebView. onDestroy
 * destroys the WebView before the fragment itself goes.
 */
package com.bratetix.commonapp.module.personal.record.game;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class GameRecordFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamerecord);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebview();
        // The token is appended unencoded to the page URL.
        webView.loadUrl(NetConfig.HOST + "iumobile/h5/game_bet.php?token=" + App.getApp().getUserInfo().token);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void onDestroy() {
        // Releases the WebView before the fragment's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    private void initWebview() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString("User-Agent:Android");//设置UserAgent属性
        settings.setAllowFileAccess(true);//允许访问本地文件
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存策略
        settings.setAppCacheEnabled(true);//开启应用缓存
        settings.setDomStorageEnabled(true);
        // A text zoom of 100 percent keeps page text at its own size.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads every link in this same WebView; returning true marks the URL as handled.
                view.loadUrl(url);
                return true;
            }
        });


    }

}
