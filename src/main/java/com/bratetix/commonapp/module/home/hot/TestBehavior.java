/*
 * Extends the AppBarLayout scroll behavior so that, during fling (non-touch) nested scrolling, the
 * scrolling child is told to stop once the app bar has no room left to move in that direction.
 * Both nested-scroll callbacks first let the base behavior move the bar, then run the same check.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class TestBehavior extends AppBarLayout.Behavior {

    public TestBehavior() {
    }

    public TestBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the unconsumed vertical delta is checked, meaning the motion left after the child
        // has taken its share.
        stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        stopNestedScrollIfNeeded(dy, child, target, type);
    }

    /**
     * 惯性滑动（非触摸）时，若AppBarLayout已到顶部或底部，则停止目标视图的嵌套滚动
     */
    private void stopNestedScrollIfNeeded(int dy, AppBarLayout child, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -getTotalScrollRange() fully collapsed; e.g. with a
            // range of 300, a positive dy stops at offset -300 and a negative dy stops at 0.
            if ((dy < 0 && currOffset == 0) || (dy > 0 && currOffset == -child.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
