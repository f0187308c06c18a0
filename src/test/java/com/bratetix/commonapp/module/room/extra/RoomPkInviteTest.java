/*
 * Plays a PK from the anchor's own push screen. Anchor 3402 goes live, a rival in a seeded room
 * 83301 connects as a raw socket client and invites him, and the dialog's refuse must reach the
 * rival. Then the anchor invites the rival through the PK dialog, the rival's agree starts the PK,
 * and a fan's gift in the anchor's room must show on the PK view. Room numbers here are the user
 * id with an 8 in front: 83301 for 3301 and 83402 for 3402.
 */
package com.bratetix.commonapp.module.room.extra;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D job 4 from the anchor's room: a rival's PK invite is refused; the anchor invites the rival, who agrees; the anchor's room shows the PK and its values. */
public class RoomPkInviteTest extends RoomExtrasBase {

    @Test
    public void inviteRefuseAgree() throws Exception {
        PartETest.anchor("3402");
        ActivityController<FullScreenPushActivity> c = PartETest.goLive(FullScreenPushActivity.class, "3402", "PK night");
        PartETest.waitFor(() -> shows(c.get(), "User 3402(主播): 来了"));   // the anchor's socket is in its room before the rival's invite comes
        // The rival's room must exist and be live in the stub before the rival connects to it.
        StubServer.table("rooms").put("83301", StubServer.map("roomnumber", "83301", "userid", "3301", "title", "Rival show", "live", "1"));
        List<String> rivalFrames = new CopyOnWriteArrayList<>();
        WebSocketClient rival = guest("3301", "Rival", "83301", rivalFrames);

        // In this invite the rival is faqiren (inviter) and the anchor's room 83402 is jieshouren
        // (receiver).
        rival.send("{\"action2\":\"pk_tozhubo\",\"faqiren\":\"83301\",\"jieshouren\":\"83402\",\"time\":\"5\"}");
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PKFromZhuBoDialog && ShadowDialog.getLatestDialog().isShowing());
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse));
        // Refusing sends a frame back to the rival carrying the refusal text.
        PartETest.waitFor(() -> rivalFrames.stream().anyMatch(f -> f.contains("拒绝了你的PK邀请")));

        SocialTestUsers.tap(c.get().findViewById(R.id.roombottomiconView).findViewById(R.id.iv_pk));
        // The PK icon opens the invite dialog, read as the latest dialog.
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_number)).setText("83301");
        SocialTestUsers.tap(invite.findViewById(R.id.tv_time_5));
        SocialTestUsers.tap(invite.findViewById(R.id.tv_ok));
        // This time the anchor is the inviter: the rival receives pk_fromzhubo with faqiren 83402.
        PartETest.waitFor(() -> rivalFrames.stream().anyMatch(f -> f.contains("pk_fromzhubo") && f.contains("\"faqiren\":\"83402\"")));
        // The agree repeats the pair as the anchor's invite set it: 83402 inviting, 83301
        // receiving.
        rival.send("{\"action2\":\"pk_agree\",\"faqiren\":\"83402\",\"jieshouren\":\"83301\",\"time\":\"5\"}");
        // the anchor's own room shows the PK and its values: a fan's rose counts for this side
        View pk = c.get().findViewById(R.id.pkvv);
        // The PK view must show and name the rival before any values are checked.
        PartETest.waitFor(() -> pk.isShown() && "Rival".contentEquals(((TextView) pk.findViewById(R.id.tv_toname)).getText()));
        WebSocketClient fan = guest("3302", "Fan", "83402", new CopyOnWriteArrayList<>());
        StubServer.table("users").get("3302").put("balance", "100");
        // Gift 1 costs 10, as the balance checks in the other tests show, so the fan's 100 covers
        // it.
        fan.send("{\"action2\":\"sendGift\",\"giftid\":\"1\",\"giftnum\":\"1\",\"touserid\":\"3402\"}");
        // tv_fqrv is the inviter's value, and in this PK the anchor invited, so the fan's 10 lands
        // on his side.
        PartETest.waitFor(() -> "10".contentEquals(((TextView) pk.findViewById(R.id.tv_fqrv)).getText()));
        rival.close();
        // Ends the push activity's lifecycle before the test finishes.
        c.pause().stop().destroy();
    }
}
