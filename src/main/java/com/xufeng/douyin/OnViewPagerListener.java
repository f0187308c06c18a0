package com.xufeng.douyin;

/**
 * Page events of {@link ViewPagerLayoutManager}.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete();

    /** The page at position was left; isNext is true when the list moved on to a later page. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position came to rest on screen; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom);
}
