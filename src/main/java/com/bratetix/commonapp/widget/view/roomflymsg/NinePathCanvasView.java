/*
 * Draws a chosen rectangle of a bitmap stretched over the whole view. setNinePathInfo stores the
 * bitmap and the source rectangle and requests a redraw, and onDraw scales that region onto the
 * full canvas. Nothing is drawn before a bitmap is set or after it has been recycled.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NinePathCanvasView extends View {
    private Bitmap bitmap;
    private Rect rect;
    private RectF rectF;

    public NinePathCanvasView(Context context) {
        super(context);
    }

    public NinePathCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NinePathCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NinePathCanvasView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // rect and rectF are created only in setNinePathInfo, alongside the bitmap, so this check
        // also keeps them from being used while null.
        if (bitmap == null) {
            return;
        }
        rectF.set(0, 0, canvas.getWidth(), canvas.getHeight());
        if (bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, rect, rectF, null);
    }

    public void setNinePathInfo(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        if (rect == null) {
            rect = new Rect();
        }
        if (rectF == null) {
            rectF = new RectF();
        }
        // Coordinates are in bitmap pixels: (10, 0, 50, 40) takes a 40x40 square and stretches it
        // across the view.
        rect.set(left, top, right, bottom);
        invalidate();
    }
}
