package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D's jobs inside a live room: a viewer in an anchor's room on the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasTest {

    static final String ANCHOR = "3201";
    static final String ROOM = "83201";
    private ActivityController<FullScreenPullActivity> room;

    @Before
    public void openRoom() {
        StubServer.start();
        StubServer.table("users").put(ANCHOR, StubServer.map("id", ANCHOR, "nickname", "Anchor", "haoma", ROOM, "balance", "0"));
        StubServer.table("rooms").put(ROOM, StubServer.map("roomnumber", ROOM, "userid", ANCHOR, "title", "Show",
                "room_type", "1", "live", "1", "starttime", System.currentTimeMillis(), "people", 0, "redu", 0, "pwd", ""));
    }

    @After
    public void endRoom() {
        if (room != null) {
            room.get().finish();
            room.pause().stop().destroy();
        }
        StubServer.table("rooms").remove(ROOM);
    }

    /** The viewer enters the room from its number, as a room card does; the gift lists are the ones the main screen keeps. */
    FullScreenPullActivity enter(String id, String balance) {
        PartETest.login(id, "tok" + id, balance);
        ResBitmapCache.init(App.getApp().getResources()); // as App.init() does at the start
        App.getApp().saveGiftCateToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/cate")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<GiftCateItem>>() { }.getType()));
        App.getApp().saveGiftListToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/list")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<Gift>>() { }.getType()));
        // the room binds the screen-record service when it opens
        TalScreenRecordService recorder = Robolectric.setupService(TalScreenRecordService.class);
        shadowOf(App.getApp()).setComponentNameAndServiceForBindService(new ComponentName(App.getApp(), TalScreenRecordService.class), recorder.onBind(new Intent()));
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WatchLiveActivity watch = Robolectric.buildActivity(WatchLiveActivity.class, new Intent().putExtra("roomnumber", ROOM)).setup().get();
        PartETest.waitFor(() -> shadowOf(watch).peekNextStartedActivity() != null);
        // the room pager opens the room with what the entry screen got from the server
        room = Robolectric.buildActivity(FullScreenPullActivity.class, new Intent().putExtras(shadowOf(watch).getNextStartedActivity())).setup();
        watch.finish();
        FullScreenPullActivity a = room.get();
        PartETest.waitFor(() -> shows(a, "User " + id));
        return a;
    }

    /** Whether a shown view of the screen holds this text (after laying the screen out). */
    static boolean shows(android.app.Activity a, String text) {
        SocialTestUsers.layout(a.getWindow().getDecorView());
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view holding this text, or the nearest tappable view around it. */
    static void tap(View root, String text) {
        SocialTestUsers.layout(root.getRootView());
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        SocialTestUsers.layout(root.getRootView());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Another user in the room, on a socket of its own; its frames go to the list. */
    static WebSocketClient guest(String id, String nick, List<String> frames) throws Exception {
        StubServer.table("users").put(id, StubServer.map("id", id, "nickname", nick, "haoma", "8" + id, "balance", "0"));
        WebSocketClient c = new WebSocketClient(new URI("ws://" + StubServer.ROOM_HOST + ":" + RoomSocketApi.PORT)) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { frames.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        c.connectBlocking();
        c.send("{\"action2\":\"into\",\"roomnumber\":\"" + ROOM + "\",\"userid\":\"" + id + "\",\"usernumber\":\"8" + id + "\",\"nickname\":\"" + nick + "\"}");
        return c;
    }

    private static String balance(String id) {
        return String.valueOf(StubServer.table("users").get(id).get("balance"));
    }

    /** Job 1: the viewer picks a gift and sends it; the room shows it, the coins go to the anchor; too few coins: to the wallet. */
    @Test
    public void sendGift() {
        FullScreenPullActivity a = enter("3101", "500");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift).performClick();
        tap(a.findViewById(R.id.cvpGift), "玫瑰");
        a.findViewById(R.id.tv_sendgift).performClick();
        PartETest.waitFor(() -> shows(a, "送给 Anchor 1 个 玫瑰"));
        assertEquals("490", balance("3101"));
        assertEquals("10", StubServer.table("users").get(ANCHOR).get("ticket"));

        StubServer.table("users").get("3101").put("balance", "5");
        a.findViewById(R.id.tv_sendgift).performClick();
        PartETest.waitFor(() -> shows(a, "余额不足"));
        assertEquals("5", balance("3101"));
        a.findViewById(R.id.chargeLL).performClick();
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: a public message typed in the chat bar goes to everyone in the room and shows in the list. */
    @Test
    public void chat() {
        FullScreenPullActivity a = enter("3102", "0");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("hello room");
        a.findViewById(R.id.tv_send).performClick();
        PartETest.waitFor(() -> shows(a, "User 3102: hello room"));
        assertTrue(RoomSocketApi.log(ROOM).stream().anyMatch(f -> f.contains("getMessage") && f.contains("hello room")));
    }

    /** Job 3: the viewer sends a red pack of 100 coins in 2 shares and grabs one share of it. */
    @Test
    public void redPack() {
        FullScreenPullActivity a = enter("3103", "500");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift).performClick();
        tap(a.findViewById(R.id.cvpGift), "红包");
        ((EditText) a.findViewById(R.id.et_count)).setText("2");
        ((EditText) a.findViewById(R.id.et_total)).setText("100");
        a.findViewById(R.id.tv_confirm).performClick();
        PartETest.waitFor(() -> shows(a, "发了一个红包：恭喜发财，大吉大利") && a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open) != null);
        assertEquals("400", balance("3103"));
        a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open).performClick();
        PartETest.waitFor(() -> Long.parseLong(balance("3103")) > 400);
        assertTrue(Long.parseLong(balance("3103")) < 500);
    }

    /** Job 7: the anchor makes a guest an admin and takes it back, mutes and kicks it; a kicked user is shown the kick tip. */
    @Test
    public void manageRoom() throws Exception {
        FullScreenPullActivity a = enter(ANCHOR, "0");
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocketClient guest = guest("3202", "Guest", frames);
        guest.send("{\"action2\":\"sendMessage\",\"msg\":\"hi\"}");
        PartETest.waitFor(() -> shows(a, "Guest: hi"));
        View root = a.getWindow().getDecorView();
        tap(root, "Guest: hi");
        PartETest.waitFor(() -> shows(a, "管理"));
        tap(root, "管理");
        tap(root, "设为管理");
        PartETest.waitFor(() -> isAdmin("3202") && shows(a, "管理"));
        tap(root, "管理");
        tap(root, "管理员列表");
        PartETest.waitFor(() -> shows(a, "Guest"));
        SocialTestUsers.layout(root);
        a.findViewById(R.id.iv_status).performClick();
        PartETest.waitFor(() -> !isAdmin("3202"));
        a.findViewById(R.id.iv_back).performClick();

        tap(root, "Guest: hi");
        PartETest.waitFor(() -> shows(a, "管理"));
        tap(root, "管理");
        tap(root, "禁言");
        PartETest.waitFor(() -> "2".equals(blocked("3202")) && frames.stream().anyMatch(f -> f.contains("switchChat")));
        PartETest.waitFor(() -> shows(a, "管理"));
        tap(root, "管理");
        tap(root, "踢出");
        PartETest.waitFor(() -> "1".equals(blocked("3202")) && frames.stream().anyMatch(f -> f.contains("kickOut")));
        PartETest.waitFor(() -> shows(a, "管理"));
        tap(root, "管理");
        tap(root, "黑名单");
        PartETest.waitFor(() -> SocialTestUsers.rows(a.findViewById(R.id.rv_users), R.id.tv_status) == 1);

        // the kicked user is told so and leaves the room
        guest.send("{\"action2\":\"kickOut\",\"userid\":\"" + ANCHOR + "\"}");
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutTip && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
        guest.close();
    }

    private static boolean isAdmin(String id) {
        return StubServer.table("room_admins").getOrDefault(ROOM, StubServer.map()).containsKey(id);
    }

    private static Object blocked(String id) {
        return ((java.util.Map<?, ?>) StubServer.table("rooms").get(ROOM).getOrDefault("blocked", StubServer.map())).get(id);
    }
}
