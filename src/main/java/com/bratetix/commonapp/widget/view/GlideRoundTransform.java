/*
 * Glide transformation that center-crops an image to the requested size, then paints the cropped
 * bitmap through a shader into a same-sized ARGB_8888 bitmap as a rounded rectangle, so nothing is
 * drawn outside the corners. The corner radius is fixed per instance, in pixels.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import lib.util.DisplayUtil;

public class GlideRoundTransform extends CenterCrop {
 
    private float radius = 10f;
 
    public GlideRoundTransform(Context context) {
        this(context, 10);
    }
 
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The dp value goes through DisplayUtil.dip2px once here, so radius is held in pixels from
        // then on.
        this.radius = DisplayUtil.dip2px(dp, context);
    }
 
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null crop result passes straight through, because roundCrop returns null for it.
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }
 
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the cropped size, allocating a new one only when the pool
        // returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
 
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
 
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
 
    @Override
    public String getId() {
        // The key carries the rounded radius, e.g. 27.5 px gives the class name followed by 28, so
        // different radii are cached apart.
        return getClass().getName() + Math.round(radius);
    }
}
