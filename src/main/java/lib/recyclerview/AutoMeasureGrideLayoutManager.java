/*
 * A grid manager that always reports auto-measure as enabled, so RecyclerView measures through its
 * laid-out children when its size is wrap_content.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * Measures its items to size a wrap_content grid, e.g. a grid inside a scroll view.
 */
public class AutoMeasureGrideLayoutManager extends GridLayoutManager {

    public AutoMeasureGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
