/*
 * Base activity that runs a fixed order of overridable setup hooks in onCreate, registers and
 * unregisters itself with the App singleton, and offers helpers for toasts, a shared progress
 * dialog and a two-button confirm dialog. Toast and progress helpers post their work with
 * runOnUiThread, so they can be called from worker threads, and they catch and log any exception.
 * The progress dialog is reference counted: each show call adds one, each dismiss subtracts one,
 * and the dialog closes only when the count reaches zero. On Android 8.0 it also clears the
 * declared screen orientation of translucent or floating activities by reflection and ignores
 * later orientation requests for them.
 */
package com.bratetix.commonapp.application.abs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.router.FlavorRouter;
import com.bratetix.commonapp.widget.dialog.AnimateProgressDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lib.util.SysUtil;

public abstract class AbsActivity extends FragmentActivity implements IBasicActivity {
    protected final static String TAG = "AbsActivity";

    private AnimateProgressDialog mProgressDialog;
    /**
     * Number of show calls not yet matched by dismissProgress; it can go negative when dismiss is
     * called more often than show.
     */
    private long progressCount = 0;

    /**
     * 通过反射将 Activity.mActivityInfo 的 screenOrientation 重置为未指定
     *
     * @return 是否修改成功
     */
    private boolean fixOrientation() {
        try {
            // Private field of android.app.Activity reached by reflection; any failure, such as
            // the field not existing, ends in the catch and the method returns false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // Changes the ActivityInfo held by this activity, so the platform sees no fixed
            // orientation for it.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 8.0版本透明主题时重置方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate so the orientation is already unspecified when the
            // platform checks it; Android 8.0 (API 26) rejects a fixed orientation on translucent
            // or floating activities, and the check is limited to exactly that level.
            boolean result = fixOrientation();
            Log.d("absactivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // The launch intent is handed over first, so its values are ready for every later hook.
        onGetIntent(getIntent());
        App.getApp().addActivity(this);
        FlavorRouter.setActivity();
        // Each stage runs its before, on and after hooks in turn: content view, view lookup, view
        // setup, then listeners, ending with afterOnCreate; onFindView therefore sees the layout
        // set by onSetContentView. Only onSetContentView, onFindView and afterOnCreate must be
        // implemented.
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

    /**
     * 页面暂停时，收起键盘
     */
    @Override
    protected void onPause() {
        // Hides the keyboard for whichever view holds focus, if any, before the activity leaves
        // the foreground.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            hideSoftInput(currentFocus);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Takes the activity out of the App's tracked list before anything else is torn down.
        App.getApp().removeActivity(this);
        // Replaces the subclass's view hierarchy with R.layout.layout_view_null, detaching the old
        // views from the window.
        setContentView(R.layout.layout_view_null);
        // The dialog is released and its reference nulled, so a later getProgressDialog builds a
        // new one.
        if (mProgressDialog != null) {
            mProgressDialog.clearAllField();
            mProgressDialog = null;
        }
        clearAllField();
        super.onDestroy();
    }

    private void clearAllField() {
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

    /**
     * 8.0系统透明主题的Activity不设置 screenOrientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same condition as in onCreate: on API 26 with a translucent or floating window, the
        // request is dropped and only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.i("absActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 反射调用ActivityInfo.isTranslucentOrFloating判断窗口透明
     *
     * @return true 透明模式
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Internal styleable array of window theme attributes, looked up by name because it is
            // not public API.
            int[] stylesableString = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            // Resolves those attributes against this activity's theme, which is what the hidden
            // static method inspects.
            TypedArray ta = obtainStyledAttributes(stylesableString);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so the receiver is null; any reflective failure leaves result
            // false and the orientation workaround is skipped.
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 居中显示
     */
    public void showCenterToastShort(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showCenterToastShort(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: ", e);
                }
            }
        });
    }
    public void showToastShort(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastShort(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastShort: ", e);
                }
            }
        });
    }

    public void showToastLong(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    App.getApp().showToastLong(msg);
                } catch (Exception e) {
                    Log.e(TAG, "showToastLong: ", e);
                }
            }
        });
    }

    public void showProgress() {
        // Falls back to the default wait message from resources.
        showProgress(getResources().getString(R.string.Progress_Wait));
    }

    /**
     * Lazily creates one dialog per activity and reuses it, updating only its message on each
     * call.
     */
    public AnimateProgressDialog getProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }
    public AnimateProgressDialog getProgressDialogNew(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new AnimateProgressDialog(this);
        }
        mProgressDialog.showMessage(msg);
        return mProgressDialog;
    }


    public void showProgress(final String msg) {
        // Resets a negative count left by extra dismiss calls, so one new show call brings it to
        // 1, not 0.
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount += 1;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getProgressDialog(msg).show();
                } catch (Exception e) {
                    Log.e(TAG, "showProgress: ", e);
                }
            }
        });
    }
    public void showProgressNew(final String msg) {
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount += 1;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getProgressDialogNew(msg).show();
                } catch (Exception e) {
                    Log.e(TAG, "showProgress: ", e);
                }
            }
        });
    }

    public void dismissProgress() {
        // Example: two showProgress calls make the count 2; the first dismiss leaves 1 and
        // returns, the second reaches 0 and closes the dialog.
        progressCount -= 1;
        if (progressCount > 0) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        // Dropping the reference means the next show call builds a fresh dialog.
                        mProgressDialog = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgress: ", e);
                }
            }
        });
    }

    public void dismissProgressAll() {
        // Forces the count to zero and closes the dialog however many show calls are pending.
        progressCount = 0;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "dismissProgressAll: ", e);
                }
            }
        });
    }


    protected void hideSoftInput(View view) {
        SysUtil.hideSoftInput(view);
    }

    public void showCommonDialog(ICallback callback, final String msg) {
        // Uses a default title and the default confirm and cancel labels.
        showCommonDialog(callback, "提示", msg);
    }

    public void showCommonDialog(ICallback callback, String title, final String msg) {
        showCommonDialog(callback, title, msg, "确定", "取消");
    }

    @Override
    public void showCommonDialog(ICallback callback, String title, String msg, String

            callbackText, String cancelText) {
        // The positive button forwards to callback.callback and the negative one to
        // callback.cancel, each with the dialog and the pressed button's id.
        new AlertDialog.Builder(this)
                .setTitle(title).setMessage(msg)
                .setPositiveButton(callbackText, (dialog, which) -> callback.callback(dialog, which))
                .setNegativeButton(cancelText, (dialog, which) -> callback.cancel(dialog, which))
                .create().show();
    }

    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    /**
     * Activity 初始化工作最后一步
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void afterSetContentView(Bundle savedInstanceState) {

    }

    protected void afterSetListener(Bundle savedInstanceState) {

    }

    protected void beforeFindView(Bundle savedInstanceState) {

    }

    protected void beforeInitViews(Bundle savedInstanceState) {

    }

    protected void beforeSetContentView(Bundle savedInstanceState) {

    }

    protected void beforeSetListener(Bundle savedInstanceState) {

    }

    protected abstract void onFindView(Bundle savedInstanceState);

    protected void onGetIntent(Intent intent) {

    }

    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    protected void onSetListener(Bundle savedInstanceState) {

    }
}
