/*
 * Checks the ranking screens against the stub server: the platform and tycoon rankings, a user's
 * contribution ranking for today and yesterday, the month page, and the day page after the
 * activity is recreated. Each test starts the stub, creates users with their own phone numbers,
 * stores the app and props config, initializes ResBitmapCache and logs the viewer in. Gifts are
 * then recorded through RankSettingApi, sometimes with a record's time moved. Screens load
 * asynchronously, so the local waitFor polls a value while idling the main looper, and top lays
 * the rv_users list out at 1080 by 1920 to read a name from its podium header. Tests end with
 * extra looper idling, and two of them clear gift_records so later tests start without gifts.
 */
package com.bratetix.commonapp.module.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.rank.contribu.ContributionActivity;
import com.bratetix.commonapp.module.rank.home.tuhao.TuhaoRankFragment;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.Supplier;

import stubserver.LoginApi;
import stubserver.RankSettingApi;
import stubserver.StubServer;

/** Job 1: the platform rankings and a user's contribution ranking add up the gifts sent today. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void rankingsPutTheLargestGiftsFirst() throws Exception {
        StubServer.start();
        String viewer = id(LoginApi.newUser("13800000810", "pw", "Viewer"));
        String anchorA = id(LoginApi.newUser("13800000811", "pw", "Anchor A"));
        String anchorB = id(LoginApi.newUser("13800000812", "pw", "Anchor B"));
        String rich = id(LoginApi.newUser("13800000813", "pw", "Rich"));
        SocialTestUsers.appConfig();
        // what the start stores before any screen: the app config and the props config (no props here)
        App.getApp().savePropConfigToPreference(new Gson().fromJson("{\"data\":{\"head\":{\"data\":[]}}}", PropConfigBean.class));
        ResBitmapCache.init(App.getApp().getResources()); // as App.init() does at the start
        SocialTestUsers.appLogin(StubServer.table("users").get(viewer));
        // Today's totals, reading the last argument as the amount ranked, as the expected orders
        // show: Anchor A 500 and Anchor B 100 + 50 = 150, so A leads; among givers Rich has 550
        // and Viewer 100.
        RankSettingApi.record(rich, anchorA, "1", 1, 500);
        RankSettingApi.record(viewer, anchorB, "1", 1, 100);
        RankSettingApi.record(rich, anchorB, "1", 1, 50);

        RankActivitynew rank = Robolectric.buildActivity(RankActivitynew.class).setup().get();
        // waitFor polls until the podium's first name matches, then asserts it.
        waitFor(() -> top(rank, R.id.tv_nicheng1), "Anchor A");
        assertEquals("Anchor B", top(rank, R.id.tv_nicheng2));
        // the podium's avatars stand side by side, each within its third of the width
        assertTrue(rank.findViewById(R.id.iv_touxiang1).getWidth() < 1080 / 3);
        SocialTestUsers.tap(rank.findViewById(R.id.tuhaoRL)); // the Tycoons tab: the largest givers first
        assertTrue("the underline stands under 土豪榜", under(rank.findViewById(R.id.topLine), rank.findViewById(R.id.tuhaoRL)));
        // get throws if no TuhaoRankFragment is attached, which fails the test here.
        View tuhao = rank.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TuhaoRankFragment).findFirst().get().getView();
        waitFor(() -> top(tuhao, R.id.tv_nicheng1), "Rich");
        assertEquals("Viewer", top(tuhao, R.id.tv_nicheng2));

        // Anchor B's contributors today: Viewer with 100 ahead of Rich with 50.
        ContributionActivity contribution = Robolectric.buildActivity(ContributionActivity.class,
                new android.content.Intent().putExtra("userid", anchorB)).setup().get();
        waitFor(() -> top(contribution, R.id.tv_nicheng1), "Viewer");
        assertEquals("Rich", top(contribution, R.id.tv_nicheng2));
        RankSettingApi.record(rich, anchorB, "1", 1, 70);
        // The newest record, whose key is taken to be the table size as a string, is Rich's 70; it
        // is moved 24 hours back, so yesterday's list holds only Rich.
        StubServer.table("gift_records").get(String.valueOf(StubServer.table("gift_records").size())).put("time", System.currentTimeMillis() - 86_400_000L);
        SocialTestUsers.tap(contribution.findViewById(R.id.tv_zuori)); // yesterday's givers
        // Yesterday's givers are shown in a dialog, read as the latest dialog after the tap.
        Dialog yesterday = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) yesterday.findViewById(R.id.tv_nicheng1)).getText().toString(), "Rich");
        SocialTestUsers.tap(yesterday.findViewById(R.id.ll1)); // the first row opens Rich's profile
        // Tapping the first row opens Rich's profile, so the started intent must carry Rich's id.
        assertEquals(rich, shadowOf(contribution).getNextStartedActivity().getStringExtra("userid"));
        // the other pages' lists answer later; their events are delivered before the test ends
        for (int i = 0; i < 40; i++) {
            // 40 rounds of 25 ms, about one second, let late answers post to the main looper and
            // run here.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theMonthPageRanksTheGiftsOfThisMonth() throws Exception {
        StubServer.start();
        String viewer = id(LoginApi.newUser("13800000820", "pw", "Viewer"));
        String anchor = id(LoginApi.newUser("13800000821", "pw", "Anchor"));
        String early = id(LoginApi.newUser("13800000822", "pw", "Early"));
        String late = id(LoginApi.newUser("13800000823", "pw", "Late"));
        SocialTestUsers.appConfig();
        App.getApp().savePropConfigToPreference(new Gson().fromJson("{\"data\":{\"head\":{\"data\":[]}}}", PropConfigBean.class));
        ResBitmapCache.init(App.getApp().getResources());
        SocialTestUsers.appLogin(StubServer.table("users").get(viewer));
        // the large gift falls on one side of the month's start and the week's start on the other
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate first = today.withDayOfMonth(1);
        java.time.LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        // Example: on Wednesday the 10th, Monday is the 8th and the 1st is before it, so day is
        // the 1st, inside the month but before the week, and Early's 500 leads. On Tuesday the
        // 2nd, Monday is the 1st itself, so day is the last day of the previous month, outside the
        // month, and Late's 100 leads.
        java.time.LocalDate day = first.isBefore(monday) ? first : first.minusDays(1);
        // Cleared first so only these two gifts count.
        StubServer.table("gift_records").clear();
        RankSettingApi.record(early, anchor, "1", 1, 500);
        // The newest record, found by the table size, is Early's; its time is set to noon of day
        // in the system zone.
        StubServer.table("gift_records").get(String.valueOf(StubServer.table("gift_records").size()))
                .put("time", day.atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        RankSettingApi.record(late, anchor, "1", 1, 100);

        ContributionActivity contribution = Robolectric.buildActivity(ContributionActivity.class,
                new android.content.Intent().putExtra("userid", anchor)).setup().get();
        SocialTestUsers.tap(contribution.findViewById(R.id.tv_month));
        View month = contribution.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.bratetix.commonapp.module.rank.contribu.monthlist.MonthRankFragment).findFirst().get().getView();
        // The expected leader follows the choice of day above.
        waitFor(() -> top(month, R.id.tv_nicheng1), day.isBefore(first) ? "Late" : "Early");
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.table("gift_records").clear(); // the other rankings here start from no gifts
    }

    @Test
    public void theDayPageKeepsItsUserWhenTheScreenIsRecreated() throws Exception {
        StubServer.start();
        String viewer = id(LoginApi.newUser("13800000830", "pw", "Viewer"));
        String anchor = id(LoginApi.newUser("13800000831", "pw", "Anchor"));
        String giver = id(LoginApi.newUser("13800000832", "pw", "Giver"));
        SocialTestUsers.appConfig();
        App.getApp().savePropConfigToPreference(new Gson().fromJson("{\"data\":{\"head\":{\"data\":[]}}}", PropConfigBean.class));
        ResBitmapCache.init(App.getApp().getResources());
        SocialTestUsers.appLogin(StubServer.table("users").get(viewer));
        // Cleared so that today's list holds only this one gift.
        StubServer.table("gift_records").clear();
        RankSettingApi.record(giver, anchor, "1", 1, 100);

        ActivityController<ContributionActivity> screen = Robolectric.buildActivity(ContributionActivity.class,
                new android.content.Intent().putExtra("userid", anchor)).setup();
        waitFor(() -> top(screen.get(), R.id.tv_nicheng1), "Giver");
        // After recreate, screen.get returns the new activity, so the polls below read the
        // recreated screen, which must still show the anchor's giver.
        screen.recreate(); // a rotation: the pages come back from the saved state
        waitFor(() -> top(screen.get(), R.id.tv_nicheng1), "Giver");
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.table("gift_records").clear();
    }

    /** A name on the podium, the header of the first ranking list shown. */
    private static String top(Activity screen, int id) {
        return top(screen.getWindow().getDecorView(), id);
    }

    private static String top(View screen, int id) {
        // Measuring and laying the list out at exactly 1080 by 1920 makes it bind its header;
        // until the header exists findViewById gives null, which this returns.
        RecyclerView list = screen.findViewById(R.id.rv_users);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView v = list.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Whether the line's middle stands within the tab's width on the laid-out screen. */
    private static boolean under(View line, View tab) {
        SocialTestUsers.layout(line.getRootView());
        android.graphics.Rect l = new android.graphics.Rect(), t = new android.graphics.Rect();
        // getGlobalVisibleRect is false when a view has no visible part, which fails the check;
        // otherwise the line's centre x must lie between the tab's left and right edges.
        return line.getGlobalVisibleRect(l) && tab.getGlobalVisibleRect(t) && t.left <= l.centerX() && l.centerX() <= t.right;
    }

    private static String id(Map<String, Object> user) {
        return (String) user.get("id");
    }

    private static void waitFor(Supplier<String> value, String expected) throws InterruptedException {
        // Up to 300 polls of 20 ms, about six seconds, idling the main looper each time; the final
        // assertEquals reports the last value seen if it never matched.
        for (int i = 0; i < 300 && !expected.equals(value.get()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, value.get());
    }
}
