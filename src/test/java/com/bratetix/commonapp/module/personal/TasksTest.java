/*
 * Robolectric tests that drive the task, sign-in, live-time, invitation and gift-wall screens
 * against the stub server. Each test logs a user in with login and keeps the map it returns: the
 * test writes fields into it to set up server state, and reads fields back after taps, since the
 * server's changes show up in that same map. Screens are built with Robolectric.buildActivity and
 * then polled with waitFor until their asynchronous loads land. When a tap starts another screen,
 * the test pops that intent from the shadow and builds the next activity from it. The find helper
 * locates a shown TextView by its exact text.
 */
package com.bratetix.commonapp.module.personal;

import static com.bratetix.commonapp.module.message.SocialTestUsers.account;
import static com.bratetix.commonapp.module.message.SocialTestUsers.layout;
import static com.bratetix.commonapp.module.message.SocialTestUsers.waitFor;
import static com.bratetix.commonapp.module.personal.Me.login;
import static com.bratetix.commonapp.module.personal.WalletTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.livetime.HistoryLiveTimeActivity;
import com.bratetix.commonapp.module.personal.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.module.personal.sign.MySignActivity;
import com.bratetix.commonapp.module.personal.sign.SignActivity;
import com.bratetix.commonapp.module.personal.task.MyTaskActivity;
import com.bratetix.commonapp.module.personal.tuiguang.MyTuiGuangActivity;
import com.bratetix.commonapp.module.zuojia.LiWuQiangActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.PersonalApi;
import stubserver.RankSettingApi;
import stubserver.StubServer;

/** Part F jobs 6, 7 and 11: tasks and sign-in, live time and invitation, the gift wall. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Test
    public void aDoneTaskPaysItsRewardOnceAndASecondSignInTheSameDayIsRefused() {
        Map<String, Object> u = login("Doer");
        // The summary is written into the user's row before the task list is built, so the list
        // loads with it already set.
        u.put("summary", "hello");
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // The task rows arrive asynchronously, so the test waits until a shown "领取" label exists
        // before it looks one up.
        waitFor(() -> shows(tasks, "领取"));
        // The find method returns the first shown match in depth-first order, so if several rows
        // offer "领取" only the first is tapped.
        SocialTestUsers.tap(find(tasks.getWindow().getDecorView(), "领取"));
        // The reward counts as paid once the label turns to "已领取" and the user's exp field on the
        // stub row reads "50".
        waitFor(() -> shows(tasks, "已领取"));
        assertEquals("50", u.get("exp"));

        // 未签到 opens the seven-day sign-in: the days, the status and back stand over its background
        TextView streak = tasks.findViewById(R.id.tv_lianxuqiandao);
        // Waiting for the streak counter ensures the sign-in state has loaded before tv_sign is
        // tapped.
        waitFor(() -> streak.getText().toString().contains("0"));
        SocialTestUsers.tap(tasks.findViewById(R.id.tv_sign));
        // getNextStartedActivity pops the intent that tv_sign started, and building SignActivity
        // from that intent carries over its extras.
        SignActivity week = Robolectric.buildActivity(SignActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        // getGlobalVisibleRect is only meaningful after a layout pass, because views with no size
        // report no visible area.
        layout(week.getWindow().getDecorView());
        for (int id : new int[]{R.id.iv_back, R.id.iv_1, R.id.iv_7, R.id.ivtop_1}) {
            assertTrue(week.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        // Tapping the status opens the reward list, whose "20钻石" entry is awaited before the share
        // tip is looked up by its string resource.
        SocialTestUsers.tap(week.findViewById(R.id.tv_status));
        waitFor(() -> find(week.getWindow().getDecorView(), "20钻石") != null);
        // the sign-in is done by sharing: 分享即可签到 opens the share sheet in its sign-in mode
        SocialTestUsers.tap(find(week.getWindow().getDecorView(), week.getString(R.string.Sign_tip_2)));
        Intent share = shadowOf(week).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(ShareActivity.MODE_SIGN_SHARE, share.getIntExtra("mode", 0));

        // MySignActivity is built without an intent and reads its state from the server.
        MySignActivity sign = Robolectric.buildActivity(MySignActivity.class).setup().get();
        TextView status = sign.findViewById(R.id.tv_status);
        // The status starts at Sign_txt_1 and must turn to Sign_txt_9 after the tap, with the
        // balance on the user's row becoming "10".
        waitFor(() -> sign.getString(R.string.Sign_txt_1).equals(status.getText().toString()));
        SocialTestUsers.tap(status);
        waitFor(() -> sign.getString(R.string.Sign_txt_9).equals(status.getText().toString()));
        assertEquals("10", u.get("balance"));

        // A fresh task list must read the signed state back from the server, so its tv_sign
        // already shows Sign_txt_9.
        MyTaskActivity again = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitFor(() -> again.getString(R.string.Sign_txt_9).equals(((TextView) again.findViewById(R.id.tv_sign)).getText().toString()));
        SocialTestUsers.tap(again.findViewById(R.id.tv_sign));
        // A second sign-in on the same day shows only the refusal toast, and the balance stays at
        // "10", so nothing is paid twice.
        assertEquals("今天已签到，明天再来！", ShadowToast.getTextOfLatestToast());
        assertEquals("10", u.get("balance"));
    }

    @Test
    public void liveTimeAddsUpTheShowsAndTheInviteCodeIsTheUsersId() {
        Map<String, Object> u = login("Host");
        // the phone's clock reads noon: the hour-long show lies inside today whenever the test runs
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour())));
        // The start time is in seconds, 3600 before now, so the show lasted exactly one hour and
        // began at 11:xx local time, inside today.
        PersonalApi.showEnded(StubServer.map("userid", u.get("id"), "roomnumber", u.get("id"), "starttime", System.currentTimeMillis() / 1000 - 3600));
        MyLiveTimeActivity time = Robolectric.buildActivity(MyLiveTimeActivity.class).setup().get();
        TextView today = time.findViewById(R.id.tv_today_time);
        // A single one-hour show makes both today's total and the history total begin with "1时0分",
        // and the list entry read "60min".
        waitFor(() -> today.getText().toString().startsWith("1时0分"));
        assertTrue(((TextView) time.findViewById(R.id.tv_history_time)).getText().toString().startsWith("1时0分"));
        waitFor(() -> shows(time, "60min"));
        // Tapping tv_time must open the history screen, which is checked by the class name of the
        // started intent.
        SocialTestUsers.tap(time.findViewById(R.id.tv_time));
        assertEquals(HistoryLiveTimeActivity.class.getName(), shadowOf(time).getNextStartedActivity().getComponent().getClassName());

        MyTuiGuangActivity invite = Robolectric.buildActivity(MyTuiGuangActivity.class).setup().get();
        // The invite code shown is the user's id string itself.
        assertEquals(u.get("id"), ((TextView) invite.findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void theGiftWallCountsTheGiftsReceived() {
        Map<String, Object> u = login("Star");
        Map<String, Object> fan = account("Fan");
        // The fan sends the star gift "1" with a count of 3, which is what the wall shows as "×3".
        RankSettingApi.record((String) fan.get("id"), (String) u.get("id"), "1", 3, 30);
        Activity wall = Robolectric.buildActivity(LiWuQiangActivity.class,
                new android.content.Intent().putExtra("userid", (String) u.get("id"))).setup().get();
        waitFor(() -> shows(wall, "×3"));
    }

    /** The shown TextView with this text. */
    static View find(View v, String text) {
        // The tree is laid out from the root on every call, recursive ones included, so a call
        // that starts from any node sees laid-out views.
        layout(v.getRootView());
        // The match must be the whole text, and the view must be shown. A view inside a hidden
        // parent is not shown, so it never matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Children are searched in index order and the first match found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        // The method returns null when no shown view has the text, and callers such as tap then
        // receive that null.
        return null;
    }
}
