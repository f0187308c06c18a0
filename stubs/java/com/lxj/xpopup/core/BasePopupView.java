// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup drawn over the activity's content: a dimmed full-screen layer holding the subclass's
 * layout at the given gravity. show() adds it to the activity window and calls onCreate() (first
 * time) and onShow(); dismiss() removes it and calls onDismiss(). Touches outside the layout are
 * swallowed.
 */
public abstract class BasePopupView extends FrameLayout {
    private final int gravity;
    private boolean created;

    BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Activity activity = activity(getContext());
        if (activity == null) {
            return this;
        }
        if (!created) {
            setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = new LayoutParams(content.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().width,
                    content.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height, gravity);
            addView(content, lp);
            setClickable(true);
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            onCreate();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        onDismiss();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
