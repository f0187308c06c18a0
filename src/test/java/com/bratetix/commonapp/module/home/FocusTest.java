/*
 * Checks that the home screen's follow tab lists only anchors the user follows, and only while
 * they are live. Two rooms are opened, but only one anchor is followed, so the first room tapped
 * must be that anchor's, with exactly one item in the list. Ending that show and pulling the list
 * to refresh must then leave a single empty row.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.focus.FocusInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 4: the follow tab lists the followed anchors while they are live, else its empty row. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {

    @Test
    public void followTabShowsOnlyFollowedAnchorsWhileLive() {
        HomeTestState.login("f1");
        HomeTestState.liveRoom("fa", "7101");
        HomeTestState.liveRoom("fb", "7102");
        // Only fa is followed, so room 7102 of the unfollowed anchor fb must not appear in the
        // list.
        StubServer.table("follows").put("f1_fa", StubServer.map("userid", "f1", "touserid", "fa"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 0);
        RecyclerView[] list = new RecyclerView[1];
        // openFirstRoom polls the supplier until the list exists and a row can be tapped, then
        // returns the room number the tap opened.
        assertEquals("7101", HomeTestState.openFirstRoom(home, () -> {
            FocusInHomeFragment focus = HomeTestState.find(home.getSupportFragmentManager(), FocusInHomeFragment.class);
            list[0] = focus == null || focus.getView() == null ? null : focus.getView().findViewById(R.id.rv_livelist);
            return list[0];
        }));
        assertEquals(1, list[0].getAdapter().getItemCount());

        StubServer.table("rooms").get("7101").put("live", "0");   // the anchor ends the show
        // A downward drag from 100 to 700 on the list's parent pulls the list to refresh it, which
        // loads the rooms again.
        HomeTestState.drag((ViewGroup) list[0].getParent(), 100, 700);
        // A single child holding iv_nouser is the list's empty row.
        HomeTestState.waitFor(() -> list[0].getChildCount() == 1 && list[0].getChildAt(0).findViewById(R.id.iv_nouser) != null);
    }
}
