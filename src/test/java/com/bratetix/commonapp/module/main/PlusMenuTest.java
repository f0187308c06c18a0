/*
 * Checks that the "+" screen opened from HomeActivity follows the user's identity state on the
 * stub server. With no identity row, the live and party buttons each answer with a toast. After an
 * identity row is stored for the user, a newly built "+" screen answers the party button with a
 * different toast, and its live button starts FullScreenPushActivity. Camera and audio permissions
 * are granted first, so the test does not depend on a permission prompt.
 */
package com.bratetix.commonapp.module.main;

import static com.bratetix.commonapp.module.login.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import stubserver.StubServer;

/** Part A2: the "+" menu from the bottom bar (its own JVM: the main screen's test reads the app database). */
@RunWith(RobolectricTestRunner.class)
public class PlusMenuTest {

    @Test
    public void thePlusMenuFollowsTheReviewStates() throws Exception {
        Map<String, Object> me = SocialTestUsers.login("Plus");
        // Both permissions are granted up front, before any screen asks for them.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SocialTestUsers.tap(home.findViewById(R.id.tv_main_start));
        // The intent that the "+" button started is reused to build the screen, so the screen gets
        // the same extras.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PlusFunctionActivity.class.getName(), open.getComponent().getClassName());
        PlusFunctionActivity plus = Robolectric.buildActivity(PlusFunctionActivity.class, open).setup().get();
        // The short real-time pause gives the screen's background work time to settle before the
        // first tap.
        Thread.sleep(300);
        SocialTestUsers.tap(plus.findViewById(R.id.liveLL));
        assertEquals("请先申请直播身份认证", ShadowToast.getTextOfLatestToast());
        SocialTestUsers.tap(plus.findViewById(R.id.yuyinLL));
        assertEquals("请先申请派对身份认证", ShadowToast.getTextOfLatestToast());

        // The identity row is keyed by the user's id. Only screens built after this point see it,
        // which is why a new screen is built below.
        StubServer.table("identity").put((String) me.get("id"), StubServer.map("sf_type1", "2", "sf_type3", "1"));
        PlusFunctionActivity reviewed = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        // The tap is repeated until the expected toast appears, because the screen learns the
        // identity state from a server answer that arrives on another thread.
        waitFor(() -> {
            SocialTestUsers.tap(reviewed.findViewById(R.id.yuyinLL));
            return " 派对身份认证申请中".equals(ShadowToast.getTextOfLatestToast());
        });
        SocialTestUsers.tap(reviewed.findViewById(R.id.liveLL));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(reviewed).getNextStartedActivity()) != null);
        assertEquals(FullScreenPushActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
