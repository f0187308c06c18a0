/*
 * Vertical pager built on a Scroller. Every child is measured to the pager's full size and laid
 * out one below another, so page n starts at n times the height. Touches are intercepted once a
 * drag passes the touch slop and move the content by the finger's travel. On release, snapToScreen
 * picks a page from the fling speed or the nearest position. computeScroll steps the Scroller each
 * frame and reports the final page once the scroll stops, and setIsScanScroll(false) turns all
 * touch handling off.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages its children vertically, one screen each (previous room, current room, next room). A
 * vertical drag snaps to a neighbour page and reports it to the OnVerticalPageChangeListener.
 */
public class VerticalViewPager extends ViewGroup {

    public interface OnVerticalPageChangeListener {
        void onVerticalPageSelected(int position);
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private OnVerticalPageChangeListener mListener;
    /**
     * When false, both touch handlers return false, so children get every event and touch paging
     * stops; snapToScreen still works.
     */
    private boolean mCanScroll = true;
    /**
     * Index of the target page. It is set as soon as a snap starts, before the page is reached.
     */
    private int mCurScreen;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    /**
     * Set by snapToScreen and cleared in computeScroll, so each snap reports once, when its scroll
     * ends.
     */
    private boolean mNotify;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnVerticalPageChangeListener(OnVerticalPageChangeListener listener) {
        mListener = listener;
    }

    public void setIsScanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get the pager's own measured size exactly, so each page fills the pager.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space, so the next visible child takes their place.
            if (child.getVisibility() != GONE) {
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
        // Re-applies the current page's offset after any layout; for example, height 1920 on page
        // 1 scrolls to 1920.
        scrollTo(0, mCurScreen * getHeight());
    }

    /**
     * Scrolls smoothly to the given page and reports it once the scroll ends.
     */
    public void snapToScreen(int whichScreen) {
        // Clamped to the child range. With no children, Math.min gives -1 and Math.max lifts it to
        // 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mCurScreen = whichScreen;
        int dy = whichScreen * getHeight() - getScrollY();
        // The duration in ms equals the distance in px: going from scrollY 800 to page 1 at height
        // 1920 moves 1120 px over 1120 ms.
        mScroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
        mNotify = true;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Keeps requesting frames until the Scroller reports that it has finished.
            postInvalidate();
        } else if (mNotify) {
            mNotify = false;
            if (mListener != null) {
                mListener.onVerticalPageSelected(mCurScreen);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mLastY is set here too, because after interception onTouchEvent may get moves
                // without having seen this down.
                mDownY = mLastY = ev.getY();
                // A touch that lands during a running scroll is taken at once, so the user can
                // catch the page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance is checked, so the pager takes over once the finger moves
                // more than the slop up or down.
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanScroll) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (y falling) scrolls the content toward the next page; the
                // snap on release clamps the page index.
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float vy = mVelocityTracker.getYVelocity();
                // Velocity is in px/s: a downward fling faster than 600 goes back one page and an
                // upward one faster than -600 goes forward one, unless the pager is already at
                // that end.
                if (vy > 600 && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (vy < -600 && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Otherwise the pager rounds to the nearest page: height 1920 and scrollY 2500
                    // give (2500 + 960) / 1920 = 1. Math.max avoids dividing by zero before
                    // layout.
                    snapToScreen((getScrollY() + getHeight() / 2) / Math.max(1, getHeight()));
                }
                // The tracker is recycled after each gesture and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }
}
