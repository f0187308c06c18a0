/*
 * Pushes a gamewintip message into the room's socket and checks that DaShangTip's ok sends its one
 * gift. With a starting balance of 100 and a price of 10, the viewer ends at 90 and the anchor's
 * ticket at 10.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D job 9: after a game win the room offers to tip the anchor with one gift (DaShangTip). */
public class RoomTipTest extends RoomExtrasBase {

    @Test
    public void tipWithOneGift() {
        enter("3112", "100");
        // The message names gift id 1 at price 10; that price sets the expected balances.
        RoomSocketApi.toRoom(ROOM, StubServer.map("action2", "gamewintip", "id", "1", "img", "", "price", "10"));
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DaShangTip && ShadowDialog.getLatestDialog().isShowing());
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok));
        PartETest.waitFor(() -> "90".equals(balance("3112")));
        // The anchor receives the full 10 the viewer paid.
        assertEquals("10", StubServer.table("users").get(ANCHOR).get("ticket"));
    }
}
