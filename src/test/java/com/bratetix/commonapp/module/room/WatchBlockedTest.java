/*
 * Checks the two refusals a user meets when opening a room, using a stub anchor account and
 * another anchor's live room. With youth mode saved as open, WatchLiveActivity.startFrom must show
 * its toast and start nothing. With youth mode closed but the user live through PartETest.goLive,
 * the watch screen must toast and finish itself. The After hook closes the user's own room so
 * later tests find it down.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: youth mode keeps the user out of rooms, and so does being live as an anchor. */
@RunWith(RobolectricTestRunner.class)
public class WatchBlockedTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms("8blk_a");
    }

    @Test
    public void youthModeAndOwnLiveShowKeepTheUserOutOfRooms() {
        PartETest.anchor("blk_a");
        // liveRoom returns the room's row as a map, so the number comes back as an Object and is
        // turned into a String for the intent extra.
        Object number = ViewerTestRooms.liveRoom("blk_other", "").get("roomnumber");

        ModeCheck youth = new ModeCheck();
        youth.isopen = true;
        // Saving with isopen true is what makes the next startFrom refuse, as the asserted toast
        // and the empty started-activity list show.
        App.getApp().saveModeCheck(youth);
        WatchLiveActivity.startFrom(App.getApp(), new Intent().putExtra("roomnumber", String.valueOf(number)));
        assertEquals("您开启了青少年模式，不能看播！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());

        // The same ModeCheck is saved again with isopen off, so the second refusal can only come
        // from the user being live.
        youth.isopen = false;
        App.getApp().saveModeCheck(youth);
        PartETest.goLive(FullScreenPushActivity.class, "blk_a", "My show");
        // Unlike the first case, the watch screen is created here and then finishes itself, hence
        // the isFinishing check rather than a missing start.
        WatchLiveActivity watch = ViewerTestRooms.watch(number);
        assertEquals("您正在直播，不能看播", ShadowToast.getTextOfLatestToast());
        assertTrue(watch.isFinishing());
    }
}
