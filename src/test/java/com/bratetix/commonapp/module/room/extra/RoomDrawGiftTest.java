/*
 * The viewer, with 100 coins, opens the gift panel, picks "爱心", draws across parentLL with raw
 * touch events through the window, and sends the drawing. Each 40 px move adds one icon, and the
 * send button stays disabled after seven moves, while the tip says at least 8 are needed. 清除 wipes
 * the first drawing; the second drawing of 10 icons is sent. Sending costs 20 coins: the viewer's
 * balance drops from 100 to 80 and the anchor's ticket reaches 20.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Part D job 9: the viewer draws a gift on the screen with its finger and sends it, one gift per drawn icon. */
public class RoomDrawGiftTest extends RoomExtrasBase {

    @Test
    public void drawAGift() {
        FullScreenPullActivity a = enter("3113", "100");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        tap(a.findViewById(R.id.cvpGift), "爱心");
        PartETest.waitFor(() -> shows(a, "在这里画出礼物"));
        View canvas = a.findViewById(R.id.parentLL);
        View send = a.findViewById(R.id.tv_zensong);
        // With nothing drawn, the send button starts disabled.
        assertFalse(send.isEnabled());
        // a finger's stroke across the drawing area, through the window: one icon every 40 px; drawn twice, 清除 between
        View root = a.getWindow().getDecorView();
        // Screen coordinates are used because the events go to the decor view, not to the canvas
        // itself.
        int[] at = new int[2];
        canvas.getLocationOnScreen(at);
        for (int round = 1; round <= 2; round++) {
            // Every event of a stroke shares the down time t, and the event times step 20 ms
            // apart.
            long t = SystemClock.uptimeMillis();
            // The finger goes down 20 px inside the canvas's top-left corner.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20, 0));
            for (int i = 1; i <= 10; i++) {
                // Move i lands at offset 20 + 40 i, so move 10 reaches 420, the point where the
                // finger lifts.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, at[0] + 20 + 40 * i, at[1] + 20 + 40 * i, 0));
                // After seven moves the drawing is still short of the 8 the tip asks for, so
                // sending stays off.
                if (i == 7) {
                    assertTrue(shows(a, "至少要画出8个才能赠送"));
                    assertFalse(send.isEnabled());
                }
            }
            // The finger lifts at t + 220, 20 ms after the tenth move.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, at[0] + 420, at[1] + 420, 0));
            // Ten moves gave ten icons.
            assertTrue(shows(a, "画出了10个爱心"));
            if (round == 1) {   // 清除 takes 赠送 away with the drawing: no empty drawing to send
                SocialTestUsers.tap(a.findViewById(R.id.tv_qingchu));
                assertFalse(send.isEnabled());
                assertEquals("", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
            }
        }
        SocialTestUsers.tap(send);
        assertFalse(send.isEnabled());   // sent: the drawing left with its points, so the same panel can't resend it empty
        ViewGroup played = a.findViewById(R.id.fl_shouhui);
        PartETest.waitFor(() -> played.getChildCount() > 0 && shows(a, "送出 爱心"));   // the room draws the stroke's icons
        // 100 − 80 = 20 coins spent on 10 icons, 2 per icon, and the anchor's ticket below gets
        // the same 20.
        assertEquals("80", balance("3113"));
        assertEquals("20", StubServer.table("users").get(ANCHOR).get("ticket"));
    }
}
