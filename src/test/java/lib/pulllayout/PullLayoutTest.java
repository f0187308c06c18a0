/*
 * Feeds synthetic touch streams to a PullLayout laid out at 400x800 with a 100 px trigger
 * distance, and records the listener callbacks in calls. drag sends a DOWN, ten evenly spaced
 * MOVEs and an UP, then runs the looper one second ahead so the release animation and any callback
 * finish. The tests check that a long pull fires head or foot once, that a short one does nothing,
 * and that with foot pulling off a pull down dragged back past the start loads nothing.
 */
package lib.pulllayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The lists' refresh and load-more rest on this: a long pull calls the listener, a short one does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullLayoutTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty record.
     */
    private final StringBuilder calls = new StringBuilder();

    private void drag(PullLayout layout, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t with a rising event time; x stays at 100 and only y
        // moves.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, to, 0));
        // Advances the main looper by one second so that scroll-back animations and posted
        // listener calls run.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A 400x800 px pull layout on an activity's screen, its listener's calls written to {@link #calls}. */
    private PullLayout laidOutLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullLayout layout = new PullLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        // Measured and laid out by hand, so the layout has its 400x800 size before the first
        // touch.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        // The content must move 100 px for a pull to count.
        layout.setDelayDist(100);
        layout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                calls.append("head ");
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                calls.append("foot ");
            }
        });
        return layout;
    }

    @Test
    public void pullDownRefreshesPullUpLoadsMore() {
        PullLayout layout = laidOutLayout();
        drag(layout, 100, 180);   // 40 px after the pull's resistance: too short
        // 300 px of finger travel halves to 150 under the same resistance, past 100, so onHeading
        // fires.
        drag(layout, 100, 400);
        // Ends the refresh, and the idle lets the layout settle before the upward pull.
        layout.headFinish();
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Up 400 px halves to 200, so onFooting fires.
        drag(layout, 700, 300);
        layout.footFinish();
        layout.setCanPullFoot(false);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The same pull with foot pulling turned off must add nothing.
        drag(layout, 700, 300);
        assertEquals("head foot ", calls.toString());
    }

    @Test
    public void aPullDownDraggedBackUpLoadsNothingWhenFootPullIsOff() {
        PullLayout layout = laidOutLayout();
        layout.setCanPullFoot(false);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        float[] ys = {450, 500, 550, 500, 400, 300, 200, 100, 0};   // down past the start, then far back up
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // Starting at 400, the finger reaches 550 and ends at 0, 400 px above the start: an upward
        // pull that foot pulling would have turned into a load-more.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("", calls.toString());
    }
}
