// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The pull-down header: a line of text saying the list is refreshing. */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        // Text only; the real header adds arrow, spinner, update time.
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
