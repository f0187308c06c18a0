/*
 * Sets up a group owned by the logged-in head, with one member row on the stub server and a
 * matching GroupManager in the app. It then walks from the group chat through its settings to the
 * speaking-rights screen. Tapping the listed member and then the mute action must flip that
 * member's speak value on the server.
 */
package com.bratetix.commonapp.module.message.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.db.message.ChatGroupTable;
import com.bratetix.commonapp.db.message.GroupManager;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** Job 3: the head of a group chat mutes a member (from the chat's settings), and the server keeps the member muted. */
@RunWith(RobolectricTestRunner.class)
public class GroupMuteTest {

    @Test
    public void headMutesAMember() {
        Map<String, Object> head = SocialTestUsers.login("group_head");
        Map<String, Object> member = SocialTestUsers.account("group_member");
        String headId = (String) head.get("id");
        // The member joined now and the membership expires a day later (86_400_000 ms); speak
        // starts at "1" so the mute has something to change.
        Map<String, Object> membership = StubServer.map("group", headId, "userid", member.get("id"), "exp", "0",
                "join_time", System.currentTimeMillis(), "expire_time", System.currentTimeMillis() + 86_400_000L, "speak", "1");
        // The key joins the head's and the member's ids with an underscore; the final wait watches
        // this same map object.
        StubServer.table("love_members").put(headId + "_" + member.get("id"), membership);
        // The local group record uses the head's id both as its own id and as its room owner.
        ChatGroupTable table = new ChatGroupTable();
        table.setId(headId);
        table.setRoom_userid(headId);
        table.setSpeak("1"); // the head may speak in the group
        GroupManager group = new GroupManager();
        group.setId(headId);
        group.setChatGroupTable(table);
        App.getApp().getGroupManagers().add(group); // as XmppService keeps the joined groups

        // the group's chat, its settings, and there 禁言管理
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userid", headId + "@")
                .putExtra("nickname", "group_head").putExtra("chatType", ChatActivity.CHAT_GROUP)).setup().get();
        // The detail icon starts ChatGroupSetupActivity, and that intent is passed on unchanged.
        SocialTestUsers.tap(chat.findViewById(R.id.iv_detail));
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGroupSetupActivity.class.getName(), settings.getComponent().getClassName());
        ChatGroupSetupActivity setup = Robolectric.buildActivity(ChatGroupSetupActivity.class, settings).setup().get();
        SocialTestUsers.tap(setup.findViewById(R.id.llSpeak));
        ChatGroupMemberSpeakActivity screen = Robolectric.buildActivity(ChatGroupMemberSpeakActivity.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.lvMembers);
        SocialTestUsers.waitFor(() -> list.getAdapter().getItemCount() == 1); // the head heads the answer and is not listed
        // Lays the list out so its first row exists as a child before it is tapped.
        SocialTestUsers.layout(list);
        SocialTestUsers.tap(list.getChildAt(0));
        // Selecting a member shows the action panel that holds the mute button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAction).getVisibility());
        SocialTestUsers.tap(screen.findViewById(R.id.tvShutUp));

        // Polls the stub row until the server has stored speak as "0".
        SocialTestUsers.waitFor(() -> "0".equals(membership.get("speak")));
    }
}
