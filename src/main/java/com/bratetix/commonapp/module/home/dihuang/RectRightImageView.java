/*
 * Works like a masked ImageView, but cuts the top-left corner instead of the bottom-right one,
 * with the cut fixed at 40 dp. The mask bitmap is rebuilt on each measure pass from the measured
 * size. When the view has not been measured yet, it falls back to a cover size computed from the
 * screen width. onDraw renders the image into a layer and keeps only the pixels that fall under
 * the opaque mask.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratetix.commonapp.application.base.AppLogger;

import lib.util.DisplayUtil;

public class RectRightImageView extends ImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private Xfermode mXfermode;
    private Bitmap mRectMask;
    private int padding;

    private int mCoverLongSize;//封面的长边长度
    private int mCoverSpace;//封面的空间

    public RectRightImageView(Context context) {
        this(context, null);
    }

    public RectRightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectRightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the alpha of this paint affects the DST_IN result, so red never shows.
        mPaint.setColor(Color.RED);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // The size of the cut is fixed here and is not read from XML attributes.
        padding = DisplayUtil.dip2px(40, getContext());


        // Adding 0.5f rounds to the nearest pixel. Example: 199 * 1020 / 355 = 571.77 becomes 572,
        // so mCoverSpace = 175 * 572 / 197.5 = 506.8, giving 506.
        mCoverLongSize = (int) ((199f * (DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(20, getContext())) / 355f) + 0.5f);
        mCoverSpace = (int) ((175 * mCoverLongSize) / 197.5F);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        createMask();
    }

    private void createMask() {
        int maskw = getMeasuredWidth();
        int maskh = getMeasuredHeight();
        // Creating a bitmap with a zero dimension fails, so either zero triggers the logged
        // fallback size.
        if (maskw == 0 || maskh == 0) {
            AppLogger.getInstance().e(RectRightImageView.class, "maskw: " + (maskw == 0) + "  maskh: " + (maskh == 0));
            maskw = mCoverLongSize;
            maskh = mCoverSpace;
        }
        mRectMask = Bitmap.createBitmap(maskw, maskh, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mRectMask);
        Path roundPath = new Path();
        createJusiSHapePath(roundPath, maskw, maskh);
        maskCanvas.drawPath(roundPath, mPaint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer isolates the blend, so DST_IN erases only this view's image and not the
        // content behind it.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPaint.setXfermode(mXfermode);
        canvas.drawBitmap(mRectMask, 0, 0, mPaint);
        // The xfermode is reset so the next createMask fills its path normally with the same
        // paint.
        mPaint.setXfermode(null);
        canvas.restoreToCount(count);

    }

    private void createJusiSHapePath(Path roundPath, int maskw, int maskh) {
        // The top edge starts padding pixels in from the left and slopes down to the bottom-left
        // corner (0, h). The right side and the bottom stay full-length.
        roundPath.moveTo(padding, 0);
        roundPath.lineTo(0, maskh);
        roundPath.lineTo(maskw, maskh);
        roundPath.lineTo(maskw, 0);
        roundPath.close();
    }
}
