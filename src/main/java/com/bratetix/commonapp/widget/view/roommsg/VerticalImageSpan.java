/*
 * Image span that draws its drawable as a square matching the text's font height and centres it
 * vertically in the line box. getSize measures the paint's font metrics and stores that height in
 * fontsize, and draw then sizes the drawable to that square. draw therefore depends on getSize
 * having run with non-null metrics first; until then the default of 30 is used.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    /**
     * Side length in pixels of the drawn square, written by getSize and read by draw.
     */
    private int fontsize = 30;
    /**
     * Each constructor forwards unchanged to ImageSpan; those without an alignment argument get
     * the platform default ALIGN_BOTTOM.
     */
    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public VerticalImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public VerticalImageSpan(Context context, Bitmap bitmap,
                             int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public VerticalImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public VerticalImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public VerticalImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public VerticalImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public VerticalImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public VerticalImageSpan(Context context, int resourceId,
                             int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // The returned width equals bottom minus top of the paint metrics, e.g. top -28 and bottom
        // 8 give 36. fm itself is left untouched, so the span does not change the line height.
        // When fm is null, the superclass size is returned and fontsize keeps its last value.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontsize = fmPaint.bottom - fmPaint.top;
            return fontsize;
        }
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        // Bounds are reset on every draw, so the drawable always renders at fontsize regardless of
        // its intrinsic size.
        d.setBounds(0,0,fontsize,fontsize);

        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();

        // Centres the square in the line: top 0, bottom 60 and fontsize 40 give (60 - 0 - 40) / 2
        // + 0 = 10.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Baseline alignment shifts the image up by the font descent.
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
