/*
 * Logs a test user in through SocialTestUsers and then loads the store's prop config from the stub
 * server into the app's preferences, as the app has it after start-up. scrollAndTap reaches views
 * below the fold.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Map;

/** Part F's tests: a user logged in through the app's password login, as the app holds one after the start and the home screen (youth-mode state, the store's props). */
public final class Me {

    private Me() {
    }

    /**
     * The prop config is fetched over HTTP from NetConfig.HOST and parsed with Gson. Any failure
     * becomes an IllegalStateException, so the test stops at once.
     */
    static Map<String, Object> login(String nickname) {
        Map<String, Object> u = SocialTestUsers.login(nickname);
        try (InputStream in = new URL(NetConfig.HOST + NetConfig.prop_config + "action=prop_config").openStream()) {
            App.getApp().savePropConfigToPreference(new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), PropConfigBean.class));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return u;
    }

    /** A finger scrolls the screen until this view shows (it stands below the fold), then taps it. */
    public static void scrollAndTap(android.view.View v) {
        // A layout pass first gives the view its size, which the rectangle below uses.
        SocialTestUsers.layout(v.getRootView());
        // With immediate set to true, the scrolling parents jump to the view instead of animating.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        SocialTestUsers.tap(v);
    }
}
