package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.entity.UserInfo;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test setup of part C: a logged-in viewer, live rooms on the stub server, waiting for the app. */
final class ViewerTestRooms {

    static void login(String id, String token) {
        StubServer.start();
        StubServer.table("users").put(id, StubServer.map("id", id, "token", token, "nickname", "Viewer " + id,
                "haoma", "9" + id, "balance", "0"));
        UserInfo me = new UserInfo();
        me.userid = id;
        me.usernumber = "9" + id;
        me.token = token;
        me.nickname = "Viewer " + id;
        me.balance = "0";
        App.getApp().saveUserInfo(me);
    }

    /** A live room of a new anchor; pwd "" = none. */
    static Map<String, Object> liveRoom(String anchorId, String number, String pwd) {
        StubServer.start();
        StubServer.table("users").put(anchorId, StubServer.map("id", anchorId, "nickname", "Anchor " + anchorId,
                "haoma", number));
        Map<String, Object> room = StubServer.map("roomnumber", number, "userid", anchorId, "title", "Show " + number,
                "room_type", "1", "live", "1", "starttime", System.currentTimeMillis(), "people", 0, "redu", 0, "pwd", pwd);
        StubServer.table("rooms").put(number, room);
        return room;
    }

    /** Runs the main looper until the condition holds (the app answers HTTP on other threads). */
    static void waitFor(BooleanSupplier condition) {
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
