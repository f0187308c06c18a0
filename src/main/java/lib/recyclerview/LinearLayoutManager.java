/*
 * A subclass of the androidx LinearLayoutManager that only forwards constructors, giving this
 * package its own type.
 */
package lib.recyclerview;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
