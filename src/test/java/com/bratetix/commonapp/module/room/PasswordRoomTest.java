/*
 * Walks a viewer through a room locked with password "4321". The test types the wrong digits
 * 1-2-3-4 and expects a "wrong password" toast while the entry screen stays open. It then types
 * 4-3-2-1, which finishes the entry screen with RESULT_OK. Robolectric does not pass that result
 * back on its own, so the test hands it to WatchLiveActivity. WatchLiveActivity must then start
 * the pager with the room number.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job: a password room asks for the password; a wrong one is refused, the right one lets in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRoomTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneEntersTheRoom() {
        ViewerTestRooms.viewer("pw_v", "0");
        Map<String, Object> room = ViewerTestRooms.liveRoom("pw_a", "4321");
        // The WatchLiveActivity is kept because it later receives the password screen's result.
        WatchLiveActivity watch = ViewerTestRooms.watch(room.get("roomnumber"));

        Intent ask = ViewerTestRooms.nextStarted(PasswordEntryActivity.class);
        PasswordEntryActivity entry = Robolectric.buildActivity(PasswordEntryActivity.class, ask).setup().get();
        // Laying out the window first gives the keys real positions, which the side-by-side check
        // below compares.
        SocialTestUsers.layout(entry.getWindow().getDecorView());
        TextView one = entry.findViewById(R.id.tv_1), two = entry.findViewById(R.id.tv_2);
        assertEquals("1", one.getText().toString());
        assertTrue(one.isShown() && two.getLeft() >= one.getRight());   // the keys stand side by side
        // Typing 1234 does not match the room's "4321", so confirming must be refused.
        type(entry, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4);
        SocialTestUsers.tap(entry.findViewById(R.id.tv_ok));
        ViewerTestRooms.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the entry screen open for another try.
        assertFalse(entry.isFinishing());

        SocialTestUsers.tap(entry.findViewById(R.id.backRL));
        // These four digits spell the room's password, 4321.
        type(entry, R.id.tv_4, R.id.tv_3, R.id.tv_2, R.id.tv_1);
        SocialTestUsers.tap(entry.findViewById(R.id.tv_ok));
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());

        // The result is delivered by hand to the screen that launched the entry; only then does it
        // start the viewer pager.
        shadowOf(watch).receiveResult(ask, Activity.RESULT_OK, null);
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        assertEquals(room.get("roomnumber"), viewer.getStringExtra("roomnumber"));
    }

    /**
     * Taps each key id in the given order, so digits are entered left to right.
     */
    private static void type(Activity screen, int... keys) {
        for (int key : keys) {
            SocialTestUsers.tap(screen.findViewById(key));
        }
    }
}
