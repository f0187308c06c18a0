/*
 * Robolectric tests drive the settings screens reached from the Me tab and check both what the
 * screens show and what they change in the StubServer tables. Each test logs in a test user
 * through SocialTestUsers, builds a screen either directly or from the intent a settings-hub row
 * started (open, started), taps its views, then polls with waitFor. waitFor keeps idling the main
 * looper until its condition holds or thirty seconds pass. Started screens are read in order from
 * the application's queue of started intents, so started passes over earlier launches until it
 * finds the class asked for.
 */
package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.launcher.UpDateTip;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.Me;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;
import com.bratetix.commonapp.module.setting.blacklist.BlackLiskActivity;
import com.bratetix.commonapp.module.setting.cache.ClearCacheActivity;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Job 2: the settings screens of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Account map of the user that login signs in before every test; its "id" is what the feedback
     * test looks for in the feedback table's userid column.
     */
    private Map<String, Object> setter;

    @Before
    public void login() {
        // Runs before each test, so every test starts signed in as Setter; tests that need their
        // own account sign in again on top of it.
        setter = SocialTestUsers.login("Setter");
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndTheCacheIsCleared() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        SocialTestUsers.tap(feedback.findViewById(R.id.tv_submit));
        // Idling the main looper runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty submit only raises the Help_txt_4 toast and leaves the screen open.
        assertEquals(feedback.getString(R.string.Help_txt_4), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_what)).setText("The gift list is slow");
        SocialTestUsers.tap(feedback.findViewById(R.id.tv_submit));
        // The screen finishing is the sign the send succeeded, after which the feedback table must
        // hold a row with this user's id and exactly this text.
        waitFor(feedback::isFinishing);
        assertTrue(StubServer.table("feedback").values().stream()
                .anyMatch(m -> setter.get("id").equals(m.get("userid")) && "The gift list is slow".equals(m.get("text"))));

        // A 4096-byte file gives the cache screen a known size: 4096 / 1024 shows as "4.0K".
        File temp = new File(DIR.TEMP, "old.tmp");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[4096]);
        }
        ClearCacheActivity cache = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView size = cache.findViewById(R.id.tv_temp);
        // The size is polled because it may be filled in only after setup returns.
        waitFor(() -> size.getText().toString().equals("4.0K"));
        SocialTestUsers.tap(cache.findViewById(R.id.tempLL));
        // Tapping the temp row must bring the size to "0.0K" and delete the file itself.
        waitFor(() -> size.getText().toString().equals("0.0K"));
        assertFalse(temp.exists());
    }

    @Test
    public void theMeTabsSettingsTurnPushOnAndOffAndLogOut() throws Exception {
        Map<String, Object> u = SocialTestUsers.login("Pusher");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        Me.scrollAndTap(me.findViewById(R.id.tv_setting));
        // The hub is built from the intent the Me tab's setting row started, which also proves
        // that row opens it.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        CheckBox push = hub.findViewById(R.id.cb_push);
        // A fresh user starts with push off; each tap flips both the app's ispushon and the
        // account's switchs.push_on, to "1" and then back to "0".
        assertFalse(push.isChecked());
        SocialTestUsers.tap(push);
        waitFor(() -> App.getApp().getUserInfo().ispushon && push.isChecked());
        assertEquals("1", ((Map<?, ?>) u.get("switchs")).get("push_on"));
        SocialTestUsers.tap(push);
        waitFor(() -> !App.getApp().getUserInfo().ispushon && !push.isChecked());
        assertEquals("0", ((Map<?, ?>) u.get("switchs")).get("push_on"));

        // Logging out must clear the user info, start LoginActivity (started fails otherwise) and
        // finish the hub.
        SocialTestUsers.tap(hub.findViewById(R.id.tv_logout));
        waitFor(() -> App.getApp().getUserInfo() == null);
        started(LoginActivity.class);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void aUserIsTakenOffTheBlackList() throws Exception {
        Map<String, Object> me = SocialTestUsers.login("Blocker");
        Object pest = SocialTestUsers.account("Pest").get("id");
        // Blacklist rows are keyed "<own id>-<blocked id>"; seeding one straight into the table
        // makes the screen list exactly one row.
        String key = me.get("id") + "-" + pest;
        StubServer.table("blacklist").put(key, StubServer.map("user_id", me.get("id"), "touserid", pest));
        BlackLiskActivity black = Robolectric.buildActivity(BlackLiskActivity.class, open(R.id.blackLL, BlackLiskActivity.class)).setup().get();
        RecyclerView list = black.findViewById(R.id.rv_users);
        waitFor(() -> SocialTestUsers.rows(list, R.id.iv_status) == 1);
        // Tapping the only row's status icon must drop it from the list and its key from the
        // table.
        SocialTestUsers.tap(list.getChildAt(0).findViewById(R.id.iv_status));
        waitFor(() -> SocialTestUsers.rows(list, R.id.iv_status) == 0);
        assertFalse(StubServer.table("blacklist").containsKey(key));
    }

    @Test
    public void aMobileNumberIsBoundWithTheCodeSentToIt() throws Exception {
        Map<String, Object> u = SocialTestUsers.login("Binder");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, open(R.id.bindMobileLL, BindMobileActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("13900000888");
        SocialTestUsers.tap(bind.findViewById(R.id.tv_sendcode));
        // Sending the code records a row keyed by the number in the sms table; its "code" field is
        // typed back as the user would.
        waitFor(() -> StubServer.table("sms").containsKey("13900000888"));
        ((EditText) bind.findViewById(R.id.et_code)).setText(String.valueOf(StubServer.table("sms").get("13900000888").get("code")));
        SocialTestUsers.tap(bind.findViewById(R.id.tv_submit));
        waitFor(bind::isFinishing);
        assertEquals("13900000888", u.get("mobile"));
        assertEquals("13900000888", App.getApp().getUserInfo().bindmobile);
        AccountTest.endCountdown(bind);
    }

    @Test
    public void aboutListsThePagesAndTheVersionCheckOffersANewerVersion() throws Exception {
        SocialTestUsers.login("Curious");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open(R.id.aboutLL, AboutActivity.class)).setup().get();
        RecyclerView pages = about.findViewById(R.id.rv_item);
        // the rows counted on the laid-out screen: a list laid out alone at the screen's size would stand over the rows above it
        waitFor(() -> { SocialTestUsers.layout(about.getWindow().getDecorView()); return pages.getChildCount() == 2 && pages.getChildAt(1).findViewById(R.id.tv_name) != null; });
        // The version shown is "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        SocialTestUsers.tap(about.findViewById(R.id.updateLL));
        // Before any newer version is set, the check only raises the About_tip_2 toast.
        waitFor(() -> about.getString(R.string.About_tip_2).equals(ShadowToast.getTextOfLatestToast()));
        // Setting app_version to "9.1" makes the check find a newer version; the finally resets it
        // even if the wait times out, so later tests see no update.
        StubServer.setSetting("app_version", "9.1");
        try {
            SocialTestUsers.tap(about.findViewById(R.id.updateLL));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpDateTip);
        } finally {
            StubServer.setSetting("app_version", null);
        }
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("9.1"));

        // 下载: the downloaded package goes to the installer as a content uri it may read
        ShadowEnvironment.setExternalStorageDirectory(new File(DIR.TEMP_APK).getParentFile().getParentFile().toPath()); // DIR was fixed by the class's first test
        // Allowing package installs lets the download continue to the installer.
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        SocialTestUsers.tap(tip.findViewById(R.id.tv_download));
        // The installer intent must be a VIEW of a content uri carrying the read grant; opening a
        // stream on it proves the uri resolves.
        waitFor(() -> shadowOf(App.getApp()).peekNextStartedActivity() != null);
        Intent install = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        about.getContentResolver().openInputStream(install.getData()).close();
    }

    /** Opens the settings hub and taps one of its rows; the screen that row starts. */
    private static Intent open(int row, Class<?> screen) {
        // A new hub is built on every call, so each test starts from a fresh settings screen.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SocialTestUsers.tap(hub.findViewById(row));
        return started(screen);
    }

    /** The next started screen of this class (the ones started before it are passed over). */
    private static Intent started(Class<?> screen) {
        Intent next;
        // Each loop takes one intent off the queue, so intents for other classes are consumed and
        // lost; an empty queue yields null and fails with "<SimpleName> not started".
        do {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        assertTrue(screen.getSimpleName() + " not started", next != null);
        return next;
    }

    /**
     * Checks the condition first, so a condition already true returns without idling; otherwise it
     * idles the main looper and sleeps 20 ms per round, giving other threads time to finish.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000; // the first screen of a JVM is slow on a busy machine
        while (!condition.getAsBoolean()) {
            // The deadline is checked only while the condition is still false, so the failure is
            // "timed out" rather than a failed condition.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
