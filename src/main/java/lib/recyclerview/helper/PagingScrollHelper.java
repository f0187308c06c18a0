/*
 * Hooks a fling listener and a scroll listener onto one RecyclerView and snaps it page by page
 * with smoothScrollBy. startPageIndex is the page a gesture began on, and pageIndex is the page
 * being snapped to. snapping marks that the next idle state comes from the helper's own scroll.
 * setUpRecycleView must run before any paging happens.
 */
package lib.recyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a list page like a pager: a page is the list's own width (or height, for a vertical
 * list). A drag or fling of more than a fifth of a page moves one page on, a shorter one snaps
 * back; the listener hears the page index when a page is reached.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int startPageIndex;
    private int pageIndex;
    private boolean snapping;

    public void setUpRecycleView(RecyclerView rv) {
        recyclerView = rv;
        // Any nonzero fling velocity moves exactly one page in its direction, whatever its speed.
        // Returning true stops RecyclerView's own fling.
        rv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int v = vertical() ? velocityY : velocityX;
                int target = v > 0 ? startPageIndex + 1 : v < 0 ? startPageIndex - 1 : startPageIndex;
                scrollToPage(target);
                return true;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag during a snap takes over, so the idle state that follows is
                    // judged as a drag.
                    snapping = false;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int page = pageSize();
                // A width or height of 0 means the list isn't laid out yet, so no page can be
                // computed.
                if (page == 0) {
                    return;
                }
                // Idle after the helper's own scroll means the target page is reached. It becomes
                // the start of the next gesture and is reported.
                if (snapping) {
                    snapping = false;
                    startPageIndex = pageIndex;
                    if (listener != null) {
                        listener.onPageChange(pageIndex);
                    }
                    return;
                }
                // The distance from the start page decides the target. With a 1000 px page, moving
                // 250 px exceeds 200 and goes one page on, while moving 150 px snaps back.
                int moved = offset() - startPageIndex * page;
                int target = startPageIndex;
                if (moved > page / 5) {
                    target++;
                } else if (moved < -page / 5) {
                    target--;
                }
                scrollToPage(target);
            }
        });
    }

    private boolean vertical() {
        return recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollVertically();
    }

    private int pageSize() {
        return vertical() ? recyclerView.getHeight() : recyclerView.getWidth();
    }

    private int offset() {
        return vertical() ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
    }

    private void scrollToPage(int target) {
        int page = pageSize();
        int range = vertical() ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
        // The index of the last page that still has content: range 3000 with page 1000 gives 2999
        // / 1000 = 2. Targets are clamped to 0..last.
        int last = page == 0 ? 0 : Math.max(0, (range - 1) / page);
        pageIndex = Math.max(0, Math.min(target, last));
        int delta = pageIndex * page - offset();
        // Already on the page: no scroll means no idle event will follow, so the page is committed
        // and reported here.
        if (delta == 0) {
            startPageIndex = pageIndex;
            if (listener != null) {
                listener.onPageChange(pageIndex);
            }
            return;
        }
        snapping = true;
        if (vertical()) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; nothing scrolls, and the next drag is measured from this page.
     */
    public void setStartPageIndex(int index) {
        startPageIndex = index;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }
}
