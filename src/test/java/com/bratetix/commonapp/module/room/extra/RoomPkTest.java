/*
 * Runs a PK between the room's anchor and a rival room from a viewer's seat. The anchor and the
 * rival both connect as raw socket clients that trade invite, refuse and agree frames built from
 * one shared prefix. The viewer then sends a rose, which must show on the PK bar and reach the
 * rival as a pk_value frame. Finally the layout of the PK bar and the VS marks is checked with
 * place and window rectangles.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Part D job 4: a PK between two anchors' rooms, watched by a viewer. */
public class RoomPkTest extends RoomExtrasBase {

    /** Job 4: the rival invites the room's anchor, who first refuses, then agrees; the viewer sees the PK and its values. */
    @Test
    public void watchPk() throws Exception {
        StubServer.table("rooms").put("83301", StubServer.map("roomnumber", "83301", "userid", "3301", "title", "Rival show", "live", "1"));
        List<String> rivalFrames = new CopyOnWriteArrayList<>();
        List<String> anchorFrames = new CopyOnWriteArrayList<>();
        WebSocketClient rival = guest("3301", "Rival", "83301", rivalFrames);
        WebSocketClient anchor = guest(ANCHOR, "Anchor", anchorFrames);
        FullScreenPullActivity a = enter("3109", "500");
        // The prefix stops right after the action2 key, so each send below only appends the action
        // and the closing brace; all frames carry the same inviter, receiver and time.
        String invite = "{\"faqiren\":\"83301\",\"jieshouren\":\"" + ROOM + "\",\"time\":\"300\",\"action2\":";
        rival.send(invite + "\"pk_tozhubo\"}");
        // The rival's pk_tozhubo reaches the anchor's socket as pk_fromzhubo.
        PartETest.waitFor(() -> anchorFrames.stream().anyMatch(f -> f.contains("pk_fromzhubo")));
        anchor.send(invite + "\"pk_refuse\"}");
        PartETest.waitFor(() -> rivalFrames.stream().anyMatch(f -> f.contains("拒绝了你的PK邀请")));
        // The second invite and the agree go out back to back; the wait then needs both pk_start
        // at the rival and the PK view on the viewer's screen.
        rival.send(invite + "\"pk_tozhubo\"}");
        anchor.send(invite + "\"pk_agree\"}");
        PartETest.waitFor(() -> rivalFrames.stream().anyMatch(f -> f.contains("pk_start")) && a.findViewById(R.id.pkvv).isShown());

        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        tap(a.findViewById(R.id.cvpGift), "玫瑰");
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendgift));
        // the room's own side (the receiver of the invite) shows the rose's 10 coins
        PartETest.waitFor(() -> "10".contentEquals(((TextView) a.findViewById(R.id.pkvv).findViewById(R.id.tv_fqrv)).getText()));
        // The rival's side is told the receiver's value, 10, through a pk_value frame.
        assertTrue(rivalFrames.stream().anyMatch(f -> f.contains("pk_value") && f.contains("\"jieshouren_value\":\"10\"")));
        // the PK bar is one row across the room: the room's share on the left, the rival's on the right, the values on them
        View bar = a.findViewById(R.id.pkvv);
        // Layout first, so place reads current positions.
        SocialTestUsers.layout(a.getWindow().getDecorView());
        View left = bar.findViewById(R.id.pr_left);
        View right = bar.findViewById(R.id.pr_right);
        // Same y and the right bar starting at or past the left bar's right edge means one row
        // with no overlap.
        assertTrue(place(left)[1] == place(right)[1] && place(right)[0] >= place(left)[0] + left.getWidth());
        // Together the bars must span over three quarters of the window, e.g. more than 810 px on
        // a 1080 px window.
        assertTrue(left.getWidth() + right.getWidth() > a.getWindow().getDecorView().getWidth() * 3 / 4);
        // Both value labels share one y, so they sit on the same row.
        assertEquals(place(bar.findViewById(R.id.tv_fqrv))[1], place(bar.findViewById(R.id.tv_jsrv))[1]);
        // the VS mark and the closing seconds' animation stand at the split of the videos, not on the bar
        Rect row = new Rect();
        ((View) left.getParent()).getGlobalVisibleRect(row);
        // The check passes if the view is hidden, has no visible part, or its visible part misses
        // the bar's row.
        for (int id : new int[]{R.id.iv_vs, R.id.iv_gif}) {
            View v = a.findViewById(id);
            Rect r = new Rect();
            assertTrue(!v.isShown() || !v.getGlobalVisibleRect(r) || !Rect.intersects(r, row));
        }
        rival.close();
        anchor.close();
    }

    /**
     * Returns x and y in window coordinates, so views in different parents can be compared
     * directly.
     */
    static int[] place(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }
}
