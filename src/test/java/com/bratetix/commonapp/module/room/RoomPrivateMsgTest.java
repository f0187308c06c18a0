/*
 * Sends a private message from inside a live room to a mutual follower over XMPP and checks that
 * the reply shows in the room. Both accounts are marked guizhu and follow each other in the stub
 * follows table. The app's XmppService logs in, while a second connection acts as the friend's
 * phone and queues what it receives. The test opens the friend list from the room's bottom bar,
 * sends text, and reads it from the queue. The friend then answers, and the test waits for the
 * answer in the room's panel.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.main.XmppService;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Job: a private message from the room's friend list reaches the friend over XMPP, and the answer shows. */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateMsgTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void aFriendGetsTheMessageAndTheAnswerShowsInTheRoom() throws Exception {
        // The user database lives under DIR.DB, so its folder must exist before the database is
        // first opened.
        new File(DIR.DB).mkdirs();
        Map<String, Object> me = SocialTestUsers.account("pm_v");
        Map<String, Object> friend = SocialTestUsers.account("pm_f");
        me.put("guizhu", "1"); // private chat is for nobles on both sides
        friend.put("guizhu", "1");
        SocialTestUsers.loginAs(me);
        String myId = (String) me.get("id");
        String friendId = (String) friend.get("id");
        // Follow rows are keyed "follower_followed"; writing both directions makes the two users
        // mutual followers.
        StubServer.table("follows").put(myId + "_" + friendId, StubServer.map("userid", myId, "touserid", friendId));
        StubServer.table("follows").put(friendId + "_" + myId, StubServer.map("userid", friendId, "touserid", myId));
        CompletableFuture.runAsync(() -> App.getApp().getUserDB().getConversationDao().findAll()).join(); // made once, off the main thread
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create();
        // The room's chat can only send once the app's own XMPP connection is authenticated.
        SocialTestUsers.waitFor(() -> App.getApp().getXmppConnection() != null && App.getApp().getXmppConnection().isAuthenticated());
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        // This second connection logs in as the friend, and every message it receives is put into
        // got.
        XMPPTCPConnection phone = SocialTestUsers.otherPhone(friend, got);

        FullScreenPullActivity screen = ViewerTestRooms.enter((String) ViewerTestRooms.liveRoom("pm_a", "").get("roomnumber"));
        SocialTestUsers.tap(screen.findViewById(R.id.roombottomiconView).findViewById(R.id.privateRL));
        // A one-element array lets the wait lambda hand back the list view it found.
        RecyclerView[] friends = new RecyclerView[1];
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            friends[0] = screen.findViewById(R.id.extraFL).findViewById(R.id.rv_friend);
            return friends[0] != null && UserCardTest.find(friends[0], "pm_f") != null;
        });
        // The first row is tapped, since the friend is expected to be the only entry in the list.
        SocialTestUsers.tap(friends[0].getChildAt(0));
        ViewerTestRooms.waitFor(() -> screen.findViewById(R.id.extraFL).findViewById(R.id.et_input) != null);
        // The text field is looked up after tapping tv_input, which the test taps before typing.
        SocialTestUsers.tap(screen.findViewById(R.id.extraFL).findViewById(R.id.tv_input));
        ((EditText) screen.findViewById(R.id.extraFL).findViewById(R.id.et_input)).setText("hi from the room");
        SocialTestUsers.tap(screen.findViewById(R.id.extraFL).findViewById(R.id.tv_send));
        // The poll waits up to ten seconds. If nothing arrives, text is null and the assertion
        // line throws NullPointerException.
        Message text = got.poll(10, TimeUnit.SECONDS);
        assertEquals("hi from the room", text.getBody());

        // The reply is addressed to the viewer's openfire_user at the stub chat host, the address
        // the app's connection logged in with.
        ChatManager.getInstanceFor(phone).createChat(me.get("openfire_user") + "@" + StubServer.CHAT_HOST).sendMessage("hi back");
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            return UserCardTest.find(screen.findViewById(R.id.extraFL), "hi back") != null;
        });
        // Teardown runs in this order: close the room, drop the friend's connection, then stop the
        // service.
        screen.finish();
        phone.disconnect();
        service.destroy();
    }
}
