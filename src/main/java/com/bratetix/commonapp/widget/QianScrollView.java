/*
 * Passes the new vertical offset to a single listener after ScrollView has handled each scroll
 * change, so a screen can react to how far the content has moved.
 */
package com.bratetix.commonapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its vertical scroll position.
 */
public class QianScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public QianScrollView(Context context) {
        super(context);
    }

    public QianScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QianScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is passed on, and the horizontal values and the old offset are
        // dropped; with no listener set, ScrollView alone handles the change.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(t);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollY);
    }
}
