/*
 * Searches for a user by name on SearchUserActivity2. It then checks that emptying the box brings
 * back the history panel and hides the results, and that the word was stored in the server's
 * search history for this user. It also checks that a new screen lists that word, and that the
 * filter search opens SearchResultActivity with one row. Each text change is followed by a second
 * of virtual looper time so the debounced search can run.
 */
package com.bratetix.commonapp.module.user.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 7: search a user by name, see the search in the history, an emptied box searches nothing; the filter search. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    @Test
    public void searchHistoryAndFilter() {
        Map<String, Object> me = SocialTestUsers.login("search_me");
        // The only planted account whose name holds the typed word. Its row shows the follow label
        // because nobody follows it yet.
        SocialTestUsers.account("寻星者");
        SearchUserActivity2 screen = Robolectric.buildActivity(SearchUserActivity2.class).setup().get();
        EditText box = screen.findViewById(R.id.et_search);
        box.setText("寻星");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search waits for the typing to stop
        Fragment results = results(screen);
        RecyclerView found = results.getView().findViewById(R.id.rv_users);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(found, R.id.infoView) == 1);
        assertEquals("关注", ((TextView) found.getChildAt(0).findViewById(R.id.iv_status)).getText().toString());

        // Emptying the box shows ll_search and hides the results fragment. The stored history must
        // hold exactly the one earlier word.
        box.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search).getVisibility());
        assertTrue(results.isHidden());
        assertEquals(List.of("寻星"), StubServer.table("search_history").get(me.get("id")).get("words"));

        SearchUserActivity2 again = Robolectric.buildActivity(SearchUserActivity2.class).setup().get();
        // The saved words are the children of lishi's first child; a new screen loads them from
        // the server.
        ViewGroup history = (ViewGroup) ((ViewGroup) again.findViewById(R.id.lishi)).getChildAt(0);
        SocialTestUsers.waitFor(() -> history.getChildCount() == 1);
        assertEquals("寻星", ((TextView) history.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        SocialTestUsers.tap(again.findViewById(R.id.tv_submit)); // filter search: everyone else, any gender
        // The filter tap queues the result screen's intent, and that screen is built from it
        // directly.
        SearchResultActivity filtered = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView list = filtered.findViewById(R.id.rv_users);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(list, R.id.infoView) == 1);
    }

    /**
     * Returns the first attached UserListFragment, or fails with an AssertionError when none is
     * attached.
     */
    private static Fragment results(SearchUserActivity2 screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserListFragment) {
                return f;
            }
        }
        throw new AssertionError("no search results shown");
    }
}
