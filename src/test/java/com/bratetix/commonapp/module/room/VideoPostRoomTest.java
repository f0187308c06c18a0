/*
 * Plays the short-video room end to end, from opening a video post on the home feed. The test
 * gives the viewer 500 coins, loads gift categories and gifts into preferences from PartETest's
 * canned responses, and seeds a single post. It likes the post, comments from the main field and
 * from the comments panel, then sends the author a 玫瑰. The gift must take the viewer from 500 to
 * 490 and give the author a ticket value of 10.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.XSPVideoRoomActivity;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job: a short video from the home feed opens as a room: like it, comment on it, send its author a gift. */
@RunWith(RobolectricTestRunner.class)
public class VideoPostRoomTest {

    @Test
    @SuppressWarnings("unchecked")
    public void likeCommentAndGiftInTheVideoRoom() {
        Map<String, Object> me = ViewerTestRooms.viewer("xsp_v", "500");
        // The server's user row is also set to 500, the starting figure the gift deduction is
        // checked against.
        StubServer.table("users").get(me.get("id")).put("balance", "500");
        // Only the "data" member of each canned response is parsed, into the lists the preference
        // store keeps.
        App.getApp().saveGiftCateToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/cate")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<GiftCateItem>>() { }.getType()));
        App.getApp().saveGiftListToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/list")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<Gift>>() { }.getType()));
        Map<String, Object> author = SocialTestUsers.account("xsp_a");
        // Clearing posts makes the seeded post the only feed item, which the childCount == 1 wait
        // relies on.
        StubServer.table("posts").clear();
        String post = (String) HomeApi.addPost((String) author.get("id"), "my video", "1").get("id");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The eighth child of the tab bar is tapped.
        SocialTestUsers.tap(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(7));
        ViewerTestRooms.waitFor(() -> {   // the pager slides to the videos page
            // Advancing frames lets the pager animation finish before layout, so the feed is
            // attached and measured.
            SocialTestUsers.frames(home.getWindow().getDecorView());
            SocialTestUsers.layout(home.getWindow().getDecorView());
            RecyclerView feed = home.findViewById(R.id.rv_dynamic);
            return feed != null && feed.getChildCount() == 1;
        });
        SocialTestUsers.tap(((RecyclerView) home.findViewById(R.id.rv_dynamic)).getChildAt(0).findViewById(R.id.itemRL));
        // The tap only records a start intent; the video room is built here from that intent.
        XSPVideoRoomActivity room = Robolectric.buildActivity(XSPVideoRoomActivity.class,
                ViewerTestRooms.nextStarted(XSPVideoRoomActivity.class)).setup().get();
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(room.getWindow().getDecorView());
            return room.findViewById(R.id.iv_like) != null;
        });

        SocialTestUsers.tap(room.findViewById(R.id.iv_like));
        // A like is recorded when the viewer's id appears in the post's likers list.
        ViewerTestRooms.waitFor(() -> ((List<String>) StubServer.table("posts").get(post).get("likers")).contains(me.get("id")));

        ((EditText) room.findViewById(R.id.et_comment)).setText("nice one");
        SocialTestUsers.tap(room.findViewById(R.id.tv_publish));
        ViewerTestRooms.waitFor(() -> StubServer.table("comments").values().stream()
                .anyMatch(c -> post.equals(c.get("post_id")) && "nice one".equals(c.get("content"))));

        // the comments panel: its list, a comment sent from its field, closed by its arrow
        SocialTestUsers.tap(room.findViewById(R.id.iv_comment));
        View panel = room.findViewById(R.id.extraFL);
        ViewerTestRooms.waitFor(() -> panel.findViewById(R.id.iv_fabu) != null);
        ((EditText) panel.findViewById(R.id.et_comment)).setText("second look");
        SocialTestUsers.tap(panel.findViewById(R.id.iv_fabu));
        // The count reads 2 because the first comment from the main field plus this one are both
        // on the post.
        ViewerTestRooms.waitFor(() -> "2条评论".contentEquals(((TextView) panel.findViewById(R.id.tv_num)).getText()));
        SocialTestUsers.tap(panel.findViewById(R.id.iv_back));
        // After the back arrow, the send button is either gone or no longer shown.
        assertTrue(panel.findViewById(R.id.iv_fabu) == null || !panel.findViewById(R.id.iv_fabu).isShown());

        SocialTestUsers.tap(room.findViewById(R.id.iv_gift1));
        tap(room.findViewById(R.id.cvpGift), "玫瑰");
        SocialTestUsers.tap(room.findViewById(R.id.tv_sendgift));
        // 500 minus the gift's 10 coins gives 490, and the author's ticket value becomes 10.
        ViewerTestRooms.waitFor(() -> "490".equals(String.valueOf(StubServer.table("users").get(me.get("id")).get("balance"))));
        assertEquals("10", String.valueOf(StubServer.table("users").get(author.get("id")).get("ticket")));

        room.finish();
    }

    /**
     * Lays out the whole window first, so the matched view has real bounds for the tap to land on.
     */
    private static void tap(View root, String text) {
        SocialTestUsers.layout(root.getRootView());
        SocialTestUsers.tap(UserCardTest.find(root, text));   // the finger reaches the cell the words stand in
    }
}
