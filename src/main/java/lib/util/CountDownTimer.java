/*
 * The end time is fixed from elapsedRealtime in start(), and each tick works out the time left
 * from it, so a late tick does not shift the finish. The tick runnable reposts itself on the main
 * handler. running is the flag that stop() clears, so a tick that is already queued does nothing.
 */
package lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: start() calls onStart(), then onTick(millisLeft) every interval,
 * then onFinish(). stop() (or cancel()) ends it without onFinish(); start() again restarts it.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            // At or past the end the timer finishes without a last onTick.
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                // Never waits longer than the time left: with 2500 ms left and a 1000 ms interval,
                // ticks report about 2500, 1500 and 500, then onFinish follows 500 ms later.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized void start() {
        // Drops a tick still pending from an earlier start, so a restart never runs two chains.
        handler.removeCallbacks(tick);
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        onStart();
        // The first tick is posted rather than run here, so the first onTick, with about the full
        // time, follows onStart on the next pass of the main loop.
        handler.post(tick);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public abstract void onStart();

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
