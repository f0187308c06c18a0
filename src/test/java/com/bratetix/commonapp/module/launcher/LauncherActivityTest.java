/*
 * Checks the second start step. LauncherActivity first requests permissions, which Robolectric
 * records as a started intent with the request-permissions action. The test answers with all
 * permissions granted, and the activity then fetches config, level data and the launch image from
 * the stub server before starting AppGuideActivity with that image. With a newer app_version set
 * on the server, an UpDateTip dialog shows instead, and tapping skip still hands on to the guide.
 * The waitFor helper polls the main looper and fails the test on timeout.
 */
package com.bratetix.commonapp.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.welcome.AppGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Job 2 of the start: permissions, update check, config and launch image, on to AppGuideActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void asksPermissionsFetchesConfigAndLaunchImageAndHandsOn() throws Exception {
        StubServer.start();
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity a = c.get();
        // The request-permissions intent must be the first started intent. The test pops it so the
        // later peek finds only the guide start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // The permissions are granted in the shadow application too, so checks made after the
        // callback see them granted.
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), next.getComponent().getClassName());
        // The launch image URL is built by StubServer from this path and passed on as picpath.
        assertEquals(StubServer.imageUrl("static_data/launch/welcome_1.png"), next.getStringExtra("picpath"));
        assertNotNull(App.getApp().getAppConfig());
        assertEquals("http://" + StubServer.IMAGE_HOST + "/", App.getApp().getAppConfig().img_host);
        assertNotNull(App.getApp().getLevel("1"));
        // The image handed on is the first entry of the data the app keeps from getIsGOLive.
        assertEquals(next.getStringExtra("picpath"), App.getApp().getIsGOLive().data.get(0));
        // the server has no newer version: no update dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpDateTip);
        c.destroy();
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        StubServer.start();
        // 9.1 is set as a newer server version. finally clears it, so other tests again see no
        // newer version.
        StubServer.setSetting("app_version", "9.1");
        try {
            ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
            LauncherActivity a = c.get();
            // Pops the request-permissions intent. It is not needed here, and it would otherwise
            // be the first intent peeked below.
            shadowOf(a).getNextStartedActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            // The shadow application does not grant the permissions here, but the callback still
            // reports every result as 0, which is granted.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateTip);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            // The dialog text must name the server's version.
            assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("9.1"));
            // Skipping the update is enough for the launcher to carry on to the guide screen.
            SocialTestUsers.tap(tip.findViewById(R.id.skipLL));
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(AppGuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            c.destroy();
        } finally {
            StubServer.setSetting("app_version", null);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 800 polls 25 ms apart, about 20 seconds, each idling the main looper. The final
        // assert fails the test if the condition never became true.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
