// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The pull-up footer: a line of text saying more is loading. */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        // Text only; the real footer adds an arrow and spinner.
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
