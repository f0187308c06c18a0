package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.setting.cache.ClearCacheActivity;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Job 2: the settings screens of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void login() {
        StubServer.start();
        StubServer.table("users").put("801", StubServer.map("id", "801", "token", "tok801", "nickname", "Setter", "mobile", "13800000801"));
        UserInfo me = new UserInfo();
        me.userid = "801";
        me.token = "tok801";
        me.bindmobile = "13800000801";
        App.getApp().saveUserInfo(me);
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndTheCacheIsCleared() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedback.getString(R.string.Help_txt_4), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_what)).setText("The gift list is slow");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitFor(feedback::isFinishing);
        assertTrue(StubServer.table("feedback").values().stream()
                .anyMatch(m -> "801".equals(m.get("userid")) && "The gift list is slow".equals(m.get("text"))));

        File temp = new File(DIR.TEMP, "old.tmp");
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[4096]);
        }
        ClearCacheActivity cache = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        TextView size = cache.findViewById(R.id.tv_temp);
        waitFor(() -> size.getText().toString().equals("4.0K"));
        cache.findViewById(R.id.tempLL).performClick();
        waitFor(() -> size.getText().toString().equals("0.0K"));
        assertFalse(temp.exists());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
