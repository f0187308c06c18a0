/*
 * Checks the home screen's hot list: it shows and opens a live room, a pull at the list's end
 * loads a second page, and switching tabs away from hot and back leaves the hot page with a view.
 * Lists are found by the list URL in their fragment's arguments and awaited with polling, since
 * the server's answers arrive on other threads.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.home.hot.HaniHotFragment;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import lib.pulllayout.imp.PullAbleImp;
import lib.pulllayout.PullLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab (jobs 1 and 10): the hot list, opening a room, pulling for the next page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void hotListShowsTheLiveRoomAndOpensIt() {
        HomeTestState.login("h1");
        HomeTestState.liveRoom("a1", "5001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the home screen, and that home screen is built from the intent
        // that started it.
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tab.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tab).setup().get();
        HomeTestState.waitFor(() -> {
            // The hours list must hold the room before the hot list is checked.
            RecyclerView hours = HomeTestState.list(home.getSupportFragmentManager(), "w1/live/list/hours");
            return hours != null && hours.getAdapter().getItemCount() == 1;
        });

        RecyclerView[] list = new RecyclerView[1];
        HomeTestState.waitFor(() -> {
            list[0] = HomeTestState.list(home.getSupportFragmentManager(), "w1/live/list/hot");
            // A child count of one, as well as an item count of one, means the row has been laid
            // out and can be measured and tapped.
            return list[0] != null && list[0].getAdapter().getItemCount() == 1 && list[0].getChildCount() == 1;
        });
        assertTrue(list[0].getChildAt(0).findViewById(R.id.tv_title).getWidth() > 0);   // the row leaves its title room
        SocialTestUsers.tap(list[0].getChildAt(0).findViewById(R.id.coverRL));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("roomnumber"));
    }

    /**
     * The tall, narrow screen qualifier gives the list a fixed size, so whether it has reached its
     * end depends only on how far it has scrolled.
     */
    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void pullingUpAtTheEndLoadsTheNextPage() {
        HomeTestState.login("h2");
        // Twenty-one rooms with heat falling from 100 to 80 and numbers "5210" to "5230"; the
        // first page holds twenty, so the twenty-first can only arrive on a pull.
        for (int i = 0; i < 21; i++) {
            HomeTestState.liveRoom("p" + i, "52" + (10 + i)).put("redu", 100 - i);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        HomeTestState.waitFor(() -> {
            list[0] = HomeTestState.list(home.getSupportFragmentManager(), "w1/live/list/hot");
            return list[0] != null && list[0].getAdapter().getItemCount() == 20;
        });

        HomeTestState.waitFor(() -> {   // scrolled again while a slow machine still lays the list out
            list[0].scrollToPosition(19);
            return ((PullAbleImp) list[0]).canPullFoot();
        });
        // An upward drag from 700 to 100 on the pull layout pulls at the list's foot.
        HomeTestState.drag((PullLayout) list[0].getParent(), 700, 100);

        // The twenty-first room arriving means the next page was requested and appended.
        HomeTestState.waitFor(() -> list[0].getAdapter().getItemCount() == 21);
    }

    @Test
    public void movingFromHotToFollowKeepsThePages() {
        HomeTestState.login("h3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int tab : new int[]{1, 2, 3, 0, 1}) {   // the hot page is dropped and made anew
            HomeTestState.tab(home, tab);
            // The main looper is idled after each tab so that each fragment change is done before
            // the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the hot page is made anew, its fragment must have a view again.
        assertNotNull(HomeTestState.find(home.getSupportFragmentManager(), HaniHotFragment.class).getView());
    }
}
