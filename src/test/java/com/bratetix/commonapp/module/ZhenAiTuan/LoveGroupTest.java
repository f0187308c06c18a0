package com.bratetix.commonapp.module.ZhenAiTuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.WalletTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stubserver.StubServer;

/** Job 11: a viewer opens an anchor's love group, joins it (paying from the balance), is listed among its members and quits it. */
@RunWith(RobolectricTestRunner.class)
public class LoveGroupTest {

    @Test
    public void joinAndQuit() {
        String head = (String) SocialTestUsers.account("tuan_anchor").get("id");
        Map<String, Object> me = SocialTestUsers.login("tuan_fan");
        me.put("balance", "100");
        String key = head + "_" + me.get("id");

        TuanDetailActivity detail = open(head);
        showPage(detail, R.id.ll3); // the plans page
        SocialTestUsers.waitFor(() -> true); // lets the click debouncer take taps again
        SocialTestUsers.tap(detail.findViewById(R.id.tv_kaitong));
        confirm();
        SocialTestUsers.waitFor(detail::isFinishing);
        assertTrue(StubServer.table("love_members").containsKey(key));
        assertEquals("90", me.get("balance"));

        TuanDetailActivity again = open(head);
        assertEquals("1人", ((TextView) again.findViewById(R.id.tv_tuan_num)).getText().toString());
        RecyclerView members = again.findViewById(R.id.rv_users); // the members page, shown first
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(again, members, R.id.tv_name, "tuan_fan"));
        ZhenAiTuanPaiMingActivity ranking = Robolectric.buildActivity(ZhenAiTuanPaiMingActivity.class).setup().get();
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_tuan), R.id.tv_name, "tuan_anchor的团"));
        assertTrue(WalletTest.shows(ranking, ranking.getString(R.string.social_tuan_rank))); // its title
        SocialTestUsers.tap(again.findViewById(R.id.tv_edit)); // quit
        confirm();
        SocialTestUsers.waitFor(again::isFinishing);
        assertFalse(StubServer.table("love_members").containsKey(key));
    }

    /** Job 11: my joined groups, empty at first, show a group joined meanwhile once I come back to them. */
    @Test
    public void joinedGroupsShowAGroupJoinedMeanwhile() {
        String head = (String) SocialTestUsers.account("tuan_anchor").get("id");
        Map<String, Object> me = SocialTestUsers.login("tuan_fan");
        me.put("balance", "100");
        ActivityController<JiaRuDeZhenAiTuanActivity> joinedScreen = Robolectric.buildActivity(JiaRuDeZhenAiTuanActivity.class).setup();
        JiaRuDeZhenAiTuanActivity joined = joinedScreen.get();
        RecyclerView groups = joined.findViewById(R.id.rv_livelist);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(groups, R.id.v_top) == 1); // none yet: the empty row
        joinedScreen.pause().stop();

        TuanDetailActivity detail = open(head);
        showPage(detail, R.id.ll3); // the plans page
        SocialTestUsers.waitFor(() -> true); // lets the click debouncer take taps again
        SocialTestUsers.tap(detail.findViewById(R.id.tv_kaitong));
        confirm();
        SocialTestUsers.waitFor(detail::isFinishing);

        joinedScreen.restart().start().resume(); // back to my joined groups
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(joined, groups, R.id.tv_tuan_name, "tuan_anchor的团"));
    }

    /** The monthly ranking shows its rows again when the user comes back to it from a page put over it (its view is made anew). */
    @Test
    public void theRankingShowsItsRowsAgainBackFromAPageOverIt() {
        String head = (String) SocialTestUsers.account("tuan_anchor").get("id");
        SocialTestUsers.login("tuan_fan");
        open(head); // the anchor's group
        ZhenAiTuanPaiMingActivity ranking = Robolectric.buildActivity(ZhenAiTuanPaiMingActivity.class).setup().get();
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_tuan), R.id.tv_name, "tuan_anchor的团"));
        ranking.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Fragment()).addToBackStack(null).commit();
        SocialTestUsers.waitFor(() -> ranking.findViewById(R.id.rv_tuan) == null);
        ranking.onBackPressed(); // back to the ranking
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_tuan), R.id.tv_name, "tuan_anchor的团"));
    }

    @Test
    public void theHeadsRoomPanelUnderlinesItsTwoTabs() {
        String head = (String) SocialTestUsers.login("tuan_head").get("id");
        TuanDetailRoomActivity panel = Robolectric.buildActivity(TuanDetailRoomActivity.class, new Intent().putExtra("userid", head)).setup().get();
        SocialTestUsers.waitFor(() -> panel.findViewById(R.id.ll3).getVisibility() == View.GONE); // no 开通 tab for the head
        showPage(panel, R.id.ll2); // the goals page
        View line = panel.findViewById(R.id.topLine);
        View tab = panel.findViewById(R.id.ll2);
        assertEquals(tab.getWidth(), line.getWidth());
        assertEquals(tab.getLeft(), line.getLeft() + (int) line.getTranslationX());
        SocialTestUsers.tap(panel.findViewById(R.id.tv_shezhi2)); // the one 设置目标, under the goals
        assertEquals(TuanTasksActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    private static TuanDetailActivity open(String head) {
        TuanDetailActivity screen = Robolectric.buildActivity(TuanDetailActivity.class, new Intent().putExtra("userid", head)).setup().get();
        TextView name = screen.findViewById(R.id.tv_tuan_name);
        SocialTestUsers.waitFor(() -> "tuan_anchor的团".equals(name.getText().toString()));
        return screen;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        SocialTestUsers.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a tab and lets its page slide in: the pager moves as the phone draws its frames. */
    private static void showPage(Activity screen, int tab) {
        SocialTestUsers.tap(screen.findViewById(tab));
        SocialTestUsers.frames(screen.getWindow().getDecorView());
    }
}
