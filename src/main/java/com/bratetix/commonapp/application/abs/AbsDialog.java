/*
 * Base dialog that requires an Activity as its context, runs the same ordered setup hooks as the
 * activity base in onCreate, and offers helpers to size, place and animate its window. Window
 * sizes are given as fractions of the screen, and Gravity.NO_GRAVITY is treated as centered.
 */
package com.bratetix.commonapp.application.abs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bratetix.commonapp.R;

import java.lang.reflect.Field;

import lib.util.DisplayUtil;

public abstract class AbsDialog extends Dialog {

    private Activity mActivity;

    /**
     * Uses the CommonDialog style; the context is cast to Activity, so any other context type
     * throws ClassCastException here.
     */
    public AbsDialog(Context context) {
        super(context, R.style.CommonDialog);
        mActivity = (Activity) context;
    }

    public AbsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
    }

    protected AbsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (Activity) context;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * This overload always lets a touch outside the dialog cancel it.
     */
    public void initWindow(float width, float height, int gravity) {
        initWindow(width, height, gravity, true);
    }

    /**
     * Centers the dialog and lets a touch outside cancel it.
     */
    public void initWindow(float width, float height) {
        initWindow(width, height, Gravity.CENTER, true);
    }

    /**
     * @param width         0-1 百分比
     * @param height        0-1 百分比
     * @param gravity       某一个方向（左，上，右，下），居中是Gravity.CENTER
     * @param isOutCanclose 是否点击对话框外部可关闭
     */
    public void initWindow(float width, float height, int gravity, boolean isOutCanclose) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (gravity == Gravity.NO_GRAVITY) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            dialogWindow.setGravity(gravity);
        }
        // Transparent window background, so only the dialog's own layout is visible.
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_transparent);
        this.setCanceledOnTouchOutside(isOutCanclose);

        // Each fraction scales the display size; for example, width 0.8 on a screen 1080 pixels
        // wide gives lp.width 864. Zero or a negative value leaves that dimension as the theme set
        // it.
        if (width > 0) {
            lp.width = (int) (width * DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        }
        if (height > 0) {
            lp.height = (int) (height * DisplayUtil.getDisplayMetrics(getContext()).heightPixels);
        }
        // Writes the changed size and position back so the window applies them.
        dialogWindow.setAttributes(lp);

    }

    public void setGravity(int gravity) {
        Window dialogWindow = this.getWindow();
        if (gravity == Gravity.NO_GRAVITY) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            dialogWindow.setGravity(gravity);
        }
    }

    /**
     * Takes a style resource that describes the window's enter and exit animations.
     */
    public void setAnimate(int animate) {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then the content view, view lookup, view setup and listener
        // stages, each with before and after hooks, ending with afterOnCreate; subclasses must
        // implement onSetContentView, onFindView and afterOnCreate.
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        afterSetContentView(savedInstanceState);
        beforeFindView(savedInstanceState);
        onFindView(savedInstanceState);
        afterFindView(savedInstanceState);
        beforeInitViews(savedInstanceState);
        onInitViews(savedInstanceState);
        afterInitViews(savedInstanceState);
        beforeSetListener(savedInstanceState);
        onSetListener(savedInstanceState);
        afterSetListener(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    public void clearAllField() {
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    Object obj = f.get(this);
                    if (obj != null) {
                        if (obj instanceof View) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    /**
     * 对话框初始化工作最后一步
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void afterSetListener(Bundle savedInstanceState) {

    }

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    protected void beforeFindView(Bundle savedInstanceState) {

    }

    protected void beforeInitViews(Bundle savedInstanceState) {

    }

    protected void beforeSetListener(Bundle savedInstanceState) {

    }

    protected void beforeSetContentView(Bundle savedInstanceState) {

    }

    protected abstract void onFindView(Bundle savedInstanceState);

    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void onSetListener(Bundle savedInstanceState) {

    }

    protected abstract void onSetContentView(Bundle savedInstanceState);


}
