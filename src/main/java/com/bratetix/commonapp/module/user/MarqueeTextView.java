/*
 * Text view that reports focus from a flag, so TextView's marquee scrolling runs while
 * setMarquee(true) is in effect, even when the view has no real focus.
 */
package com.bratetix.commonapp.module.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    private boolean mMarquee;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMarquee = false;
    }

    public void setMarquee(boolean marquee) {
        this.mMarquee = marquee;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus losses never reach the superclass; only gains are passed on.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    /**
     * Returns the flag in place of real focus, because TextView starts the marquee only for a
     * focused or selected view.
     */
    @Override
    public boolean isFocused() {
        return mMarquee;
    }
}
