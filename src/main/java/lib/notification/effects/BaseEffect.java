/*
 * A base for effects: a subclass adds animators for the target view to the set from
 * getAnimatorSet(), and in/out then start that set. The value given to setDuration reaches
 * subclasses as mDuration. getDuration reports the total length through the subclass's
 * getAnimDuration.
 */
package lib.notification.effects;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An entry and exit animation of a notification view; a subclass fills the animator set.
 */
public abstract class BaseEffect {
    public static final int DURATION = 700;

    protected long mDuration = DURATION;
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setInAnimation(View target);

    protected abstract void setOutAnimation(View target);

    /** How long the whole animation runs for the given duration. */
    protected abstract long getAnimDuration(long duration);

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return getAnimDuration(mDuration);
    }

    public void in(View target) {
        // A new set for each run keeps the exit from replaying the entry's animators, which were
        // added to the old set. The subclass must fill the set through getAnimatorSet() after this
        // line, before it starts.
        mAnimatorSet = new AnimatorSet();
        setInAnimation(target);
        mAnimatorSet.start();
    }

    public void out(View target) {
        mAnimatorSet = new AnimatorSet();
        setOutAnimation(target);
        mAnimatorSet.start();
    }
}
