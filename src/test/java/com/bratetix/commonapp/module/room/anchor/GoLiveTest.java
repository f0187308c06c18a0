/*
 * Runs an approved anchor through a whole show against the stub servers, then checks the go-live
 * notice on its own. PartETest logs the anchor in and opens its push room. The test then checks
 * the room record, the hot list, a viewer's entry, a chat frame, gift points and the summary
 * screen. The app answers on other threads, so each check polls StubServer tables, RoomSocketApi
 * logs or views with PartETest.waitFor. The second test drives GoLiveDialog only through the main
 * looper.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bratetix.commonapp.module.room.anchor.PartETest.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.finish.FinishActivity;
import com.bratetix.commonapp.module.room.extra.GoLiveDialog;
import com.bratetix.live.RoomSocketTest;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job 2: an approved anchor goes live, is listed as hot, sees a viewer come in, talks to the room, and ends on the summary. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void goLiveAnnounceViewerAndEnd() throws Exception {
        // Must run before goLive, because it logs the anchor in, approves it and grants location
        // permission.
        PartETest.anchor("live_a");
        ActivityController<FullScreenPushActivity> anchor = PartETest.goLive(FullScreenPushActivity.class, "live_a", "Evening show");

        // Rooms are keyed by "8" + id, so the anchor "live_a" owns "8live_a".
        assertEquals("Evening show", StubServer.table("rooms").get("8live_a").get("title"));
        SocialTestUsers.layout(anchor.get().getWindow().getDecorView());   // the icon bar's share shows
        // A width is only nonzero after the layout pass on the line above.
        assertTrue(anchor.get().findViewById(R.id.roombottomiconView).findViewById(R.id.iv_share).getWidth() > 0);
        assertTrue(PartETest.get("w1/live/list/hot?page=0&num=20").contains("8live_a"));

        RoomSocketTest.Room viewer = Robolectric.buildActivity(RoomSocketTest.Room.class).setup().get();
        viewer.enter("8live_a", "live_v");
        RecyclerView messages = anchor.get().findViewById(R.id.rv_msg);
        // This polls rather than asserting once, because the viewer's entry reaches the anchor
        // through the socket asynchronously.
        PartETest.waitFor(() -> shows(messages, "User live_v"));
        // the anchor's chat bar sends to the room
        SocialTestUsers.tap(anchor.get().findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit));
        SocialTestUsers.frames(anchor.get().getWindow().getDecorView()); // the bar takes its place above the keyboard
        ((EditText) anchor.get().findViewById(R.id.et_content)).setText("Welcome all");
        SocialTestUsers.tap(anchor.get().findViewById(R.id.tv_send));
        PartETest.waitFor(() -> RoomSocketApi.log("8live_a").stream().anyMatch(f -> f.contains("getMessage") && f.contains("Welcome all")));
        // a fan's gifts during the show: a 么么哒 (100) and four roses (40)
        StubServer.table("users").put("live_f", StubServer.map("id", "live_f", "nickname", "Fan", "haoma", "8live_f", "balance", "140"));
        WebSocketClient fan = new WebSocketClient(URI.create("ws://" + StubServer.ROOM_HOST + ":" + RoomSocketApi.PORT)) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        fan.connectBlocking();
        // "into" goes first because the gift frames carry no room number; the fan's room is set by
        // this entry.
        fan.send("{\"action2\":\"into\",\"roomnumber\":\"8live_a\",\"userid\":\"live_f\",\"usernumber\":\"8live_f\",\"nickname\":\"Fan\"}");
        fan.send("{\"action2\":\"sendGift\",\"giftid\":\"2\",\"giftnum\":\"1\",\"touserid\":\"live_a\"}");
        fan.send("{\"action2\":\"sendGift\",\"giftid\":\"1\",\"giftnum\":\"4\",\"touserid\":\"live_a\"}");
        TextView total = anchor.get().findViewById(R.id.tv_totalpoint);
        PartETest.waitFor(() -> "140".contentEquals(total.getText()));
        fan.close();

        SocialTestUsers.tap(anchor.get().findViewById(R.id.iv_close));
        // The intent is kept so the summary can be built from it, with its extras, after the push
        // room is destroyed.
        Intent next = shadowOf(anchor.get()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        anchor.pause().stop().destroy();
        // The room is only marked off air (live "0") after the teardown, so this waits for it
        // instead of reading it at once.
        PartETest.waitFor(() -> "0".equals(StubServer.table("rooms").get("8live_a").get("live")));
        // the summary opens, shows the points the show's gifts earned and offers the way home
        FinishActivity summary = Robolectric.buildActivity(FinishActivity.class, next).setup().get();
        TextView earned = summary.findViewById(R.id.tv_point);
        // The summary loads its points asynchronously, so this waits for them; 140 is the sum of
        // the fan's two gifts.
        PartETest.waitFor(() -> "140".contentEquals(earned.getText()));
        assertEquals("本场获得积分", ((TextView) summary.findViewById(R.id.tv_point_align)).getText().toString());
        assertEquals("返回首页", ((TextView) summary.findViewById(R.id.tv_backhome)).getText().toString());
    }

    /** The go-live notice agrees once when its countdown runs out, and closes; a late OK cannot agree again. */
    @Test
    public void goLiveNoticeTimesOutOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoLiveDialog dialog = new GoLiveDialog(host);
        // A one-element array lets the anonymous listener count calls, since it cannot assign to a
        // local.
        int[] agreed = {0};
        dialog.setListener(new GoLiveDialog.Listener() {
            public void onAgree() { agreed[0]++; }
            public void onEnd() { }
        });
        dialog.setFrom("Going live", "1");
        dialog.show();
        // Two seconds of looper time are run to let the countdown from setFrom expire before
        // anything is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The OK tap runs only if the dialog is still up. Either way exactly one agree must be
        // counted, so a late tap cannot add a second.
        if (dialog.isShowing()) {
            SocialTestUsers.tap(dialog.findViewById(R.id.tv_ok));
        }
        assertEquals(1, agreed[0]);
        assertTrue(!dialog.isShowing());
    }

    /** Whether a row of the list shows this text (after laying the list out). */
    private static boolean shows(RecyclerView list, String text) {
        // Width is fixed at 1080 and height capped at 1920. The list must be measured and laid out
        // before it has child rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // PartETest.text joins every TextView under the row, so a match may span several of
            // the row's views.
            if (text(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
