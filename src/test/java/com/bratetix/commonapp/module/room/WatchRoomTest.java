/*
 * Plays a viewer through live rooms kept by the stub server. ViewerTestRooms creates accounts and
 * rooms and opens the room screen, SocialTestUsers taps views and runs layout passes, and
 * StubServer tables are read back to prove what the server stored (follows, balances). The first
 * test enters through the pager group and pulls the embedded room from its LocalActivityManager;
 * the others use ViewerTestRooms.enter, which hands back the room directly. place and contains are
 * the shared helpers for positions and for finding text in a view tree. The After hook closes all
 * rooms and resets the kiss setting so no other test sees it.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.extra.BindPhoneDialog;
import com.bratetix.commonapp.module.room.extra.LeaveRoomDialog;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;
import com.bratetix.commonapp.widget.dialog.KissDialog;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job: watch a live room; leaving it offers to follow the anchor. */
@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
        // Only the first test sets is_show_kiss, so it is reset here to keep the kiss dialog out
        // of the other tests.
        StubServer.setSetting("is_show_kiss", null);
    }

    @Test
    public void theRoomShowsItsAnchorViewersAndMessagesAndLeavingOffersToFollow() {
        Map<String, Object> me = ViewerTestRooms.viewer("w_v", "0"); // a phone account
        Map<String, Object> room = ViewerTestRooms.liveRoom("w_a", "");
        StubServer.setSetting("is_show_kiss", "1"); // the site shows a kiss to the viewers
        String number = (String) room.get("roomnumber");
        ViewerTestRooms.hostLocalActivities();
        ViewerTestRooms.watch(number);
        // watch starts the pager group, not the room. Robolectric records the start without
        // running it, so the intent is taken off the started list and the group is built by hand.
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        ZhiBoJianViewPager2Activity group = Robolectric.buildActivity(ZhiBoJianViewPager2Activity.class, viewer).setup().get();
        // The 600 ms idle has to exceed the group's 500 ms delay, or the lookup below finds no
        // embedded room.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // the group embeds the room after 500 ms
        // The embedded room is registered under this id; getActivity returns null if the group has
        // not embedded it yet.
        FullScreenPullActivity screen = (FullScreenPullActivity) group.getLocalActivityManager().getActivity("MyOtherActivityInstance1");

        TextView nick = screen.findViewById(R.id.anchorInfoRL).findViewById(R.id.tv_nick);
        TextView viewers = screen.findViewById(R.id.roomUserListRL).findViewById(R.id.tv_guibin);
        // Room data arrives asynchronously, so this polls until the anchor's name shows and the
        // viewer count reads 1, which is this viewer alone.
        ViewerTestRooms.waitFor(() -> "w_a".contentEquals(nick.getText()) && "1".contentEquals(viewers.getText()));
        // Five more seconds lets the delayed kiss dialog appear, because the setting was turned on
        // before entering.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof KissDialog && ShadowDialog.getLatestDialog().isShowing());

        // Pushes a chat line into the room over the socket as if another user sent it. Only msg is
        // checked below; the other fields are left blank.
        RoomSocketApi.toRoom(number, StubServer.map("action2", "getMessage", "chatuserinfo", "1-Guest-1", "to", "ALL",
                "msg", "hello room", "font", "", "uimg", "", "uimgh", "", "usercate", "", "msg_color", "{}",
                "emoji_url", "", "user_chat_bubbles_id", "", "love_group", ""));
        RecyclerView messages = screen.findViewById(R.id.roomMsgRL).findViewById(R.id.rv_msg);
        ViewerTestRooms.waitFor(() -> {
            // Each poll runs a layout pass first, because the RecyclerView binds new rows only
            // during layout, and contains sees only bound children.
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            return contains(messages, "hello room");
        });
        SocialTestUsers.tap(screen.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit)); // chat: no bind-phone dialog
        SocialTestUsers.frames(screen.getWindow().getDecorView()); // the bar takes its place above the keyboard
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        ((EditText) screen.findViewById(R.id.roomEditView).findViewById(R.id.et_content)).setText("hi all");
        SocialTestUsers.tap(screen.findViewById(R.id.roomEditView).findViewById(R.id.tv_send));
        ViewerTestRooms.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView());
            return contains(messages, "hi all");
        });

        // the anchor's name stands beside his avatar, the icon bar (share too) shows at the bottom
        View avatar = screen.findViewById(R.id.anchorInfoRL).findViewById(R.id.avatarView);
        // place()[0] is the x coordinate. The name must start at or right of the avatar's right
        // edge: an avatar at x=20 that is 80 wide needs the name at x≥100.
        assertTrue(place(nick)[0] >= place(avatar)[0] + avatar.getWidth());
        View share = screen.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_share);
        // place()[1] is y. The share icon must have a width and sit in the bottom quarter: with a
        // decor height of 1920 the integer bound is 1920*3/4 = 1440.
        assertTrue(share.getWidth() > 0 && place(share)[1] > screen.getWindow().getDecorView().getHeight() * 3 / 4);

        SocialTestUsers.tap(screen.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_close));
        LeaveRoomDialog leave = (LeaveRoomDialog) ShadowDialog.getLatestDialog();
        TextView follow = leave.findViewById(R.id.tv_guanzhu);
        assertEquals("退出并关注", follow.getText().toString());
        SocialTestUsers.tap(follow);
        // The stub keeps follows under "viewerId_anchorId", so this key exists only after the
        // follow request reaches the server.
        String key = me.get("id") + "_" + room.get("userid");
        ViewerTestRooms.waitFor(() -> StubServer.table("follows").containsKey(key));
        // Choosing follow also leaves the room, so the screen is finishing once the follow is
        // stored.
        assertTrue(screen.isFinishing());
    }

    /** The gift panel opens from the icon bar at the bottom, the messages above it; a 玫瑰 is sent and a tap on the room closes the panel off the screen; the combo button stands above the icons, and the icon bar and messages are seen and used again. */
    @Test
    public void theGiftPanelOpensAtTheBottomAndClosesOffTheScreen() {
        // The viewer starts with a balance of 500; the later check for 490 means one rose takes
        // 10.
        Map<String, Object> me = ViewerTestRooms.viewer("wg_v", "500");
        Map<String, Object> room = ViewerTestRooms.liveRoom("wg_a", "");
        // Each stub response is parsed and its "data" element turned into a typed list, which
        // needs a TypeToken because a List's element type is erased at runtime.
        App.getApp().saveGiftCateToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/cate")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<GiftCateItem>>() { }.getType()));   // the gift lists the main screen keeps
        App.getApp().saveGiftListToPreference(new Gson().fromJson(JsonParser.parseString(PartETest.get("v1/gift/list")).getAsJsonObject().get("data"),
                new TypeToken<ArrayList<Gift>>() { }.getType()));
        FullScreenPullActivity screen = ViewerTestRooms.enter((String) room.get("roomnumber"));
        View bar = screen.findViewById(R.id.roombottomiconView);
        View panel = ((ViewGroup) screen.findViewById(R.id.roomgiftRL)).getChildAt(0);
        RecyclerView messages = screen.findViewById(R.id.roomMsgRL).findViewById(R.id.rv_msg);
        // The "来了" join line shows that the room is connected before the gift icon is tapped.
        ViewerTestRooms.waitFor(() -> contains(messages, "来了"));

        SocialTestUsers.tap(bar.findViewById(R.id.iv_gift));
        // One second lets the panel finish opening before its position is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int height = screen.getWindow().getDecorView().getRootView().getHeight();
        SocialTestUsers.layout(bar.getRootView());
        // The panel's top must lie in the lower half and its bottom must meet the window's bottom:
        // with a height of 1920, top ≥ 960 and top + panel height == 1920.
        assertTrue(place(panel)[1] >= height / 2 && place(panel)[1] + panel.getHeight() == height);
        // The message list must end at or above the panel's top, so no message is hidden under the
        // open panel.
        assertTrue(place(messages)[1] + messages.getHeight() <= place(panel)[1]);
        SocialTestUsers.tap(UserCardTest.find(panel.findViewById(R.id.cvpGift), "玫瑰"));
        SocialTestUsers.tap(panel.findViewById(R.id.tv_sendgift));
        // The balance may be stored as a number or a string, so String.valueOf compares either
        // form with "490".
        ViewerTestRooms.waitFor(() -> "490".equals(String.valueOf(StubServer.table("users").get(me.get("id")).get("balance"))));

        SocialTestUsers.tap(screen.findViewById(R.id.llzhibohao));   // a tap on the room
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getGlobalVisibleRect returns false when no part of the view is on screen, so the panel
        // has left the screen entirely, not just changed its alpha.
        assertFalse(panel.getGlobalVisibleRect(new Rect()));
        // The bar's first child is the row of icons the messages and combo button are measured
        // against.
        View icons = ((ViewGroup) bar).getChildAt(0);
        assertTrue(place(messages)[1] + messages.getHeight() <= place(icons)[1]);
        View combo = screen.findViewById(R.id.rl_lianji);
        assertTrue(combo.isShown() && place(combo)[1] + combo.getHeight() <= place(icons)[1]);
        SocialTestUsers.tap(bar.findViewById(R.id.iv_close));   // ✕ within the combo's seconds: leaving, no second 玫瑰
        LeaveRoomDialog leave = (LeaveRoomDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // After idling a second, the balance is still 490, which proves the ✕ tap sent no second
        // rose through the combo.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("490", String.valueOf(StubServer.table("users").get(me.get("id")).get("balance")));
        // Closing the leave dialog with its ✕ keeps the viewer in the room, so the icon bar must
        // still respond.
        SocialTestUsers.tap(leave.findViewById(R.id.iv_close));
        SocialTestUsers.tap(bar.findViewById(R.id.ll_edit));   // the chat bar opens
        // 200 ms lets the chat bar open before isEditShow is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(((RoomEditView) screen.findViewById(R.id.roomEditView)).isEditShow());
    }

    /** Ten seconds into a room whose anchor the viewer doesn't follow, a card at the bottom over the room offers to follow him; 关注 follows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn: 关注 stands where a finger finds it
    public void aCardAtTheBottomOffersToFollowTheAnchor() {
        Map<String, Object> me = ViewerTestRooms.viewer("wf_v", "0");
        Map<String, Object> room = ViewerTestRooms.liveRoom("wf_a", "");
        // The summary is written straight into the anchor's stub row before entering, so the card
        // must show what the server holds.
        StubServer.table("users").get(room.get("userid")).put("summary", "每晚八点见");
        FullScreenPullActivity screen = ViewerTestRooms.enter((String) room.get("roomnumber"));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);   // the tip comes ten seconds into the room
        ViewGroup tips = screen.findViewById(R.id.parentRL);
        // The tip is added to parentRL later, so this polls until it holds exactly one child.
        ViewerTestRooms.waitFor(() -> tips.getChildCount() == 1);
        View card = ((ViewGroup) tips.getChildAt(0)).getChildAt(0);
        TextView nick = card.findViewById(R.id.tv_nick);
        SocialTestUsers.layout(screen.getWindow().getDecorView().getRootView());
        assertEquals("wf_a", nick.getText().toString());
        assertEquals("每晚八点见", ((TextView) card.findViewById(R.id.tv_summry)).getText().toString());
        assertTrue(nick.isShown() && nick.getGlobalVisibleRect(new Rect()));
        // The card's bottom equals the decor height, so it sits flush with the bottom edge of the
        // room.
        assertEquals(screen.getWindow().getDecorView().getHeight(), place(card)[1] + card.getHeight());

        SocialTestUsers.tap(card.findViewById(R.id.tv_follow));
        String key = me.get("id") + "_" + room.get("userid");
        ViewerTestRooms.waitFor(() -> StubServer.table("follows").containsKey(key));
        // A successful follow removes the tip, leaving parentRL empty.
        assertEquals(0, tips.getChildCount());
    }

    /** A finger on the chat field's icon (at its left end) opens the chat bar, as one on the field does. */
    @Test
    public void theChatFieldsIconOpensTheChatBar() {
        ViewerTestRooms.viewer("we_v", "0");
        Map<String, Object> room = ViewerTestRooms.liveRoom("we_a", "");
        FullScreenPullActivity screen = ViewerTestRooms.enter((String) room.get("roomnumber"));
        // Unlike the first test's ll_edit, this taps only the icon at the field's left end.
        SocialTestUsers.tap(screen.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_edit));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(((RoomEditView) screen.findViewById(R.id.roomEditView)).isEditShow());
    }

    /**
     * Returns {x, y} relative to the window, not the screen, so positions compare only between
     * views in the same window.
     */
    static int[] place(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    /**
     * Walks the tree depth first and returns on the first TextView whose text contains the given
     * string. Views that are neither TextView nor ViewGroup count as false. In a RecyclerView only
     * bound, attached rows are children, so off-screen messages are not found.
     */
    static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
