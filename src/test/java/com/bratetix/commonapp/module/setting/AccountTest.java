/*
 * Drives two SMS-checked screens against the stub server in a single test: the screen that sets
 * the master device, and the screen that deletes the account. Each screen asks the server for a
 * code when it opens. enterCode waits until the server's sms table holds a code for the test
 * number and types it in; the OK tap then submits it. waitFor alternates short sleeps with
 * draining the main looper so the asynchronous server replies get delivered. At the end both
 * screens go through endCountdown so their timers stop posting work.
 */
package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.LoginApi;
import stubserver.StubServer;

/** Job 3: the SMS-checked account screens: set the master device, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void masterDeviceIsSetAndTheDeletedAccountLeavesForTheLogin() throws Exception {
        StubServer.start();
        // The returned map is read again after the master screen closes, so the assertion checks
        // what was recorded for this user rather than a local copy made here.
        Map<String, Object> user = SocialTestUsers.loginAs(LoginApi.newUser("13800000803", "pw", ""));
        App.getApp().saveAppConfig(new AppConfig());

        // The device to make master travels as the "id" extra; the same string is expected back
        // under master_device.
        SetMasterActivity master = Robolectric.buildActivity(SetMasterActivity.class, new Intent().putExtra("id", "device-1")).setup().get();
        enterCode(master.findViewById(R.id.et_code));
        SocialTestUsers.tap(master.findViewById(R.id.tv_ok));
        waitFor(master::isFinishing);
        assertEquals("device-1", user.get("master_device"));

        ZhuXiaoYanZhengActivity delete = Robolectric.buildActivity(ZhuXiaoYanZhengActivity.class).setup().get();
        enterCode(delete.findViewById(R.id.et_code));
        SocialTestUsers.tap(delete.findViewById(R.id.tv_ok));
        // Deletion is checked on both sides: first the user's row leaves the server's users table,
        // then the app's stored user info becomes null.
        waitFor(() -> !StubServer.table("users").containsKey(user.get("id")));
        waitFor(() -> App.getApp().getUserInfo() == null);
        // Started intents queue on the application. Earlier ones are skipped until one names
        // LoginActivity, and an emptied queue ends the loop with null, which the assertion
        // rejects.
        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(App.getApp()).getNextStartedActivity();
        }
        assertTrue(next != null);
        endCountdown(master);
        endCountdown(delete);
    }

    /**
     * The screens' resend countdown runs on for a minute after they close; it is ended here so its
     * events do not reach the tests that follow.
     */
    static void endCountdown(Object screen) throws Exception {
        // The countdown is stopped by writing -1 into the private delayTime field by reflection; a
        // screen class without that field throws NoSuchFieldException here. Pumping the looper 60
        // times at 25 ms, about 1.5 s, lets pending ticks run and see the value.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("delayTime");
        f.setAccessible(true);
        f.setInt(screen, -1);
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen asks for a code on opening; the code the server sent is typed in. */
    private static void enterCode(EditText field) throws InterruptedException {
        // The number must be the one passed to newUser, because the code is read from that
        // number's row, under "code".
        waitFor(() -> StubServer.table("sms").containsKey("13800000803"));
        field.setText(String.valueOf(StubServer.table("sms").get("13800000803").get("code")));
    }

    /**
     * Polls at most 300 times with 20 ms sleeps, about 6 s. The final check runs once more, so a
     * condition that never holds fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
