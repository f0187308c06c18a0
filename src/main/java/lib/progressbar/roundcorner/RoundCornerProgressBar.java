/*
 * Reads the colors and radius from the RoundCornerProgress styleable once. onDraw then paints the
 * full rounded background and a rounded fill from the left edge, whose width follows the clamped
 * ratio of progress to max. The setters store the value and invalidate.
 */
package lib.progressbar.roundcorner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.R;

/**
 * A flat bar with round ends, filled from the left in proportion to progress / max
 * (rcBackgroundColor, rcProgressColor, rcRadius).
 */
public class RoundCornerProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private float max = 100;
    private float progress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerProgress);
        backgroundPaint.setColor(a.getColor(R.styleable.RoundCornerProgress_rcBackgroundColor, 0xffdddddd));
        progressPaint.setColor(a.getColor(R.styleable.RoundCornerProgress_rcProgressColor, 0xffff6699));
        // -1 marks an unset radius. onDraw then uses half the height, which gives fully round
        // ends.
        radius = a.getDimension(R.styleable.RoundCornerProgress_rcRadius, -1);
        a.recycle();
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
        float r = radius < 0 ? getHeight() / 2f : radius;
        // The same rect is reused: the background uses the full width, then right is narrowed for
        // the fill.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, backgroundPaint);
        float part = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
        // Nothing is filled at zero progress, where the minimum width below would otherwise still
        // draw a rounded dot.
        if (part > 0) {
            // The fill is never narrower than two radii, so both rounded ends fit. For example,
            // width 200 and height 20 (r = 10) with part 0.03 give 6, which is raised to 20.
            rect.right = Math.max(getWidth() * part, 2 * r);
            canvas.drawRoundRect(rect, r, r, progressPaint);
        }
    }
}
