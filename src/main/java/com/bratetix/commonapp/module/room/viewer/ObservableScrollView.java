/*
 * ScrollView that forwards each scroll position change to one optional listener and slows flings.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

public class ObservableScrollView extends ScrollView {
    private Scroller scroller;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollViewListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * The superclass handles the change first; then the listener, if one is set, gets the same new
     * and old offsets.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    /**
     * Quartering the velocity shortens flings; for example, 4000 px/s becomes 1000. Integer
     * division truncates, so a velocity whose size is below 4 becomes 0.
     */
    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 4);
    }


}
