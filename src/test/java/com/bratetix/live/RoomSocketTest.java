/*
 * Runs a real room connection from BaseConnectActivity against the stub server's room socket. Room
 * subclasses it with an empty view and records joins, leaves and closed connections in thread-safe
 * fields, because the test thread reads what the socket callbacks write. The test joins room 5501
 * and checks that the first frame sent is an "into". It then pushes a ping and waits for the
 * reply, drops the socket and rejoins. Finally a second user joins, and that user's activity is
 * destroyed so that the anchor sees the bye.
 */
package com.bratetix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.WelcomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job 7, the room socket: connect and join, answer the server's ping, come back after a drop, say bye on leaving. */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    /** A room screen that records what its socket reports. */
    public static class Room extends BaseConnectActivity {
        /**
         * CopyOnWriteArrayList and volatile make writes from socket callbacks visible to the test
         * thread's waitFor polling.
         */
        final List<String> joined = new CopyOnWriteArrayList<>();
        final List<String> left = new CopyOnWriteArrayList<>();
        volatile int drops;

        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void onFindView(Bundle savedInstanceState) {
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
        }

        public void enter(String room, String id) {
            setRoomAddress(NetConfig.ROOM_SERVER);
            // Passes "User <id>", "tok_<id>", "8" followed by the id, the id itself and "live"
            // after the room; the stub server gets them in the join.
            connectToService(room, "User " + id, "tok_" + id, "8" + id, id, "live");
        }

        @Override
        protected void onSomeOneConnected(WelcomInfo bean, WelcomeBean welcomeBean) {
            // Every welcome adds the joiner's id, the user's own join included, which is how the
            // test sees its own entry and, later, the rejoin as a second entry.
            joined.add(bean.getUserinfo().getUserid());
        }

        @Override
        protected void onSomeOneDisConnected(ByeInfo bean, WelcomeBean welcomeBean) {
            left.add(bean.getUserid());
        }

        @Override
        protected void onRoomConnectClosed() {
            drops++;
        }
    }

    @Test
    public void joinPingDropReconnectAndBye() {
        PartETest.login("sock_a", "tok_sock_a", "0");
        Room anchor = Robolectric.buildActivity(Room.class).setup().get();
        anchor.enter("5501", "sock_a");
        PartETest.waitFor(() -> anchor.joined.contains("sock_a"));
        assertTrue(anchor.isConnectedToRoom());
        // received lists, in order, the frames the server got for room 5501; the first must carry
        // the "into" action.
        assertTrue(RoomSocketApi.received("5501").get(0).contains("\"into\""));

        RoomSocketApi.toRoom("5501", StubServer.map("action2", "ping"));
        // The client must answer a server ping with a frame that contains "ping".
        PartETest.waitFor(() -> RoomSocketApi.received("5501").stream().anyMatch(f -> f.contains("\"ping\"")));

        RoomSocketApi.drop("5501");
        // The drop must both fire onRoomConnectClosed and clear the connected state before the
        // test enters again by hand.
        PartETest.waitFor(() -> anchor.drops > 0 && !anchor.isConnectedToRoom());
        anchor.enter("5501", "sock_a");
        PartETest.waitFor(() -> anchor.joined.size() == 2 && anchor.isConnectedToRoom());

        ActivityController<Room> viewer = Robolectric.buildActivity(Room.class).setup();
        viewer.get().enter("5501", "sock_v");
        PartETest.waitFor(() -> anchor.joined.contains("sock_v"));
        // Destroying the viewer's activity must send a bye, which the anchor reports as a
        // departure.
        viewer.pause().stop().destroy();
        PartETest.waitFor(() -> anchor.left.contains("sock_v"));
        // Exactly one close: neither the rejoin nor the viewer leaving counts as a drop on the
        // anchor.
        assertEquals(1, anchor.drops);
    }
}
