/*
 * Jelly effect: the view pops in through uneven X and Y scale keyframes that wobble to full size
 * while fading in, and on exit it only fades out.
 */
package lib.notification.effects;

import android.animation.ObjectAnimator;
import android.view.View;

public class Jelly extends BaseEffect {

	@Override
	protected void setInAnimation(View target) {
		// The keyframes are spread evenly over mDuration, and X and Y peak at different keyframes.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 0.5f, 0.9f, 0.8f, 0.9f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 0.5f, 0.8f, 0.9f, 0.8f, 1).setDuration(mDuration),
				ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration*3/2)
		);
	}

	@Override
	protected void setOutAnimation(View target) {
		// Integer math truncates, so 500 ms gives 500*2/3 = 333 ms.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(mDuration*2/3)
		);
	}

	@Override
	protected long getAnimDuration(long duration) {
		return duration;
	}
}
