/*
 * Simulates the anchor's socket closing and checks that the room switches to its ended page. The
 * test opens two live rooms, enters the first, and pushes a "bye" frame to it through the stub
 * room socket. It then waits for the ended page to show a count and list the second room. Tapping
 * that room's cover must start WatchLiveActivity with the second room's number.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job: when the anchor leaves, the room shows the live-ended page; a live room on it opens. */
@RunWith(RobolectricTestRunner.class)
public class FinishedRoomTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void theAnchorLeavingShowsTheEndedPageWhoseRoomsOpen() {
        ViewerTestRooms.viewer("fin_v", "0");
        Map<String, Object> room = ViewerTestRooms.liveRoom("fin_a", "");
        // A second live room gives the ended page's room list something to show besides the closed
        // one.
        String other = (String) ViewerTestRooms.liveRoom("fin_b", "").get("roomnumber");
        String number = (String) room.get("roomnumber");
        FullScreenPullActivity screen = ViewerTestRooms.enter(number);

        // the frame the room socket sends when the anchor's connection closes
        RoomSocketApi.toRoom(number, StubServer.map("action2", "bye", "userid", room.get("userid"),
                "usernumber", number, "nickname", "fin_a", "totalpeople", "1", "guibin_num", "0"));
        // Each poll lays out the whole window, so newly added page views are measured and
        // findable. The wait ends only when the count view exists and the room list shows the
        // second room's title.
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            TextView count = screen.findViewById(R.id.extraFL).findViewById(R.id.tv_count);
            return count != null && WatchRoomTest.contains(screen.findViewById(R.id.rv_livelist), "Show of fin_b");
        });
        // The count reads "1", the same value the bye frame carried as totalpeople.
        assertEquals("1", ((TextView) screen.findViewById(R.id.extraFL).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("返回首页", ((TextView) screen.findViewById(R.id.tv_backhome)).getText().toString());

        RecyclerView rooms = screen.findViewById(R.id.rv_livelist);
        // Only the row views the RecyclerView has attached are searched. The room must therefore
        // be on screen to be tapped.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (WatchRoomTest.contains(rooms.getChildAt(i), "Show of fin_b")) {
                SocialTestUsers.tap(rooms.getChildAt(i).findViewById(R.id.iv_cover));
            }
        }
        // nextStarted discards earlier started intents of other classes until it reaches a
        // WatchLiveActivity.
        assertEquals(other, ViewerTestRooms.nextStarted(WatchLiveActivity.class).getStringExtra("roomnumber"));
        screen.finish();
    }
}
