/*
 * Tracks the current page in mCurrent. The first completed layout sets it to the first child's
 * position and fires onInitComplete once. Each time scrolling stops, the snap helper's chosen view
 * becomes the new page; on a change the listener gets onPageRelease for the old page, then
 * onPageSelected for the new one.
 */
package com.xufeng.douyin;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages one full-screen item at a time (PagerSnapHelper) and tells its
 * listener when the first page is laid out, when a page is left and when a new page settles.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Makes the init callback fire only once, even across later layouts.
     */
    private boolean mInitDone;
    private int mCurrent = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // PagerSnapHelper refuses a list that already has a fling listener; the check also skips
        // reattaching while this helper is still installed.
        if (view.getOnFlingListener() == null) {
            mSnapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!mInitDone && getChildCount() > 0) {
            mInitDone = true;
            View first = getChildAt(0);
            // The start page is the first laid-out child, and it counts as current without an
            // onPageSelected call.
            mCurrent = first == null ? RecyclerView.NO_POSITION : getPosition(first);
            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onInitComplete();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The view closest to the snap point once scrolling has settled; null when there are no
        // children.
        View snap = mSnapHelper.findSnapView(this);
        if (snap == null) {
            return;
        }
        int position = getPosition(snap);
        // Settling back on the same page fires nothing.
        if (position == mCurrent) {
            return;
        }
        int previous = mCurrent;
        // Updated even without a listener, so a listener set later sees correct page changes.
        mCurrent = position;
        if (mOnViewPagerListener == null) {
            return;
        }
        // No release is reported before a first page was recorded, for example when init never
        // found a child.
        if (previous != RecyclerView.NO_POSITION) {
            // isNext compares positions: moving from 3 to 4 reports true, and from 3 to 2 reports
            // false.
            mOnViewPagerListener.onPageRelease(position > previous, previous);
        }
        // isBottom: with 10 items, only position 9 reports true.
        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}
