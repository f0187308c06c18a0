package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
        SocialTestUsers.layout(a.getWindow().getDecorView());
        int[] at = new int[2];
        canvas.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 10; i++) {   // a stroke across the canvas: one icon every 40 px
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + 40 * (i + 1), at[1] + 40 * (i + 1), 0));
        }
        SocialTestUsers.tap(a.findViewById(R.id.tv_zensong));
        PartETest.waitFor(() -> "80".equals(balance("3113")));
        assertEquals("20", StubServer.table("users").get(ANCHOR).get("ticket"));
    }
}
