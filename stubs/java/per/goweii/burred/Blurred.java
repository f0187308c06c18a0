// Stand-in for Blurred (per.goweii.burred, not served by Maven Central).
package per.goweii.burred;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: scales it down, runs a box blur of the given radius over the small copy, and
 * (with keepSize) scales the result back to the original size. The callback gets the result.
 */
public class Blurred {
    public interface Callback {
        void onBlurred(Bitmap bitmap);
    }

    private Bitmap original;
    private float scale = 1f;
    private float radius;
    private boolean keepSize;
    private boolean recycleOriginal;

    /**
     * Empty here; the library's init prepares its blur engine with the context.
     */
    public static void init(Context context) {
    }

    public Blurred bitmap(Bitmap bitmap) {
        original = bitmap;
        return this;
    }

    public Blurred scale(float scale) {
        this.scale = scale;
        return this;
    }

    public Blurred radius(float radius) {
        this.radius = radius;
        return this;
    }

    public Blurred keepSize(boolean keepSize) {
        this.keepSize = keepSize;
        return this;
    }

    public Blurred recycleOriginal(boolean recycle) {
        recycleOriginal = recycle;
        return this;
    }

    public void blur(Callback callback) {
        Bitmap src = original;
        if (src == null || src.isRecycled()) {
            callback.onBlurred(null);
            return;
        }
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(small, Math.round(radius));
        Bitmap result = keepSize ? Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true) : small;
        if (recycleOriginal && result != src) {
            src.recycle();
        }
        callback.onBlurred(result);
    }

    /** One horizontal and one vertical pass of a moving average. */
    private static void boxBlur(Bitmap bitmap, int r) {
        if (r < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(px, tmp, w, h, r, 1, w);
        pass(tmp, px, h, w, r, w, 1);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Averages along lines of length len (step between samples), lines apart by lineStep. */
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
