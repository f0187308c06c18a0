/*
 * Tests vertical swiping between rooms in the pager activity, which embeds each room as a local
 * activity. Rooms appear in order of their "redu" value, so the test sets it to fix that order.
 * Gestures are fed straight into onTouchEvent. The main looper is then idled so the pager can swap
 * the embedded room. After each swap the test reads the anchor nickname shown. The second test
 * shows that swiping onto a password room asks for its password, and then for the next room's own
 * password.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job: swipe up to the next room and down back to the previous one. */
@RunWith(RobolectricTestRunner.class)
public class SwipeRoomTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void swipingChangesToTheNextAndThePreviousRoom() {
        ViewerTestRooms.viewer("sw_v", "0");
        Map<String, Object> first = ViewerTestRooms.liveRoom("sw_first", "");
        Map<String, Object> second = ViewerTestRooms.liveRoom("sw_second", "");
        first.put("redu", 2_000_000);   // the hot list order: first, then second
        second.put("redu", 1_999_999);
        // This must run before the pager is built, or the embedded room cannot be launched.
        ViewerTestRooms.hostLocalActivities();
        ViewerTestRooms.watch(first.get("roomnumber"));
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        // The controller is kept so the test can run the pager through pause, stop and destroy at
        // the end.
        ActivityController<ZhiBoJianViewPager2Activity> controller = Robolectric.buildActivity(ZhiBoJianViewPager2Activity.class, viewer).setup();
        ZhiBoJianViewPager2Activity group = controller.get();
        // Idling 600 ms lets the pager embed and draw the first room before its nickname is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("sw_first", anchorShown(group));

        swipe(group, 1500, 300);   // up: the next room
        // Each poll idles the looper 100 ms, which lets the swap run between checks.
        ViewerTestRooms.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "sw_second".equals(anchorShown(group));
        });
        // Idling lets the second room settle before the next gesture starts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        swipe(group, 300, 1500);   // down: back to the previous room
        ViewerTestRooms.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "sw_first".equals(anchorShown(group));
        });
        controller.pause().stop().destroy();   // leaves the room (its socket closes)
    }

    @Test
    public void swipingOnToAnotherPasswordRoomAsksForItsPassword() {
        ViewerTestRooms.viewer("swp_v", "0");
        ZhiBoJianViewPager2Activity.canSroll = true;   // a static that a room left mid-swipe keeps off
        Map<String, Object> first = ViewerTestRooms.liveRoom("swp_first", "");
        // The second and third rooms have passwords "1111" and "2222"; the first has none.
        Map<String, Object> second = ViewerTestRooms.liveRoom("swp_second", "1111");
        Map<String, Object> third = ViewerTestRooms.liveRoom("swp_third", "2222");
        first.put("redu", 3_000_000);   // the hot list order: first, second, third
        second.put("redu", 2_999_999);
        third.put("redu", 2_999_998);
        ViewerTestRooms.hostLocalActivities();
        ViewerTestRooms.watch(first.get("roomnumber"));
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        ActivityController<ZhiBoJianViewPager2Activity> controller = Robolectric.buildActivity(ZhiBoJianViewPager2Activity.class, viewer).setup();
        ZhiBoJianViewPager2Activity group = controller.get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("swp_first", anchorShown(group));

        swipe(group, 1500, 300);   // up: the second room asks for its password
        // The password screen gets the target room's password as an extra, which is checked here.
        Intent ask = ViewerTestRooms.nextStarted(PasswordEntryActivity.class);
        assertEquals("1111", ask.getStringExtra("password"));
        // Here the result goes to the pager activity, which started the password screen during the
        // swipe.
        shadowOf(group).receiveResult(ask, Activity.RESULT_OK, null);
        ViewerTestRooms.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "swp_second".equals(anchorShown(group));
        });
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        swipe(group, 1500, 300);   // up again: the third room asks for its own password
        ask = ViewerTestRooms.nextStarted(PasswordEntryActivity.class);
        assertEquals("2222", ask.getStringExtra("password"));
        // Until the third room's password is given, the pager keeps showing the second room.
        assertEquals("swp_second", anchorShown(group));
        controller.pause().stop().destroy();
    }

    /**
     * Reads the anchor nickname of the room the pager has embedded under
     * "MyOtherActivityInstance1". It returns null when no room is embedded yet.
     */
    private static String anchorShown(ZhiBoJianViewPager2Activity group) {
        FullScreenPullActivity room = (FullScreenPullActivity) group.getLocalActivityManager().getActivity("MyOtherActivityInstance1");
        return room == null ? null : ((TextView) room.findViewById(R.id.anchorInfoRL).findViewById(R.id.tv_nick)).getText().toString();
    }

    /**
     * Feeds down, two moves and up at x = 500, spaced 50 ms apart. The midpoint is the average of
     * both ends; for example, 1500 to 300 moves through 900. A fromY larger than toY is a finger
     * moving up.
     */
    private static void swipe(ZhiBoJianViewPager2Activity group, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        group.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        group.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        group.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, toY, 0));
        group.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, toY, 0));
    }
}
