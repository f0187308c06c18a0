package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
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
        HomeTestState.liveRoom("ga", "9401").put("gameid", "101");
        HomeTestState.liveRoom("gb", "9402").put("tags", Arrays.asList("5"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(6).performClick();
        assertEquals("9401", HomeTestState.openFirstRoom(home, () -> view(home, R.id.rv_livelist)));

        RecyclerView tags = view(home, R.id.rv_tags);
        HomeTestState.waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();   // the first anchor tag
        Intent tag = shadowOf(home).getNextStartedActivity();
        assertEquals(TagLiveActivity.class.getName(), tag.getComponent().getClassName());
        TagLiveActivity tagLive = Robolectric.buildActivity(TagLiveActivity.class, tag).setup().get();
        assertEquals("9402", HomeTestState.openFirstRoom(tagLive, () -> tagLive.findViewById(R.id.rv_livelist)));

        GameActivity lobby = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("9401", HomeTestState.openFirstRoom(lobby, () -> {
            GameFragment games = HomeTestState.find(lobby.getSupportFragmentManager(), GameFragment.class);
            return games == null || games.getView() == null ? null : games.getView().findViewById(R.id.rv_games);
        }));
    }

    private static RecyclerView view(HomeActivity home, int id) {
        GameShowFragment f = HomeTestState.find(home.getSupportFragmentManager(), GameShowFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }
}
