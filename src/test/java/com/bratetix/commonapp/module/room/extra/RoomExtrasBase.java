/*
 * Base for the part D room tests. Before each test it starts the stub server and seeds anchor
 * ANCHOR with a live video room ROOM. enter logs a viewer in, loads the gift and prop lists the
 * app keeps, and walks WatchLiveActivity into the pull activity it starts. It keeps that
 * controller in room, so endRoom can tear it down after the test. shows, tap and find search the
 * laid-out view tree by text, guest opens extra users on raw sockets, and balance reads coins from
 * the stub users table.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.AudioPullActivity2;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D's tests inside a live room: a viewer enters an anchor's room on the stub servers (each job's class runs in a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
public abstract class RoomExtrasBase {

    /**
     * ANCHOR and ROOM follow the "8" + id numbering that login and guest use.
     */
    static final String ANCHOR = "3201";
    static final String ROOM = "83201";
    /**
     * Set only by the private enter; it stays null when a test never enters, and endRoom then
     * skips the teardown.
     */
    private ActivityController<? extends FullScreenPullActivity> room;

    @Before
    public void openRoom() {
        StubServer.start();
        StubServer.table("users").put(ANCHOR, StubServer.map("id", ANCHOR, "nickname", "Anchor", "haoma", ROOM, "balance", "0"));
        // The room starts live, with starttime now, no people, no heat and an empty pwd.
        StubServer.table("rooms").put(ROOM, StubServer.map("roomnumber", ROOM, "userid", ANCHOR, "title", "Show",
                "room_type", "1", "live", "1", "starttime", System.currentTimeMillis(), "people", 0, "redu", 0, "pwd", ""));
    }

    @After
    public void endRoom() {
        if (room != null) {
            // The activity is finished before its lifecycle is driven down to destroy.
            room.get().finish();
            room.pause().stop().destroy();
        }
        // Only the room row is removed; the users rows stay in the stub tables.
        StubServer.table("rooms").remove(ROOM);
    }

    /** The viewer enters the room from its number, as a room card does; the gift lists are the ones the main screen keeps. */
    FullScreenPullActivity enter(String id, String balance) {
        // MODE2_NORMAL enters the room as an ordinary room card would.
        return enter(id, balance, WatchLiveActivity.MODE2_NORMAL);
    }

    /** The same from a list that names the room's kind (mode2, as the party list's MODE2_AUDIO). */
    FullScreenPullActivity enter(String id, String balance, int mode2) {
        // The viewer's token is "tok" + id, and balance becomes its coins.
        PartETest.login(id, "tok" + id, balance);
        // login names every user "User " + id, and that name is what the room must show.
        return enter("User " + id, mode2);
    }

    /** A new account with a bound phone (room chat asks for one) and these coins logs in through the app and enters the room. */
    FullScreenPullActivity enterWithPhone(String balance) {
        Map<String, Object> u = SocialTestUsers.account(null);
        u.put("balance", balance);
        // The room must show the nickname from the login answer.
        return enter((String) SocialTestUsers.loginAs(u).get("nickname"), WatchLiveActivity.MODE2_NORMAL);
    }

    private FullScreenPullActivity enter(String nickname, int mode2) {
        ResBitmapCache.init(App.getApp().getResources()); // as App.init() does at the start
        // The prop config, gift categories and gift lists come from the stub; the gift answers are
        // unwrapped from their "data" field before being saved.
        App.getApp().savePropConfigToPreference(new Gson().fromJson(PartETest.get(NetConfig.prop_config + "action=prop_config"), PropConfigBean.class));
        App.getApp().saveGiftCateToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/cate")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<GiftCateItem>>() { }.getType()));
        App.getApp().saveGiftListToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/list")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<Gift>>() { }.getType()));
        // the room binds the screen-record service when it opens
        TalScreenRecordService recorder = Robolectric.setupService(TalScreenRecordService.class);
        // Binding the service's own binder to its component gives the app's bindService a working
        // connection to the recorder set up above.
        shadowOf(App.getApp()).setComponentNameAndServiceForBindService(new ComponentName(App.getApp(), TalScreenRecordService.class), recorder.onBind(new Intent()));
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The entry screen gets only the room number and mode2.
        WatchLiveActivity watch = Robolectric.buildActivity(WatchLiveActivity.class, new Intent().putExtra("roomnumber", ROOM).putExtra("mode2", mode2)).setup().get();
        // The entry screen starts the room after its own server call, so the test polls until
        // something has been started.
        PartETest.waitFor(() -> shadowOf(watch).peekNextStartedActivity() != null);
        // a voice room opens straight; the others through the room pager, with what the entry screen got from the server
        Intent next = shadowOf(watch).getNextStartedActivity();
        // AudioPullActivity2 is chosen only when that class was started; any other started
        // component is built as FullScreenPullActivity.
        Class<? extends FullScreenPullActivity> type = AudioPullActivity2.class.getName().equals(next.getComponent().getClassName())
                ? AudioPullActivity2.class : FullScreenPullActivity.class;
        // new Intent().putExtras copies only the extras, so the room is built as the class chosen
        // above with the data the entry screen put in.
        room = Robolectric.buildActivity(type, new Intent().putExtras(next)).setup();
        // The entry screen is finished once the room has been set up.
        watch.finish();
        FullScreenPullActivity a = room.get();
        // Entering counts as done once the viewer's own name shows in the room.
        PartETest.waitFor(() -> shows(a, nickname));
        return a;
    }

    /** Whether a shown view of the screen holds this text (after laying the screen out). */
    static boolean shows(android.app.Activity a, String text) {
        // The whole window is laid out before the search, so visibility and child rows are
        // current.
        SocialTestUsers.layout(a.getWindow().getDecorView());
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** A finger on the shown view holding this text: it reaches whatever clickable view holds it. */
    static void tap(View root, String text) {
        // The window is laid out both before and after the tap, because a tap can open or change
        // views.
        SocialTestUsers.layout(root.getRootView());
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        SocialTestUsers.tap(v);
        SocialTestUsers.layout(root.getRootView());
    }

    static View find(View v, String text) {
        // isShown requires the view and all its ancestors to be visible; the search is depth-first
        // and returns the first match in child order.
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
        // The three-argument guest always joins the base room ROOM.
        return guest(id, nick, ROOM, frames);
    }

    static WebSocketClient guest(String id, String nick, String room, List<String> frames) throws Exception {
        // The guest's stub row gets number "8" + id and 0 coins, replacing any row with the same
        // id.
        StubServer.table("users").put(id, StubServer.map("id", id, "nickname", nick, "haoma", "8" + id, "balance", "0"));
        WebSocketClient c = new WebSocketClient(new URI("ws://" + StubServer.ROOM_HOST + ":" + RoomSocketApi.PORT)) {
            public void onOpen(ServerHandshake h) { }
            // onMessage runs on the socket's thread, so callers pass a list that tolerates adds
            // from there.
            public void onMessage(String m) { frames.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        // The call blocks until the socket is open, so the into frame that follows is sent on a
        // live connection.
        c.connectBlocking();
        // The into frame names the room, the user id, the number "8" + id and the nick.
        c.send("{\"action2\":\"into\",\"roomnumber\":\"" + room + "\",\"userid\":\"" + id + "\",\"usernumber\":\"8" + id + "\",\"nickname\":\"" + nick + "\"}");
        return c;
    }

    static String balance(String id) {
        // String.valueOf turns a missing balance into "null"; a missing user row throws.
        return String.valueOf(StubServer.table("users").get(id).get("balance"));
    }
}
