/*
 * Checks the two room notices in order: a dropped socket brings up SocketErrorConfirm, whose
 * confirm reconnects, and an END message from the anchor brings up ForceCloseTip, whose cancel
 * finishes the activity. The reconnect is proved by a fresh into frame on the room's socket.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomSocketApi;

/** Part D job 10: the room tells the viewer when its socket drops and when the show is closed (a kick: RoomAdminTest). */
public class RoomNoticeTest extends RoomExtrasBase {

    @Test
    public void socketErrorThenForceClose() throws Exception {
        FullScreenPullActivity a = enter("3110", "0");
        // The stub cuts the room's socket from the server side.
        RoomSocketApi.drop(ROOM);
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SocketErrorConfirm && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连接已断开，是否重新连接？") != null);
        // Frames received so far are counted so that the check below skips them and only a new
        // into frame, sent after the confirm tap, counts.
        int intos = RoomSocketApi.received(ROOM).size();
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));   // reconnect
        PartETest.waitFor(() -> RoomSocketApi.received(ROOM).stream().skip(intos).anyMatch(f -> f.contains("\"into\"")));

        WebSocketClient anchor = guest(ANCHOR, "Anchor", new CopyOnWriteArrayList<>());
        // The anchor's END message is what triggers ForceCloseTip on the viewer's side.
        anchor.send("{\"action2\":\"sendMessage\",\"msg\":\"END\"}");
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForceCloseTip && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(find(tip.getWindow().getDecorView(), "直播已被服务器关闭") != null);
        SocialTestUsers.tap(tip.findViewById(R.id.tv_cancel));
        // The tip's cancel closes the whole room screen, not just the dialog.
        assertTrue(a.isFinishing());
        anchor.close();
    }
}
