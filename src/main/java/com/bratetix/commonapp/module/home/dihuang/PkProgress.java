/*
 * Draws a two-colour split bar. A warm gradient rectangle fills from the left edge to a boundary
 * at progress times the width, and a blue gradient rectangle fills from there to the right edge.
 * Input ratios are mapped into the 0.15 to 0.85 range before being stored, so setProgress and
 * onDraw share that one field and both sides keep some width. The value comes from the
 * PkProgress_progress XML attribute first and from setProgress afterwards.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bratetix.commonapp.R;

public class PkProgress extends View {

    public PkProgress(Context context) {
        this(context, null);
    }

    public PkProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Already-mapped boundary position as a fraction of the width, not the raw ratio passed in.
     */
    float progress;

    public PkProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkProgress);
        // Without the attribute the default is 0.5, which maps to 0.15 + 0.35 = 0.5, so the bar
        // starts centred.
        progress = typedArray.getFloat(R.styleable.PkProgress_progress, 0.5f);
        if (progress <= 0) {
            progress = 0;
        }
        progress = 0.15f + progress * 0.7f;
        init();
    }

    /**
     * Negative input is raised to 0, giving 0.15, and 1 gives 0.85. invalidate schedules onDraw
     * with the new boundary.
     */
    public void setProgress(float v) {
        if (v <= 0) {
            v = 0;
        }
        // Scale into 0.15..0.85 so both sides always stay visible
        progress = 0.15f + v * 0.7f;
        Log.e("lsflkd", progress + "  " + progress + "");
        invalidate();
    }

    private void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both halves meet exactly at w*progress, so the drawing order does not change what is
        // seen.
        drawLeft(canvas);
        drawRight(canvas);

    }

    private void drawRight(Canvas canvas) {
        // Measured size is read on each draw, so the bar follows any layout size change without
        // extra state.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        canvas.save();
        Paint mPaint = new Paint();
        //画笔指定渐变
        Shader mShader = new LinearGradient(w * progress, 0, w, h,
                new int[]{Color.parseColor("#4DC3FF"), Color.parseColor("#4D6AFF")},
                null, Shader.TileMode.REPEAT);
        mPaint.setShader(mShader);
        Path path = new Path();
        // Closed rectangle from the boundary to the right edge. The gradient runs diagonally
        // across that same region.
        path.moveTo(w * progress, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.lineTo(w * progress, h);
        path.lineTo(w * progress, 0);
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }

    private void drawLeft(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        canvas.save();
        Paint mPaint = new Paint();
        //画笔指定渐变
        Shader mShader = new LinearGradient(0, 0, w * progress, h,
                new int[]{Color.parseColor("#FF4D6A"), Color.parseColor("#FF884D")},
                null, Shader.TileMode.REPEAT);
        mPaint.setShader(mShader);
        Path path = new Path();
        // Closed rectangle from the left edge to the boundary. Its gradient ends at the boundary
        // corner, so the warm colours stretch or shrink with progress.
        path.moveTo(0, 0);
        path.lineTo(w * progress, 0);
        path.lineTo(w * progress, h);
        path.lineTo(0, h);
        path.lineTo(0, 0);
        canvas.drawPath(path, mPaint);
        canvas.restore();
    }
}
