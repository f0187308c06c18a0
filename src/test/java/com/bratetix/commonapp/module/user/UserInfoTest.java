/*
 * Opens other users' profile screens against the stub server. The first test plants a video post
 * and a picture post for a star. It then follows and unfollows from the star's profile, watching
 * the fans count and the server's follows table, and switches between the profile's lists. The
 * second test plants a follow and an open room, reaches the star's profile from my follows list,
 * and follows the enter button through WatchLiveActivity to the live room screen. The
 * SocialTestUsers helpers do the waiting, layout, tapping and row counting.
 */
package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;
import com.bratetix.commonapp.module.user.friend.FavListFragment;
import com.bratetix.commonapp.module.user.friend.FriendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job 5: another user's profile shows their fans; following and unfollowing change them on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void followAndUnfollow() {
        Map<String, Object> me = SocialTestUsers.login("fan_me");
        Map<String, Object> star = SocialTestUsers.account("star_anchor");
        HomeApi.addPost((String) star.get("id"), "新视频", "1");
        // The follow key is the follower's id, "_", then the followed id, the same form the other
        // tests plant directly.
        String key = me.get("id") + "_" + star.get("id");
        // The second post's vod_id is emptied, yet the profile's list below must still show two
        // rows.
        HomeApi.addPost((String) star.get("id"), "新照片", "").put("vod_id", ""); // a picture post
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userid", (String) star.get("id"))).setup().get();
        TextView fans = screen.findViewById(R.id.tv_fannum);
        // The count starts at "0" because nobody follows the freshly made account.
        SocialTestUsers.waitFor(() -> "0".equals(fans.getText().toString()));
        RecyclerView posts = screen.findViewById(R.id.rv_dynamic);
        // Rows only get a height once the whole window is laid out, so a first row taller than
        // zero shows the list was really drawn.
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView()); // the whole profile: its posts list gets rows
            return posts.getChildCount() == 2 && posts.getChildAt(0).getHeight() > 0; // the video and the picture post
        });

        SocialTestUsers.tap(screen.findViewById(R.id.tv_follow));
        SocialTestUsers.waitFor(() -> "1".equals(fans.getText().toString()));
        // The first follow tap raises the count to 1 and adds the row under the key. The second
        // tap brings the count back to 0, and that is checked by scanning every row for one from
        // me, not just the one key.
        assertTrue(StubServer.table("follows").containsKey(key));

        SocialTestUsers.tap(screen.findViewById(R.id.tv_follow));
        SocialTestUsers.waitFor(() -> "0".equals(fans.getText().toString()));
        assertFalse(StubServer.table("follows").values().stream().anyMatch(f -> me.get("id").equals(f.get("userid"))));

        // The posts tab fills rv_dynamic2, and both planted posts are counted by their tv_content
        // views.
        SocialTestUsers.tap(screen.findViewById(R.id.dongtai)); // their posts
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(screen.findViewById(R.id.rv_dynamic2), R.id.tv_content) == 2);

        // After the gift wall and then the videos tab are tapped, only rv_dynamic may be shown;
        // rv_dynamic2 and rv_dynamic3 must both be hidden.
        SocialTestUsers.tap(screen.findViewById(R.id.liwuqiang)); // the gift wall, then the videos: one list at a time
        SocialTestUsers.tap(screen.findViewById(R.id.shipin));
        assertTrue(posts.isShown());
        assertFalse(screen.findViewById(R.id.rv_dynamic2).isShown() || screen.findViewById(R.id.rv_dynamic3).isShown());
    }

    @Test
    public void aLiveUsersProfileOpensTheirRoom() {
        Map<String, Object> me = SocialTestUsers.login("live_fan");
        Map<String, Object> star = SocialTestUsers.account("live_star");
        String starId = (String) star.get("id");
        // A follow from me to the star is planted with the usual key and fields, so my follows
        // list has exactly one row.
        StubServer.table("follows").put(me.get("id") + "_" + starId, StubServer.map("userid", me.get("id"), "touserid", starId));
        // The room is opened under the star's haoma, which later comes back as the roomnumber
        // extra. It is removed from the rooms table at the end so it does not reach other tests.
        HomeApi.openRoom(starId, (String) star.get("haoma"), "今晚唱歌", "1");

        // my follows: a tap on the star's row opens the star's profile
        FriendListActivity follows = Robolectric.buildActivity(FriendListActivity.class, new Intent().putExtra("position", 1)).setup().get();
        // The one-element array lets the lambda hand out the list it finds. The fragment's view is
        // looked up again on every poll, after a fresh layout.
        RecyclerView[] list = new RecyclerView[1];
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.layout(follows.getWindow().getDecorView());
            for (Fragment f : follows.getSupportFragmentManager().getFragments()) {
                if (f instanceof FavListFragment) {
                    list[0] = f.getView().findViewById(R.id.rv_users);
                }
            }
            return SocialTestUsers.rows(list[0], R.id.infoView) == 1;
        });
        SocialTestUsers.tap(list[0].getChildAt(0));
        // The row tap starts the profile with the star's id as "userid", and that intent builds
        // the profile screen.
        Intent opened = shadowOf(follows).getNextStartedActivity();
        assertEquals(starId, opened.getStringExtra("userid"));
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, opened).setup().get();
        TextView title = profile.findViewById(R.id.tv_zhibozhong);
        // The profile's live title must show the planted room's title, and the enter button must
        // offer to go in.
        SocialTestUsers.waitFor(() -> "今晚唱歌".equals(title.getText().toString()));
        TextView enter = profile.findViewById(R.id.tv_enter);
        assertEquals("进入直播间", enter.getText().toString());

        SocialTestUsers.tap(enter);
        Intent watch = shadowOf(profile).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(star.get("haoma"), watch.getStringExtra("roomnumber"));
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO); // as the phone's user did
        WatchLiveActivity entry = Robolectric.buildActivity(WatchLiveActivity.class, watch).setup().get();
        // peek waits for the start without consuming it; the get that follows takes it and checks
        // that it is the live room screen, with the same room number.
        SocialTestUsers.waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent room = shadowOf(entry).getNextStartedActivity(); // the live room, not the ended show's screen
        assertEquals(ZhiBoJianViewPager2Activity.class.getName(), room.getComponent().getClassName());
        assertEquals(star.get("haoma"), room.getStringExtra("roomnumber"));
        StubServer.table("rooms").remove(star.get("haoma"));
    }
}
