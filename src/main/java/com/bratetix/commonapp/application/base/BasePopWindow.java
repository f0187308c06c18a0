/*
 * Wraps one PopupWindow that is sized to its content until setWidth or setHeight changes it. Both
 * showAsDropDown overloads call create first, and the isCreated flag makes later shows go straight
 * to showing. onSetContentView is expected to call setContentView; otherwise onFindView receives
 * null.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built through hooks, in the order of AbsActivity: content view, find views,
 * attributes, init views, listeners, afterOnCreate. The hooks run on the first show, so values
 * set between the constructor and the show are seen by them.
 */
public abstract class BasePopWindow implements View.OnClickListener {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private boolean isCreated = false;

    public BasePopWindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public Context getContext() {
        return mContext;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    protected void setContentView(int layoutId) {
        // Inflated without a parent, so the layout root's layout params are not applied; the
        // window's width and height govern instead.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mPopupWindow.setContentView(mContentView);
    }

    /**
     * @param width 0-1, part of the screen width
     */
    public void setWidth(float width) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // For example, 0.8 on a 1080-pixel-wide screen gives 864, and the cast drops any fraction.
        mPopupWindow.setWidth((int) (dm.widthPixels * width));
    }

    /**
     * @param height 0-1, part of the screen height
     */
    public void setHeight(float height) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mPopupWindow.setHeight((int) (dm.heightPixels * height));
    }

    /**
     * Exact pixels. The literal's type picks the overload: 0.5f means a part of the screen, 500
     * means pixels.
     */
    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    /**
     * Closes on a touch outside and on back.
     */
    public void onSetAttr() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A transparent background, set together with focus and outside touch.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void create() {
        if (isCreated) {
            return;
        }
        // Set before the hooks run, so a show started from inside a hook does not run them again.
        isCreated = true;
        onSetContentView();
        onFindView(mContentView);
        // onSetAttr runs after onFindView, so an override may use the found views and call super
        // to keep the closing behaviour.
        onSetAttr();
        initViews();
        onSetListener();
        afterOnCreate();
    }

    public void showAsDropDown(View anchor) {
        create();
        mPopupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        create();
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void onSetContentView();

    protected abstract void onFindView(View contentView);

    protected void initViews() {
    }

    protected void onSetListener() {
    }

    protected abstract void afterOnCreate();
}
