/*
 * Walks the paid one-to-one call against the stub server, with a single app playing both the
 * caller and the anchor by switching the logged-in user through PartETest.login and anchor().
 * Robolectric launches nothing by itself, so each screen is built by hand from the intent the
 * previous screen started, taken with next. The helpers set oto_a up as an anchor charging 10 a
 * minute, walk from the anchor list to the call screen, and read the room socket's recorded frames
 * to see who has joined. The tests cover charging until the balance runs out, a balance too low to
 * call, a list that fills later, and declining a caller with no profile.
 */
package com.bratetix.commonapp.module.oto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bratetix.commonapp.module.room.anchor.PartETest.next;
import static com.bratetix.commonapp.module.room.anchor.PartETest.laidOut;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.AliPushConstant;
import com.bratetix.commonapp.module.message.MyAliPushReceiver;
import com.bratetix.commonapp.module.oto.call.OTOCallActivity;
import com.bratetix.commonapp.module.oto.call.OTOReceiveActivity;
import com.bratetix.commonapp.module.oto.judge.OTOJudgeActivity;
import com.bratetix.commonapp.module.oto.user.UserInfoActivity;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.extra.KickOutTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job 6: a paid 1v1 call from the anchor list; the anchor receives it, each minute costs the caller the price. */
@RunWith(RobolectricTestRunner.class)
public class OtoCallTest {

    @Test
    public void callIsChargedUntilTheBalanceRunsOut() {
        // two phones share this one app: the logged-in user switches between the caller and the anchor
        anchor();
        // The stub server's oto_minute_ms setting is lowered to 300 so the charged minutes run out
        // within the test.
        StubServer.setSetting("oto_minute_ms", "300");
        // The caller oto_c starts with a balance of 25: two minutes at 10 leave 5, too little for
        // a third.
        PartETest.login("oto_c", "tok_oto_c", "25");
        Intent calling = callFromList();

        // the anchor's phone gets the call's push: the play screen opens the receiving screen
        anchor();
        // The push body names the 1v1 mode and the caller; the receiver starts PlayLiveActivity,
        // which in turn starts the receiving screen.
        Intent push = new Intent().putExtra("body", "{\"ext\":{\"mode\":\"" + AliPushConstant.MODE_1V1 + "\",\"userid\":\"oto_c\"}}");
        // Activities started earlier are cleared, so the next one read is the one the push starts.
        shadowOf(App.getApp()).clearNextStartedActivities();
        new MyAliPushReceiver().onReceive(App.getApp(), push);
        PlayLiveActivity playLive = Robolectric.buildActivity(PlayLiveActivity.class, shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        PartETest.waitFor(() -> shadowOf(playLive).peekNextStartedActivity() != null);
        Intent receiving = next(playLive);

        // the caller waits in the anchor's room; the anchor's screen comes in and shows who calls
        PartETest.login("oto_c", "tok_oto_c", "25");
        // The call screen is built from the intent saved on the caller's side, after logging the
        // caller back in.
        ActivityController<OTOCallActivity> call = Robolectric.buildActivity(OTOCallActivity.class, calling).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The caller has joined once the room socket has received an into frame with userid oto_c.
        PartETest.waitFor(() -> joined("oto_c"));
        Map<String, Object> anchor = anchor();
        ActivityController<OTOReceiveActivity> receive = Robolectric.buildActivity(OTOReceiveActivity.class, receiving).setup();
        View answer = receive.get().findViewById(R.id.iv_jietong);
        // The tv_name is looked up three parents above the answer button, so it is the name on the
        // same card.
        TextView caller = ((View) answer.getParent().getParent().getParent()).findViewById(R.id.tv_name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "User oto_c" in that view shows the receiving screen got the caller's profile.
        PartETest.waitFor(() -> joined("oto_a") && "User oto_c".equals(caller.getText().toString()));

        // answered: each minute costs the caller 10 until the 25 run out, and the call ends
        PartETest.login("oto_c", "tok_oto_c", "25");
        SocialTestUsers.tap(answer);
        // in the call the caller hides his own picture with the button over the video
        PartETest.waitFor(() -> call.get().findViewById(R.id.roomviewRL).findViewById(R.id.tv_self_status) != null);
        SocialTestUsers.tap(call.get().findViewById(R.id.tv_self_status));
        // Tapping the button turns its text to 显示自己.
        assertEquals("显示自己", ((TextView) call.get().findViewById(R.id.tv_self_status)).getText().toString());
        // The KickOutTip dialog is what shows once the call ends for lack of balance.
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KickOutTip && ShadowDialog.getLatestDialog().isShowing());
        // 25 less two minutes at 10 leaves 5, and the anchor's ticket reads 20 from the same two
        // minutes.
        assertEquals("5", StubServer.table("users").get("oto_c").get("balance"));
        assertEquals("20", anchor.get("ticket"));

        // Confirming the dialog and destroying the call screen must start the judge screen.
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        call.pause().stop().destroy();
        assertEquals(OTOJudgeActivity.class.getName(), next(call.get()).getComponent().getClassName());
        receive.pause().stop().destroy();
    }

    @Test
    public void tooLittleBalanceCallsNobody() {
        anchor();
        // With a balance of 5, below the anchor's price of 10, the call button must start nothing
        // and show the toast.
        PartETest.login("oto_p", "tok_oto_p", "5");
        ActivityController<OtoListActivity> list = Robolectric.buildActivity(OtoListActivity.class).setup();
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class, pick(list.get())).setup();
        PartETest.waitFor(() -> loaded(profile.get()));
        SocialTestUsers.tap(profile.get().findViewById(R.id.tv_call));
        assertNull(shadowOf(profile.get()).getNextStartedActivity());
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        profile.pause().stop().destroy();
        list.pause().stop().destroy();
    }

    /** The list came empty; an anchor who opens calls afterwards shows up when the list refreshes. */
    @Test
    public void anAnchorWhoOpensCallsLaterIsListed() {
        Map<String, Object> anchor = anchor();
        for (Map<String, Object> u : StubServer.table("users").values()) {
            // Every stub user is closed to calls, so the list loads empty.
            u.put("onetoone_open", "0"); // nobody takes calls yet
        }
        PartETest.login("oto_l", "tok_oto_l", "25");
        ActivityController<OtoListActivity> list = Robolectric.buildActivity(OtoListActivity.class).setup();
        PartETest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the empty list came
        // No anchor row is laid out in the empty list.
        assertEquals(0, laidOut(list.get().findViewById(R.id.rv_livelist)));

        // Only the server row changes here; no new screen is built, so the row can only appear
        // through the list refreshing by itself.
        anchor.put("onetoone_open", "1");
        RecyclerView anchors = list.get().findViewById(R.id.rv_livelist);
        PartETest.waitFor(() -> laidOut(anchors) > 0 && anchors.getChildAt(0).findViewById(R.id.iv_cover) != null);
        list.pause().stop().destroy();
    }

    /** The caller's profile can't be had (no such user): the anchor can still decline the ringing call. */
    @Test
    public void aCallerWithoutAProfileCanBeDeclined() {
        anchor();
        // oto_gone has no account on the stub server, so fetching the caller's profile fails with
        // the toast checked below.
        Intent push = new Intent().putExtra("body", "{\"ext\":{\"mode\":\"" + AliPushConstant.MODE_1V1 + "\",\"userid\":\"oto_gone\"}}");
        shadowOf(App.getApp()).clearNextStartedActivities();
        new MyAliPushReceiver().onReceive(App.getApp(), push);
        PlayLiveActivity playLive = Robolectric.buildActivity(PlayLiveActivity.class, shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        PartETest.waitFor(() -> shadowOf(playLive).peekNextStartedActivity() != null);
        ActivityController<OTOReceiveActivity> receive = Robolectric.buildActivity(OTOReceiveActivity.class, next(playLive)).setup();
        PartETest.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Declining with iv_hungup must still finish the receiving screen.
        SocialTestUsers.tap(receive.get().findViewById(R.id.iv_hungup));
        assertTrue(receive.get().isFinishing());
        receive.pause().stop().destroy();
    }

    /** The anchor oto_a takes 1v1 calls at 10 a minute. */
    private static Map<String, Object> anchor() {
        PartETest.anchor("oto_a");
        // Both permissions are granted on the one app each time, since the same app plays both
        // phones.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Map<String, Object> anchor = StubServer.table("users").get("oto_a");
        // The user row is changed in place in the stub table, so the server's next answers show
        // the anchor open to calls at 10 a minute.
        anchor.put("onetoone_open", "1");
        anchor.put("onetoone_money", "10");
        return anchor;
    }

    /** The anchor list, the anchor's profile, "call", and the waiting screen; returns the call screen's intent. */
    private static Intent callFromList() {
        ActivityController<OtoListActivity> list = Robolectric.buildActivity(OtoListActivity.class).setup();
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class, pick(list.get())).setup();
        PartETest.waitFor(() -> loaded(profile.get()));
        SocialTestUsers.tap(profile.get().findViewById(R.id.tv_call));
        // The profile's call button starts WatchLiveActivity, which in turn starts the call
        // screen.
        ActivityController<WatchLiveActivity> watch = Robolectric.buildActivity(WatchLiveActivity.class, next(profile.get())).setup();
        PartETest.waitFor(() -> shadowOf(watch.get()).peekNextStartedActivity() != null);
        Intent call = next(watch.get());
        // Only the intent is kept; the three screens are destroyed, and the test builds the call
        // screen itself later.
        assertEquals(OTOCallActivity.class.getName(), call.getComponent().getClassName());
        watch.pause().stop().destroy();
        profile.pause().stop().destroy();
        list.pause().stop().destroy();
        return call;
    }

    private static boolean joined(String id) {
        // Frames sent to the room socket are recorded under the key 8oto_a; a user has joined when
        // one of them is an into frame carrying that userid.
        return RoomSocketApi.received("8oto_a").stream().anyMatch(f -> f.contains("\"into\"") && f.contains("\"userid\":\"" + id + "\""));
    }

    /**
     * Waits until the first anchor row shows its cover, taps it and returns the profile intent it
     * starts.
     */
    private static Intent pick(OtoListActivity list) {
        RecyclerView anchors = list.findViewById(R.id.rv_livelist);
        PartETest.waitFor(() -> laidOut(anchors) > 0 && anchors.getChildAt(0).findViewById(R.id.iv_cover) != null);
        SocialTestUsers.tap(anchors.getChildAt(0).findViewById(R.id.iv_cover));
        return next(list);
    }

    private static boolean loaded(UserInfoActivity profile) {
        // The profile counts as loaded once tv_price starts with the anchor's price of 10.
        return ((TextView) profile.findViewById(R.id.tv_price)).getText().toString().startsWith("10");
    }
}
