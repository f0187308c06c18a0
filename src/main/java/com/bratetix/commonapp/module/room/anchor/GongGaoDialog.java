/*
 * Shows a text notice in a dialog placed at the top of the window, with a scrolling body, a fade
 * overlay and a toggle. The text comes from the constructor or from setContent. The toggle flips
 * the stored gongGaoIsHide preference and its icon, and the skip row closes the dialog. As the
 * body scrolls, the overlay stays visible until the end of the text is within 210 dp.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;
import com.bratetix.commonapp.application.base.PreferenceUtil;
import com.bratetix.commonapp.widget.QianScrollView;

import lib.util.DisplayUtil;

public class GongGaoDialog extends BaseDialog implements DialogInterface.OnShowListener {

    private TextView tv_content;
    private boolean isForce = false;
    private LinearLayout skipLL;
    private View viTrans;
    private ImageView ivStatus;
    private View rlOkay;
    private QianScrollView svContent;
    String content;

    public GongGaoDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor supplies the text before the views are found; onFindView then copies
     * it into tv_content.
     */
    public GongGaoDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    public GongGaoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GongGaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gonggao);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.TOP);
        // Tapping outside the dialog or pressing back closes it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        skipLL = (LinearLayout) findViewById(R.id.skipLL);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        viTrans = findViewById(R.id.viTrans);
        rlOkay = findViewById(R.id.rlOkay);
        svContent = (QianScrollView) findViewById(R.id.svContent);
        tv_content.setText(content);
        // The icon reflects the stored flag, which reads as false if it was never set.
        if (PreferenceUtil.getInstance().getBooleanValue("gongGaoIsHide", false)) {
            ivStatus.setBackgroundResource(R.drawable.ic_speak_selected);
        } else {
            ivStatus.setBackgroundResource(R.drawable.ic_speak_normal);
        }
    }

    /**
     * tv_content is assigned in onFindView, so this may only be called after the views are found.
     */
    public void setContent(String content) {
        this.content = content;
        tv_content.setText(content);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        rlOkay.setOnClickListener(this);
        skipLL.setOnClickListener(this);
        setOnShowListener(this);
        svContent.setOnScrollListener(new QianScrollView.OnScrollListener() {

            @Override
            public void onScrollChanged(int scrollY) {
                // hide the fade overlay once the end of the content is in view
                if (tv_content.getMeasuredHeight() > DisplayUtil.dip2px(210, getContext())) {
                    // Example at a density of 2, where 210 dp is 420 px, with text 1000 px tall.
                    // At scrollY 580, |580 - 1000| = 420, so the overlay hides. At scrollY 500 the
                    // difference is 500, so it shows.
                    if (Math.abs(scrollY - tv_content.getMeasuredHeight()) <= DisplayUtil.dip2px(210, getContext())) {
                        viTrans.setVisibility(View.GONE);
                    } else {
                        viTrans.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Text no taller than 210 dp never shows the overlay.
                    viTrans.setVisibility(View.GONE);
                }

                Log.e("kfdsljfs'", "kl: " + scrollY+"   klfds: "+tv_content.getMeasuredHeight() +
                        "  kkk: "+DisplayUtil.dip2px(210, getContext()));
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlOkay) {
            // Each tap flips the stored flag and swaps the icon to match, and the dialog stays
            // open.
            if (PreferenceUtil.getInstance().getBooleanValue("gongGaoIsHide", false)) {
                PreferenceUtil.getInstance().setBooleanValue("gongGaoIsHide", false);
                ivStatus.setBackgroundResource(R.drawable.ic_speak_normal);
            } else {
                PreferenceUtil.getInstance().setBooleanValue("gongGaoIsHide", true);
                ivStatus.setBackgroundResource(R.drawable.ic_speak_selected);
            }
        } else if (id == R.id.skipLL) {
            // The skip row is the only click that closes the dialog.
            dismiss();
        }
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }
}
