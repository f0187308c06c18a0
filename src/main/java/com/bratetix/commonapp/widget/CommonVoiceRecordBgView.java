/*
 * Draws a translucent circle over an ImageView and, once started, pulses the view by scaling it
 * from 1 to 1.25 on both axes. The animator set is built once in the constructor, and startAnim
 * raises a flag and starts it. The end listener restarts the set while that flag is up, which
 * makes the loop. stopAnim lowers the flag before cancelling, because a cancel also reports an
 * end.
 */
package com.bratetix.commonapp.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class CommonVoiceRecordBgView extends ImageView {
    private AnimatorSet enter;
    /**
     * True between startAnim and stopAnim, and read by the end listener to decide whether to loop
     * again.
     */
    private boolean isNeedPlay=false;

    public CommonVoiceRecordBgView(Context context) {
        this(context, null);
    }

    public CommonVoiceRecordBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVoiceRecordBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (enter == null) {
            ObjectAnimator scale1 = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.25f);
            ObjectAnimator scale2 = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.25f);
            ObjectAnimator[] anims2 = new ObjectAnimator[]{scale1, scale2};
            enter = new AnimatorSet();
            // Both scale animations run together for 758 ms per pass. Each restart begins again at
            // scale 1, so the view snaps back after reaching 1.25.
            enter.setDuration(758);
            enter.setInterpolator(new LinearInterpolator());
            enter.playTogether(anims2);
            enter.setTarget(this);
            enter.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting from inside onAnimationEnd is what repeats the pulse, since no
                    // repeat count is set.
                    if(isNeedPlay){
                        startAnim();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing after super.onDraw places the circle on top of the image.
        drawBgAnim(canvas);
    }

    private void drawBgAnim(Canvas canvas) {
        Path path = new Path();
        // The circle is centred in the view, and its radius comes only from the measured width, so
        // a view that is not square gets a circle that doesn't match its height.
        path.addCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, getMeasuredWidth() / 2, Path.Direction.CW);
        Paint p = new Paint();
        // A new Path and Paint are created on every draw, and the leading 33 in the color string
        // is its alpha byte, which makes the fill translucent.
        p.setColor(Color.parseColor("#33FA58ED"));
        canvas.drawPath(path, p);
    }

    public void startAnim() {
        isNeedPlay=true;
        setVisibility(VISIBLE);
        enter.start();
    }

    public void stopAnim(){
        // The flag must drop before cancel, because cancel also runs onAnimationEnd, which would
        // otherwise start the loop again. The scale is left wherever the cancel stopped it.
        isNeedPlay=false;
        enter.cancel();
        setVisibility(GONE);
    }
}
