// Stand-in for StackLayout (com.fashare.stack_layout, not served by Maven Central).
package com.fashare.stack_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stack of cards, the adapter's items from the top one down (at most {@link #VISIBLE} shown).
 * Dragging the top card sideways past a third of the width swipes it away: the next item comes
 * to the top and the swipe listener is told. Page transformers place each shown card by its depth
 * (0 = top) and the drag progress.
 */
public class StackLayout extends FrameLayout {
    private static final int VISIBLE = 3;

    public abstract static class Adapter<VH extends ViewHolder> {
        private StackLayout host;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnSwipeListener {
        /** direction: true = to the left; count: the cards left. */
        void onSwiped(View child, int position, boolean direction, int count);
    }

    /** Places one card; position is its depth in the stack minus the top card's drag progress (0..1). */
    public abstract static class PageTransformer {
        public abstract void transformPage(View view, float position, boolean isSwipeLeft);
    }

    private Adapter adapter;
    private OnSwipeListener onSwipeListener;
    private final List<PageTransformer> transformers = new ArrayList<>();
    private final int touchSlop;
    private int top;
    private float downX;
    private float dragX;
    private boolean dragging;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.host = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        top = 0;
        rebuild();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void addPageTransformer(PageTransformer... list) {
        transformers.addAll(Arrays.asList(list));
        place();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        if (top > count) {
            top = count;
        }
        int last = Math.min(count, top + VISIBLE) - 1;
        for (int position = last; position >= top; position--) {   // deepest first, top card added last
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
        place();
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void place() {
        float progress = getWidth() == 0 ? 0 : Math.min(1f, Math.abs(dragX) / getWidth());
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View card = getChildAt(i);
            int depth = n - 1 - i;
            for (PageTransformer t : transformers) {
                t.transformPage(card, depth - progress, dragX < 0);
            }
            if (depth == 0) {
                card.setTranslationX(dragX);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop && topCard() != null) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return topCard() != null;
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getX() - downX;
                place();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean swiped = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dragX) > getWidth() / 3f;
                boolean left = dragX < 0;
                dragX = 0;
                dragging = false;
                if (swiped) {
                    swipeTop(left);
                } else {
                    place();
                }
                return true;
            default:
                return true;
        }
    }

    private void swipeTop(boolean left) {
        View card = topCard();
        if (card == null) {
            return;
        }
        int position = top;
        top++;
        rebuild();
        if (onSwipeListener != null) {
            onSwipeListener.onSwiped(card, position, left, adapter.getItemCount() - top);
        }
    }
}
