/*
 * Turns drawable resources and image files into Bitmaps at a chosen pixel format. Both resource
 * methods go through decode, which tries BitmapFactory first. When that returns null, decode draws
 * the resource's Drawable into a new bitmap instead.
 */
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    /** A resource image at lower quality (RGB_565), for large backgrounds. */
    public static Bitmap resToBitmap(Resources res, int resId) {
        return decode(res, resId, Bitmap.Config.RGB_565);
    }

    /** A resource image at full quality (ARGB_8888). */
    public static Bitmap resToBitmapHD(Resources res, int resId) {
        return decode(res, resId, Bitmap.Config.ARGB_8888);
    }

    /** An image file at full quality; null when it can't be read. */
    public static Bitmap getBitmapHD(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decode(Resources res, int resId, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // decodeResource scales to the screen density and returns null when the resource is not a
        // bitmap image.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap != null) {
            return bitmap;
        }
        // a drawable that is not an image file (a <shape>, a vector) is drawn into a bitmap
        Drawable drawable = res.getDrawable(resId, null);
        // A drawable with no intrinsic size reports -1; clamping to 1 gives a 1 by 1 bitmap
        // instead of a failing createBitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        // This path always makes ARGB_8888, whatever config was asked for.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
