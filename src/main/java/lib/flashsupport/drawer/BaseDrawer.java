/*
 * Base for drawers: holds the paint and two registration points, one for scale and one for
 * rotation, for subclasses to read. Callers move time on through updateSpriteFrame and draw the
 * frame with draw.
 */
package lib.flashsupport.drawer;

import android.graphics.Paint;

import lib.flashsupport.ICanvasGL;

/**
 * Draws the current frame of a sprite animation and moves it on in time.
 */
public abstract class BaseDrawer {
    protected Paint mPaint;
    protected float mScaleRegistrationX;
    protected float mScaleRegistrationY;
    protected float mRotateRegistrationX;
    protected float mRotateRegistrationY;

    public BaseDrawer(Paint paint) {
        mPaint = paint;
    }

    /** Draws the frame at x, y with alpha a (0..255). */
    protected abstract void draw(ICanvasGL canvas, float x, float y, int a);

    /** Moves the animation on by the time passed (ms). */
    public abstract void updateSpriteFrame(double timePassed);

    /**
     * Only stores the point; both points stay at 0, 0 until they are set.
     */
    public void setScaleRegistration(float rx, float ry) {
        mScaleRegistrationX = rx;
        mScaleRegistrationY = ry;
    }

    public void setRotateRegistration(float rx, float ry) {
        mRotateRegistrationX = rx;
        mRotateRegistrationY = ry;
    }
}
