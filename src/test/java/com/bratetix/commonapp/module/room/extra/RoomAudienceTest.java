/*
 * Viewer-side audience tests on RoomExtrasBase's room. A socket guest is given guizhu "3" on its
 * stub user row. The viewer then opens the audience list from iv_totalnum or from the viewer row's
 * tv_guibin and must see "贵宾(1)" with the guest's name. The first test goes on to buy a guard in
 * KaiShouHuActivity and checks that the coins move from the viewer to the anchor.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.shouhu.kaitong.KaiShouHuActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.java_websocket.client.WebSocketClient;

import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Part D job 6: the audience list, VIP guests and guards. */
public class RoomAudienceTest extends RoomExtrasBase {

    /** Job 6: the audience list shows the VIP guests and the viewers; the viewer buys a guard of the anchor from it. */
    @Test
    public void audienceAndGuard() throws Exception {
        // The guest joins before the viewer enters, so it is already in the room when the list
        // loads.
        WebSocketClient vip = guest("3108", "Count", new CopyOnWriteArrayList<>());
        // guizhu is set on the same stub row that guest() created for this id.
        StubServer.table("users").get("3108").put("guizhu", "3");
        FullScreenPullActivity a = enter("3107", "5000");
        App.getApp().getUserInfo().is_yunying = "0"; // not an operator account (this user is made by hand, not by the login answer)
        SocialTestUsers.tap(a.findViewById(R.id.iv_totalnum));
        PartETest.waitFor(() -> shows(a, "贵宾(1)"));
        SocialTestUsers.tap(a.findViewById(R.id.ll2));
        PartETest.waitFor(() -> shows(a, "Count"));
        SocialTestUsers.tap(a.findViewById(R.id.ll1));
        SocialTestUsers.tap(a.findViewById(R.id.tv_kaitong));
        // The guard screen's intent is popped so the screen can be built from it.
        Intent buy = shadowOf(a).getNextStartedActivity();
        KaiShouHuActivity k = Robolectric.buildActivity(KaiShouHuActivity.class, buy).setup().get();
        // The price loads from the stub, so the test waits until it reads 3000.
        PartETest.waitFor(() -> "3000".contentEquals(((TextView) k.findViewById(R.id.tv_price)).getText()));
        SocialTestUsers.tap(k.findViewById(R.id.tv_kaitong));
        // The viewer's 5000 coins minus the 3000 price leave "2000", and the anchor's ticket goes
        // to 3000.
        PartETest.waitFor(() -> "2000".equals(balance("3107")));
        assertEquals("3000", StubServer.table("users").get(ANCHOR).get("ticket"));
        // The guard screen is finished by hand, because the base class's endRoom only tears down
        // the room.
        k.finish();
        vip.close();
    }

    /** The VIP entry of the room's viewer row opens the list on the VIP tab, and the tab stays once the list has loaded. */
    @Test
    public void vipEntryKeepsTheVipTab() throws Exception {
        WebSocketClient vip = guest("3141", "Duke", new CopyOnWriteArrayList<>());
        StubServer.table("users").get("3141").put("guizhu", "3");
        FullScreenPullActivity a = enter("3142", "0");
        // The VIP entry sits inside the room's viewer row, roomUserListRL.
        SocialTestUsers.tap(a.findViewById(R.id.roomUserListRL).findViewById(R.id.tv_guibin));
        PartETest.waitFor(() -> shows(a, "贵宾(1)"));
        PartETest.waitFor(() -> shows(a, "Duke"));
        // isShown holds only if the VIP tab stayed selected after the list loaded.
        assertTrue(a.findViewById(R.id.tv_kaitong2).isShown());   // the VIP tab's shop entry
        vip.close();
    }
}
