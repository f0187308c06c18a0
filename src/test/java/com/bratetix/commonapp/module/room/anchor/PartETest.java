package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test setup of part E: a logged-in user on the stub servers, waiting for the app. */
public final class PartETest {

    private PartETest() {
    }

    /** Logs in user id with this token and balance (the user's number is "8" + id). */
    public static Map<String, Object> login(String id, String token, String balance) {
        StubServer.start();
        Map<String, Object> user = StubServer.map("id", id, "token", token, "nickname", "User " + id, "haoma", "8" + id,
                "balance", balance, "totalpoint", "0", "push_video_add", "rtmp://push.liveapp.example/live/8" + id);
        StubServer.table("users").put(id, user);
        UserInfo me = new UserInfo();
        me.userid = id;
        me.usernumber = "8" + id;
        me.token = token;
        me.nickname = "User " + id;
        me.balance = balance;
        me.push_video_add = (String) user.get("push_video_add");
        App.getApp().saveUserInfo(me);
        // the config the launcher keeps, as the server gives it
        try (InputStream in = new URL("http://" + StubServer.API_HOST + "/v1/config").openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            App.getApp().saveAppConfig(new Gson().fromJson(answer.get("config"), AppConfig.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    /** Runs the main looper until the condition holds (the app answers HTTP and socket frames on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
}
