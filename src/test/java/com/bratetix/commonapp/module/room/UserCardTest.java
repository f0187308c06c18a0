/*
 * Opens a chatting user's card from a room's message list and uses its three actions. The test
 * pushes a chat line from a second account through the stub room socket. It taps that line and
 * waits for the card to show the nickname. Follow must add a row to the follows table, report must
 * add exactly one report, and @ must prefill the input. The static find helper is also used by the
 * other room tests to locate views by text.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job: a chatting user's card in the room: follow, report, @. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void theCardFollowsReportsAndMentionsTheUser() {
        Map<String, Object> me = ViewerTestRooms.viewer("uc_v", "0");
        // The second account only appears as a chat sender; it never logs in.
        Map<String, Object> other = SocialTestUsers.account("uc_o");
        String oid = (String) other.get("id");
        String number = (String) ViewerTestRooms.liveRoom("uc_a", "").get("roomnumber");
        FullScreenPullActivity screen = ViewerTestRooms.enter(number);

        // chatuserinfo joins the sender's id and nickname with "-", and "ALL" addresses the line
        // to the whole room.
        RoomSocketApi.toRoom(number, StubServer.map("action2", "getMessage", "chatuserinfo", oid + "-uc_o-1", "to", "ALL",
                "msg", "hi all", "font", "", "uimg", "", "uimgh", "", "usercate", "", "msg_color", "{}",
                "emoji_url", "", "user_chat_bubbles_id", "", "love_group", ""));
        RecyclerView messages = screen.findViewById(R.id.roomMsgRL).findViewById(R.id.rv_msg);
        View[] line = new View[1];
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            line[0] = find(messages, "hi all");
            return line[0] != null;
        });
        // Tapping the message line opens the sender's card, which the next wait checks through its
        // nickname.
        SocialTestUsers.tap(line[0]);
        ViewerTestRooms.waitFor(() -> {
            TextView nick = screen.findViewById(R.id.tv_nicheng);
            return nick != null && nick.getText().toString().contains("uc_o");
        });

        SocialTestUsers.tap(screen.findViewById(R.id.extraFL).findViewById(R.id.tv_follow));   // the card's, not the anchor block's
        ViewerTestRooms.waitFor(() -> StubServer.table("follows").containsKey(me.get("id") + "_" + oid));
        // The count is taken before the tap, so exactly one new report can be asserted.
        int reports = StubServer.table("reports").size();
        SocialTestUsers.tap(screen.findViewById(R.id.tv_jubao));
        ViewerTestRooms.waitFor(() -> StubServer.table("reports").values().stream().anyMatch(r -> oid.equals(r.get("touserid"))));
        assertEquals(reports + 1, StubServer.table("reports").size());

        SocialTestUsers.tap(screen.findViewById(R.id.tv_atta));
        EditText input = screen.findViewById(R.id.roomEditView).findViewById(R.id.et_content);
        // The @ action puts "@", the nickname and a trailing space into the room's input.
        assertEquals("@uc_o ", input.getText().toString());
        screen.finish();
    }

    /**
     * A depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView, including EditText and Button, whose text contains the given
     * substring. It returns null when there is none, so callers wait until it is non-null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
