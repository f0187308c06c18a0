/*
 * Checks the agreement step of the first start. On a start with no saved agreement,
 * LauncherActivity1 shows ConfirmXieyiDialog. Confirming saves the xieyi flag, finishes the
 * activity and starts LauncherActivity, and a second start goes straight on with no dialog.
 * Declining is checked by swapping in a SecurityManager whose checkExit throws, so the app's exit
 * call becomes a catchable exception carrying its status. The helpers poll the main looper in 25
 * ms steps, up to 800 times, for a dialog or a started activity.
 */
package com.bratetix.commonapp.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.util.SPUtils;
import com.bratetix.commonapp.widget.dialog.ConfirmXieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** Job 1 of the start: the agreement on the first start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivity1Test {

    @Test
    public void agreeingSavesItAndMovesOnAndTheNextStartSkipsTheDialog() throws Exception {
        ActivityController<LauncherActivity1> first = Robolectric.buildActivity(LauncherActivity1.class).setup();
        Dialog dialog = waitForDialog();
        assertTrue(dialog instanceof ConfirmXieyiDialog);
        SocialTestUsers.tap(dialog.findViewById(R.id.tv_confirm));
        // The flag is read from the activity's preferences, so the same store decides the second
        // start.
        assertTrue(SPUtils.getBoolean(first.get(), "xieyi", false));
        assertTrue(first.get().isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        first.destroy();
        // Resetting clears the recorded dialogs, so the assertNull below sees only dialogs from
        // the second start and not the confirmed one.
        ShadowDialog.reset();

        ActivityController<LauncherActivity1> next = Robolectric.buildActivity(LauncherActivity1.class).setup();
        // This start is polled rather than read at once, so the hand-on may be posted rather than
        // run directly in setup.
        Intent started = waitForStart(next.get());
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        next.destroy();
    }

    @Test
    public void decliningEndsTheApp() throws Exception {
        ActivityController<LauncherActivity1> c = Robolectric.buildActivity(LauncherActivity1.class).setup();
        Dialog dialog = waitForDialog();
        SecurityManager old = System.getSecurityManager();
        // checkPermission is left empty so every other check passes, including restoring the old
        // manager in finally. Only checkExit throws, turning System.exit into a SecurityException
        // with the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SocialTestUsers.tap(dialog.findViewById(R.id.tv_cancel));
            // Reached only if the tap returned without any exit call.
            fail("the app did not end");
        } catch (SecurityException e) {
            // The message carries the status passed to exit, so this asserts an exit with status
            // 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(c.get().isFinishing());
        // Declining saves no agreement and starts no activity.
        assertFalse(SPUtils.getBoolean(c.get(), "xieyi", false));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.destroy();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // At most 800 × 25 ms, about 20 seconds, of waiting. Each step idles the main looper so
        // posted work can show the dialog. The helper returns null if none appeared.
        for (int i = 0; i < 800 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static Intent waitForStart(LauncherActivity1 a) throws InterruptedException {
        // Peeks so the intent stays queued until the loop ends, then pops it. The result is null
        // if nothing started in time.
        for (int i = 0; i < 800 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(a).getNextStartedActivity();
    }
}
