/*
 * Drives the anchor-impression screen for a live room and checks what reaches the stub server. The
 * test opens AddZhuBoTagActivity with a room number and waits for the tag rows to fill. It then
 * picks four tags and confirms. Finally it reads the stored choice, keyed by viewer and room, and
 * expects three ids.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.room.userinfo.AddZhuBoTagActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** Job: tag the anchor of a room with impressions (at most three kept). */
@RunWith(RobolectricTestRunner.class)
public class AddZhuBoTagTest {

    /**
     * Removes this test's rooms from the shared stub room table, so later tests do not list them.
     */
    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void chosenImpressionsReachTheServer() {
        Map<String, Object> me = ViewerTestRooms.viewer("tag_v", "0");
        String number = (String) ViewerTestRooms.liveRoom("tag_a", "").get("roomnumber");
        Intent intent = new Intent(App.getApp(), AddZhuBoTagActivity.class).putExtra("roomnumber", number);
        AddZhuBoTagActivity screen = Robolectric.buildActivity(AddZhuBoTagActivity.class, intent).setup().get();
        LinearLayout tags = screen.findViewById(R.id.tagsLL);
        // The tag rows are filled after setup() returns, so indexing into them before at least one
        // row exists would fail.
        ViewerTestRooms.waitFor(() -> tags.getChildCount() > 0);

        TextView first = tag(tags, 0);
        assertEquals("颜值高", first.getText().toString());
        for (int i = 0; i < 4; i++) {   // the fourth pick drops the first
            SocialTestUsers.tap(tag(tags, i));
        }
        SocialTestUsers.tap(screen.findViewById(R.id.tv_ok));

        // The stub table keys a choice as viewer id, underscore, room number; for example, viewer
        // 7 in room 1001 gives "7_1001".
        String key = me.get("id") + "_" + number;
        ViewerTestRooms.waitFor(() -> StubServer.table("yinxiang_choice").containsKey(key));
        Map<String, Object> choice = StubServer.table("yinxiang_choice").get(key);
        // Four taps on tags 0 to 3 leave only the last three picks, which the server stores as ids
        // "2", "3" and "4".
        assertEquals(Arrays.asList("2", "3", "4"), choice.get("ids"));
        assertTrue(screen.isFinishing());
    }

    /** The i-th tag: rows of three then two, each tag behind a spacer. */
    private static TextView tag(LinearLayout tags, int i) {
        // Row 0 holds tags 0 to 2 and each later row holds five tags. Tracing i = 3 gives row 1,
        // col 0, and i = 9 gives row 2, col 1. Each tag follows a spacer, so column c sits at
        // child index 2c + 1; for example, col 1 is child 3.
        int row = i < 3 ? 0 : 1 + (i - 3) / 5;
        int col = i < 3 ? i : (i - 3) % 5;
        ViewGroup r = (ViewGroup) tags.getChildAt(row);
        return (TextView) r.getChildAt(col * 2 + 1);
    }
}
