/*
 * Draws a horizontal step selector: a faint track with one tick per label, a white circle on the
 * chosen tick and the labels under the ticks, with the chosen label tinted. The starting step is
 * read from the app config's chatTxtSize in init, and the tick spacing is worked out there once
 * from the screen width, not from this view's own width. Lifting a finger snaps the selection to
 * the nearest tick, redraws and reports the new index through OnItemClick.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;

import lib.util.DisplayUtil;

public class TxtProgressBar extends View implements View.OnTouchListener {

    /**
     * The labels set the number of ticks; there must be at least two, or the spacing in init
     * divides by zero and throws.
     */
    private String[] txtArr = {"小", "中", "大", "特大"};

    /**
     * Index of the selected label; the value loaded from config is not clamped, while values set
     * by touch are.
     */
    private int currentIndex = 0;
    private int lineWidth;
    private int tickHeight;
    private int top;
    private int left;
    private int measuredWidth;

    public TxtProgressBar(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context, attrs);
    }

    public TxtProgressBar(Context context) {
        this(context, null);
    }

    public TxtProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Paint mPaint;

    private void init(Context context, AttributeSet attrs) {
        currentIndex = App.getApp().getAppConfig().chatTxtSize;
        lineWidth = DisplayUtil.dip2px(1, getContext());
        tickHeight = DisplayUtil.dip2px(4, getContext());
        top = DisplayUtil.dip2px(19, getContext());
        left = DisplayUtil.dip2px(22, getContext());
        // Gap between neighbouring ticks, spread over the screen width minus both margins; for a
        // 1080 px screen and a 66 px margin this gives (1080 - 132) / 3 = 316.
        measuredWidth = (ScreenUtils.getScreenWidth() - left - left) / (txtArr.length - 1);
        mPaint = new Paint();
        context.obtainStyledAttributes(attrs, R.styleable.TxtProgressBar);
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (txtArr == null) {
            return;
        }
        drawLine(canvas);

        drawCircle(canvas);
        drawText(canvas);

    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < txtArr.length; i++) {
            canvas.save();
            if (i == currentIndex) {
                mPaint.setColor(Color.parseColor("#fa58ed"));
            } else {
                mPaint.setColor(Color.WHITE);
            }
            mPaint.setTextSize(DisplayUtil.dip2px(12, getContext()));
            Rect rect = new Rect();
            mPaint.getTextBounds(txtArr[i], 0, txtArr[i].length(), rect);
            // The text is centred on its tick by subtracting half its measured width, and its
            // baseline is three times the top offset, below the circle.
            canvas.drawText(txtArr[i], left + measuredWidth * i - rect.width() / 2, top + top + top, mPaint);
            canvas.restore();
        }
    }

    private void drawCircle(Canvas canvas) {
        canvas.save();
        mPaint.setColor(Color.WHITE);
        // The circle is centred on the track line (top + tickHeight), and its radius is half the
        // top offset.
        canvas.drawCircle(left + currentIndex * measuredWidth, top + tickHeight, top / 2, mPaint);
        canvas.restore();
    }

    private void drawLine(Canvas canvas) {
        canvas.save();
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(Color.parseColor("#40ffffff"));
        for (int i = 0; i < txtArr.length; i++) {
            // Each tick runs from the top offset down to the track.
            canvas.drawLine(left + measuredWidth * i, top, left + measuredWidth * i, top + tickHeight, mPaint);
        }
        // The track runs from the first tick to the last one.
        canvas.drawLine(left, top + tickHeight, left + measuredWidth * (txtArr.length - 1), top + tickHeight, mPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP changes the selection, but true is returned for every action so that the
        // view goes on to receive the later up event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Rounds the tap to the nearest tick. Example: gap 316, margin 66, x = 500 gives
                // (434+158)/316 = 1. The left margin is taken off x first and the result is kept
                // within the range of the labels.
                currentIndex = (int) ((x - left + measuredWidth / 2) / measuredWidth);
                currentIndex = Math.max(0, Math.min(txtArr.length - 1, currentIndex));
                // postInvalidate schedules onDraw, so the circle and the tint move to the new
                // index.
                postInvalidate();
                if (onItemClick != null) {
                    onItemClick.onItem(currentIndex);
                }
                break;
        }
        return true;//代表此事件不会继续传递了 ，本身消费掉

    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItem(int position);
    }
}
