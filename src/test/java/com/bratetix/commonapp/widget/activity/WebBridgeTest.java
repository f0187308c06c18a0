/*
 * Checks two ways a page in the web screen reaches native code. After user 804 logs in,
 * WebActivity loads a help page. The Tencent WebView wrapper's underlying platform WebView is
 * fetched to confirm that the loaded URL got a version parameter appended. The test then calls the
 * object registered under the JavaScript name liveapp directly, and passes a jscallnative_pay link
 * to the page's WebViewClient. Each must start the expected activity.
 */
package com.bratetix.commonapp.widget.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginApi;
import stubserver.StubServer;

/** Job 4: a web page calls the app through the liveapp bridge and its links: a profile, the recharge screen. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void pageCallsOpenTheProfileAndTheRechargeScreen() {
        StubServer.start();
        SocialTestUsers.appConfig();
        SocialTestUsers.appLogin(LoginApi.registered(StubServer.map("id", "804", "token", "tok804")));

        Intent intent = new Intent().putExtra("url", "http://api.liveapp.example/iumobile_beibei/apis/help_page.php?id=4&type=new")
                .putExtra("title", "用户协议");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // getView() gives the platform WebView inside the wrapper, whose Robolectric shadow
        // exposes the loaded URL, the JavaScript interfaces and the client.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) web.findViewById(R.id.webview)).getView();
        // The page URL is the extra plus "&version=", so only the prefix is compared.
        assertTrue(page.getUrl().startsWith("http://api.liveapp.example/iumobile_beibei/apis/help_page.php?id=4&type=new&version="));

        ((WebActivity) shadowOf(page).getJavascriptInterface("liveapp")).jsCallToRoom("805");
        // The looper is idled so that work posted by jsCallToRoom runs before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        // Calling shouldOverrideUrlLoading directly acts as the page following the link, with no
        // network load.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://api.liveapp.example/jscallnative_pay_1");
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
