// Stand-in for StackLayout (com.fashare.stack_layout, not served by Maven Central).
package com.fashare.stack_layout.transformer;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

/** The top card tilts toward the side it is dragged to. */
public class AngleTransformer extends StackLayout.PageTransformer {
    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {
        float progress = position < 0 ? -position : 0f;
        view.setRotation((isSwipeLeft ? -1 : 1) * 20f * progress);
    }
}
