/*
 * RecyclerView for a pull layout with the same top and bottom edge checks, plus an auto-scroll
 * loop: start posts AutoPollTask, which scrolls 2 px on each axis and reposts itself every 16 ms
 * while running and canRun are set. A touch down pauses the loop, and lifting or cancelling the
 * touch restarts it once start has been called. Every dispatched touch also asks the nearest
 * ViewPager ancestor not to intercept.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import lib.pulllayout.imp.PullAbleImp;
import lib.recyclerview.LibRecyclerView;

//支持自动滚动
public class MyRecyclerView2 extends LibRecyclerView implements PullAbleImp {

    private OnScrollChangeListener scrollViewListener = null;

    public MyRecyclerView2(Context context) {
        super(context);
    }

    public MyRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullHead() {
        // A null first child throws and is caught, so a list with items but no laid-out children
        // reports false.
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

        // The child index is last minus first visible position, i.e. the last laid-out child.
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


    /**
     * Delay between scroll steps; at 2 px per step the list moves at most 125 px per second on
     * each axis.
     */
    private static final long TIME_AUTO_POLL = 16;

    AutoPollTask autoPollTask;

    private boolean running;

    private boolean canRun;

    {
        // Runs before any constructor body, so every constructor gets a task.
        autoPollTask = new AutoPollTask(this);
    }

    static class AutoPollTask implements Runnable {
        /**
         * The weak reference keeps a still-queued task from holding a detached view; run does
         * nothing once the view is gone.
         */
        private final WeakReference<MyRecyclerView2> mReference;
        public AutoPollTask(MyRecyclerView2 reference) {
            mReference = new WeakReference<MyRecyclerView2>(reference);
        }
        @Override
        public void run() {
            MyRecyclerView2 recyclerView = mReference.get();
            // Reposting only while both flags hold ends the loop after stop.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                //延迟后再次执行，循环滚动
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }
    /**
     * 开始滚动
     */
    public void start() {
        if (running) {
            // Removing the pending task first keeps two loops from running at once and doubling
            // the speed.
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止滚动
     */
    public void stop() {
        running = false;
        // canRun stays true, so the next touch release restarts scrolling.
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    // Pausing on down lets the user drag without the loop moving the list.
                    stop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun is only set by start, so a view never started does not begin scrolling on
                // release.
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 找到外层的 ViewPager，禁止其拦截触摸事件
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ViewPager)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            // The pager clears this flag when a new gesture begins, so the request is repeated for
            // every event rather than sent once.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

}
