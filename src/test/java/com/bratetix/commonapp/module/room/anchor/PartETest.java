package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.AnchorApi;
import stubserver.LoginApi;
import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Test setup of part E: a logged-in user on the stub servers, waiting for the app. */
public final class PartETest {

    private PartETest() {
    }

    /** Logs in user id with this token and balance (the user's number is "8" + id) through the app's password login. */
    public static Map<String, Object> login(String id, String token, String balance) {
        StubServer.start();
        Map<String, Object> user = StubServer.map("id", id, "token", token, "nickname", "User " + id, "haoma", "8" + id,
                "balance", balance, "totalpoint", "0", "push_video_add", "rtmp://push.liveapp.example/live/8" + id);
        SocialTestUsers.appConfig(); // the config the launcher keeps, as the server gives it
        SocialTestUsers.appLogin(LoginApi.registered(user));
        ModeCheck youthMode = new ModeCheck();
        youthMode.isopen = false;
        App.getApp().saveModeCheck(youthMode);
        return user;
    }

    /** An approved anchor id (identity applied for and approved) with the room "8" + id. */
    public static void anchor(String id) {
        login(id, "tok_" + id, "0");
        StubServer.table("identity").put(id, StubServer.map("sf_type1", "1", "sf_type2", "1", "sf_type3", "1"));
        AnchorApi.review(id, true);
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the anchor's room as the "+" menu does (the room from get_room_info) and waits until the show is live and the anchor is in its room socket. */
    public static <T extends FullScreenPushActivity> ActivityController<T> goLive(Class<T> room, String id, String title) {
        RoomInfo info = new Gson().fromJson(get("iumobile/apis/index.php?action=get_room_info&roomnumber=8" + id), RoomInfo.class);
        Intent intent = new Intent(App.getApp(), room).putExtra("roominfo", info).putExtra("mode2", "1")
                .putExtra("roomnumber", "8" + id).putExtra("title", title);
        ActivityController<T> c = Robolectric.buildActivity(room, intent).setup();
        waitFor(() -> "1".equals(StubServer.table("rooms").get("8" + id).get("live"))
                && RoomSocketApi.log("8" + id).stream().anyMatch(f -> f.contains("\"action2\":\"welcome\"")));
        return c;
    }

    /** A GET on the stub API server. */
    public static String get(String path) {
        try (InputStream in = new URL("http://" + StubServer.API_HOST + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app answers HTTP and socket frames on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last. */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays a list out on a 1080 x 1920 screen; the rows it then shows. */
    public static int laidOut(RecyclerView list) {
        SocialTestUsers.layout(list);
        return list.getChildCount();
    }

    /** The texts of a view and its children, in order. */
    public static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
