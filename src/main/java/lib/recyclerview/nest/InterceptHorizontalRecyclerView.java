/*
 * Keeps the ancestors from taking a gesture that starts on this list, then lets them take it once
 * the finger has moved farther vertically than horizontally. The check runs in dispatchTouchEvent,
 * before the list handles the event itself. The down position stored there is what every later
 * move is measured against.
 */
package lib.recyclerview.nest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lib.recyclerview.LibRecyclerView;

/**
 * A horizontal list inside a vertical list or pager: while the finger moves sideways the
 * parents may not take the touch; a mostly vertical move is left to them.
 */
public class InterceptHorizontalRecyclerView extends LibRecyclerView {
    private float downX;
    private float downY;

    public InterceptHorizontalRecyclerView(Context context) {
        super(context);
    }

    public InterceptHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks interception from the very start, so the first small sideways move is not
                // taken by a vertical parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares total travel since the down, not the last step: 30 px down and 10 px
                // sideways frees the parents, while equal distances keep them blocked. Once freed,
                // a later sideways move in the same gesture does not block them again.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
