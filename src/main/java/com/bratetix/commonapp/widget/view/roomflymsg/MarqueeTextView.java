/*
 * TextView runs its marquee only while the view is selected or reports focus, so setFocused sets
 * both. The flag answers isFocused, and setSelected starts or stops the scroll.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Fly-message text: its marquee runs while setFocused(true) holds, without the view taking the
 * input focus.
 */
public class MarqueeTextView extends TextView {
    private boolean focused;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        setSelected(focused);
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
