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

import java.util.ArrayList;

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
}
