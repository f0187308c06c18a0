/*
 * Implements the drawing calls on a plain Canvas. Transforms go straight to the canvas, alpha
 * lives in one shared Paint used for every later bitmap, and images are decoded from their file
 * paths on first use and cached by path. Callers wrap each sprite's transforms in save and
 * restore, because translate, scale, rotate and setMatrix all change the canvas state.
 */
package lib.flashsupport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;

/**
 * An ICanvasGL over an android.graphics.Canvas; image files are decoded once and kept.
 */
public class CanvasGL implements ICanvasGL {

    /** A transform matrix; postRotate takes the two skew angles of a Flash key frame. */
    public static class BitmapMatrix extends Matrix {

        /** Rotates the y axis by skewX and the x axis by skewY degrees (equal angles: a rotation). */
        public void postRotate(float skewY, float skewX) {
            // Matrix values are row-major, so the first column (cos skewY, sin skewY) is where the
            // x axis goes and the second (-sin skewX, cos skewX) is where the y axis goes. With
            // both angles at 30 this is an ordinary 30° rotation; with skewX 30 and skewY 0 it
            // slants only the y axis.
            double ry = Math.toRadians(skewY);
            double rx = Math.toRadians(skewX);
            Matrix skew = new Matrix();
            skew.setValues(new float[]{(float) Math.cos(ry), (float) -Math.sin(rx), 0,
                    (float) Math.sin(ry), (float) Math.cos(rx), 0, 0, 0, 1});
            // postConcat applies the skew after the transform already held.
            postConcat(skew);
        }
    }

    private final Canvas canvas;
    /**
     * FILTER_BITMAP_FLAG smooths scaled bitmaps, and this same paint also carries the alpha set by
     * setAlpha.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Bitmaps are never removed or recycled, so memory grows with each distinct path drawn.
     */
    private final HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public CanvasGL(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public int getWidth() {
        return canvas.getWidth();
    }

    @Override
    public int getHeight() {
        return canvas.getHeight();
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        canvas.rotate(degrees, px, py);
    }

    @Override
    public void setMatrix(BitmapMatrix matrix) {
        // concat multiplies into the current canvas matrix instead of replacing it, so it stacks
        // on top of earlier transforms.
        canvas.concat(matrix);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void drawBitmap(String path, Rect src, Rect dst) {
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            // A file that fails to decode is skipped silently and not cached, so it is decoded
            // again on the next draw.
            if (bitmap == null) {
                return;
            }
            bitmaps.put(path, bitmap);
        }
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
