/*
 * Drives the share screen in Robolectric. The stub server is started and user 802 logged in, then
 * the activity is built with a room number, nickname and title. Its decor view is laid out at
 * 1080x1920 so the Sina button has a real size and position, and the button is tapped. The test
 * waits for the activity to finish, then checks that the stub server's shares table holds no row
 * for user 802.
 */
package com.bratetix.commonapp.widget.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginApi;
import stubserver.StubServer;

/** Job 5: sharing a room goes through the share stand-in, which reports the share as not done. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aShareNotDoneIsNotReportedToTheServer() throws Exception {
        StubServer.start();
        SocialTestUsers.appConfig();
        SocialTestUsers.appLogin(LoginApi.registered(StubServer.map("id", "802", "token", "tok802")));

        Intent intent = new Intent().putExtra("roomnumber", "5001").putExtra("nickname", "Anchor").putExtra("showtitle", "Hi");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // the platform buttons show on the screen
        View root = share.getWindow().getDecorView();
        // Robolectric does not lay views out by itself, so the window is measured and laid out by
        // hand; without this the button's height would stay 0 and the on-screen check would fail.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View sina = share.findViewById(R.id.sinaLL);
        int[] at = new int[2];
        sina.getLocationInWindow(at);
        // The button must have a height and its bottom edge must sit inside the 1920 px screen.
        assertTrue(sina.getHeight() > 0 && at[1] + sina.getHeight() <= 1920);
        SocialTestUsers.tap(sina);
        // Polls at most 100 times at 20 ms, about two seconds, running queued main-looper tasks
        // each round so that posted callbacks can finish the activity.
        for (int i = 0; i < 100 && !share.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(share.isFinishing());
        // The pause gives a late background report time to reach the server before the table is
        // read, so such a write would still fail the check.
        Thread.sleep(200);
        assertTrue(StubServer.table("shares").values().stream().noneMatch(m -> "802".equals(m.get("userid"))));
    }
}
