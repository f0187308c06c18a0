/*
 * Flip effect for a notification view: the view swings about its top edge around the X axis while
 * it fades, both in and out.
 */
package lib.notification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Flip extends BaseEffect {

	/**
	 * Both durations are read once at construction, after the BaseEffect constructor has run.
	 */
	long inDuration = mDuration;
	long outDuration = mDuration;

	@Override
	protected void setInAnimation(View target) {
		// The pivot sits at the horizontal centre and the top edge, so the rotation hinges on the
		// top edge.
		target.setPivotX(target.getWidth() / 2);
		target.setPivotY(0);

		// The view starts edge-on at -90 degrees, and the fade runs 1.5 times as long, e.g. a 400
		// ms rotation with a 600 ms fade.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "rotationX", -90, 0).setDuration(inDuration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(inDuration*3/2)
		);
	}

	@Override
	protected void setOutAnimation(View target) {
		target.setPivotX(target.getWidth() / 2);
		target.setPivotY(0);

		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "rotationX", 0, -90).setDuration(outDuration),
				ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(outDuration*3/2)
		);
	}

	@Override
	protected long getAnimDuration(long duration) {
		return duration;
	}
}
