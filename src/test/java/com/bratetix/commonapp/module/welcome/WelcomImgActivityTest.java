/*
 * Runs the splash advert twice with the same image URL from the stub server. With no cached file,
 * the screen goes straight to login and downloads the image in the background, recording the URL
 * in the WELCOMIMG preferences. The second run finds the file, shows it with a skip countdown, and
 * a tap on skip moves on to login. Deleting the cached file first forces the first run down the
 * uncached path.
 */
package com.bratetix.commonapp.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Job 3 of the start: the splash advert. */
@RunWith(RobolectricTestRunner.class)
public class WelcomImgActivityTest {

    @Test
    public void downloadsAnUncachedImageThenShowsItWithCountdownAndSkip() throws Exception {
        StubServer.start();
        String url = StubServer.imageUrl("static_data/launch/welcome_1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomImgActivity.class).putExtra("picpath", url);
        File cached = new File(DIR.CACHE_PICTURE + "welcome_1.png");
        cached.delete();

        // not cached: straight on to login, the image is fetched for the next start
        ActivityController<WelcomImgActivity> first = Robolectric.buildActivity(WelcomImgActivity.class, intent).setup();
        assertEquals(LoginActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
        // The URL is expected in the preferences once the download ends, and a non-empty file
        // shows the bytes were saved.
        waitFor(() -> url.equals(first.get().getSharedPreferences("WELCOMIMG", 0).getString("WELCOMIMG", "")));
        assertTrue(cached.length() > 0);
        // The first screen is destroyed before the second is built from the same intent.
        first.destroy();

        // cached: shown with its countdown; skip moves on
        ActivityController<WelcomImgActivity> next = Robolectric.buildActivity(WelcomImgActivity.class, intent).setup();
        WelcomImgActivity a = next.get();
        TextView skip = a.findViewById(R.id.tv_skip);
        // Waits for the countdown label to reach a tick ending in " 2", which shows the timer is
        // running while the image is displayed.
        waitFor(() -> skip.getText().toString().endsWith(" 2"));
        assertTrue(((ImageView) a.findViewById(R.id.iv_welcome)).getDrawable() != null);
        SocialTestUsers.tap(skip);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        next.destroy();
    }

    /**
     * Up to 800 polls at 25 ms each, about 20 s, to allow for the download; the final assertion
     * carries no message.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
