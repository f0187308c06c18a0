/*
 * Clips whatever the ImageView draws to a four-sided mask: a rectangle whose bottom-right corner
 * is cut off diagonally. The mask bitmap is rebuilt on every measure pass, so onMeasure must run
 * before onDraw can use it. If either measured size is zero, the mask takes a size derived from
 * the screen width instead. onDraw draws the normal image into an offscreen layer and then blends
 * the mask over it, so only the pixels inside the shape survive.
 */
package com.bratetix.commonapp.module.home.dihuang;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.AppLogger;

import lib.util.DisplayUtil;

public class RectImageView extends ImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private Xfermode mXfermode;
    private Bitmap mRectMask;
    private int padding;

    private int mCoverLongSize;//封面的长边长度
    private int mCoverSpace;//封面的空间

    public RectImageView(Context context) {
        this(context, null);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the mask's alpha matters under DST_IN, so this colour never appears on screen.
        mPaint.setColor(Color.RED);
        // DST_IN keeps the destination pixels scaled by the source alpha, so the view's content
        // survives only where the mask path is opaque.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectImageView);
        // The size of the cut is read in dp from the length attribute and defaults to 40 when the
        // attribute is unset; it is converted to pixels below.
        int dip = ta.getInt(R.styleable.RectImageView_length, 40);
        padding = DisplayUtil.dip2px(dip, getContext());

        // Fallback width from the screen width minus 20 dp. Example: a 1080 px screen with a 60 px
        // margin gives 199 * 1020 / 355 = 571.77, truncated to 571; the height below is then 175 *
        // 571 / 197.5 = 505.9, giving 505.
        mCoverLongSize = (int) (199f * (DisplayUtil.getDisplayMetrics(getContext()).widthPixels - DisplayUtil.dip2px(20, getContext())) / 355f);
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
        // A zero measured size would make Bitmap.createBitmap fail, so the fallback size is logged
        // and used instead.
        if (maskw == 0 || maskh == 0) {
            AppLogger.getInstance().e(RectImageView.class, "maskw: " + (maskw == 0) + "  maskh: " + (maskh == 0));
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
        // The offscreen layer confines the DST_IN blend to this view's own pixels; without it the
        // mask would also erase whatever was drawn beneath the view.
        int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // The xfermode is set only for the mask blit and is cleared afterwards, because the shared
        // paint must draw the next mask path in normal mode.
        mPaint.setXfermode(mXfermode);
        canvas.drawBitmap(mRectMask, 0, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(count);

    }

    private void createJusiSHapePath(Path roundPath, int maskw, int maskh) {
        roundPath.moveTo(0, 0);
        roundPath.lineTo(0, maskh);
        // Example: with w = 571 and padding = 120, the bottom edge stops at x = 451 and the
        // diagonal runs up to (571, 0).
        roundPath.lineTo(maskw - padding, maskh);
        roundPath.lineTo(maskw, 0);
        roundPath.close();
    }
}
