/*
 * Covers two room actions for a viewer. The first is reporting the anchor with a chosen reason;
 * the test picks "辱骂攻击" from the list in extraFL and waits for a matching row in the stub reports
 * table. The second is sending the first emoji from the bottom bar's emoji panel. The test checks
 * that the emoji went out on the room socket and then shows in the room's showing area.
 */
package com.bratetix.commonapp.module.room;

import android.view.View;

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

/** Job: report the room with a chosen reason; send an emoji from the room's emoji panel. */
@RunWith(RobolectricTestRunner.class)
public class RoomReportEmojiTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void theChosenReasonIsReportedAndTheEmojiReachesTheRoom() {
        Map<String, Object> me = ViewerTestRooms.viewer("rp_v", "0");
        Map<String, Object> room = ViewerTestRooms.liveRoom("rp_a", "");
        String number = (String) room.get("roomnumber");
        FullScreenPullActivity screen = ViewerTestRooms.enter(number);

        SocialTestUsers.tap(screen.findViewById(R.id.iv_jubao));
        // A one-element array lets the wait lambda hand back the reason row it found.
        View[] reason = new View[1];
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            RecyclerView reasons = screen.findViewById(R.id.extraFL).findViewById(R.id.my_rv);
            // Until the report panel is inflated, my_rv is absent and the search is skipped.
            reason[0] = reasons == null ? null : UserCardTest.find(reasons, "辱骂攻击");
            return reason[0] != null;
        });
        SocialTestUsers.tap(reason[0]);
        // The report must name this viewer as userid, the anchor as touserid, and the chosen
        // reason as content; any older report is ignored.
        ViewerTestRooms.waitFor(() -> StubServer.table("reports").values().stream().anyMatch(r -> me.get("id").equals(r.get("userid"))
                && room.get("userid").equals(r.get("touserid")) && "辱骂攻击".equals(r.get("content"))));

        SocialTestUsers.tap(screen.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_biaoqing));
        RecyclerView[] emojis = new RecyclerView[1];
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            emojis[0] = screen.findViewById(R.id.extraFL).findViewById(R.id.rv_gifts);   // the panel, not the gift panel
            return emojis[0] != null && emojis[0].getChildCount() > 0;
        });
        // The first emoji cell is tapped, and the socket check below expects it to be smile.png.
        SocialTestUsers.tap(emojis[0].getChildAt(0));
        // RoomSocketApi.received lists the raw frames the app sent to this room; a match needs
        // both the action name and the file name.
        ViewerTestRooms.waitFor(() -> RoomSocketApi.received(number).stream()
                .anyMatch(f -> f.contains("send_emoji") && f.contains("smile.png")));
        ViewerTestRooms.waitFor(() -> {   // the room shows it back, as to every viewer
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            return UserCardTest.find(screen.findViewById(R.id.showingGiftRL), "smile") != null;
        });
        // Finishing the room screen closes the room's connection.
        screen.finish();
    }
}
