/*
 * Two anchor-side tests of the party (voice) room, AudioPushActivity2. The first walks the start
 * screen, the share screen and PlayLiveActivity one at a time, because Robolectric only records
 * started intents: each next activity is built from the intent the previous one started. It then
 * checks the stub room row, and the category its cateid maps to, against the inputs. The second
 * goes live directly through PartETest.goLive and uses the more menu's entries: a dialog with the
 * config's mic_text, the tv_xiaonvhai voice, and a background picked in BeiJingActivity whose
 * image must reach the room socket log.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.bratetix.commonapp.module.room.anchor.PartETest.next;
import static com.bratetix.commonapp.module.room.anchor.PartETest.text;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.StartYuYinShowActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Job 3: a party (voice) room with a title, a tag, a password and pay mode. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {

    @Test
    public void startAPartyRoomWithPasswordAndPayMode() {
        PartETest.anchor("party_a");
        // Camera and audio are granted on top of the location permissions that anchor already
        // gave.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        StartYuYinShowActivity start = Robolectric.buildActivity(StartYuYinShowActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_title)).setText("Karaoke night");
        SocialTestUsers.tap(start.findViewById(R.id.tv_addtag));
        // The tag list sits in the newest dialog, and its rows load from the stub, so the next
        // line polls until a row with tv_topic exists.
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist);
        PartETest.waitFor(() -> SocialTestUsers.rows(tags, R.id.tv_topic) > 0);
        // The first row's text is kept so it can later be compared with the catename of the room's
        // cateid.
        String tag = text(tags.getChildAt(0));
        SocialTestUsers.tap(tags.getChildAt(0));
        // One tap each on the password and pay mode switches; the room row must later show a
        // non-empty pwd and isPayMode "1".
        SocialTestUsers.tap(start.findViewById(R.id.tv_pwd));
        SocialTestUsers.tap(start.findViewById(R.id.tv_paymode));
        SocialTestUsers.tap(start.findViewById(R.id.tv_beginlive));

        // the start screen shares the show first (Moments is picked); the share comes back and the show goes on
        Intent share = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).getNextStartedActivity(); // the same start, off the list of all started screens
        ShareActivity shared = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // ShareActivity finishes itself; isFinishing is polled until it has.
        PartETest.waitFor(shared::isFinishing);
        // Robolectric doesn't pass results between activities on its own, so the share's result
        // code and intent are handed back to the start screen by hand.
        shadowOf(start).receiveResult(share, shadowOf(shared).getResultCode(), shadowOf(shared).getResultIntent());
        // Only after that result does the start screen launch PlayLiveActivity, whose intent
        // next() pops here.
        PlayLiveActivity play = Robolectric.buildActivity(PlayLiveActivity.class, next(start)).setup().get();
        // peek leaves the intent in place, so next(play) can still take it on the line after.
        PartETest.waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent room = next(play);
        assertEquals(AudioPushActivity2.class.getName(), room.getComponent().getClassName());
        ActivityController<AudioPushActivity2> partyRoom = Robolectric.buildActivity(AudioPushActivity2.class, room).setup();
        AudioPushActivity2 party = partyRoom.get();

        PartETest.waitFor(() -> "1".equals(StubServer.table("rooms").get("8party_a").get("live")));
        // The row is read once the room is live, and the assertions below read this same map.
        Map<String, Object> live = StubServer.table("rooms").get("8party_a");
        assertEquals("Karaoke night", live.get("title"));
        // room_type is "2" here, while RoomExtrasBase seeds its video room with "1".
        assertEquals("2", live.get("room_type"));
        assertEquals("1", live.get("isPayMode"));
        assertFalse(String.valueOf(live.get("pwd")).isEmpty());
        // The shown password arrives after the room opens, so the view is polled until it equals
        // the stored pwd.
        PartETest.waitFor(() -> String.valueOf(live.get("pwd")).equals(((TextView) party.findViewById(R.id.tv_pwd)).getText().toString()));
        // Finds the party_cates row whose id equals the room's cateid; orElse("") makes a missing
        // match fail the comparison instead of throwing.
        assertEquals(tag, StubServer.table("party_cates").values().stream()
                .filter(c -> String.valueOf(c.get("id")).equals(live.get("cateid"))).map(c -> String.valueOf(c.get("catename")))
                .findFirst().orElse(""));
        partyRoom.pause().stop().destroy();
    }

    /** Job 5 in the party room: the notice, the voice changer and a new background sent to the room. */
    @Test
    public void noticeVoiceAndBackground() {
        PartETest.anchor("tools_p");
        ActivityController<AudioPushActivity2> c = PartETest.goLive(AudioPushActivity2.class, "tools_p", "Party tools");
        AudioPushActivity2 party = c.get();

        SocialTestUsers.tap(party.findViewById(R.id.iv_more));
        // The menu entry with id mirrorLL must open a dialog whose content is the app config's
        // mic_text.
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mirrorLL));
        assertEquals(App.getApp().getAppConfig().mic_text, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Dismissing it leaves the next iv_more tap's menu as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        SocialTestUsers.tap(party.findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bianshengLL));
        // The voice view exists only after the tap has been handled, so the test polls until the
        // activity holds it.
        PartETest.waitFor(() -> party.findViewById(R.id.tv_xiaonvhai) != null);
        SocialTestUsers.tap(party.findViewById(R.id.tv_xiaonvhai));
        // The choice is read straight from the activity's mVoice field.
        assertEquals("xiaonvhai", party.mVoice);

        SocialTestUsers.tap(party.findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pkLL));
        // The background picker is started for a result; its intent is popped to build
        // BeiJingActivity.
        Intent pick = shadowOf(party).getNextStartedActivityForResult().intent;
        ActivityController<BeiJingActivity> backgrounds = Robolectric.buildActivity(BeiJingActivity.class, pick).setup();
        RecyclerView list = backgrounds.get().findViewById(R.id.rv);
        // The backgrounds load from the stub, so the test waits for at least one row with iv
        // before submitting.
        PartETest.waitFor(() -> SocialTestUsers.rows(list, R.id.iv) > 0);
        SocialTestUsers.tap(backgrounds.get().findViewById(R.id.tv_submit));
        // As with the share, the picker's result is delivered to the room by hand.
        shadowOf(party).receiveResult(pick, shadowOf(backgrounds.get()).getResultCode(), shadowOf(backgrounds.get()).getResultIntent());
        String img = shadowOf(backgrounds.get()).getResultIntent().getStringExtra("img");
        // The room must send a frame carrying change_bg_img_success together with the chosen img
        // to the socket.
        PartETest.waitFor(() -> RoomSocketApi.log("8tools_p").stream().anyMatch(f -> f.contains("change_bg_img_success") && f.contains(img)));
        c.pause().stop().destroy();
    }
}
