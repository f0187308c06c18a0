/*
 * Every transformPage call from the ViewPager goes straight to onTransform with the same page and
 * offset, so the base adds no state or work of its own.
 */
package lib.viewpager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: a subclass says in onTransform how a page looks at a position
 * (0 is the page shown, -1 the one to its left, 1 the one to its right).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
