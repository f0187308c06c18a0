/*
 * A linear manager that always reports auto-measure as enabled, so a wrap_content RecyclerView is
 * sized by measuring its laid-out children.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * Measures its items to size a wrap_content list, e.g. a list inside a scroll view.
 */
public class AutoMeasureLinearLayoutManager extends LinearLayoutManager {

    public AutoMeasureLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoMeasureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
