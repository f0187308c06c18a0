/*
 * Horizontal scroll view holding one stretched ImageView that pans back and forth by itself while
 * touch input is swallowed. Movement happens in ticks. A Handler message calls scroll(), which
 * steps currentX by speed toward the current end and reverses at 0 or scrollTotalLength. It then
 * re-posts the message after unitTime milliseconds, so each tick schedules the next. The loop
 * continues only while imageWidth exceeds scrollTotalLength and the weakly held Handler is still
 * reachable.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class AutoScrollImageView extends HorizontalScrollView {
    private ImageView imageView;
    /**
     * Pixels added to or removed from currentX on each tick.
     */
    private int speed = 5;
    /**
     * Target x offset handed to smoothScrollTo; scrollToRight clamps it to scrollTotalLength.
     */
    private int currentX;
    private boolean isToRight = true;
    private int scrollTotalLength;
    private int imageWidth;
    protected WeakReference<Handler> mHandler;
    /**
     * Delay in milliseconds between ticks; the default 100 with speed 5 gives about 50 pixels per
     * second.
     */
    private long unitTime = 100;

    public AutoScrollImageView(Context context) {
        this(context, null);
    }

    public AutoScrollImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScrollBarSize(0);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // HorizontalScrollView accepts a single direct child, so the image is wrapped in a
        // LinearLayout.
        ll.addView(imageView);
        addView(ll);

        // Returning true consumes every touch, so the user cannot drag and only scroll() moves the
        // position.
        setOnTouchListener((v, event) -> true);
    }


    public ImageView getImageView() {
        return imageView;
    }

    public void setUnitTime(long unitTime) {
        this.unitTime = unitTime;
    }

    private void scroll() {
        if (imageWidth > scrollTotalLength) {
            if (isToRight) {
                scrollToRight();
            } else {
                scrollToLeft();
            }
            if (mHandler != null && mHandler.get() != null) {
                try {
                    // Exceptions from posting are swallowed; no message is queued and the loop
                    // stops there.
                    mHandler.get().sendEmptyMessageDelayed(0, unitTime);
                } catch (Exception e) {
                }
            }
        }
    }


    public void notifyScroll() {
    }


    /**
     * 向左移动
     */
    private void scrollToLeft() {
        // Stops short of 0 instead of clamping: with currentX 3 and speed 5, 3 - 5 = -2, so only
        // the direction flips and the view re-targets 3.
        if (currentX - speed <= 0) {
            isToRight = true;
        } else {
            currentX -= speed;
        }
        smoothScrollTo(currentX, 0);
    }


    /**
     * 向右移动
     */
    private void scrollToRight() {
        // With scrollTotalLength 100, currentX 97 and speed 5, 102 >= 100, so currentX is pinned
        // to 100 and the next tick heads left.
        if (currentX + speed >= scrollTotalLength) {
            currentX = scrollTotalLength;
            isToRight = false;
        } else {
            currentX += speed;
        }
        smoothScrollTo(currentX, 0);
    }


    @SuppressLint("HandlerLeak")
    private void createHandler(){
        // Double-checked creation locks on the class object, which every instance shares. The
        // no-argument Handler binds to the Looper of the calling thread, and each delivered
        // message runs scroll() to continue the loop.
        if (mHandler == null || mHandler.get()==null) {
            synchronized (AutoScrollImageView.class) {
                if (mHandler == null || mHandler.get()==null) {
                    mHandler = new WeakReference<Handler>(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            scroll();
                        }
                    });
                }
            }
        }
    }
}
