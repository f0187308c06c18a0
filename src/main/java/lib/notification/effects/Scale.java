/*
 * Scale effect: the view grows in from 30% size while it slides down from half its height above,
 * with a brief vertical overshoot, and it shrinks and slides back up to leave.
 */
package lib.notification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Scale extends BaseEffect {

	@Override
	protected void setInAnimation(View target) {
		// The offset divides in integers before negating, so a height of 101 gives -50. The height
		// is 0 before layout, and then there is no slide.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "translationY", -(target.getHeight()/2), 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 0.5f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 0.5f, 1, 1.1f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration*3/2)
		);
	}

	@Override
	protected void setOutAnimation(View target) {
		// Both scales end at 0, so the view has vanished once mDuration ends, while alpha still
		// runs to 1.5 times mDuration.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "translationY", 0, -(target.getHeight()/2)).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "scaleX", 1, 0.5f, 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "scaleY", 1, 0.5f, 0).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(mDuration*3/2)
		);
	}

	@Override
	protected long getAnimDuration(long duration) {
		return duration;
	}
}
