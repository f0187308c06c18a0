/*
 * Scrolls one line of text through a TextView by driving the view's scroll offset with a linear
 * Scroller. startScroll begins a run, TextView's own computeScroll moves the text each frame, and
 * the override here spots the finished Scroller and tells the listener once. The scrolling flag
 * ties these together, and stopScroll clears it before aborting, so an aborted run reports
 * nothing.
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * One-line marquee: startScroll runs the text once from the right edge out over the left edge,
 * then tells its OnMargueeListener (which may set the next text and start again).
 */
public class MyTextView extends TextView {
    /**
     * Scroll speed in pixels per second.
     */
    private static final int SPEED = 120;
    private final Scroller scroller;
    private boolean scrolling;
    private OnMargueeListener onMargueeListener;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setHorizontallyScrolling(true);
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    public void setOnMargueeListener(OnMargueeListener onMargueeListener) {
        this.onMargueeListener = onMargueeListener;
    }

    public void startScroll() {
        int textWidth = (int) getPaint().measureText(getText().toString());
        int from = -getWidth();
        int distance = textWidth - from;
        scrolling = true;
        // Scroll X goes from -width, with the text just off the right edge, to textWidth, with the
        // text just past the left. Width 300 and text 180 give distance 480 and duration
        // 480*1000/120 = 4000 ms; max(1, ...) keeps an empty text in an unmeasured view from
        // getting a zero duration.
        scroller.startScroll(from, 0, distance, 0, Math.max(1, distance * 1000 / SPEED));
        invalidate();
    }

    public void stopScroll() {
        scrolling = false;
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrolling && scroller.isFinished()) {
            scrolling = false;
            if (onMargueeListener != null) {
                onMargueeListener.onRollOver();
            }
        }
    }

    public interface OnMargueeListener {
        void onRollOver();
    }
}
