/*
 * Checks the room's contribution ranking from a viewer. One fan gives today through
 * RankSettingApi, another's gift record is dated a day back, and the ranking fragment's pages must
 * sort them apart. The 昨日 tab opens ZuoRiBangDialog instead of a page.
 */
package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.contribution.ContributionFragment;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.RankSettingApi;
import stubserver.StubServer;

/** Part D job 8: the room's contribution ranking. */
public class RoomRankingTest extends RoomExtrasBase {

    /** Job 8: the room's contribution ranking: who gave the anchor most today, this month, in all, yesterday. */
    @Test
    public void contributionRanking() {
        // Both givers need a users row with a nickname, since the ranking rows are found by those
        // names.
        StubServer.table("users").put("3105", StubServer.map("id", "3105", "nickname", "Fan", "haoma", "83105"));
        StubServer.table("users").put("3106", StubServer.map("id", "3106", "nickname", "Old fan", "haoma", "83106"));
        RankSettingApi.record("3105", ANCHOR, "1", 5, 50);
        // Dated 86,400,000 ms, one day, back: it counts in the all-time page but not in today's.
        StubServer.table("gift_records").put("old", StubServer.map("consumer_id", "3106", "receiver_id", ANCHOR, "gift_id", "1",
                "num", 1, "total", 10, "time", System.currentTimeMillis() - 86_400_000L));
        FullScreenPullActivity a = enter("3104", "0");
        SocialTestUsers.tap(a.findViewById(R.id.totalpointLL));
        PartETest.waitFor(() -> shows(a, "Fan"));
        // The ranking fragment is found among the activity's fragments after the tap on
        // totalpointLL opened it.
        ContributionFragment c = (ContributionFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContributionFragment).findFirst().get();
        tap(c.getView(), "总榜");
        List<androidx.fragment.app.Fragment> pages = c.getChildFragmentManager().getFragments();
        // The pages run today, this month, all time, so index 2 is all time; the all-time page
        // must list the old gift.
        PartETest.waitFor(() -> find(pages.get(2).getView(), "Old fan") != null);
        // Today's page shows Fan but not Old fan, whose gift is a day old.
        assertTrue(find(pages.get(0).getView(), "Fan") != null && find(pages.get(0).getView(), "Old fan") == null);
        tap(c.getView(), "昨日");
        // 昨日 opens a dialog at once rather than switching pages, so no wait is needed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZuoRiBangDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
