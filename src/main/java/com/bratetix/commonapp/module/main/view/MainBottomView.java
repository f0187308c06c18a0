/*
 * Inflates five tab labels into itself and turns each label's click into one Listener call,
 * matched by view id. The host calls initViews first, because select and the click wiring need the
 * inflated tabs. It calls setListener to receive clicks and releaseViews on teardown to drop that
 * listener. select only changes the highlighted state; moving to another screen is left to the
 * listener.
 */
package com.bratetix.commonapp.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The bottom bar of the tab screens: home (0), found (1), messages (2), the centre "+" and me (4).
 */
public class MainBottomView extends LinearLayout implements View.OnClickListener {

    public interface Listener {
        void onHome();

        void onFound();

        void onShop();

        void onStartShow();

        void onPersonal();
    }

    private TextView[] tabs;
    private Listener listener;

    public MainBottomView(Context context) {
        super(context);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_bottom, this, true);
        // The array order fixes the index that select uses: home 0, found 1, shop 2, start 3,
        // personal 4.
        tabs = new TextView[]{findViewById(R.id.tv_main_home), findViewById(R.id.tv_main_found),
                findViewById(R.id.tv_main_shop), findViewById(R.id.tv_main_start), findViewById(R.id.tv_main_personal)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    public void releaseViews() {
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Marks only the tab at index as selected and clears the rest. An index outside 0–4 clears
     * every tab, and a call before initViews does nothing.
     */
    public void select(int index) {
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before setListener or after releaseViews are dropped.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_main_home) {
            listener.onHome();
        } else if (id == R.id.tv_main_found) {
            listener.onFound();
        } else if (id == R.id.tv_main_shop) {
            listener.onShop();
        } else if (id == R.id.tv_main_start) {
            listener.onStartShow();
        } else if (id == R.id.tv_main_personal) {
            listener.onPersonal();
        }
    }
}
