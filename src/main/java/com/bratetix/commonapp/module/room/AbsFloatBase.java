/*
 * Manages one floating view shown in its own system window through WindowManager, for subclasses
 * that inflate the content and handle a failed add. A subclass calls inflate() first. show() then
 * builds layout params from mViewMode, mRequestFocus and mGravity, adds the view near the
 * bottom-right corner and attaches a drag handler. Once the view is added,
 * show/hide/gone/toggleVisibility only change its visibility. remove() detaches the view, so the
 * next show() adds it again with freshly built params.
 */
package com.bratetix.commonapp.module.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import lib.util.DisplayUtil;

public abstract class AbsFloatBase {
    public static final String TAG = "AbsFloatBase";
    /**
     * View modes read by getLayoutParam(); each maps to a full-screen or wrap-content flag pair
     * and a touchable flag pair passed to FloatWindowParamManager.
     */
    static final int FULLSCREEN_TOUCHABLE = 1;
    static final int FULLSCREEN_NOT_TOUCHABLE = 2;
    static final int WRAP_CONTENT_TOUCHABLE = 3;
    static final int WRAP_CONTENT_NOT_TOUCHABLE = 4;
    WindowManager mWindowManager;
    Context mContext;
    View mInflate;
    WindowManager.LayoutParams mLayoutParams;
    private boolean mAdded;//是否已经添加过mInflate到屏幕

    private boolean mInvisibleNeed = false;//是否在使用gone状态，默认使用gone。如果设置为true，则使用invisible
    private boolean mRequestFocus = false; // 是否需要焦点
    int mGravity = Gravity.LEFT | Gravity.TOP; // 默认对齐形式
    int mViewMode = WRAP_CONTENT_NOT_TOUCHABLE; // 默认布局形式
    Handler mHandler = new Handler(Looper.getMainLooper()); // 主线程的handler


    public void setInvisibleNeed(boolean invisibleNeed) {
        mInvisibleNeed = invisibleNeed;
    }

    public void requestFocus(boolean focus) {
        mRequestFocus = focus;
    }

    public AbsFloatBase(Context context) {
        mContext = context;
        create(); // 初始化WindowManager, 否则在其它地方无法获取值
    }

    /**
     * 在使用WindowManager前要先调用create方法
     */
    public void create() {
        Context ctx = mContext.getApplicationContext();
        mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 显示
     */
    public synchronized void show() {
        // inflate() must have run before show(), or this throws.
        if (null == mInflate) {
            throw new IllegalStateException("FloatView can not be null");
        }
        // A window that is already added keeps its current params and position; only visibility
        // changes here.
        if (mAdded) {
            mInflate.setVisibility(View.VISIBLE);
            return;
        }
        // Params are built only on the first add after construction or remove(), so
        // setInvisibleNeed, requestFocus and the gravity and mode fields must be set before then
        // to take effect.
        getLayoutParam(mViewMode);
        mInflate.setVisibility(View.VISIBLE);
        // Start position is offset from the screen size, e.g. on a 1080x1920 display x = 880 and y
        // = 1620, measured from the gravity corner.
        mLayoutParams.x = DisplayUtil.getDisplayMetrics(mContext).widthPixels - 200;
        mLayoutParams.y = DisplayUtil.getDisplayMetrics(mContext).heightPixels - 300;

        try {
            mWindowManager.addView(mInflate, mLayoutParams);
            mAdded = true;
        } catch (Exception exception) {
            Log.e(TAG, "添加悬浮窗失败！！！！！！请检查悬浮窗权限");
            onAddWindowFailed(exception);
        }
        setOnTouch();
    }

    /**
     * Drag state shared across the touch events of one gesture.
     */
    int lastX = 0;
    int lastY = 0;
    boolean isMove = false;
    boolean isMoved = false;

    private void setOnTouch() {
        mInflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        isMoved = false;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // lastX/lastY are set only on ACTION_DOWN, so dx/dy measure distance from
                        // the press point, not from the previous move.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // Once a nonzero move has been seen, isMoved latches and every later move
                        // in the gesture counts as a drag.
                        if (isMoved) {
                            isMove = true;
                        } else if (dx == 0 && dy == 0) {
                            isMoved = false;
                        } else {
                            isMove = true;
                            isMoved = true;
                        }

                        // The window origin follows the finger's raw screen position; y is lifted
                        // by the status bar height, e.g. rawY 500 with a 60-pixel bar gives y =
                        // 440.
                        mLayoutParams.x = (int) event.getRawX();
                        mLayoutParams.y = (int) event.getRawY() - DisplayUtil.getStatusBarHeight(mContext);

                        mWindowManager.updateViewLayout(mInflate, mLayoutParams);
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                }
                // DOWN returns false because both flags were just reset; after a drag, MOVE and UP
                // return true and consume the event, so the gesture is not treated as a tap.
                return isMove;
            }
        });
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (null != mInflate) {
            // INVISIBLE keeps the view's layout space; gone() below releases it.
            mInflate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void gone() {
        if (null != mInflate) {
            mInflate.setVisibility(View.GONE);
        }
    }

    /**
     * 移除
     */
    public void remove() {
        if (null != mInflate && null != mWindowManager) {
            // removeView runs only for an attached view, but mAdded is cleared either way so
            // show() re-adds it.
            if (mInflate.isAttachedToWindow()) {
                mWindowManager.removeView(mInflate);
            }
            mAdded = false;
        }
        if (null != mHandler) {
            // A null token drops every pending callback and message on the main-thread handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    protected View inflate(int layoutId) {
        // Replaces any earlier content view; this is the view that show() adds.
        mInflate = View.inflate(mContext, layoutId, null);
        return mInflate;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Returns null until inflate() has been called.
        if (null != mInflate) {
            return mInflate.findViewById(id);
        }
        return null;
    }

    protected void getLayoutParam(int viewMode) {
        switch (viewMode) {
            case FULLSCREEN_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, true);
                break;
            case FULLSCREEN_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(true, false);
                break;
            case WRAP_CONTENT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, true);
                break;
            case WRAP_CONTENT_NOT_TOUCHABLE:
                mLayoutParams = FloatWindowParamManager.getFloatLayoutParam(false, false);
                break;
        }

        // Clearing FLAG_NOT_FOCUSABLE lets the floating window take input focus, e.g. for text
        // entry.
        if (mRequestFocus) {
            mLayoutParams.flags = mLayoutParams.flags & ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        // 默认显示在左上角
        mLayoutParams.gravity = mGravity;
        // The fixed width replaces whatever width the chosen mode set.
        mLayoutParams.width = 350;
    }

    /**
     * 获取当前是否显示
     *
     * @return true - 显示中，false - 未显示
     */
    public boolean getVisibility() {
        // Both INVISIBLE and GONE count as not shown.
        return null != mInflate && mInflate.getVisibility() == View.VISIBLE;
    }

    /**
     * 如果当前显示 则隐藏；如果当前隐藏则显示
     * 此方法不控制是否已经添加过mInflate，只控制是否显示
     */
    public void toggleVisibility() {
        if (null != mInflate) {
            if (getVisibility()) {
                // mInvisibleNeed picks INVISIBLE over GONE; the show path adds the window if it
                // has not been added yet.
                if (mInvisibleNeed) {
                    hide();
                } else {
                    gone();
                }
            } else {
                show();
            }
        }
    }

    /**
     * 添加失败时调用
     * @param e 错误信息
     */
    protected abstract void onAddWindowFailed(Exception e);
}
