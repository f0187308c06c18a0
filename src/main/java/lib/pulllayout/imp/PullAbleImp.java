/*
 * Lets a content child tell PullLayout whether each side may be pulled right now.
 */
package lib.pulllayout.imp;

/**
 * A view inside a PullLayout tells through this whether it is at its top (the head may be
 * pulled down) or at its end (the foot may be pulled up).
 */
public interface PullAbleImp {
    boolean canPullHead();

    boolean canPullFoot();
}
