/*
 * Shows a full-width dialog anchored at the bottom that holds a text-size progress bar, and passes
 * the progress picked on that bar to a listener the caller sets. getInstance hands out one shared
 * dialog object, setOnItemClick attaches the listener, and clicks on the bar flow through the
 * private onItem to that listener. Tapping the cancel text or the root view dismisses the dialog.
 * onDestroy drops the shared reference, so the next getInstance builds a fresh object without a
 * listener.
 */
package com.bratetix.commonapp.util;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.TxtProgressBar;

public class ViewTextSizeDialog extends DialogFragment {

    /**
     * One shared dialog object. The listener set on it stays in place between shows until it is
     * replaced or the dialog is destroyed.
     */
    private static ViewTextSizeDialog instance;

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the object exists, and
     * the second check inside the lock stops two threads from both creating one.
     */
    public static ViewTextSizeDialog getInstance() {
        if (instance == null) {
            synchronized (ViewTextSizeDialog.class) {
                if (instance == null) {
                    instance = new ViewTextSizeDialog();
                }
            }
        }
        return instance;
    }

    TextView tvCancel;
    View rlRoot;
    TxtProgressBar tpbProgress;
    private TxtProgressBar.OnItemClick onItemClick;

    public interface OnItemClick {
        void onItem(int progress);
    }


    /**
     * Rebuilds the views and their click wiring each time the dialog's view is created. The
     * listener is stored on the fragment, not on a view, so it survives this rebuild.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_view_text_size, container, false);
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        rlRoot = rootView.findViewById(R.id.rlRoot);
        tpbProgress = (TxtProgressBar) rootView.findViewById(R.id.tpbProgress);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf(v);
            }
        });
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf(v);
            }
        });
        tpbProgress.setOnItemClick(new TxtProgressBar.OnItemClick() {
            @Override
            public void onItem(int progress) {
                ViewTextSizeDialog.this.onItem(progress);
            }
        });
        return rootView;
    }

    /**
     * Runs once the dialog window exists, so getDialog() and getActivity() must be non-null here,
     * which requires the fragment to be shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 去掉Dialog默认的padding
        Window window = getDialog().getWindow();
        // A color value of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        // 设置宽度
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ViewTextSizeDialog.class) {
            // Clears the shared field only while it still points at this object, so a newer
            // instance created in the meantime is kept.
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void dismissSelf(View view) {
        dismiss();
    }

    /**
     * Clicks are ignored when no listener has been set.
     */
    private void onItem(int progress) {
        if (onItemClick != null) {
            onItemClick.onItem(progress);
        }
    }

    /**
     * Returns this so the call can be chained after getInstance() before the dialog is shown.
     */
    public ViewTextSizeDialog setOnItemClick(TxtProgressBar.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }


}
