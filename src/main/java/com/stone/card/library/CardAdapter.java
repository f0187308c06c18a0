/*
 * Abstract data source for the card pile. The panel attaches itself through attach, and
 * notifyDataSetChanged relays to that panel, doing nothing while no panel is attached.
 */
package com.stone.card.library;

import android.view.View;

/**
 * Feeds a {@link CardSlidePanel}: every card uses the layout getLayoutId(), filled by bindView.
 */
public abstract class CardAdapter {
    /**
     * The panel this adapter feeds; set by CardSlidePanel.setAdapter and cleared when the panel
     * switches to another adapter.
     */
    private CardSlidePanel mPanel;

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /** Rebinds the shown cards after the data changed. */
    public void notifyDataSetChanged() {
        if (mPanel != null) {
            mPanel.onDataChanged();
        }
    }

    void attach(CardSlidePanel panel) {
        mPanel = panel;
    }
}
