/*
 * Base fragment that splits view creation into ordered hooks and tracks when the fragment first
 * becomes visible to the user. onCreate hands the arguments to onGetBundle and loads a
 * PropConfigBean from the App's preferences; onCreateView lets the subclass supply a layout id or
 * a ready view; onViewCreated runs the lookup, setup and listener hooks. Two flags,
 * isAfterOnCreate and isFirstVisible, make afterOnCreateAndFirstVisible run once per created view,
 * after both view setup and the first visible hint have happened, whichever comes last. Toast,
 * progress and dialog helpers forward to the host AbsActivity.
 */
package com.bratetix.commonapp.application.abs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.widget.dialog.AnimateProgressDialog;

import java.lang.reflect.Field;

public abstract class AbsFragment extends Fragment implements IBasicActivity {
    protected final static String TAG = "AbsFragment";

    /**
     * -1 means no layout id was given; any other value is inflated as a layout resource.
     */
    private int mLayoutId = -1;
    private View mLayoutView;

    /**
     * True from the end of onViewCreated until onDestroyView.
     */
    private boolean isAfterOnCreate = false;
    /**
     * Stays true until the first visible hint since the view was last destroyed.
     */
    private boolean isFirstVisible = true;

    /**
     * Loaded in onCreate, so it is ready before any view hook runs.
     */
    public PropConfigBean propConfigBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onGetBundle is called only when arguments exist, never with null.
        if (getArguments() != null) {
            onGetBundle(getArguments());
        }
        propConfigBean = App.getApp().getPropConfigFromPreference();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeSetContentView(savedInstanceState);
        onSetContentView(savedInstanceState);
        // A layout id set in onSetContentView takes precedence over a view passed to
        // setContentView(View); with neither, the method returns null and the fragment has no
        // view.
        if (mLayoutId != -1) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mLayoutView = inflater.inflate(mLayoutId, container, false);
        }
        afterSetContentView(savedInstanceState);
        return mLayoutView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        isAfterOnCreate = true;
        // Covers the case where the visible hint came before the view: the hint only cleared
        // isFirstVisible, so the delayed hook runs here.
        if (true && !isFirstVisible) {
            afterOnCreateAndFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Both flags are reset so a recreated view goes through the first-visible logic again.
        isAfterOnCreate = false;
        isFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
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

    protected void setContentView(@LayoutRes int res) {
        this.mLayoutId = res;
    }

    protected void setContentView(View view) {
        this.mLayoutView = view;
    }

    protected final <T extends View> T findViewById(@IdRes int id) {
        // Searches only the fragment's own layout view, so it works from onFindView onward and
        // throws NullPointerException if no view was set.
        return mLayoutView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisible();
                // Covers the opposite order: the view is already built, so the hook runs now
                // instead of in onViewCreated.
                if (isAfterOnCreate && !isFirstVisible) {
                    afterOnCreateAndFirstVisible();
                }
            }
            // onVisible runs on every visible hint, including the first, after onFirstVisible.
            onVisible();
        } else {
            onInVisible();
        }
    }

    /**
     * 页面初次可见时调用
     */
    public void onFirstVisible() {

    }
    /**
     * 页面初始化后，且初次可见，则调用方法
     */
    public void afterOnCreateAndFirstVisible(){

    }

    /**
     * 页面可见时调用
     */
    public void onVisible() {

    }

    /**
     * 页面不可见时调用
     */
    public void onInVisible() {

    }

    public void showCenterToastShort(final String msg) {
        // If the host is not an AbsActivity or the fragment is detached, the cast or the call
        // throws, and the error is only logged.
        try {
            ((AbsActivity) getActivity()).showCenterToastShort(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: ", e);
        }
    }
    public void showToastShort(final String msg) {
        try {
            ((AbsActivity) getActivity()).showToastShort(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: ", e);
        }
    }

    public void showToastLong(final String msg) {
        try {
            ((AbsActivity) getActivity()).showToastLong(msg);
        } catch (Exception e) {
            Log.e(TAG, "showToastLong: ", e);
        }
    }

    public void showProgress() {
        try {
            ((AbsActivity) getActivity()).showProgress();
        } catch (Exception e) {
            Log.e(TAG, "showProgress: ", e);
        }
    }

    public AnimateProgressDialog getProgressDialog(String msg) {
        try {
            // Returns null when no AbsActivity host is available.
            return ((AbsActivity) getActivity()).getProgressDialog(msg);
        } catch (Exception e) {
            Log.e(TAG, "getProgressDialog: ", e);
        }
        return null;
    }


    public void showProgress(final String msg) {
        try {
            ((AbsActivity) getActivity()).showProgress(msg);
        } catch (Exception e) {
            Log.e(TAG, "showProgress: ", e);
        }
    }

    public void dismissProgress() {
        try {
            ((AbsActivity) getActivity()).dismissProgress();
        } catch (Exception e) {
            Log.e(TAG, "dismissProgress: ", e);
        }
    }


    public void showCommonDialog(ICallback callback, final String msg) {
        showCommonDialog(callback, "提示", msg);
    }

    public void showCommonDialog(ICallback callback, String title, final String msg) {
        showCommonDialog(callback, title, msg, "确定", "取消");
    }

    @Override
    public void showCommonDialog(ICallback callback, String title, String msg, String callbackText, String cancelText) {
        // Does nothing when the host is not an AbsActivity.
        if (getActivity() instanceof AbsActivity) {
            ((AbsActivity) getActivity()).showCommonDialog(callback, title, msg, callbackText, cancelText);
        }
    }

    protected void afterFindView(Bundle savedInstanceState) {

    }

    protected void afterInitViews(Bundle savedInstanceState) {

    }

    /**
     * Fragment 初始化工作最后一步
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

    protected void onInitViews(Bundle savedInstanceState) {

    }

    protected void onSetListener(Bundle savedInstanceState) {

    }

    protected abstract void onSetContentView(Bundle savedInstanceState);

    /**
     * Receives the fragment's arguments from onCreate, before any view hook runs.
     */
    protected void onGetBundle(Bundle bundle) {

    }
}
