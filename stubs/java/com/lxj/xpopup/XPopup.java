// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** Builds popups. The stand-in takes the options and keeps its one behaviour: a popup closes only by dismiss(). */
public class XPopup {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder autoOpenSoftInput(boolean value) {
            return this;
        }

        /**
         * Ignored here; the real XPopup closes the popup on an outside touch, which is its
         * default.
         */
        public Builder dismissOnTouchOutside(boolean value) {
            return this;
        }

        public Builder enableDrag(boolean value) {
            return this;
        }

        public Builder hasStatusBarShadow(boolean value) {
            return this;
        }

        public Builder moveUpToKeyboard(boolean value) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return popup;
        }
    }
}
