// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** A popup in the middle of the screen. */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context, Gravity.CENTER);
    }
}
