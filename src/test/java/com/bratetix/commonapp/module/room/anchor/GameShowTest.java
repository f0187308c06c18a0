/*
 * Walks each start screen to a live room by hand. Every Intent the app starts is pulled from the
 * Robolectric shadow and used to build the next activity, since nothing is launched by itself.
 * toPlay goes through ShareActivity when the start screen launched it, feeds its result back, and
 * returns the intent for PlayLiveActivity. open builds that activity, waits for it to start the
 * push room, checks the room's class and starts it. The stub "rooms" table then shows the room
 * live with the chosen title and game or category.
 */
package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.StartGameShowActivity;
import com.bratetix.commonapp.module.room.StartShowActivity;
import com.bratetix.commonapp.module.room.gameshow.ChooseGameShowActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

import stubserver.StubServer;

/** Job 4: a game (screen-share) show from the "+" menu, and a show started from a web page. */
@RunWith(RobolectricTestRunner.class)
public class GameShowTest {

    @Test
    public void gameScreenShowGoesLiveWithItsGame() {
        PartETest.anchor("game_a");
        // Camera and microphone are granted up front so the start screen goes on without asking.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The screen-share show also needs the draw-over-other-apps permission.
        ShadowSettings.setCanDrawOverlays(true);
        StartGameShowActivity start = Robolectric.buildActivity(StartGameShowActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_title)).setText("Speed run");
        SocialTestUsers.tap(start.findViewById(R.id.tv_type_screen));
        SocialTestUsers.tap(start.findViewById(R.id.tv_addgame));
        // The game list is started for a result; its intent is kept both to build the list and to
        // return the result to the start screen.
        Intent choose = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).getNextStartedActivity(); // the same start, off the list of all started screens (the room's start is looked for there)
        ChooseGameShowActivity games = Robolectric.buildActivity(ChooseGameShowActivity.class, choose).setup().get();
        RecyclerView list = games.findViewById(R.id.rv_list);
        PartETest.waitFor(() -> SocialTestUsers.rows(list, R.id.tv_name) > 0);
        SocialTestUsers.tap(list.getChildAt(0));
        // The chosen game's result is handed back by hand with the original request intent, as the
        // framework would on return.
        shadowOf(start).receiveResult(choose, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
        // The game id is taken from the result so the room row can be checked against the game
        // actually picked.
        String game = shadowOf(games).getResultIntent().getStringExtra("gameid");
        SocialTestUsers.tap(start.findViewById(R.id.tv_beginlive));

        ActivityController<ScreenPushActivity> room = open(ScreenPushActivity.class, toPlay(start));
        // Going live is asynchronous, so this polls until the stub marks the room live with "1".
        PartETest.waitFor(() -> "1".equals(StubServer.table("rooms").get("8game_a").get("live")));
        Map<String, Object> live = StubServer.table("rooms").get("8game_a");
        assertEquals("Speed run", live.get("title"));
        assertEquals(game, live.get("gameid"));
        room.pause().stop().destroy();
    }

    @Test
    public void aShowStartedFromAWebPage() {
        PartETest.anchor("web_a");
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        StartShowActivity start = Robolectric.buildActivity(StartShowActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.et_title)).setText("From the web");
        SocialTestUsers.tap(start.findViewById(R.id.tv_addtag));
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.rv_taglist);
        PartETest.waitFor(() -> SocialTestUsers.rows(tags, R.id.tv_topic) > 0);
        SocialTestUsers.tap(tags.getChildAt(0));
        SocialTestUsers.tap(start.findViewById(R.id.tv_beginlive));

        ActivityController<FullScreenPushActivity> room = open(FullScreenPushActivity.class, toPlay(start));
        PartETest.waitFor(() -> "1".equals(StubServer.table("rooms").get("8web_a").get("live")));
        assertEquals("From the web", StubServer.table("rooms").get("8web_a").get("title"));
        // The first tag row the stub serves gives category "1", so the room carries the tag picked
        // in the dialog.
        assertEquals("1", StubServer.table("rooms").get("8web_a").get("cateid"));
        room.pause().stop().destroy();
    }

    /** The start screen's way to PlayLiveActivity, through the share screen when a share target is picked. */
    private static Intent toPlay(Activity start) {
        // peek leaves the intent on the list, so when it is not the share screen the final
        // getNextStartedActivity still returns it.
        Intent next = shadowOf(start).peekNextStartedActivity();
        if (next != null && ShareActivity.class.getName().equals(next.getComponent().getClassName())) {
            Intent share = shadowOf(start).getNextStartedActivityForResult().intent;
            shadowOf(start).getNextStartedActivity(); // the same start, off the list of all started screens
            ShareActivity shared = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
            // ShareActivity finishes itself after its work, and only then is its result read.
            PartETest.waitFor(shared::isFinishing);
            shadowOf(start).receiveResult(share, shadowOf(shared).getResultCode(), shadowOf(shared).getResultIntent());
        }
        // With any share result delivered, the start screen's next start is the one for
        // PlayLiveActivity.
        return shadowOf(start).getNextStartedActivity();
    }

    /** PlayLiveActivity loads the anchor's room and opens the push room, which is then started. */
    private static <T extends Activity> ActivityController<T> open(Class<T> room, Intent toPlay) {
        PlayLiveActivity play = Robolectric.buildActivity(PlayLiveActivity.class, toPlay).setup().get();
        // PlayLiveActivity loads the room before starting the push room, so this polls until a
        // start is recorded.
        PartETest.waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(room.getName(), next.getComponent().getClassName());
        // setup runs the push room through create, start and resume, and the controller is
        // returned so the caller can destroy it.
        return Robolectric.buildActivity(room, next).setup();
    }
}
