/*
 * Reads three styled attributes once in the constructor. onMeasure uses the ratio to fix the
 * height from the width, and onDraw uses the circle flag or the corner radius to clip the drawing.
 * With none of them set, it behaves as a plain ImageView.
 */
package com.yaohuo.hanizhibo.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yaohuo.hanizhibo.R;

/**
 * ImageView with the MyImageViewRatio attributes: ratio (height = width * ratio when above 0),
 * angle (corner radius) and isCircle (clip to the inscribed circle).
 */
public class MyImageView extends ImageView {
    private float mRatio;
    private float mAngle;
    private boolean mIsCircle;
    /**
     * Both objects are reused on every draw, so onDraw allocates nothing.
     */
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyImageViewRatio, defStyleAttr, 0);
        mRatio = a.getFloat(R.styleable.MyImageViewRatio_ratio, 0f);
        // getDimension converts dp or sp to pixels, so mAngle is already in pixels.
        mAngle = a.getDimension(R.styleable.MyImageViewRatio_angle, 0f);
        mIsCircle = a.getBoolean(R.styleable.MyImageViewRatio_isCircle, false);
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // For example, measured width 300 with ratio 1.5 gives height 450; the cast truncates,
            // and the parent's height constraint is ignored.
            setMeasuredDimension(width, (int) (width * mRatio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no clipping asked for, all the path work is skipped.
        if (!mIsCircle && mAngle <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClip.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        if (mIsCircle) {
            // The circle uses the smaller side: a 300x200 view gives radius 100 centred at
            // (150,100), so the ends of the long side are cut off.
            mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClip.addRoundRect(mRect, mAngle, mAngle, Path.Direction.CW);
        }
        // The save count lets restoreToCount undo the clip, so it does not affect later drawing on
        // the shared canvas.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
