/*
 * Shows a centered progress dialog whose image background is an AnimationDrawable, started when
 * the dialog appears and stopped when it is cancelled or dismissed. An optional tip string is
 * stored in mTip and written to tv_tip, but only showMessage makes the text visible; setMessage
 * and the initial setup keep it hidden. The back key cancels the dialog while touches outside it
 * do not.
 */
package com.bratetix.commonapp.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class AnimateProgressDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private AnimationDrawable mAnimate;
    private String mTip;
    private ImageView iv_gif;
    private TextView tv_tip;

    public AnimateProgressDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public AnimateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AnimateProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_animateprogress);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Runs after the views are found; whether or not a tip was stored, tv_tip stays hidden
        // here, so a showMessage call made before the views existed shows nothing until it is
        // called again.
        if (TextUtils.isEmpty(mTip)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(mTip);
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_gif = findViewById(R.id.iv_gif);
        tv_tip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setOnShowListener(this);
        setOnDismissListener(this);
        setOnCancelListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The background is fetched once on first show and reused; iv_gif's background in the
        // layout must be an AnimationDrawable or the cast throws.
        if (mAnimate == null) {
            mAnimate = (AnimationDrawable) iv_gif.getBackground();
        }
        mAnimate.start();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mAnimate != null) {
            // Dialog.cancel also dismisses, so stop can run twice; the null check covers a cancel
            // before the dialog was ever shown.
            mAnimate.stop();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mAnimate != null) {
            mAnimate.stop();
        }
    }

    /**
     * 设置文字会自动隐藏。
     *
     * @param tip
     */
    public void setMessage(String tip) {
        mTip = tip;
        // Before the views exist only mTip is kept, for afterOnCreate to apply.
        if (tv_tip != null) {
            if (TextUtils.isEmpty(mTip)) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setText(mTip);
                tv_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示消息，设置文字后会显示。
     * @param tip
     */
    public void showMessage(String tip) {
        mTip = tip;
        if (tv_tip != null) {
            if (TextUtils.isEmpty(mTip)) {
                tv_tip.setVisibility(View.GONE);
            } else {
                tv_tip.setText(mTip);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }
    }
}
