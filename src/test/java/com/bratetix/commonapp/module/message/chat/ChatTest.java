/*
 * Runs the private chat end to end under Robolectric: XmppService logs the app user in to the stub
 * server's XMPP host, and a second plain Smack connection from SocialTestUsers.otherPhone plays
 * the friend, putting each message it receives into a blocking queue. The first test sends text,
 * pictures and a voice note, checks what reaches the queue and what Room keeps, then reuses the
 * open ChatActivity for another friend through newIntent. The second test writes a raw SQLite file
 * at user_version 1 before login and checks that its chat survives. Every Room read goes through
 * inDb, which moves it off the main thread.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.db.message.ChatTable;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.module.main.XmppService;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** Job 2: a private chat over prosody; the other phone is a plain XMPP connection of the second user. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void textAndPictureBothWays() throws Exception {
        // The database directory must exist before Room or raw SQLite can create files in it.
        new File(DIR.DB).mkdirs();
        Map<String, Object> me = SocialTestUsers.account("chat_me");
        Map<String, Object> friend = SocialTestUsers.account("chat_friend");
        me.put("guizhu", "1"); // private chat is for nobles on both sides
        friend.put("guizhu", "1");
        // loginAs takes the account map made and changed above, instead of making a new account as
        // login would.
        SocialTestUsers.loginAs(me);
        inDb(() -> App.getApp().getUserDB().getConversationDao().findAll()); // the database is made once, before two threads use it
        ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create();
        // Waits until the service's connection is authenticated, so the friend's first message has
        // a logged-in receiver.
        SocialTestUsers.waitFor(() -> App.getApp().getXmppConnection() != null && App.getApp().getXmppConnection().isAuthenticated());

        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        XMPPTCPConnection phone = SocialTestUsers.otherPhone(friend, got);
        // The friend writes first, to the app user's openfire_user at the chat host, so the
        // conversation exists before the screen opens.
        ChatManager.getInstanceFor(phone).createChat(me.get("openfire_user") + "@" + StubServer.CHAT_HOST).sendMessage("在吗");
        String friendId = (String) friend.get("id");
        // The conversation is looked up by the friend's app id, not by the chat account name.
        SocialTestUsers.waitFor(() -> inDb(() -> App.getApp().getUserDB().getConversationDao().findConversation(friendId)) != null);

        // The screen opens as a single chat with the friend's id; the one stored message must show
        // before anything is sent.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("userid", friendId).putExtra("nickname", "chat_friend").putExtra("chatType", ChatActivity.CHAT_SINGLE)).setup();
        ChatActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1); // the message kept by the service
        ((EditText) screen.findViewById(R.id.et_input)).setText("在的");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_send));
        // poll returns null after 10 seconds, so a message that never arrives fails on the next
        // line instead of hanging the test.
        Message text = got.poll(10, TimeUnit.SECONDS);
        assertEquals("在的", text.getBody());
        // The sent text carries a userinfo extension in urn:xmpp:userinfo whose name is the
        // sender's nickname, chat_me.
        assertEquals("chat_me", ((DefaultExtensionElement) text.getExtension("userinfo", "urn:xmpp:userinfo")).getValue("name"));

        File pic = new File(DIR.CHAT, "pic.png");
        pic.getParentFile().mkdirs();
        // A 4x4 PNG filled with 0xff0000 is written where the chooser's result will point.
        Files.write(pic.toPath(), StubServer.png(4, 4, 0xff0000));
        SocialTestUsers.tap(screen.findViewById(R.id.iv_more)); // the panel of 相册 and 拍照
        SocialTestUsers.tap(screen.findViewById(R.id.iv_choose));
        // Robolectric starts no real picker, so the chooser's result is handed back by hand with a
        // file uri to the PNG.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pic)));
        Message file = got.poll(10, TimeUnit.SECONDS);
        DefaultExtensionElement fileinfo = (DefaultExtensionElement) file.getExtension("fileinfo", "urn:xmpp:fileinfo");
        // A picture goes out with fileinfo type 1, and its filename is a URL on the stub server;
        // downloading it must give back the same bytes.
        assertEquals("1", fileinfo.getValue("type"));
        try (InputStream in = new URL(fileinfo.getValue("filename")).openStream()) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), in.readAllBytes()); // the phone loads the upload
        }

        // Three items: the received text, the sent text and the picture.
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 3);
        Conversation chat = inDb(() -> App.getApp().getUserDB().getConversationDao().findConversation(friendId));
        List<ChatTable> kept = inDb(() -> App.getApp().getUserDB().getChatDao().findChatAll(chat.id));
        // The picture is kept with the text [图片], after the two texts in the order they were sent.
        assertEquals(List.of("在吗", "在的", "[图片]"), kept.stream().map(c -> c.text).collect(Collectors.toList()));
        assertEquals(0, chat.unreadcount); // read in the open chat

        // a picture picked while a voice note is held, sent as the finger lifts: each goes as what it is
        SocialTestUsers.tap(screen.findViewById(R.id.iv_choose));
        // The picker's intent is held back so its result can arrive while the voice button is
        // still pressed.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RECORD_AUDIO is granted before switching to voice input, so the hold-to-talk control can
        // record.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SocialTestUsers.tap(((View) screen.findViewById(R.id.et_input).getParent()).findViewById(R.id.iv_voice)); // the rows have an iv_voice too
        View hold = screen.findViewById(R.id.ivPressVoice);
        // The voice panel has just been shown, so the window is laid out again to give
        // ivPressVoice its place on the screen.
        SocialTestUsers.layout(hold.getRootView());
        Rect at = new Rect();
        hold.getGlobalVisibleRect(at);
        long t = SystemClock.uptimeMillis();
        hold.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // The finger stays down for 600 ms of wall time, matching the gap the up event reports,
        // and the picture result arrives in the middle of the press.
        Thread.sleep(600);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        hold.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        List<String> types = new ArrayList<>();
        // Two messages must reach the friend, in either order; sorting gives 1 and 2, so the
        // picture and the voice note each kept their own type.
        for (int i = 0; i < 2; i++) {
            types.add(((DefaultExtensionElement) got.poll(10, TimeUnit.SECONDS).getExtension("fileinfo", "urn:xmpp:fileinfo")).getValue("type"));
        }
        Collections.sort(types);
        assertEquals(List.of("1", "2"), types);
        // Five items: the three from before plus the picture and the voice note.
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 5);

        // 拍照: the camera gets a content uri it may write, and the picture it writes there is sent
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, tapping iv_take starts the capture intent that is read below.
        SocialTestUsers.tap(screen.findViewById(R.id.iv_more));
        SocialTestUsers.tap(screen.findViewById(R.id.iv_take));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The output must be a content uri that carries write permission, because the camera app
        // writes the photo there itself.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test acts as the camera: it writes a PNG filled with 0x00ff00 through the resolver
        // and returns RESULT_OK with no data, so the screen must read the photo from the uri it
        // chose.
        try (OutputStream photo = screen.getContentResolver().openOutputStream(out)) {
            photo.write(StubServer.png(4, 4, 0x00ff00));
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        fileinfo = (DefaultExtensionElement) got.poll(10, TimeUnit.SECONDS).getExtension("fileinfo", "urn:xmpp:fileinfo");
        // The upload must match the bytes just written, so the screen sent this photo and not the
        // earlier picture.
        try (InputStream in = new URL(fileinfo.getValue("filename")).openStream()) {
            assertArrayEquals(StubServer.png(4, 4, 0x00ff00), in.readAllBytes());
        }
        // Six items after the photo.
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 6);

        // the same screen opened for a new friend: what I write there is kept in that chat
        Map<String, Object> other = SocialTestUsers.account("chat_other");
        other.put("guizhu", "1");
        String otherId = (String) other.get("id");
        // newIntent reuses the same ChatActivity, so the list must switch to the new friend's chat
        // instead of adding to the old one.
        controller.newIntent(new Intent().putExtra("userid", otherId).putExtra("nickname", "chat_other").putExtra("chatType", ChatActivity.CHAT_SINGLE));
        SocialTestUsers.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the new friend's profile is in
        ((EditText) screen.findViewById(R.id.et_input)).setText("你好");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_send));
        // One item: the new chat shows only its own message.
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1);
        SocialTestUsers.waitFor(() -> inDb(() -> App.getApp().getUserDB().getConversationDao().findConversation(otherId)) != null);
        Conversation otherChat = inDb(() -> App.getApp().getUserDB().getConversationDao().findConversation(otherId));
        assertEquals(List.of("你好"), inDb(() -> App.getApp().getUserDB().getChatDao().findChatAll(otherChat.id)).stream().map(c -> c.text).collect(Collectors.toList()));
        // The first chat still holds exactly six messages, so nothing sent after the switch went
        // into it.
        assertEquals(6, inDb(() -> App.getApp().getUserDB().getChatDao().findChatAll(chat.id)).size());
        // The screen, the friend's connection and the service are shut down at the end of the
        // test.
        controller.pause().stop().destroy();
        phone.disconnect();
        service.destroy();
    }

    @Test
    public void aVersionOneDatabaseOpensWithItsMessages() {
        Map<String, Object> me = SocialTestUsers.account("chat_old");
        new File(DIR.DB).mkdirs();
        // the file an earlier version of the app left: no selfid/isGroup, no conversation_id/openfire_id
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(new File(DIR.DB + "appdb" + me.get("id")), null)) {
            // The file is named appdb plus the account id, which is the file the app opens once
            // this account logs in.
            old.execSQL("CREATE TABLE table_conversation (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteid TEXT, remotename TEXT, remoteavatar TEXT, unreadcount INTEGER NOT NULL, time INTEGER NOT NULL, type INTEGER NOT NULL, text TEXT, file TEXT, latlng TEXT)");
            old.execSQL("CREATE TABLE table_chat (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteid TEXT, remotename TEXT, remoteavatar TEXT, time INTEGER NOT NULL, type INTEGER NOT NULL, text TEXT, file TEXT, latlng TEXT, issend INTEGER NOT NULL, interval INTEGER NOT NULL, success INTEGER NOT NULL)");
            // The conversation takes an autoincrement id, so the test finds it by remoteid f1 and
            // uses whatever id it got.
            old.execSQL("INSERT INTO table_conversation (remoteid, remotename, unreadcount, time, type, text) VALUES ('f1', 'friend', 0, 1, 0, '你好')");
            old.execSQL("INSERT INTO table_chat (remoteid, remotename, time, type, text, issend, interval, success) VALUES ('f1', 'friend', 1, 0, '你好', 0, 0, 1)");
            // user_version 1 marks the old schema, and try-with-resources closes the file before
            // the app opens it.
            old.setVersion(1);
        }
        // Logging in only after the file exists makes the app open and upgrade it instead of
        // creating a new one.
        SocialTestUsers.loginAs(me);
        Conversation chat = inDb(() -> App.getApp().getUserDB().getConversationDao().findConversation("f1"));
        // findChatAll by the conversation's id returns the old row only if the upgrade linked it
        // to that conversation.
        List<ChatTable> kept = inDb(() -> App.getApp().getUserDB().getChatDao().findChatAll(chat.id));
        assertEquals(List.of("你好"), kept.stream().map(c -> c.text).collect(Collectors.toList()));
    }

    /**
     * supplyAsync runs the query on the common pool, and join rethrows any failure as a
     * CompletionException, so a failing query fails the test.
     */
    private static <T> T inDb(Supplier<T> query) {
        return CompletableFuture.supplyAsync(query).join(); // Room refuses the main thread
    }
}
