/*
 * Draws the image into an offscreen layer, then composites a filled circle onto it with DST_IN,
 * which keeps image pixels only where the circle is opaque. The ring is drawn afterwards on the
 * normal canvas, so it is not masked. Border width and colour are read once from the layout
 * attributes. The width also sets the stroke, and zero means no ring.
 */
package lib.shapeview.xfer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

/**
 * An image shown inside a circle (the picture is masked with PorterDuff DST_IN), with an optional
 * ring around it: xiv_border_width and xiv_border_color.
 */
public class XfermodeImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left at its default opaque colour; under DST_IN only the alpha of the circle counts.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float borderWidth;

    public XfermodeImageView(Context context) {
        this(context, null);
    }

    public XfermodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XfermodeImageView);
        borderWidth = a.getDimension(R.styleable.XfermodeImageView_xiv_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.XfermodeImageView_xiv_border_color, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        int layer = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        // The smaller side sets the radius so the circle fits; on a non-square view the longer
        // sides are cut away as well.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The second layer carries the DST_IN paint, so when it is restored the circle is merged
        // into the image layer below it.
        canvas.saveLayer(bounds, maskPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // Restoring to the first layer's count pops both layers in order: first the mask onto the
        // image, then the masked image onto the canvas.
        canvas.restoreToCount(layer);
        if (borderWidth > 0) {
            // The stroke is centred on its path, so pulling the path in by half the width keeps
            // the ring inside the circle. Radius 50 and width 4 give a path at 48 that covers 46
            // to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2, borderPaint);
        }
    }
}
