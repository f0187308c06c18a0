/*
 * Robolectric tests of the PK, party and tycoon room lists reached from the home screen; each
 * seeds rooms through HomeTestState and opens the first row to see which room id it leads to.
 * Screens started from home are built by hand from the recorded intent, which next checks for the
 * expected class. The list helper returns null until the fragment and its view exist, so polls can
 * retry until the list appears. The last test changes a stub room's score in place and pulls to
 * refresh, checking that the same score bar view is kept and asks to be redrawn.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.home.dihuang.PartyListActivity;
import com.bratetix.commonapp.module.home.dihuang.PartyListSingleFragment;
import com.bratetix.commonapp.module.home.dihuang.PkFragment;
import com.bratetix.commonapp.module.home.dihuang.PkListActivity;
import com.bratetix.commonapp.module.home.dihuang.QianDuDihuangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import lib.pulllayout.PullLayout;
import stubserver.StubServer;

import java.util.Arrays;

/** Job 5: the PK rooms (tab and list screen), the party rooms and the tycoon list. */
@RunWith(RobolectricTestRunner.class)
public class PkPartyTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void pkPartyAndTycoonListsOpenTheirRooms() {
        HomeTestState.login("k1");
        // The two rooms name each other as PK partners, so either may lead the PK lists, which is
        // why only membership in the pair is checked.
        HomeTestState.liveRoom("ka", "9101").put("pk", "9102");
        HomeTestState.liveRoom("kb", "9102").put("pk", "9101");
        // room_type 2 and cateid 1 put kc in the party list, whose first room must be 9201.
        HomeTestState.liveRoom("kc", "9201").putAll(java.util.Map.of("room_type", "2", "cateid", "1"));
        // Only kd carries redu, and tab 5's QianDuDihuangFragment list must open it first.
        HomeTestState.liveRoom("kd", "9301").put("redu", 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        HomeTestState.tab(home, 4);
        String pk = HomeTestState.openFirstRoom(home, () -> list(home, PkFragment.class, R.id.rv_livelist));
        assertTrue(Arrays.asList("9101", "9102").contains(pk));
        HomeTestState.tab(home, 5);
        assertEquals("9301", HomeTestState.openFirstRoom(home, () -> list(home, QianDuDihuangFragment.class, R.id.rv_livelist)));

        // The taps on home only record intents; each list screen is then built from the one
        // recorded.
        SocialTestUsers.tap(home.findViewById(R.id.tv_pklist));
        PkListActivity pkList = Robolectric.buildActivity(PkListActivity.class, next(home, PkListActivity.class)).setup().get();
        pk = HomeTestState.openFirstRoom(pkList, () -> pkList.findViewById(R.id.lvList));
        assertTrue(Arrays.asList("9101", "9102").contains(pk));

        SocialTestUsers.tap(home.findViewById(R.id.tv_party));
        PartyListActivity party = Robolectric.buildActivity(PartyListActivity.class, next(home, PartyListActivity.class)).setup().get();
        assertEquals("9201", HomeTestState.openFirstRoom(party, () -> list(party, PartyListSingleFragment.class, R.id.rv_livelist)));
        TextView name = list(party, PartyListSingleFragment.class, R.id.rv_livelist).getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Anchor kc", name.getText().toString());   // the row leaves the anchor's name the room to show it whole
        // The text area, the width minus both total paddings, must be at least the drawn width of
        // the name, so it is not cut short.
        assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getPaint().measureText("Anchor kc"));
    }

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void aPartyRoomOpenedAfterAnEmptyListShowsOnRefresh() {
        HomeTestState.login("k2");
        PartyListActivity party = Robolectric.buildActivity(PartyListActivity.class).setup().get();
        // An empty load still shows one cell, told apart by its v_top view.
        HomeTestState.waitFor(() -> {   // the empty list's cell
            RecyclerView rv = list(party, PartyListSingleFragment.class, R.id.rv_livelist);
            return rv != null && rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.v_top) != null;
        });

        // The room is added after the empty load, so it can only show up through a refresh.
        HomeTestState.liveRoom("ke", "9202").putAll(java.util.Map.of("room_type", "2", "cateid", "1"));
        // A downward drag from 50 to 650 on the list's PullLayout triggers the refresh.
        HomeTestState.drag((PullLayout) list(party, PartyListSingleFragment.class, R.id.rv_livelist).getParent(), 50, 650);
        assertEquals("9202", HomeTestState.openFirstRoom(party, () -> list(party, PartyListSingleFragment.class, R.id.rv_livelist)));
    }

    @Test
    public void thePkBarRedrawsWhenTheScoresChange() {
        HomeTestState.login("k3");
        // Both sides start at 10 points, so the bar is first drawn at an even split.
        HomeTestState.liveRoom("kf", "9103").putAll(java.util.Map.of("pk", "9104", "pkscore", 10));
        HomeTestState.liveRoom("kg", "9104").putAll(java.util.Map.of("pk", "9103", "pkscore", 10));
        PkListActivity pkList = Robolectric.buildActivity(PkListActivity.class).setup().get();
        RecyclerView rows = pkList.findViewById(R.id.lvList);
        // Waits until the first row shows a left score beginning with 10, that is, the data has
        // loaded into the row.
        HomeTestState.waitFor(() -> rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.tvLeft)).getText().toString().startsWith("10"));
        View bar = rows.getChildAt(0).findViewById(R.id.ivScore);
        // Drawing the frames clears the bar's dirty state, so the dirty check below can only pass
        // through a new invalidation.
        SocialTestUsers.frames(pkList.getWindow().getDecorView());   // the bar is drawn at 10:10

        StubServer.table("rooms").get("9103").put("pkscore", 30);   // one side pulls ahead (rooms started in the same ms may stand either way round)
        HomeTestState.drag(pkList.findViewById(R.id.srlRefresh), 50, 900);
        // Either label may hold 30, so left and right texts are joined before looking for it.
        HomeTestState.waitFor(() -> (((TextView) rows.getChildAt(0).findViewById(R.id.tvLeft)).getText() + " " + ((TextView) rows.getChildAt(0).findViewById(R.id.tvRight)).getText()).contains("30"));
        // The row's bar must be the same view, updated rather than replaced.
        assertSame(bar, rows.getChildAt(0).findViewById(R.id.ivScore));
        assertTrue(bar.isDirty());   // the drawn bar asks for a new frame to show 30:10
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Yields null while the fragment is missing or its view is not created, letting callers poll.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        Fragment f = HomeTestState.find(activity.getSupportFragmentManager(), type);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }
}
