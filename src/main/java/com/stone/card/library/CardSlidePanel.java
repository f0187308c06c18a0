/*
 * Keeps three inflated card views and rebinds them as the top index advances, so views are reused
 * rather than made for each item. mTop is the adapter index of the top card and mCards holds the
 * views top first; bindCards maps view i to item mTop + i and hides views past the end. Touch
 * handling takes over only horizontal moves beyond the touch slop: moveTop shifts the top view and
 * reports the offset, and vanish moves the top view to the bottom and advances mTop. The listener
 * hears onCardMove, then onCardVanish, then onShow.
 */
package com.stone.card.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pile of cards, the adapter's items from the current one down (three shown). The top card can
 * be dragged sideways: past a third of the width it vanishes to that side and the next card shows;
 * short of it, it slides back. delItem(type) throws the top card out to a side at once;
 * readyDelItem(type) tilts it halfway toward that side. Side (type): 0 = left, 1 = right.
 * The listener's onFunctionEnabled() says what is allowed, as bits: 1 = out to the left,
 * 2 = out to the right, 4 = dragging by finger.
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VANISH_TYPE_LEFT = 0;
    private static final int VANISH_TYPE_RIGHT = 1;
    /**
     * The number of card views ever inflated; moveTop and vanish read mCards.get(1), so at least
     * two are needed.
     */
    private static final int SHOWN = 3;
    private static final int FUNCTION_LEFT = 1;
    private static final int FUNCTION_RIGHT = 2;
    /**
     * These bits are tested against onFunctionEnabled(); for example, a result of 5 allows left
     * throws and dragging but not right throws.
     */
    private static final int FUNCTION_DRAG = 4;

    public interface CardSwitchListener {
        /** The card at index is now on top. */
        void onShow(int index);

        /** The card at index left the pile to side type. */
        void onCardVanish(int index, int type);

        /** The card at index, dragged toward side type, went back to its place. */
        void onCardRetract(int index, int type);

        /** The top card (lastView) moved; distance is its offset as a share of the width, -1..1; startView is the next card. */
        void onCardMove(float distance, View startView, View lastView);

        /** What is allowed, as bits (see the class comment). */
        int onFunctionEnabled();
    }

    private final List<View> mCards = new ArrayList<>();   // index 0 = top card
    private final int mTouchSlop;
    private CardAdapter mAdapter;
    private CardSwitchListener mListener;
    /**
     * Adapter index of the top card. It only grows, except that setAdapter resets it to 0;
     * reaching getCount() means the pile is empty.
     */
    private int mTop;
    private float mDownX;
    /**
     * Current horizontal translation of the top card in pixels, negative to the left; bindCards
     * resets it to 0.
     */
    private float mOffset;
    /**
     * Set once a move passes the touch slop, so onInterceptTouchEvent takes the gesture away from
     * the child views.
     */
    private boolean mDragging;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum finger travel before a move counts as a drag, scaled for screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(CardAdapter adapter) {
        // Detaches the old adapter so its notifyDataSetChanged no longer reaches this panel.
        if (mAdapter != null) {
            mAdapter.attach(null);
        }
        mAdapter = adapter;
        mTop = 0;
        // Old card views are dropped even when the new adapter is null, which leaves an empty
        // panel.
        removeAllViews();
        mCards.clear();
        if (adapter == null) {
            return;
        }
        adapter.attach(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < SHOWN; i++) {
            View card = inflater.inflate(adapter.getLayoutId(), this, false);
            mCards.add(card);
            // Index 0 puts each new view behind the earlier ones, so the first one inflated,
            // mCards.get(0), is drawn on top.
            addView(card, 0);   // later cards go underneath
        }
        bindCards();
        notifyShow();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        mListener = listener;
        // Fires onShow at once for the current top card, so a listener set after setAdapter still
        // learns which card is shown.
        notifyShow();
    }

    /** Throws the top card out to side type (0 left, 1 right). */
    public void delItem(int type) {
        // Does nothing when the pile is empty or the listener forbids that side; permission to
        // drag is not needed here.
        if (!hasTop() || !allowed(type == VANISH_TYPE_LEFT ? FUNCTION_LEFT : FUNCTION_RIGHT)) {
            return;
        }
        vanish(type);
    }

    /** Tilts the top card halfway toward side type, ready to go. */
    public void readyDelItem(int type) {
        if (!hasTop()) {
            return;
        }
        // Moves by half the width with no permission check and no vanish; for example, width 1080
        // gives an offset of -540 to the left. A later delItem or a touch release decides what
        // happens next.
        moveTop(type == VANISH_TYPE_LEFT ? -getWidth() / 2f : getWidth() / 2f);
    }

    /**
     * Rebinds the visible cards at the current mTop. onShow fires only if the pile was empty
     * before and now has a card, because otherwise the top index is unchanged.
     */
    void onDataChanged() {
        boolean hadTop = hasTop();
        bindCards();
        if (!hadTop) {
            notifyShow();
        }
    }

    private boolean hasTop() {
        // False with no adapter, or once every item has been thrown out.
        return mAdapter != null && mTop < mAdapter.getCount();
    }

    private boolean allowed(int function) {
        // With no listener, every function is allowed.
        return mListener == null || (mListener.onFunctionEnabled() & function) != 0;
    }

    private void bindCards() {
        // Needs a non-null mAdapter; every caller runs only while an adapter is set.
        int count = mAdapter.getCount();
        for (int i = 0; i < mCards.size(); i++) {
            View card = mCards.get(i);
            int index = mTop + i;
            // Every view goes back to rest, which also undoes a half-tilt from readyDelItem.
            card.setTranslationX(0);
            // For example, mTop 8 with 10 items: views 0 and 1 show items 8 and 9, and view 2 is
            // hidden.
            if (index < count) {
                mAdapter.bindView(card, index);
                card.setVisibility(VISIBLE);
            } else {
                card.setVisibility(GONE);
            }
        }
        mOffset = 0;
    }

    private void notifyShow() {
        if (mListener != null && hasTop()) {
            mListener.onShow(mTop);
        }
    }

    private void moveTop(float offset) {
        mOffset = offset;
        View top = mCards.get(0);
        top.setTranslationX(offset);
        if (mListener != null) {
            // At least 1, so a panel not yet measured (width 0) doesn't divide by zero.
            float width = Math.max(1, getWidth());
            // Clamped to -1..1: with width 1000, an offset of -1500 reports -1.
            float distance = Math.max(-1f, Math.min(1f, offset / width));
            // mCards.get(1) is passed even when it is hidden (GONE) because the adapter ran out of
            // items.
            mListener.onCardMove(distance, mCards.get(1), top);
        }
    }

    private void vanish(int type) {
        // Saved before mTop advances, so onCardVanish reports the card that left.
        int index = mTop;
        if (mListener != null) {
            mListener.onCardMove(0, mCards.get(1), mCards.get(0));   // the card is back at rest before it is reused
        }
        // the top card goes to the bottom of the pile and is reused for the card after the shown ones
        View top = mCards.remove(0);
        mCards.add(top);
        // Removing and re-adding at index 0 makes the reused view draw beneath the others.
        removeView(top);
        addView(top, 0);
        mTop++;
        // View i is bound to item mTop + i, so the moved view now shows item mTop + 2, or is
        // hidden past the end.
        bindCards();
        if (mListener != null) {
            mListener.onCardVanish(index, type);
        }
        // The listener sees onCardMove(0), then onCardVanish with the old index, then onShow with
        // the new index if a card remains.
        notifyShow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is measured, so a vertical move never starts a drag and
                // children keep their scrolls and taps.
                if (hasTop() && allowed(FUNCTION_DRAG) && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture for onTouchEvent, which then measures from
        // the mDownX recorded here on ACTION_DOWN.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With nothing to drag, or dragging forbidden, the events go back to the parent.
        if (!hasTop() || !allowed(FUNCTION_DRAG)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTop(ev.getX() - mDownX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // The side follows the final offset; an offset of exactly 0 counts as right.
                int type = mOffset < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT;
                // Only a real lift can throw the card; a cancel always slides it back. For
                // example, with width 900 the card must be more than 300 px off centre.
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(mOffset) > getWidth() / 3f;
                if (far && allowed(type == VANISH_TYPE_LEFT ? FUNCTION_LEFT : FUNCTION_RIGHT)) {
                    vanish(type);
                } else if (mOffset != 0) {
                    moveTop(0);
                    if (mListener != null) {
                        mListener.onCardRetract(mTop, type);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
