/*
 * Moves the content children together by a vertical offset during a drag, with a header tip view
 * above them and a footer tip view below. Touch handling runs a small state machine. It stays IDLE
 * until a drag passes the slop toward an allowed side, is PULLING while the finger drags, and on
 * release becomes HEADING or FOOTING, or returns to IDLE. HEADING and FOOTING hold the offset
 * until headFinish or footFinish. Every change of offset, whether dragged or animated, goes
 * through setOffset.
 */
package lib.pulllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.pulllayout.imp.PullAbleImp;

/**
 * Pull to refresh and pull to load more. Pulling the content down past the delay distance and
 * letting go calls PullListener.onHeading (the header stays shown until headFinish()); pulling it
 * up at its end calls onFooting (until footFinish()). onPulling hears the distance pulled
 * (positive down, negative up). The pullable view is the one set, else the first child that
 * implements PullAbleImp, else the first child; a plain view counts as at its top or end when it
 * can't scroll further that way.
 */
public class PullLayout extends FrameLayout {

    public static class PullListener {
        public void onHeading(PullLayout pullLayout) {
        }

        public void onFooting(PullLayout pullLayout) {
        }

        public void onPulling(float dist) {
        }
    }

    /**
     * Touches move the content only in PULLING. HEADING and FOOTING ignore drags until the finish
     * delay returns the state to IDLE.
     */
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int HEADING = 2;
    private static final int FOOTING = 3;

    private PullListener pullListener;
    private View pullableView;
    private final TextView header;
    private final TextView footer;
    private boolean canPullHead = true;
    private boolean canPullFoot = true;
    private boolean needHeader = true;
    private boolean needFooter = true;
    private float delayDist;
    private long stayTime = 300;
    private long footerStayTime = 300;
    private int state = IDLE;
    /**
     * The current translation of the content in pixels: positive pulls down toward the header,
     * negative up toward the footer.
     */
    private float offset;
    /**
     * downY is where the gesture went down, used for the slop test. lastY is the y of the previous
     * move, used for incremental offsets.
     */
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator animator;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A 60 dp default threshold, for example 120 px at density 2.
        delayDist = 60 * getResources().getDisplayMetrics().density;
        // Header and footer are added in the constructor, before any inflated children. They are
        // therefore drawn under the content and are skipped when the content is looked up.
        header = tipView(Gravity.TOP);
        footer = tipView(Gravity.BOTTOM);
    }

    private TextView tipView(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff888888);
        tv.setVisibility(INVISIBLE);
        // 50 dp tall, held at the top or bottom edge by gravity, and hidden until setOffset shows
        // one.
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density), gravity));
        return tv;
    }

    public void setPullListener(PullListener listener) {
        pullListener = listener;
    }

    public void setPullableView(View view) {
        pullableView = view;
    }

    public void setCanPullHead(boolean can) {
        canPullHead = can;
    }

    public void setCanPullFoot(boolean can) {
        canPullFoot = can;
    }

    /** Without a header the content can't be pulled down; the same goes for the footer. */
    public void setNeedHeader(boolean need) {
        needHeader = need;
    }

    public void setNeedFooter(boolean need) {
        needFooter = need;
    }

    /** The distance in pixels that a pull must pass to start a refresh or a load. */
    public void setDelayDist(float dist) {
        delayDist = dist;
    }

    /** How long (ms) the header stays after headFinish(). */
    public void setStayTime(long ms) {
        stayTime = ms;
    }

    public void setFooterStayTime(long ms) {
        footerStayTime = ms;
    }

    public void headFinish() {
        if (state == HEADING) {
            header.setText(R.string.pull_head_done);
            // The done text shows for the stay time; then the content springs back.
            finishAfter(stayTime);
        }
    }

    public void footFinish() {
        if (state == FOOTING) {
            footer.setText(R.string.pull_foot_done);
            finishAfter(footerStayTime);
        }
    }

    private void finishAfter(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns to IDLE before animating, so the returning frames no longer rewrite the
                // tip texts and new touches are accepted again.
                state = IDLE;
                animateTo(0);
            }
        }, delay);
    }

    private View pullable() {
        // An explicitly set view wins. Otherwise the first PullAbleImp child is used, else the
        // first content child, or null when there is none.
        if (pullableView != null) {
            return pullableView;
        }
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                continue;
            }
            if (child instanceof PullAbleImp) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
    }

    private boolean atHead() {
        View v = pullable();
        if (v instanceof PullAbleImp) {
            return ((PullAbleImp) v).canPullHead();
        }
        // A plain view is at its head when it can't scroll up any further. With no content view,
        // the head always counts as reached.
        return v == null || !v.canScrollVertically(-1);
    }

    private boolean atFoot() {
        View v = pullable();
        if (v instanceof PullAbleImp) {
            return ((PullAbleImp) v).canPullFoot();
        }
        return v == null || !v.canScrollVertically(1);
    }

    /** Starts a pull when the finger has moved past the slop toward a side that may be pulled. */
    private boolean startPull(MotionEvent ev) {
        // For example, with a slop of 16 px, a move 20 px below downY at the top enters PULLING.
        // lastY restarts here, so the slop itself is not added to the offset.
        float dy = ev.getY() - downY;
        if ((dy > touchSlop && canPullHead && needHeader && atHead())
                || (dy < -touchSlop && canPullFoot && needFooter && atFoot())) {
            state = PULLING;
            lastY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While pulling, it keeps intercepting so the whole drag comes here. While refreshing or
        // loading, children get the touches.
        if (state != IDLE) {
            return state == PULLING;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records the start on DOWN, which children still receive; only a later MOVE can take
            // over the gesture.
            downY = ev.getY();
            lastY = downY;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child handled DOWN. Returning true keeps the gesture coming here, so a
        // later move can still start a pull.
        if (state == IDLE) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startPull(ev)) {
                return true;
            }
        }
        // HEADING and FOOTING swallow touches without moving anything.
        if (state != PULLING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Uses half the finger's movement, for resistance: a 40 px drag moves the content
                // 20 px.
                float next = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A single move never carries the offset across zero; it stops at 0, and the next
                // move may go the other way. The offset also falls back to 0 when that side is no
                // longer allowed or no longer at its edge.
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)
                        || (next > 0 && !(canPullHead && needHeader && atHead()))
                        || (next < 0 && !(canPullFoot && needFooter && atFoot()))) {
                    next = 0;
                }
                setOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is judged like a lift, so a pull past the threshold still
                // starts a refresh or load.
                release();
                return true;
            default:
                return true;
        }
    }

    /**
     * Decides the next state from where the finger let go. For example, with delayDist 120 px, an
     * offset of 130 gives HEADING and an offset of -50 springs back to IDLE. The content animates
     * to exactly the header's or footer's height, so that tip stays fully shown while the listener
     * works.
     */
    private void release() {
        // nobody to refresh or load (no listener): the pull springs back
        if (pullListener != null && offset >= delayDist && offset > 0) {
            state = HEADING;
            header.setText(R.string.pull_heading);
            animateTo(header.getHeight());
            if (pullListener != null) {
                pullListener.onHeading(this);
            }
        } else if (pullListener != null && -offset >= delayDist && offset < 0) {
            state = FOOTING;
            footer.setText(R.string.pull_footing);
            animateTo(-footer.getHeight());
            if (pullListener != null) {
                pullListener.onFooting(this);
            }
        } else {
            state = IDLE;
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        // A running animation is cancelled so two animators never fight over the offset. Each run
        // lasts 200 ms, starting from the current offset.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                child.setTranslationY(value);
            }
        }
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        // The header's bottom edge tracks the content's top. Offset 0 puts it one full height
        // above the view, and an offset equal to its height brings it fully in. The footer mirrors
        // this below.
        header.setTranslationY(value - header.getHeight());
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(footer.getHeight() + value);
        // Tip texts change only while dragging, for example to the release text once the offset
        // reaches delayDist. The refreshing and done texts set elsewhere therefore stay in place.
        if (state == PULLING) {
            header.setText(value >= delayDist ? R.string.pull_head_release : R.string.pull_head_tip);
            footer.setText(-value >= delayDist ? R.string.pull_foot_release : R.string.pull_foot_tip);
        }
        // The listener hears every offset, including animation frames and the return to 0.
        if (pullListener != null) {
            pullListener.onPulling(value);
        }
    }
}
