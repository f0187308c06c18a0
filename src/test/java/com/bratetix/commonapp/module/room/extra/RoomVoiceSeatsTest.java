/*
 * Exercises voice-room seats: a viewer applying for and leaving a seat, a gift to a user on a
 * seat, and the anchor's own seat actions. Other users join as raw socket clients that send
 * microom_apply frames, and the anchor answers either by a raw agree frame or, in the anchor's own
 * room, through MicWaitListDialog. Seat state is read from AudioItemUser, whose user id is "0" on
 * an empty seat. Every step polls with PartETest.waitFor because changes arrive through the
 * sockets.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.AudioPushActivity2;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.AudioPullActivity2;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.widget.view.audioroom.AudioItemUser;
import com.google.gson.Gson;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Part D job 5 in a voice room: the seats, asking for one, and the anchor's seat actions (he takes one himself too). */
public class RoomVoiceSeatsTest extends RoomExtrasBase {

    @Test
    public void viewerAsksForASeatAndLeavesIt() throws Exception {
        List<String> anchorFrames = new CopyOnWriteArrayList<>();
        WebSocketClient anchor = guest(ANCHOR, "Anchor", anchorFrames);
        // The audio mode makes enter open AudioPullActivity2, which the next line asserts.
        FullScreenPullActivity a = enter("3121", "0", WatchLiveActivity.MODE2_AUDIO);
        assertTrue(a instanceof AudioPullActivity2);
        AudioItemUser seat3 = a.findViewById(R.id.audioItem3);
        // Seats load from the server; "0" marks seat 3 as empty.
        PartETest.waitFor(() -> "0".equals(seat3.getUserId()));
        SocialTestUsers.tap(seat3);   // the gift panel waits off the screen, below the icon bar
        // Tapping an empty seat sends the anchor a microom_on_apply frame with the viewer's id
        // 3121.
        PartETest.waitFor(() -> anchorFrames.stream().anyMatch(f -> f.contains("microom_on_apply") && f.contains("3121")));
        anchor.send("{\"action2\":\"microom_agree\",\"from_userid\":\"3121\",\"status\":\"1\"}");
        PartETest.waitFor(() -> "3121".equals(seat3.getUserId()));
        assertEquals("User 3121", ((TextView) seat3.findViewById(R.id.tv_name)).getText().toString());
        SocialTestUsers.tap(seat3);
        PartETest.waitFor(() -> "0".equals(seat3.getUserId()));
        // Once left, the seat shows its empty label again rather than the user's name.
        assertEquals("号位", ((TextView) seat3.findViewById(R.id.tv_name)).getText().toString());
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit));   // the chat field: he has no phone bound
        // Without a bound phone, the chat entry opens BindPhoneDialog instead of the bar.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        anchor.close();
    }

    /** Job 1 in a voice room: the viewer ticks a user on a seat in the gift panel; the gift is his. */
    @Test
    public void giftToAUserOnASeat() throws Exception {
        // Both guests append to one frame list, so the waits below match on user ids as well as
        // actions.
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocketClient anchor = guest(ANCHOR, "Anchor", frames);
        WebSocketClient singer = guest("3123", "Singer", frames);
        FullScreenPullActivity a = enter("3122", "500", WatchLiveActivity.MODE2_AUDIO);
        // The singer applies for seat 4 with a raw frame, not through the screen.
        singer.send("{\"action2\":\"microom_apply\",\"seat_id\":\"4\"}");
        PartETest.waitFor(() -> frames.stream().anyMatch(f -> f.contains("microom_on_apply") && f.contains("3123")));
        anchor.send("{\"action2\":\"microom_agree\",\"from_userid\":\"3123\",\"status\":\"1\"}");
        AudioItemUser seat4 = a.findViewById(R.id.audioItem4);
        PartETest.waitFor(() -> "3123".equals(seat4.getUserId()));

        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        tap(a.findViewById(R.id.cvpGift), "玫瑰");
        // Tapping "4" in the panel's user list picks the user on seat 4 as the receiver.
        tap(a.findViewById(R.id.ll_userlist), "4");
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendgift));
        PartETest.waitFor(() -> "10".contentEquals(((TextView) seat4.findViewById(R.id.tvExp)).getText()));
        // The 10 goes to the singer's ticket, not the anchor's, and the viewer pays 500 − 10 =
        // 490.
        assertEquals("10", StubServer.table("users").get("3123").get("ticket"));
        assertEquals("490", balance("3122"));
        anchor.close();
        singer.close();
    }

    @Test
    public void anchorLetsOnMutesClearsAndLocks() throws Exception {
        PartETest.anchor("seats_a");
        // The prop config is fetched from the stub and saved before goLive, so it is already in
        // preferences when the activity starts.
        App.getApp().savePropConfigToPreference(new Gson().fromJson(PartETest.get(NetConfig.prop_config + "action=prop_config"), PropConfigBean.class));
        ActivityController<AudioPushActivity2> c = PartETest.goLive(AudioPushActivity2.class, "seats_a", "Seats");
        AudioPushActivity2 party = c.get();
        AudioItemUser seat2 = party.findViewById(R.id.audioItem2);
        // Seats load from the server, so seat 2 is waited on until it reads empty.
        PartETest.waitFor(() -> "0".equals(seat2.getUserId()));

        List<String> frames = new CopyOnWriteArrayList<>();
        // Room 8seats_a is user seats_a's room number with the 8 in front.
        WebSocketClient shy = guest("3133", "Shy", "8seats_a", frames);
        shy.send("{\"action2\":\"microom_apply\",\"seat_id\":\"2\"}");
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MicWaitListDialog);
        // The list dialog's view is kept and reused for the second applicant below.
        View waiting = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(waiting, "拒绝");
        PartETest.waitFor(() -> frames.stream().anyMatch(f -> f.contains("主播拒绝了你的连麦申请")));
        // A refused apply leaves seat 2 empty.
        assertEquals("0", seat2.getUserId());

        WebSocketClient singer = guest("3131", "Singer", "8seats_a", frames);
        singer.send("{\"action2\":\"microom_apply\",\"seat_id\":\"2\"}");
        PartETest.waitFor(() -> {
            // Laying out the list again on each poll lets the new row for Singer be found.
            SocialTestUsers.layout(waiting);
            return find(waiting, "Singer") != null;
        });
        tap(waiting, "同意");
        PartETest.waitFor(() -> "3131".equals(seat2.getUserId()));

        SocialTestUsers.tap(seat2);
        // Tapping a taken seat opens its action menu, and 禁麦 is then found inside seat2.
        tap(seat2, "禁麦");
        PartETest.waitFor(seat2::isMuteOn);

        WebSocketClient fan = guest("3132", "Fan", "8seats_a", frames);
        StubServer.table("users").get("3132").put("balance", "100");
        // A fan's gift to the singer gives seat 2 points to clear next.
        fan.send("{\"action2\":\"sendGift\",\"giftid\":\"1\",\"giftnum\":\"1\",\"touserid\":\"3131\",\"tousername\":\"Singer\"}");
        TextView points = seat2.findViewById(R.id.tvExp);
        PartETest.waitFor(() -> "10".contentEquals(points.getText()));
        SocialTestUsers.tap(seat2);
        tap(seat2, "清空");
        // 清空 must bring the seat's points back to 0.
        PartETest.waitFor(() -> "0".contentEquals(points.getText()));

        SocialTestUsers.tap(seat2);
        tap(seat2, "封麦");
        // 封麦 both empties the seat and sets its mfengmai flag to "1".
        PartETest.waitFor(() -> "0".equals(seat2.getUserId()) && "1".equals(seat2.mfengmai));

        AudioItemUser seat1 = party.findViewById(R.id.audioItem1);
        SocialTestUsers.tap(seat1);
        tap(seat1, "上麦");
        // The anchor takes seat 1 himself, so the seat's id must match the app's own user id.
        PartETest.waitFor(() -> App.getApp().getUserInfo().userid.equals(seat1.getUserId()));
        shy.close();
        singer.close();
        fan.close();
        c.pause().stop().destroy();
    }
}
