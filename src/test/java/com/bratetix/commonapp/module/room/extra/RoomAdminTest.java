package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.guibin.KaiGuiZuActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.util.ResBitmapCache;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.java_websocket.client.WebSocketClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D job 7: managing a room. */
public class RoomAdminTest extends RoomExtrasBase {

    /** Job 7: the anchor makes a guest an admin and takes it back, mutes and kicks it; a kicked user is shown the kick tip. */
    @Test
    public void manageRoom() throws Exception {
        FullScreenPullActivity a = enter(ANCHOR, "0");
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocketClient guest = guest("3202", "Guest", frames);
        guest.send("{\"action2\":\"sendMessage\",\"msg\":\"hi\"}");
        PartETest.waitFor(() -> shows(a, "Guest: hi"));
        View root = a.getWindow().getDecorView();
        touch(root, "Guest: hi");
        PartETest.waitFor(() -> shows(a, "ID:83202"));   // the card's details are in: 管理 acts only then
        touch(root, "管理");
        touch(root, "设为管理");
        PartETest.waitFor(() -> isAdmin("3202") && closed(a) && shows(a, "ID:83202"));
        touch(root, "管理");
        touch(root, "管理员列表");
        PartETest.waitFor(() -> a.findViewById(R.id.extraFL).findViewById(R.id.rv_users) != null
                && SocialTestUsers.rows(a.findViewById(R.id.extraFL).findViewById(R.id.rv_users), R.id.iv_status) == 1);   // the list's row: "Guest" shows already in the chat
        SocialTestUsers.tap(a.findViewById(R.id.extraFL).findViewById(R.id.iv_status));   // the list's, not the PK bar's
        PartETest.waitFor(() -> !isAdmin("3202"));
        SocialTestUsers.tap(a.findViewById(R.id.extraFL).findViewById(R.id.iv_back));

        touch(root, "Guest: hi");
        PartETest.waitFor(() -> shows(a, "ID:83202"));
        touch(root, "管理");
        touch(root, "禁言");
        PartETest.waitFor(() -> "2".equals(blocked("3202")) && frames.stream().anyMatch(f -> f.contains("switchChat")));
        PartETest.waitFor(() -> closed(a) && shows(a, "ID:83202"));
        touch(root, "管理");
        touch(root, "踢出");
        PartETest.waitFor(() -> "1".equals(blocked("3202")) && frames.stream().anyMatch(f -> f.contains("kickOut")));
        PartETest.waitFor(() -> closed(a) && shows(a, "ID:83202"));
        touch(root, "管理");
        touch(root, "黑名单");
        PartETest.waitFor(() -> SocialTestUsers.rows(a.findViewById(R.id.rv_users), R.id.tv_status) == 1);

        // the kicked user is told so and leaves the room
        guest.send("{\"action2\":\"kickOut\",\"userid\":\"" + ANCHOR + "\"}");
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutTip && ShadowDialog.getLatestDialog().isShowing());
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(a.isFinishing());
        guest.close();
    }

    /** A viewer sent out of a room for nobles is offered nobility for that room. */
    @Test
    public void kickedForNobilityBuysForTheRoom() {
        FullScreenPullActivity a = enter("3204", "0");
        RoomSocketApi.toRoom(ROOM, StubServer.map("action2", "kickOut", "code", "no_guizu", "msg", "贵族房间"));
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutTip && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(App.getApp()).clearNextStartedActivities();
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KaiGuiZuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOM, next.getStringExtra("roomnumber"));
    }

    /** Job 7 from the anchor's own room: a guest's card makes him an admin; the tool sheet opens the admin list. */
    @Test
    public void manageFromOwnRoom() throws Exception {
        PartETest.anchor("3403");
        ResBitmapCache.init(App.getApp().getResources()); // as App.init() does at the start
        ActivityController<FullScreenPushActivity> c = PartETest.goLive(FullScreenPushActivity.class, "3403", "Managed");
        FullScreenPushActivity a = c.get();
        PartETest.waitFor(() -> shows(a, "User 3403(主播): 来了"));   // the anchor's socket is in its room before the guest comes
        WebSocketClient guest = guest("3203", "Guest", "83403", new CopyOnWriteArrayList<>());
        PartETest.waitFor(() -> shows(a, "Guest: 来了"));   // and his entry has reached the anchor before he speaks
        guest.send("{\"action2\":\"sendMessage\",\"msg\":\"hi\"}");
        PartETest.waitFor(() -> shows(a, "Guest: hi"));
        View root = a.getWindow().getDecorView();
        touch(root, "Guest: hi");
        PartETest.waitFor(() -> shows(a, "ID:83203"));   // the card's details are in: 管理 acts only then
        touch(root, "管理");
        touch(root, "设为管理");
        PartETest.waitFor(() -> StubServer.table("room_admins").getOrDefault("83403", StubServer.map()).containsKey("3203") && closed(a));
        SocialTestUsers.tap(a.findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.adminLL));
        PartETest.waitFor(() -> a.findViewById(R.id.rv_users) != null && SocialTestUsers.rows(a.findViewById(R.id.rv_users), R.id.iv_status) == 1);
        guest.close();
        c.pause().stop().destroy();
    }

    /** A finger on the middle of the shown view holding this text: whatever is drawn there gets it. */
    private static void touch(View root, String text) {
        SocialTestUsers.layout(root);
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        SocialTestUsers.tap(v);
    }

    /** The manage panel has gone, so a finger reaches what stood under it. */
    private static boolean closed(android.app.Activity a) {
        SocialTestUsers.layout(a.getWindow().getDecorView());
        return a.findViewById(R.id.tv_adminlist) == null;
    }

    private static boolean isAdmin(String id) {
        return StubServer.table("room_admins").getOrDefault(ROOM, StubServer.map()).containsKey(id);
    }

    private static Object blocked(String id) {
        return ((java.util.Map<?, ?>) StubServer.table("rooms").get(ROOM).getOrDefault("blocked", StubServer.map())).get(id);
    }
}
