/*
 * Plays a link-mic round from the viewer's side against an anchor that joins as a raw socket
 * client. The viewer's apply must reach the anchor's frames; the anchor's agree frame flips the
 * apply button to 下麦, and a second tap flips it back. The room socket's last frame then shows the
 * seat list emptied.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomSocketApi;

/** Part D job 5: a viewer asks to link mic with the anchor, is let on and leaves. */
public class RoomLinkMicTest extends RoomExtrasBase {

    @Test
    public void applyAgreeLeave() throws Exception {
        List<String> anchorFrames = new CopyOnWriteArrayList<>();
        WebSocketClient anchor = guest(ANCHOR, "Anchor", anchorFrames);
        FullScreenPullActivity a = enter("3111", "0");
        TextView apply = a.findViewById(R.id.tvApplyTxt);
        SocialTestUsers.tap(a.findViewById(R.id.tvApply));
        // Waiting for the apply frame, with the viewer's id 3111 in it, puts the agree below
        // strictly after it.
        PartETest.waitFor(() -> anchorFrames.stream().anyMatch(f -> f.contains("user_live_chat_apply") && f.contains("3111")));
        anchor.send("{\"action2\":\"live_chat_agree\",\"from_userid\":\"3111\",\"status\":\"1\"}");
        PartETest.waitFor(() -> "下麦".contentEquals(apply.getText()));
        SocialTestUsers.tap(a.findViewById(R.id.tvApply));
        PartETest.waitFor(() -> "申请连麦".contentEquals(apply.getText()));
        // The last frame the room's socket logged, sent on leaving, must carry an empty info list.
        assertTrue(RoomSocketApi.log(ROOM).get(RoomSocketApi.log(ROOM).size() - 1).contains("\"info\":\"[]\""));
        anchor.close();
    }
}
