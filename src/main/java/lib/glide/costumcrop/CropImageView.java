/*
 * Image view whose image matrix is driven by hand. fitPicture centres the crop frame and scales
 * the bitmap to the smallest size that covers it; panning and pinching post onto the same matrix,
 * and keepFrameCovered pulls it back after each change. onDraw shades everything outside the
 * frame, and getCropImage maps the frame back through the matrix into bitmap pixels. fitPicture
 * runs again on every size change, crop-size change and load, so these may happen in any order.
 */
package lib.glide.costumcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows a picture (loaded with Glide) under a crop frame of a set size in the middle of the view.
 * The picture can be moved and zoomed, never leaving the frame uncovered; getCropImage saves the
 * part under the frame as a JPEG. Crop mode 1 shows a round frame, any other a square one.
 */
public class CropImageView extends ImageView {

    public interface Listener {
        void onLoadException(Exception e);

        void onResourceReady();

        void onSaveReady(String path);

        void onCropException(Exception e);
    }

    /**
     * Receives load, save and error events; it may be null, and then the events are dropped.
     */
    private Listener listener;
    /**
     * null until Glide delivers the bitmap; a getCropImage call before then fails through
     * onCropException.
     */
    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view coordinates; it is handed to the view with setImageMatrix after
     * each change.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The crop frame in view coordinates; it stays empty until fitPicture runs with a laid-out
     * view and a non-zero crop width.
     */
    private final RectF frame = new RectF();
    private int cropWidth;
    private int cropHeight;
    private int cropMode;
    /**
     * The last touch point, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw its image with the matrix given to
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        // Alpha 0x99 (about 60%) black dims the area outside the frame.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels by the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus, so the point under the fingers stays put;
                // keepFrameCovered then undoes any zoom-out that would leave part of the frame
                // uncovered.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCropMode(int mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        // Re-centres the frame and refits the picture; nothing happens until the view has a width.
        fitPicture();
    }

    public void showImage(String path) {
        Glide.with(getContext()).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap = resource;
                setImageBitmap(resource);
                // Refits for the new bitmap before telling the listener, so the picture is already
                // placed when onResourceReady runs.
                fitPicture();
                if (listener != null) {
                    listener.onResourceReady();
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadException(e);
                }
            }
        });
    }

    /** Saves the part under the frame to path as a JPEG of the given quality (0..1). */
    public void getCropImage(float quality, String path) {
        try {
            float[] values = new float[9];
            matrix.getValues(values);
            // Only the x scale is read, because every scale applied here is uniform and no
            // rotation is ever applied, so it stands for both axes.
            float scale = values[Matrix.MSCALE_X];
            // The frame corner in bitmap pixels is the translation subtracted and the result
            // divided by the scale. For example, frame.left 100, translation 40 and scale 2 give x
            // = 30.
            int x = Math.max(0, (int) ((frame.left - values[Matrix.MTRANS_X]) / scale));
            int y = Math.max(0, (int) ((frame.top - values[Matrix.MTRANS_Y]) / scale));
            // Clamped so the rectangle stays inside the bitmap; integer truncation can lose up to
            // a pixel at an edge.
            int w = Math.min(bitmap.getWidth() - x, (int) (frame.width() / scale));
            int h = Math.min(bitmap.getHeight() - y, (int) (frame.height() / scale));
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
            File file = new File(path);
            // Creates missing parent directories; the result of mkdirs is not checked, so a
            // failure shows up when FileOutputStream throws into onCropException.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // A quality of 0..1 becomes 0..100 for compress; 0.85, for example, becomes 85.
            cropped.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), out);
            out.close();
            if (listener != null) {
                listener.onSaveReady(path);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onCropException(e);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout supplies the first real width, so a frame size set before layout is placed here.
        fitPicture();
    }

    /** Centres the frame and scales the picture so that it just covers it. */
    private void fitPicture() {
        // Without a view size or a crop size the frame can't be placed, so it is left as it was.
        if (getWidth() == 0 || cropWidth == 0) {
            return;
        }
        float left = (getWidth() - cropWidth) / 2f;
        float top = (getHeight() - cropHeight) / 2f;
        frame.set(left, top, left + cropWidth, top + cropHeight);
        if (bitmap != null) {
            // Takes the larger ratio so that both sides cover the frame. A 300x300 frame over a
            // 600x400 bitmap gives max(0.5, 0.75) = 0.75, which makes the picture 450x300.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centres the scaled picture in the view, which is also the centre of the frame.
            matrix.postTranslate(getWidth() / 2f - bitmap.getWidth() * scale / 2f, getHeight() / 2f - bitmap.getHeight() * scale / 2f);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF pic = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(pic);
        // First the size is restored: if the picture has become smaller than the frame in either
        // direction, it is scaled up about the frame centre by the ratio needed, and its bounds
        // are mapped again. A picture 200 wide over a 300-wide frame, for example, is scaled by
        // 1.5.
        if (pic.width() < frame.width() || pic.height() < frame.height()) {
            float s = Math.max(frame.width() / pic.width(), frame.height() / pic.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            pic.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(pic);
        }
        // Then the position is restored by moving across the gap on whichever side the frame
        // shows. The picture is now at least as large as the frame, so only one side per axis can
        // gap. For example, pic.left 120 and frame.left 100 give dx = -20.
        float dx = pic.left > frame.left ? frame.left - pic.left : pic.right < frame.right ? frame.right - pic.right : 0;
        float dy = pic.top > frame.top ? frame.top - pic.top : pic.bottom < frame.bottom ? frame.bottom - pic.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and a one-finger move pans only while no
        // pinch is in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                // The last point is updated even when not panning, so panning does not jump once a
                // pinch ends.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to shade until fitPicture has set a frame.
        if (frame.isEmpty()) {
            return;
        }
        Path hole = new Path();
        // EVEN_ODD fill with both the view rectangle and the frame shape in one path leaves the
        // frame as a hole, so only the outside gets shaded.
        hole.setFillType(Path.FillType.EVEN_ODD);
        hole.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == 1) {
            hole.addOval(frame, Path.Direction.CW);
            canvas.drawPath(hole, shadePaint);
            canvas.drawOval(frame, framePaint);
        } else {
            hole.addRect(frame, Path.Direction.CW);
            canvas.drawPath(hole, shadePaint);
            canvas.drawRect(frame, framePaint);
        }
    }
}
