/*
 * RecyclerView for a pull layout: canPullHead and canPullFoot report whether the list sits at its
 * top or bottom edge. A missing or empty adapter counts as both edges, and any exception during a
 * check counts as neither.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.pulllayout.imp.PullAbleImp;
import lib.recyclerview.LibRecyclerView;

//不自动滚动
public class MyRecyclerView extends LibRecyclerView implements PullAbleImp {

    private OnScrollChangeListener scrollViewListener = null;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullHead() {
        // At the top means the first fully visible position is 0 or less and the first child's top
        // is not above the list's top; a null first child throws and is caught, giving false.
        try {
            if (getAdapter() == null) {
                return true;
            }
            if (getAdapter().getItemCount() == 0) {
                return true;
            } else if (getFirstCompleteVisiblePosition() <= 0
                    && getChildAt(0).getTop() >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean canPullFoot() {

        // The last item must be fully visible and its view, at child index last minus first
        // visible position, must end within the measured height; e.g. positions 15 to 19 of 20
        // items give index 4.
        try {
            if (getAdapter() == null) {
                return true;
            }
            if (getAdapter().getItemCount() == 0) {
                return true;
            } else if (getLastCompleteVisiblePosition() == getAdapter().getItemCount() - 1
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //l: 最新Scroll到的x坐标值
        //t: 最新Scroll到的y坐标值
        //oldl: 前一个x坐标值
        //oldt: 前一个y坐标值
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollViewListener(OnScrollChangeListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }


}
