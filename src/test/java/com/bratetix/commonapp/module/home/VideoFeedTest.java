/*
 * Robolectric tests of the short-video feed in VideoFragment, reached through home tab 7 and
 * through the found screen's small-video tab, against posts held by the stub server. The first
 * test clears the posts table, seeds a post of the user and one of another author, then taps the
 * like, report and delete icons of rows and checks both the shown count and the stub tables. The
 * helpers tap a view in a row, read the first row's like count and read a post's likers list from
 * the table.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.home.video.VideoFragment;
import com.bratetix.commonapp.module.oto.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job 7: the short-video feed: like and unlike a video, delete one's own, report another's. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Test
    public void likeUnlikeDeleteOwnAndReport() throws InterruptedException {
        HomeTestState.login("v1");
        // Clearing the table makes the seeded posts the only ones, so the list waits for exactly 2
        // rows.
        StubServer.table("posts").clear();
        // Gives the other author a user record with a nickname.
        StubServer.table("users").put("vo", StubServer.map("id", "vo", "nickname", "Other"));
        // The early created_at makes mine the older post, so it ends up in row 1 below theirs.
        HomeApi.addPost("v1", "mine", "1").put("created_at", 1000L);
        String other = (String) HomeApi.addPost("vo", "theirs", "1").get("id");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 7);
        RecyclerView[] list = new RecyclerView[1];
        HomeTestState.waitFor(() -> {
            VideoFragment videos = HomeTestState.find(home.getSupportFragmentManager(), VideoFragment.class);
            list[0] = videos == null || videos.getView() == null ? null : videos.getView().findViewById(R.id.rv_dynamic);
            return list[0] != null && list[0].getChildCount() == 2;
        });

        tap(list[0], 0, R.id.iv_like);   // the newest: theirs
        // Both the server's likers and the row's shown count must change: v1 listed and the count
        // at 1.
        HomeTestState.waitFor(() -> likers(other).contains("v1") && "1".contentEquals(count(list[0])));
        tap(list[0], 0, R.id.iv_like);
        // A second tap on like takes it back: no likers and a count of 0.
        HomeTestState.waitFor(() -> likers(other).isEmpty() && "0".contentEquals(count(list[0])));

        tap(list[0], 0, R.id.iv_report);
        tap(list[0], 0, R.id.iv_report);   // a second tap confirms
        HomeTestState.waitFor(() -> StubServer.table("reports").values().stream().anyMatch(r -> other.equals(r.get("id"))));

        Thread.sleep(1100);   // past the report's confirm window: the first tap asks, the second deletes
        tap(list[0], 1, R.id.iv_delete);
        // The first delete tap only shows this toast and deletes nothing.
        assertEquals("再点一次删除", ShadowToast.getTextOfLatestToast());
        tap(list[0], 1, R.id.iv_delete);
        HomeTestState.waitFor(() -> list[0].getAdapter().getItemCount() == 1);
        // Only one post is left in the table, and it is the other author's.
        assertEquals(1, StubServer.table("posts").size());
        assertTrue(StubServer.table("posts").containsKey(other));
        // The like was taken back earlier, so v1 is still absent from the remaining post's likers.
        assertFalse(likers(other).contains("v1"));
    }

    @Test
    public void theFoundScreensSmallVideoTabShowsTheVideos() {
        HomeTestState.login("v2");
        StubServer.table("posts").clear();
        HomeApi.addPost("v2", "mine", "1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SocialTestUsers.tap(home.findViewById(R.id.tv_main_found));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        VideoListActivity found = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();

        // This tab on VideoListActivity holds the VideoFragment whose list is checked below.
        SocialTestUsers.tap(found.findViewById(R.id.tv_small_move));
        // Drawing frames lets the tab's page slide in.
        SocialTestUsers.frames(found.getWindow().getDecorView());
        HomeTestState.waitFor(() -> {
            VideoFragment videos = HomeTestState.find(found.getSupportFragmentManager(), VideoFragment.class);
            RecyclerView list = videos == null || videos.getView() == null ? null : videos.getView().findViewById(R.id.rv_dynamic);
            // Laying the window out on each poll keeps the row positions current for the
            // visible-rect check.
            SocialTestUsers.layout(found.getWindow().getDecorView());
            // getGlobalVisibleRect is true when some part of the row lies on the screen.
            return list != null && list.getChildCount() == 1 && list.getChildAt(0).getGlobalVisibleRect(new Rect());
        });
    }

    private static void tap(RecyclerView list, int row, int id) {
        SocialTestUsers.tap(list.getChildAt(row).findViewById(id));
    }

    private static CharSequence count(RecyclerView list) {
        // Reads row 0 only, the other author's post in the first test.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_like_count)).getText();
    }

    @SuppressWarnings("unchecked")
    private static List<String> likers(String post) {
        // The stub table holds plain Object values, so the likers field is cast to a list of ids.
        return (List<String>) StubServer.table("posts").get(post).get("likers");
    }
}
