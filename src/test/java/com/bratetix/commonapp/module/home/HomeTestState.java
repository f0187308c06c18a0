/*
 * Shared setup for the home tests: it keeps users and rooms on the global stub server, logs a user
 * into the app, and drives the UI with taps, tab swipes and drags. Since the app answers HTTP on
 * other threads, waitFor polls a condition while running the main looper and sleeping in turns,
 * and the other helpers lean on it. find and list search fragment managers depth first, including
 * child managers, and return null while nothing matches, so callers wrap them in waitFor.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.HomeApi;
import stubserver.LoginApi;
import stubserver.StubServer;

/** Test setup of part B: a logged-in user, anchors' live rooms on the stub server, waiting for the app. */
final class HomeTestState {

    /** Logs a user in, with no live room on the server yet. */
    static void login(String id) {
        // The server is started before any of its tables is touched.
        StubServer.start();
        // Rooms are cleared so that rooms opened by an earlier test do not appear in this test's
        // lists.
        StubServer.table("rooms").clear();
        SocialTestUsers.appConfig();
        App.getApp().init();
        // For example, id "w1" gives token "tok_w1" and number "8w1"; ClawTest expects that token
        // in its page URL.
        SocialTestUsers.appLogin(LoginApi.registered(StubServer.map("id", id, "token", "tok_" + id, "nickname", "User " + id, "haoma", "8" + id)));
    }

    /** A live room opened by a new anchor. */
    static Map<String, Object> liveRoom(String anchorId, String number) {
        StubServer.start();
        // The anchor's user row is written before the room is opened; the room map is returned so
        // callers can add fields such as gameid, tags or redu.
        StubServer.table("users").put(anchorId, StubServer.map("id", anchorId, "nickname", "Anchor " + anchorId, "haoma", number));
        return HomeApi.openRoom(anchorId, number, "Show " + number, "1");
    }

    /** Runs the main looper until the condition holds (the app answers HTTP on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // A 30-second deadline; once it has passed, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock on by 20 ms and runs what falls due, and the real
            // sleep gives the HTTP threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs anything posted at the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of this class among the fragments shown by the manager and their children. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            // Only fragments that are added have their child managers searched; the first match
            // found depth first is returned.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The live list of the shown list fragment whose list URL contains url. */
    static RecyclerView list(FragmentManager fm, String url) {
        for (Fragment f : fm.getFragments()) {
            Bundle args = f.getArguments();
            // String.valueOf turns a missing "tagid" into "null", so contains is false instead of
            // throwing; fragments without a view are skipped.
            if (args != null && String.valueOf(args.getString("tagid")).contains(url) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_livelist);
            }
            RecyclerView child = f.isAdded() ? list(f.getChildFragmentManager(), url) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Taps the i-th tab of the home's tab strip, after a swipe of the strip has brought it on the screen. */
    static void tab(HomeActivity home, int i) {
        ViewGroup tabs = home.findViewById(R.id.ll_tabs);
        SocialTestUsers.layout(home.getWindow().getDecorView());
        View strip = (View) tabs.getParent();
        // Scrolls so that the tab's right edge meets the strip's right edge; for example, right
        // 900 and width 720 give 180, and a tab already in view gives a negative value, which
        // becomes 0.
        strip.scrollTo(Math.max(0, tabs.getChildAt(i).getRight() - strip.getWidth()), 0);
        SocialTestUsers.tap(tabs.getChildAt(i));
        // The frames after the tap let the tab switch be drawn.
        SocialTestUsers.frames(home.getWindow().getDecorView());
    }

    /** A finger drag on the view from one height to another. */
    static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // x stays at 100 throughout; only the height changes.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves in even steps; for example, from 100 to 700 the moves go 160, 220, and so
            // on up to 700.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, to, 0));
        // Idling runs whatever the drag posted, such as a refresh or page request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to show a room, taps its cover and gives the room number the tap opens. */
    static String openFirstRoom(Activity activity, Supplier<RecyclerView> list) {
        waitFor(() -> {
            RecyclerView rv = list.get();
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                // Lists use different views for their tap target, so each row is tried with these
                // ids in order and the first one with a click listener is tapped.
                for (int id : new int[]{R.id.coverRL, R.id.iv_cover, R.id.userRL, R.id.rl000, R.id.tv_play}) {
                    View cover = rv.getChildAt(i).findViewById(id);
                    if (cover != null && cover.hasOnClickListeners()) {
                        SocialTestUsers.tap(cover);
                        return true;
                    }
                }
            }
            return false;
        });
        // The tap must start the watch screen, and the room number is read from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("roomnumber");
    }
}
