// Stand-in for StackLayout (com.fashare.stack_layout, not served by Maven Central).
package com.fashare.stack_layout.transformer;

import android.view.View;

import com.fashare.stack_layout.StackLayout;

/** Lower cards are drawn smaller and lower down, so the stack shows its edges. */
public class StackPageTransformer extends StackLayout.PageTransformer {
    @Override
    public void transformPage(View view, float position, boolean isSwipeLeft) {
        float depth = Math.max(0f, position);
        float scale = 1f - 0.05f * depth;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(depth * 0.03f * view.getHeight());
    }
}
