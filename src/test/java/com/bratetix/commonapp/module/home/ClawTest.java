/*
 * Opens the claw-machine tab of the home screen and checks that its SDK WebView loads the page
 * with the logged-in user's token. It then has the page's client handle a machine link, as the
 * page would on a click, and checks that the link starts the claw web screen, which loads that
 * same URL.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.wawa.ZhuaWaWaHomeFragment;
import com.bratetix.commonapp.module.home.wawa.ZhuaWaWaWebActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the claw-machine tab shows its web page; a machine's link opens in the claw web screen. */
@RunWith(RobolectricTestRunner.class)
public class ClawTest {

    @Test
    public void clawPageLoadsAndAMachineOpensInItsScreen() {
        HomeTestState.login("w1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 8);
        // A one-element array lets the polling lambda hand the found view out to the test.
        WebView[] web = new WebView[1];
        HomeTestState.waitFor(() -> {
            ZhuaWaWaHomeFragment claw = HomeTestState.find(home.getSupportFragmentManager(), ZhuaWaWaHomeFragment.class);
            web[0] = claw == null || claw.getView() == null ? null : claw.getView().findViewById(R.id.webView);
            return web[0] != null && web[0].getUrl() != null;
        });
        // The token part comes from login, which makes "tok_" plus the user id, so "w1" gives
        // "tok_w1".
        assertEquals("http://app.example/zww/?token=tok_w1", web[0].getUrl());

        // The SDK WebView wraps a platform WebView; only that inner view has a shadow that holds
        // its WebViewClient.
        android.webkit.WebView inner = (android.webkit.WebView) web[0].getView();
        String machine = "http://app.example/zww/room/?relationid=7";
        // Calling the client's link hook directly, with no page loaded, must start the claw web
        // screen from the home activity.
        shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, machine);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ZhuaWaWaWebActivity.class.getName(), next.getComponent().getClassName());
        ZhuaWaWaWebActivity room = Robolectric.buildActivity(ZhuaWaWaWebActivity.class, next).setup().get();
        assertEquals(machine, ((WebView) room.findViewById(R.id.webview)).getUrl());
    }
}
