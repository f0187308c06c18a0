/*
 * Entry moves the view from one full height above its place down to its place while fading it in,
 * and exit reverses both. Each animator runs for mDuration, so the total equals it.
 */
package lib.notification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The view slides down from above its place and goes back up.
 */
public class SlideOnTop extends BaseEffect {

    @Override
    protected void setInAnimation(View target) {
        // The height is read when the animation is built. A view with height 0 at that moment only
        // fades.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -target.getHeight(), 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration));
    }

    @Override
    protected void setOutAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight()).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(mDuration));
    }

    @Override
    protected long getAnimDuration(long duration) {
        return duration;
    }
}
