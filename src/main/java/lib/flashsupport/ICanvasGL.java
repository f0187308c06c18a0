/*
 * The drawing calls a sprite drawer needs: size, a save/restore stack, transforms, alpha, and
 * drawing part of an image file. CanvasGL implements them on an Android Canvas.
 */
package lib.flashsupport;

import android.graphics.Rect;

/**
 * The canvas the sprite drawers draw on.
 */
public interface ICanvasGL {
    int getWidth();

    int getHeight();

    void save();

    void restore();

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void rotate(float degrees, float px, float py);

    void setMatrix(CanvasGL.BitmapMatrix matrix);

    /** Alpha 0..255 for the bitmaps drawn next. */
    void setAlpha(int alpha);

    /** Draws the src part of the image file at path into dst. */
    void drawBitmap(String path, Rect src, Rect dst);
}
