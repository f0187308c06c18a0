package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.util.DisplayUtil;

/**
 * ImageView whose layer is meant to have a slanted strip cut out by a mask, for paired covers with
 * a diagonal gap.
 */
public class RectCenterImageView extends ImageView {

    private Paint mPaint;
    private Xfermode mXfermode;
    private Bitmap mRectMask;
    private int mCoverLongSize;
    private int mCoverShortSize;
    private int mCoverSpace;

    public RectCenterImageView(Context context) {
        this(context, null);
    }

    public RectCenterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectCenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFF0000);
        // DST_OUT erases the destination wherever the mask is opaque. The red paint color only
        // provides opacity.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        mCoverSpace = DisplayUtil.dip2px(10, getContext());
        // Long cover edge: half of (screen width minus two 10dp spaces plus 38dp). The short edge
        // below is 43dp less than that, which gives the slant.
        mCoverLongSize = (DisplayUtil.getDisplayMetrics(getContext()).widthPixels - mCoverSpace * 2 + DisplayUtil.dip2px(38, getContext())) / 2;
        mCoverShortSize = mCoverLongSize - DisplayUtil.dip2px(43, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        createMask();
    }

    private void createMask() {
        // The mask is built once from the first measured size, and later size changes reuse it. A
        // zero measured size is skipped, since createBitmap would throw.
        if (mRectMask != null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        mRectMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mRectMask);
        // slanted strip between the long and short cover edges
        Path path = new Path();
        path.moveTo(mCoverLongSize, 0);
        path.lineTo(mCoverLongSize + mCoverSpace, 0);
        path.lineTo(mCoverShortSize + mCoverSpace, height);
        path.lineTo(mCoverShortSize, height);
        path.close();
        c.drawPath(path, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer is opened so a xfermode draw can affect only this view's pixels. It
        // is restored after the mask is applied.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (mRectMask != null) {
            mPaint.setXfermode(mXfermode);
            canvas.drawBitmap(mRectMask, 0, 0, mPaint);
            mPaint.setXfermode(null);
        }
        canvas.restoreToCount(saveCount);
    }

}
