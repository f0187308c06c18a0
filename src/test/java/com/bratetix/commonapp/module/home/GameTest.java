/*
 * Checks the game screens: the game-show tab lists rooms by game, an anchor tag opens a list of
 * rooms with that tag, and the game lobby's play button opens a room of the game. Each room is
 * given only the field that puts it in one list, so the room number each list opens shows which
 * list it came from.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.game.GameActivity;
import com.bratetix.commonapp.module.game.GameFragment;
import com.bratetix.commonapp.module.home.gameshow.GameShowFragment;
import com.bratetix.commonapp.module.home.taglive.TagLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 6: game shows by game and by anchor tag, and the game lobby. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void gameShowsAndLobbyOpenTheRoomsOfTheirGameOrTag() {
        HomeTestState.login("g1");
        // Room 9401 gets only a game id, and room 9402 gets only tag "5", so each room can appear
        // in only one of the lists below.
        HomeTestState.liveRoom("ga", "9401").put("gameid", "101");
        HomeTestState.liveRoom("gb", "9402").put("tags", Arrays.asList("5"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 6);
        // The first room in the game-show list must be the one with the game id.
        assertEquals("9401", HomeTestState.openFirstRoom(home, () -> view(home, R.id.rv_livelist)));

        RecyclerView tags = view(home, R.id.rv_tags);
        HomeTestState.waitFor(() -> tags.getChildCount() > 0);
        SocialTestUsers.tap(tags.getChildAt(0));   // the first anchor tag
        // The tag tap starts its screen from the home activity, and that screen is built from the
        // same intent so the tag's extras reach it.
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(TagLiveActivity.class.getName(), tag.getComponent().getClassName());
        TagLiveActivity tagLive = Robolectric.buildActivity(TagLiveActivity.class, tag).setup().get();
        // The tag screen's list must open the tagged room.
        assertEquals("9402", HomeTestState.openFirstRoom(tagLive, () -> tagLive.findViewById(R.id.rv_livelist)));

        // the game lobby: a game's row is tapped where it stands on the screen
        GameActivity lobby = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A one-element array lets the polling lambda hand the lobby's list out to the test.
        RecyclerView[] games = new RecyclerView[1];
        HomeTestState.waitFor(() -> {
            GameFragment f = HomeTestState.find(lobby.getSupportFragmentManager(), GameFragment.class);
            games[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_games);
            return games[0] != null && games[0].getChildCount() > 0;
        });
        SocialTestUsers.tap(games[0].getChildAt(0).findViewById(R.id.tv_play));
        // The first game row's play button must start a room screen for 9401, the room that
        // carries the game id.
        assertEquals("9401", shadowOf(lobby).getNextStartedActivity().getStringExtra("roomnumber"));
    }

    /**
     * Returns null while the game-show fragment or its view is missing, so callers keep polling
     * until it is there.
     */
    private static RecyclerView view(HomeActivity home, int id) {
        GameShowFragment f = HomeTestState.find(home.getSupportFragmentManager(), GameShowFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }
}
