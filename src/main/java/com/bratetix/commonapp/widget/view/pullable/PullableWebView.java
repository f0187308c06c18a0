/*
 * Lets the SDK WebView take part in a pull layout. A pull on the head is allowed only while the
 * inner view is scrolled to its top, and a pull on the foot is never allowed; the constructors
 * pass their arguments straight to WebView.
 */
package com.bratetix.commonapp.widget.view.pullable;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import lib.pulllayout.imp.PullAbleImp;

public class PullableWebView extends WebView implements PullAbleImp {
    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PullableWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public PullableWebView(Context context, AttributeSet set, int defStyle, boolean privateBrowsing) {
        super(context, set, defStyle, privateBrowsing);
    }

    public PullableWebView(Context context, AttributeSet set, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, set, defStyle, javaScriptInterfaces, privateBrowsing);
    }

    @Override
    public boolean canPullHead() {
        boolean canScroll = false;
        try {
            // getView() returns the inner view that actually scrolls. Any exception while reading
            // it leaves the answer false, so the head pull stays blocked.
            if (getView().getScrollY() == 0) {
                canScroll = true;

            }
        } catch (Exception e) {
        }

        return canScroll;
    }

    @Override
    public boolean canPullFoot() {
        // A constant false keeps the foot pull off at every scroll position.
        return false;
    }
}
