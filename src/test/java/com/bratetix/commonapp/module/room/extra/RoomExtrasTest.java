package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D's jobs inside a live room: a viewer in an anchor's room on the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasTest {

    private static final String ANCHOR = "3201";
    private static final String ROOM = "83201";
    private ActivityController<FullScreenPullActivity> room;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.table("users").put(ANCHOR, StubServer.map("id", ANCHOR, "nickname", "Anchor", "haoma", ROOM,
                "balance", "0", "totalpoint", "0"));
        StubServer.table("rooms").put(ROOM, StubServer.map("roomnumber", ROOM, "userid", ANCHOR, "title", "Show",
                "room_type", "1", "live", "1", "starttime", System.currentTimeMillis(), "people", 0, "redu", 0, "pwd", ""));
    }

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** The viewer enters the room from its number, as a room card does; the gift list is the one the main screen keeps. */
    private FullScreenPullActivity enter(String id, String balance) throws Exception {
        PartETest.login(id, "tok" + id, balance);
        App.getApp().saveGiftCateToPreference(new Gson().fromJson(get("v1/gift/cate").get("data"), new TypeToken<ArrayList<GiftCateItem>>() {
        }.getType()));
        App.getApp().saveGiftListToPreference(new Gson().fromJson(get("v1/gift/list").get("data"), new TypeToken<ArrayList<Gift>>() {
        }.getType()));
        // the room binds the screen-record service when it opens
        TalScreenRecordService recorder = Robolectric.setupService(TalScreenRecordService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TalScreenRecordService.class), recorder.onBind(new Intent()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent in = new Intent();
        in.putExtra("roomnumber", ROOM);
        WatchLiveActivity watch = Robolectric.buildActivity(WatchLiveActivity.class, in).setup().get();
        PartETest.waitFor(() -> shadowOf(watch).peekNextStartedActivity() != null);
        // the room pager opens the room with what the entry screen got from the server
        Intent next = new Intent().putExtras(shadowOf(watch).getNextStartedActivity());
        room = Robolectric.buildActivity(FullScreenPullActivity.class, next).setup();
        FullScreenPullActivity a = room.get();
        PartETest.waitFor(() -> msgs(a).contains("User " + id));
        return a;
    }

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL("http://" + StubServer.API_HOST + "/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The lines of the room's message list. */
    private static String msgs(FullScreenPullActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_msg);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(((TextView) rv.getChildAt(i)).getText()).append('\n');
        }
        return sb.toString();
    }

    private static String balance(String id) {
        return String.valueOf(StubServer.table("users").get(id).get("balance"));
    }

    /** Taps the view showing this text, or the nearest tappable view around it. */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void layout(FullScreenPullActivity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Job 1: the viewer picks a gift and sends it; the room shows it, the coins go to the anchor. */
    @Test
    public void sendGift() throws Exception {
        FullScreenPullActivity a = enter("3101", "500");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift).performClick();
        layout(a);
        tapText(a.findViewById(R.id.cvpGift), "玫瑰");
        a.findViewById(R.id.tv_sendgift).performClick();
        PartETest.waitFor(() -> msgs(a).contains("送给 Anchor 1 个 玫瑰"));
        assertEquals("490", balance("3101"));
        assertEquals("10", StubServer.table("users").get(ANCHOR).get("ticket"));

        // with too few coins the server refuses, the room says so and the wallet is one tap away
        StubServer.table("users").get("3101").put("balance", "5");
        a.findViewById(R.id.tv_sendgift).performClick();
        PartETest.waitFor(() -> msgs(a).contains("余额不足"));
        assertEquals("5", balance("3101"));
        a.findViewById(R.id.chargeLL).performClick();
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: a public message typed in the chat bar goes to everyone in the room and shows in the list. */
    @Test
    public void chat() throws Exception {
        FullScreenPullActivity a = enter("3102", "0");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("hello room");
        a.findViewById(R.id.tv_send).performClick();
        PartETest.waitFor(() -> msgs(a).contains("User 3102: hello room"));
        assertTrue(RoomSocketApi.log(ROOM).stream().anyMatch(f -> f.contains("getMessage") && f.contains("hello room")));
    }

    /** Job 3: the viewer sends a red pack of 100 coins in 2 shares and grabs one share of it. */
    @Test
    public void redPack() throws Exception {
        FullScreenPullActivity a = enter("3103", "500");
        a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift).performClick();
        layout(a);
        tapText(a.findViewById(R.id.cvpGift), "红包");
        ((EditText) a.findViewById(R.id.et_count)).setText("2");
        ((EditText) a.findViewById(R.id.et_total)).setText("100");
        a.findViewById(R.id.tv_confirm).performClick();
        PartETest.waitFor(() -> msgs(a).contains("发了一个红包：恭喜发财，大吉大利"));
        assertEquals("400", balance("3103"));
        layout(a);
        PartETest.waitFor(() -> a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open) != null);
        a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open).performClick();
        PartETest.waitFor(() -> Long.parseLong(balance("3103")) > 400);
        long got = Long.parseLong(balance("3103")) - 400;
        assertTrue(got >= 1 && got <= 99);
    }
}
