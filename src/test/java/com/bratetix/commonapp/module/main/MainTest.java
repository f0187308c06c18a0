/*
 * Checks what the main screen does on its first start after a login made by SocialTestUsers.login.
 * It starts HomeActivity and requests services, ending with XmppService. It also fills the saved
 * list read by getHorseListFromPreference and the app database's city list, which must hold 6
 * cities. Finally the test runs the requested XmppService itself and waits until the app's chat
 * connection is authenticated as the user's chat account.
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

/** Part A2: landing on the main screen after login, and the "+" menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void mainLoadsTheCachesStartsHomeAndLogsInToChat() throws Exception {
        Map<String, Object> me = SocialTestUsers.login("Lander");
        // DIR.DB is created here again because the database directory may not exist in this test's
        // storage.
        new File(DIR.DB).mkdirs();   // DIR makes it once per JVM; each test gets a new external storage
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first activity MainActivity starts is HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Intent xmpp;
        do {   // the location client's service comes first
            // Each call removes one started service from the queue, so the loop skips earlier
            // services until it reaches XmppService.
            xmpp = shadowOf(App.getApp()).getNextStartedService();
        } while (!XmppService.class.getName().equals(xmpp.getComponent().getClassName()));
        waitFor(() -> App.getApp().getHorseListFromPreference() != null);
        waitFor(() -> {   // the cities come last; the app's thread opens (creates) the database first
            try {
                // The city query runs on a pool thread rather than the test thread. A failure,
                // which join wraps in an unchecked exception, counts as not ready yet, so the
                // polling goes on.
                return CompletableFuture.supplyAsync(() -> App.getApp().getAppDB().getCityDao().findAllCity().size()).join() == 6;
            } catch (RuntimeException e) {
                return false;
            }
        });
        assertEquals("座驾", App.getApp().getHorseListFromPreference().get(0).name);

        // Robolectric does not run the started service on its own, so the test builds it from the
        // captured intent and delivers a start command.
        Robolectric.buildService(XmppService.class, xmpp).create().startCommand(0, 1);
        waitFor(() -> App.getApp().getXmppConnection() != null && App.getApp().getXmppConnection().isAuthenticated());
        // The connection's user must begin with the account's openfire_user followed by "@".
        assertTrue(App.getApp().getXmppConnection().getUser().startsWith(me.get("openfire_user") + "@"));
    }
}
