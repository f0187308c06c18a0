/*
 * Exposes the position queries of the androidx LinearLayoutManager, which grid managers also
 * extend, as methods on the view itself. Every method looks up the current manager through
 * linear() at call time, so a manager replaced later is still used.
 */
package lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that answers the visible positions of its LinearLayoutManager (or
 * GridLayoutManager); -1 (RecyclerView.NO_POSITION) with any other manager.
 */
public class LibRecyclerView extends RecyclerView {

    public LibRecyclerView(Context context) {
        super(context);
    }

    public LibRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private androidx.recyclerview.widget.LinearLayoutManager linear() {
        LayoutManager lm = getLayoutManager();
        // Returns null for any manager that is neither a LinearLayoutManager nor a subclass of it.
        return lm instanceof androidx.recyclerview.widget.LinearLayoutManager
                ? (androidx.recyclerview.widget.LinearLayoutManager) lm : null;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        androidx.recyclerview.widget.LinearLayoutManager lm = linear();
        if (lm != null) {
            lm.scrollToPositionWithOffset(position, offset);
        } else {
            // Without a linear manager, the offset is ignored and only the position is scrolled
            // to.
            scrollToPosition(position);
        }
    }

    public int getFirstVisiblePosition() {
        // These are adapter positions from the manager. NO_POSITION also comes back when nothing
        // is shown.
        return linear() == null ? NO_POSITION : linear().findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return linear() == null ? NO_POSITION : linear().findLastVisibleItemPosition();
    }

    public int getFirstCompleteVisiblePosition() {
        return linear() == null ? NO_POSITION : linear().findFirstCompletelyVisibleItemPosition();
    }

    public int getLastCompleteVisiblePosition() {
        return linear() == null ? NO_POSITION : linear().findLastCompletelyVisibleItemPosition();
    }
}
