/*
 * Draws scrolling text straight onto a SurfaceView's canvas. startScroll sets x to the right edge
 * and posts this Runnable. Each run draws one frame, moves x left by STEP and posts itself again
 * FRAME ms later, until the text has fully left on the left side; then the listener is told once.
 * stopScroll clears the flag and removes the pending frame, so the loop ends without a callback.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceView;

/**
 * One-line marquee drawn in its own surface (over the video): startScroll runs the text once from
 * the right edge out over the left edge, then tells its OnMargueeListener.
 */
public class MyTextView1 extends SurfaceView implements Runnable {
    /**
     * Pixels moved per frame, a frame every FRAME milliseconds.
     */
    private static final int STEP = 3;
    private static final int FRAME = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float x;
    private boolean scrolling;
    private OnMargueeListener onMargueeListener;

    public MyTextView1(Context context) {
        this(context, null);
    }

    public MyTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setOnMargueeListener(OnMargueeListener onMargueeListener) {
        this.onMargueeListener = onMargueeListener;
    }

    public void startScroll() {
        // Removing any pending frame first keeps two loops from running at once when startScroll
        // is called during a run. Before layout getWidth() is 0, so the text then starts at the
        // left edge.
        removeCallbacks(this);
        x = getWidth();
        scrolling = true;
        post(this);
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!scrolling) {
            return;
        }
        // With no valid surface no frame is drawn, but x still moves, so the run ends on time.
        if (getHolder().getSurface().isValid()) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Centres the text vertically because ascent is negative: height 60, ascent -30
                // and descent 8 give a baseline at (60+30-8)/2 = 41.
                canvas.drawText(text, x, (getHeight() - fm.ascent - fm.descent) / 2, paint);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        x -= STEP;
        // Ends once the text's right end is past the left edge: width 720 and a text 200 px wide
        // take about (720+200)/3 ≈ 307 frames, roughly 5 s at 16 ms each.
        if (x + paint.measureText(text) < 0) {
            scrolling = false;
            if (onMargueeListener != null) {
                onMargueeListener.onRollOver();
            }
            return;
        }
        postDelayed(this, FRAME);
    }

    public interface OnMargueeListener {
        void onRollOver();
    }
}
