/*
 * Covers youth mode end to end. Setting a four-digit password twice on the password screen stores
 * it on the stub server and turns the mode on. With the mode on, WatchLiveActivity.startFrom
 * starts nothing and shows a toast. Opening the password screen again accepts only the stored
 * password, which turns the mode off and removes the server entry. A second test checks that the
 * notice dialog shown on HomeActivity start leads to QingShaoNianModeActivity. The type helper
 * sets the digits and waits until the screen has consumed them.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 9: setting the youth-mode password turns the mode on and blocks rooms; a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest {

    @Test
    public void passwordTurnsYouthModeOnAndOnlyItTurnsItOff() {
        HomeTestState.login("q1");
        QingShaoNianModeActivity mode = Robolectric.buildActivity(QingShaoNianModeActivity.class).setup().get();
        // A fresh login starts with the mode off.
        assertEquals("青少年模式未开启", ((TextView) mode.findViewById(R.id.tv_status)).getText().toString());
        SocialTestUsers.tap(mode.findViewById(R.id.tv_open));
        Intent next = shadowOf(mode).getNextStartedActivity();
        assertEquals(QingShaoNianModeMiMaActivity.class.getName(), next.getComponent().getClassName());

        QingShaoNianModeMiMaActivity set = Robolectric.buildActivity(QingShaoNianModeMiMaActivity.class, next).setup().get();
        // The first entry sets the password and the second, identical one confirms it. Typing a
        // different second value is not covered here.
        type(set, "1234");
        type(set, "1234");   // confirmed
        HomeTestState.waitFor(() -> set.isFinishing());
        // The password is stored under the user id from login.
        assertEquals("1234", StubServer.table("qsn").get("q1").get("pwd"));
        assertTrue(App.getApp().getModeCheck().isopen);

        Intent room = new Intent().putExtra("roomnumber", "5001");
        WatchLiveActivity.startFrom(mode, room);
        // No activity is queued, and the toast is the only effect of trying to watch.
        assertNull(shadowOf(mode).getNextStartedActivity());
        assertEquals("您开启了青少年模式，不能看播！", ShadowToast.getTextOfLatestToast());

        // Built without an intent, this screen checks the entered digits against the stored
        // password instead of setting one.
        QingShaoNianModeMiMaActivity check = Robolectric.buildActivity(QingShaoNianModeMiMaActivity.class).setup().get();
        type(check, "9999");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the mode on.
        assertTrue(App.getApp().getModeCheck().isopen);
        type(check, "1234");
        HomeTestState.waitFor(() -> check.isFinishing());
        assertFalse(App.getApp().getModeCheck().isopen);
        // Turning the mode off removes the user's server entry entirely.
        assertNull(StubServer.table("qsn").get("q1"));
    }

    @Test
    public void theNoticeOnHomeLeadsToTheYouthModeScreen() {
        HomeTestState.login("q2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs the posted work, so the notice dialog has been shown before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView set = ShadowDialog.getLatestDialog().findViewById(R.id.tv_shezhi);
        // A positive width shows the button is laid out, not just inflated.
        assertTrue(set.getText().length() > 0 && set.getWidth() > 0);
        SocialTestUsers.tap(set);
        assertEquals(QingShaoNianModeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types a four-digit password and lets the screen take it (it waits half a second). */
    private static void type(QingShaoNianModeMiMaActivity screen, String digits) {
        ((EditText) screen.findViewById(R.id.et_mima)).setText(digits);
        // The screen clears the field once it has taken four digits, or it finishes. Either
        // outcome ends the wait, so the helper works for both the first and the final entry.
        HomeTestState.waitFor(() -> ((EditText) screen.findViewById(R.id.et_mima)).getText().length() == 0 || screen.isFinishing());
    }
}
