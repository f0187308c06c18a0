// Stand-in for StackLayout (com.fashare.stack_layout, not served by Maven Central).
package com.fashare.stack_layout.transformer;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

/** The top card fades as it is dragged away. */
public class AlphaTransformer extends StackLayout.PageTransformer {
    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {
        view.setAlpha(position < 0 ? Math.max(0f, 1f + position) : 1f);
    }
}
