/*
 * Custom view that draws one character and animates a roll between two digits. Callers set oldText
 * and text, then call start. A ValueAnimator drives offset from zero up to the step count, and
 * onDraw draws the digit at oldText plus offset with the next digit sliding in below it. At the
 * end, oldText becomes text and the listener is told.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One digit of GiftNumView: rolls upwards from the old digit to the new one and then tells its
 * listener the digit it shows.
 */
public class SingleScrollNumberView extends View {

    public interface ScrollListener {
        void onScrollEnd(String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String oldText = "0";
    private String text = "0";
    /**
     * Fractional count of digits rolled so far; it is 0 when the view is idle.
     */
    private float offset;
    private ScrollListener scrollListener;
    private ValueAnimator animator;

    public SingleScrollNumberView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOldText(String oldText) {
        this.oldText = oldText;
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Sized to the width of one "0" and the font's full top-to-bottom height, whatever the
        // parent asks.
        setMeasuredDimension((int) Math.ceil(paint.measureText("0")), (int) Math.ceil(fm.bottom - fm.top));
    }

    /**
     * Rolls through every digit from the old one up to the new one (wrapping past 9).
     */
    public void start() {
        int from = digit(oldText);
        int to = digit(text);
        // Adding 10 keeps the count non-negative: going from 7 to 2 gives (2 - 7 + 10) % 10 = 5
        // steps (7, 8, 9, 0, 1, 2) over 500 ms.
        final int steps = (to - from + 10) % 10;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, steps);
        // Equal digits give zero steps and a zero duration, so the end listener still runs and
        // reports the digit.
        animator.setDuration(steps == 0 ? 0 : 100L * steps);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldText = text;
                offset = 0;
                invalidate();
                if (scrollListener != null) {
                    scrollListener.onScrollEnd(text);
                }
            }
        });
        animator.start();
    }

    private int digit(String s) {
        // Only the first character counts; a null, empty or non-digit start reads as 0.
        return s == null || s.isEmpty() || !Character.isDigit(s.charAt(0)) ? 0 : s.charAt(0) - '0';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // Baseline that centres the glyph vertically in the view.
        float base = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        // With old digit 7 and offset 2.4, first is 9 and frac is 0.4: the 9 is drawn 0.4 of the
        // height above centre and the 0 is drawn 0.6 of the height below it.
        int first = (digit(oldText) + (int) offset) % 10;
        float frac = offset - (int) offset;
        canvas.drawText(String.valueOf(first), getWidth() / 2f, base - frac * h, paint);
        if (frac > 0) {
            canvas.drawText(String.valueOf((first + 1) % 10), getWidth() / 2f, base + (1 - frac) * h, paint);
        }
    }
}
