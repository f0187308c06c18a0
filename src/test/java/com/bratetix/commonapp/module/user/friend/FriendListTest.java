package com.bratetix.commonapp.module.user.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** Job 6: my fans from my profile (following one back), my follows, and a friend found through the search box. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    @Test
    public void fansFollowsAndFriends() {
        Map<String, Object> me = SocialTestUsers.login("list_me");
        String fan = (String) SocialTestUsers.account("list_fan").get("id");
        String star = (String) SocialTestUsers.account("list_star").get("id");
        String friend = (String) SocialTestUsers.account("list_friend").get("id");
        String myId = (String) me.get("id");
        // The friend link goes both ways (friend to me and me to friend); the fan's and the star's
        // are one way.
        follow(friend, myId);
        follow(fan, myId);
        follow(myId, star);
        follow(myId, friend);

        // the lists open from a profile's fans and follows counts (the app's package is the one the profile checks)
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userid", myId)).setup().get();
        SocialTestUsers.tap(profile.findViewById(R.id.focusLL)); // the follows count opens the list at its follows
        // focusLL must open the list at position 1 and fansLL at position 0. The -1 default makes
        // a missing extra fail.
        assertEquals(1, shadowOf(profile).getNextStartedActivity().getIntExtra("position", -1));
        SocialTestUsers.tap(profile.findViewById(R.id.fansLL));
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(0, opened.getIntExtra("position", -1));
        assertEquals(FriendListActivity.class.getName(), opened.getComponent().getClassName());
        FriendListActivity screen = Robolectric.buildActivity(FriendListActivity.class, opened).setup().get();
        RecyclerView fans = list(screen, FanListFragment.class);
        // Two fans are expected: the friend and the fan.
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(fans, R.id.infoView) == 2);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(screen, fans, R.id.iv_status, "已关注")); // on the laid-out screen too
        TextView first = fans.getChildAt(0).findViewById(R.id.iv_status);
        TextView second = fans.getChildAt(1).findViewById(R.id.iv_status);
        // The test does not rely on row order. The row still offering to follow is the fan's, and
        // the other row, already followed, is the friend's.
        TextView followBack = "关注".equals(first.getText().toString()) ? first : second;
        assertEquals("已关注", (followBack == first ? second : first).getText().toString()); // I follow the friend already, not the fan
        SocialTestUsers.tap(followBack);
        // After the tap both rows must show as followed, and the server must hold a row keyed by
        // my id "_" the fan's id.
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(fans, R.id.infoView) == 2
                && "已关注".equals(((TextView) fans.getChildAt(0).findViewById(R.id.iv_status)).getText().toString())
                && "已关注".equals(((TextView) fans.getChildAt(1).findViewById(R.id.iv_status)).getText().toString()));
        assertTrue(StubServer.table("follows").containsKey(myId + "_" + fan));

        SocialTestUsers.tap(screen.findViewById(R.id.tv_fav));
        RecyclerView follows = list(screen, FavListFragment.class);
        // Three follows are expected now: the star, the friend, and the fan just followed back.
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(follows, R.id.infoView) == 3);

        ((EditText) screen.findViewById(R.id.et_search)).setText("list_");
        // Text in the search box brings up UserListFragment. Two matches are expected: the friend
        // and the fan, both now followed both ways, while the star is followed only one way.
        RecyclerView found = list(screen, UserListFragment.class);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(found, R.id.infoView) == 2); // the fan followed back is a friend now
    }

    private static void follow(String from, String to) {
        // A follow row is keyed by the follower id, "_", then the followed id, and carries both
        // ids as userid and touserid.
        StubServer.table("follows").put(from + "_" + to, StubServer.map("userid", from, "touserid", to));
    }

    private static RecyclerView list(FriendListActivity screen, Class<? extends Fragment> kind) {
        // The window is laid out before the fragments are read. If no attached fragment is of the
        // asked class, the AssertionError names it.
        SocialTestUsers.layout(screen.getWindow().getDecorView());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_users);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }


}
