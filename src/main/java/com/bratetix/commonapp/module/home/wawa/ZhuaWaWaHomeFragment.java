/*
 * Fragment that shows one web page in an X5 WebView. afterOnCreate builds the start URL with the
 * user's token, and the page loads only when the fragment first becomes visible. Every navigation
 * goes through shouldOverrideUrlLoading. It first lets checkUrlNative treat the URL as a native
 * command, then hands payment-app schemes to an external intent, and otherwise loads the page
 * itself with a Referer header. The url field holds the start page and then the last page
 * navigated to, so it is always the source of the next Referer. initWebview reads webView, so
 * onFindView must have run before afterOnCreate.
 */
package com.bratetix.commonapp.module.home.wawa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import lib.util.IntentUtil;

public class ZhuaWaWaHomeFragment extends BaseFragment {
    private WebView webView;
    private String title;
    private String url;
    /**
     * Reused for every in-page navigation; only the Referer entry is ever put here, and each
     * navigation overwrites it.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zhuawawahome);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebview();
        url = "http://app.example/zww/";


        url += ("?token=" + App.getApp().getUserInfo().token);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Loading is deferred to first visibility, so a fragment that is created but never shown
        // fetches nothing.
        webView.loadUrl(url);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
    }

    private boolean checkUrlNative(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("room/?relationid=")) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            ZhuaWaWaWebActivity.startFrom(getActivity(), intent);
            return true;
        }

        // These marker URLs are consumed with no action, so the WebView never tries to navigate to
        // them.
        if (url.contains("loadComplete")) {//页面加载完成
            return true;
        }

        if (url.contains("jscallnative_refresh_balance")) {//刷新余额
            return true;
        }

        if (url.contains("jscallnative_pay")) {//充值
            MyBalanceActivity.startFrom(getContext(), null);
            return true;
        }

        if (url.contains("jscallnative_openurl_")) {//打开新页面
            try {
                String[] urls = url.split("jscallnative_openurl_");
                String id = urls[1];
                Intent intent = new Intent();
                intent.putExtra("url", id);
                WebActivity.startFrom(getContext(), intent);
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Turns on JavaScript and DOM storage and sets a fixed user-agent string. Text zoom is pinned
     * at 100 so the system font size does not rescale the page. It then installs the navigation
     * and title clients.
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

                // The WebView cannot open these payment-app schemes, so they go to an external
                // activity. If starting it throws, the exception is ignored and the URL is still
                // consumed.
                if (url.startsWith("alipays://") || url.startsWith("weixin://")) {
                    try {
                        Intent explorerIntent = IntentUtil.getExplorerIntent(url);
                        startActivity(explorerIntent);
                    } catch (Exception e) {

                    }
                    return true;
                }

                // the page being left, without its query, is sent as referer
                String referer = ZhuaWaWaHomeFragment.this.url;
                int queryStart = referer.indexOf('?');
                extraHeaders.put("Referer", queryStart >= 0 ? referer.substring(0, queryStart) : referer);
                view.loadUrl(url, extraHeaders);
                // Recorded after loading so that the next navigation's Referer names this page.
                ZhuaWaWaHomeFragment.this.url = url;
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles equal to "weixin" are skipped, and only the first other title is kept.
                if ("weixin".equals(title)) {
                    return;
                }

                if (TextUtils.isEmpty(ZhuaWaWaHomeFragment.this.title)) {
                    ZhuaWaWaHomeFragment.this.title = title;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

}
