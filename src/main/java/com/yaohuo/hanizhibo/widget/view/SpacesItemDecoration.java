/*
 * Gives every RecyclerView item an equal gap of space pixels on its left, right and bottom, and
 * puts the same gap above the first adapter item only.
 */
package com.yaohuo.hanizhibo.widget.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space around RecyclerView items: left, right and bottom of every item, and on top of the
 * first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only position 0 gets a top gap, because the other items already sit below the bottom gap
        // of the item above. A view being removed reports NO_POSITION (-1) and gets no top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
