package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import lib.util.DisplayUtil;

/**
 * Description:  解决右滑关闭房间的问题
 */
public class MyRecyclerView3 extends RecyclerView {

    /**
     * Down position and latest move position, used on release to detect a right swipe.
     */
    float posX;
    float posY;
    float curPosX;
    float curPosY;
    Boolean touchHandled = false;
    private Listener listener;

    public MyRecyclerView3(Context context) {
        super(context);
    }

    public MyRecyclerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();


        switch (action) {
            case MotionEvent.ACTION_DOWN:
                posX = ev.getX();
                posY = ev.getY();
                curPosX = posX;
                curPosY = posY;
                // Keeps parents from stealing the gesture so this list decides on the swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                curPosX = ev.getX();
                curPosY = ev.getY();

                touchHandled = false;
                break;
            case MotionEvent.ACTION_UP://手指右滑，滑动距离超过屏幕3分之1，关闭房间
                // A rightward swipe wider than a third of the screen, e.g. over 360 px on a 1080
                // px screen, fires the listener. A listener must be set or this throws; a tap with
                // no move compares against its own down position.
                if (curPosX - posX > 0 && (Math.abs(curPosX - posX) > DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 3)) {
                    listener.onClickLLeft();
                } else {
                    touchHandled = true;
                }
                break;
        }
        // Event still reaches RecyclerView, and its result overrides touchHandled set above.
        touchHandled = super.dispatchTouchEvent(ev);
        return touchHandled;
    }


    public void setListener(Listener mListener) {
        this.listener = mListener;
    }

    /**
     * Class with a no-op default, so callers override only what they need.
     */
    public static class Listener {

        public void onClickLLeft() {
        }

    }

}
