/*
 * Drives the messages screen under Robolectric against the stub server and the user's Room
 * database, and checks that an older database file still opens. The first test puts one private
 * conversation straight into Room through the DAO, lets XmppService add the group conversation
 * from a love_groups row, then builds MessageActivity and reads its rows, unread badge and a long
 * press. The second test writes raw SQLite tables at user_version 1 before the app reopens the
 * user's database, so opening it must carry the rows over. Both rely on SocialTestUsers to log in
 * and to run the main looper while background work finishes.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.db.message.ChatTable;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.module.main.XmppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 1: the messages tab lists the system entries from the server and the chats kept in the Room database, with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void conversationsWithUnreadCounts() throws InterruptedException {
        // selfid is taken from the new account's openfire_user, so the conversation belongs to the
        // logged-in user.
        Map<String, Object> me = SocialTestUsers.login("msg_owner");
        Conversation chat = new Conversation();
        chat.selfid = (String) me.get("openfire_user");
        chat.remoteid = "u20001";
        chat.remotename = "小红";
        chat.text = "在吗";
        chat.unreadcount = 2;
        chat.time = System.currentTimeMillis();
        // Room refuses queries on the main thread, so the insert runs on its own thread, and join
        // makes it finish before anything reads the table.
        Thread keep = new Thread(() -> App.getApp().getUserDB().getConversationDao().insert(chat)); // as XmppService keeps a received message
        keep.start();
        keep.join();
        // The love_groups row is keyed by the user's id, and the service below turns it into a
        // conversation whose remoteid is that id followed by @.
        StubServer.table("love_groups").put((String) me.get("id"), StubServer.map("userid", me.get("id"), "name", "我的粉丝团", "notice", ""));
        Robolectric.buildService(XmppService.class).create(); // it keeps my group chat's conversation
        Conversation[] group = new Conversation[1];
        // Each poll runs the DAO lookup on its own thread and joins it, wrapping an interrupt as
        // IllegalStateException so the lambda can stay a BooleanSupplier; it passes once the group
        // conversation exists and holds the text "...".
        SocialTestUsers.waitFor(() -> {
            Thread find = new Thread(() -> group[0] = App.getApp().getUserDB().getConversationDao().findConversation(me.get("id") + "@"));
            find.start();
            try {
                find.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return group[0] != null && "...".equals(group[0].text);
        });

        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Five rows are expected: the three fixed entries, the seeded private chat and the group
        // chat, in the order asserted below.
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Without a layout the RecyclerView has no children, so the loop below would see no rows.
        SocialTestUsers.layout(list);
        List<String> rows = new ArrayList<>();
        String unread = null;
        View red = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String nick = ((TextView) row.findViewById(R.id.tv_nick)).getText().toString();
            String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            // A row with an empty tv_nick is named by its tv_title; the expected list mixes both
            // kinds.
            rows.add(nick.isEmpty() ? title : nick);
            if ("小红".equals(nick)) {
                unread = ((TextView) row.findViewById(R.id.tv_unread)).getText().toString();
                red = row;
            }
        }
        assertEquals(List.of("互动消息", "系统消息", "官方资讯", "小红", "我的粉丝团"), rows);
        // The badge shows the stored unreadcount of 2 as text.
        assertEquals("2", unread);
        SocialTestUsers.layout(screen.getWindow().getDecorView());
        assertEquals(screen.getWindow().getDecorView().getWidth(), screen.findViewById(R.id.mainbottomview).getWidth()); // the bottom bar spans the screen: its words stand on one line

        // a long press on 小红's row asks to delete it, and its lift opens no chat
        Rect at = new Rect();
        red.getGlobalVisibleRect(at);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t and are 1000 ms apart, with the looper advanced a
        // second between them, so the row sees a long press and not a tap.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog must show and no activity may start, so the lift did not also count as a click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void chatsKeptByTheFirstVersionStillOpen() throws InterruptedException {
        SocialTestUsers.login("msg_old");
        File file = new File(DIR.DB + "appdb" + App.getApp().getUserInfo().userid); // a database the first version of the app kept
        // Any file under this name is deleted first, so the raw tables below are made from
        // scratch.
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `table_conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `unreadcount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT)");
        old.execSQL("CREATE TABLE `table_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteid` TEXT, `remotename` TEXT, `remoteavatar` TEXT, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `text` TEXT, `file` TEXT, `latlng` TEXT, `issend` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `success` INTEGER NOT NULL)");
        // The conversation gets the explicit id 5 so the end of the test can check that the chat
        // row was linked to it; in this schema the chat row has no conversation column.
        old.execSQL("INSERT INTO table_conversation (id, remoteid, remotename, unreadcount, time, type, text) VALUES (5, 'u20001', '小红', 1, 1000, 0, '在吗')");
        old.execSQL("INSERT INTO table_chat (remoteid, remotename, time, type, text, issend, interval, success) VALUES ('u20001', '小红', 1000, 0, '在吗', 0, 0, 1)");
        // user_version 1 marks the file as the old schema that the app must upgrade when it opens
        // it.
        old.setVersion(1);
        old.close();
        App.getApp().clearUserInfo(); // the app starts again, on the new version

        ChatTable[] kept = new ChatTable[1];
        // The lookup by remoteid u20001 goes through Room on a separate thread, which is where the
        // upgraded file gets read.
        Thread find = new Thread(() -> kept[0] = App.getApp().getUserDB().getChatDao().findChat("u20001"));
        find.start();
        find.join();
        assertEquals("在吗", kept[0].text);
        // conversation_id must equal the id 5 given to the conversation with the same remoteid.
        assertEquals(5, kept[0].conversation_id);
    }
}
