/*
 * A RelativeLayout whose onDraw repaints its second and third children, each cast to LinearLayout,
 * from offscreen bitmaps instead of letting the normal child pass draw them. Each child's drawing
 * cache is copied into a bitmap the size of this view. When the parent LinearLayout has a
 * background, that copy is masked with DST_IN by the first child's drawing cache, which is kept
 * through a weak reference and reused. Its left half is then drawn together with a horizontal
 * mirror of it on the right.
 */
package lib.progressbar.roundcorner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class ViewGroup extends RelativeLayout
{
    /**
     * Held weakly, so the mask is rebuilt whenever it has been collected or recycled.
     */
    private WeakReference<Bitmap> maskBitmap;

    /**
     * DST_IN keeps the already drawn child pixels only where the mask is opaque, scaled by the
     * mask's alpha.
     */
    protected Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    protected Paint mPaint;

    public ViewGroup(Context context) {
        super(context);

        initPaint();
    }

    public ViewGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initPaint();
    }

    public ViewGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initPaint();
    }

    public ViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaint();
    }

    private void initPaint()
    {
        // A ViewGroup skips onDraw by default, so without this call nothing here would ever paint.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Index 0 only supplies the mask and is never painted by itself.
        drawChild(1, canvas);
        drawChild(2, canvas);
    }

    private void drawChild(int index, Canvas canvas) {

        if (index >= getChildCount())
            return;

        LinearLayout layout = (LinearLayout) getChildAt(index);
        // Hidden so that the standard child pass does not paint it a second time.
        layout.setVisibility(View.INVISIBLE);
        // Throws ClassCastException unless the parent is a LinearLayout.
        LinearLayout parent = (LinearLayout) this.getParent();

        // Bitmap.createBitmap throws if this view still has zero width or height.
        Bitmap bmp = Bitmap.createBitmap(ViewGroup.this.getWidth(), ViewGroup.this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvasMask = new Canvas(bmp);

        layout.buildDrawingCache();
        Bitmap drawingCache = layout.getDrawingCache();

        if (drawingCache != null) {
            mCanvasMask.drawBitmap(drawingCache, 0, 0, mPaint);
            layout.destroyDrawingCache();
            drawingCache.recycle();
        }

        if (parent.getBackground() != null)
        {
            // Reset clears the anti-aliasing set in initPaint.
            mPaint.reset();
            mPaint.setFilterBitmap(false);
            mPaint.setXfermode(mXfermode);

            // the first child serves as the mask, cached weakly
            Bitmap value = maskBitmap == null ? null : maskBitmap.get();
            if (value == null || value.isRecycled())
            {
                LinearLayout viewLayout = (LinearLayout) getChildAt(0);
                viewLayout.setVisibility(View.INVISIBLE);
                viewLayout.buildDrawingCache();
                value = viewLayout.getDrawingCache();
                maskBitmap = new WeakReference<Bitmap>(value);

            }

            if (value != null)
            {
                mCanvasMask.drawBitmap(value, 0, 0, mPaint);
            }

            mPaint.setXfermode(null);

            // Integer halving drops an odd column: a width of 301 gives w = 150, so pixels 0 to
            // 299 are drawn and column 300 is not.
            int w = layout.getWidth() / 2;
            int h = layout.getHeight();

            if (w > 0) {

                // draw the left half, then its horizontal mirror on the right
                Bitmap bmpTmp = Bitmap.createBitmap(bmp, 0, 0, w, h);
                canvas.drawBitmap(bmpTmp, 0, 0, mPaint);
                Matrix mirrorMatrix = new Matrix();
                // Negating x flips the image horizontally. createBitmap shifts the flipped result
                // back into positive coordinates.
                float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                mirrorMatrix.setValues(mirrorY);

                Bitmap rvMirror = Bitmap.createBitmap(bmpTmp, 0, 0, bmpTmp.getWidth(), bmpTmp.getHeight(), mirrorMatrix, true);

                canvas.drawBitmap(rvMirror, w, 0, mPaint);

                bmpTmp.recycle();
                rvMirror.recycle();

            } else {
                canvas.drawBitmap(bmp, 0, 0, mPaint);
            }

        } else
        {
            mPaint.setXfermode(null);
            canvas.drawBitmap(bmp, 0, 0, mPaint);

        }

        bmp.recycle();
    }

    /**
     * Renders the drawable into a bitmap inset by offset on every side, keeping it centred. For a
     * 100 by 80 view with offset 10, the bitmap is 80 by 60 and scale = max(0.8, 0.75) = 0.8,
     * giving bounds (0, -2, 80, 62): the drawable fills the width and overflows the height by 2
     * pixels at top and bottom.
     */
    private Bitmap drawable2Bitmap(Drawable drawable, int offset) {

        int w = this.getWidth();
        int h = this.getHeight();

        int wOffset = this.getWidth() - offset * 2;
        int hOffset = this.getHeight() - offset * 2;

        int drawWidth = wOffset;
        int drawHeight = hOffset;

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap outputImg = Bitmap.createBitmap(drawWidth, drawHeight, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(outputImg);

        float scale = Math.max(wOffset * 1.0f / w, hOffset * 1.0f / h);
        int fX = (int)(scale * w);
        int fY = (int)(scale * h);

        // 把 drawable 內容画到画布中
        drawable.setBounds((wOffset - fX) / 2, (hOffset - fY) / 2, (wOffset + fX) / 2, (hOffset + fY) / 2);

        drawable.draw(canvas);
        // Afterwards the bounds are set to this view's full size.
        drawable.setBounds(0, 0, this.getWidth(), this.getHeight());

        return outputImg;
    }
}
