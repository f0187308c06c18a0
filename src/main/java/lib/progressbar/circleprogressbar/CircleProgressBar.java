/*
 * onDraw draws a full background ring and, over it, an arc whose sweep is the clamped ratio of
 * progress to max. Both setters only store the value and call invalidate to trigger a redraw.
 */
package lib.progressbar.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max.
 */
public class CircleProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100;
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke converted to pixels, for example 8 px at density 2. Both paints use it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0x55ffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xffff6699);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backgroundPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The square's side is the smaller dimension. It is inset by half the stroke, because the
        // stroke is centered on the oval's edge and would otherwise be cut off by the view's
        // bounds.
        rect.set(half, half, size - half, size - half);
        canvas.drawOval(rect, backgroundPaint);
        // Clamped to 0..1, and 0 when max isn't positive. For example, progress 25 of 100 sweeps
        // 90 degrees clockwise from the top (-90).
        float part = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
        canvas.drawArc(rect, -90, 360 * part, false, progressPaint);
    }
}
