/*
 * A centered notice dialog with a title, a body text and a single button that dismisses it.
 * setTitle and setContent each call show() before writing their text, so either call both displays
 * the dialog and fills it in.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class CommonNotifyDialog extends BaseDialog {

    private TextView tvOkay;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_common_notify);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvOkay= findViewById(R.id.tvOkay);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent= findViewById(R.id.tvContent);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1.0f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tvOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tvOkay) {
            dismiss();
        }
    }

    /**
     * Shows the dialog first, then looks up tvContent again and sets the text through post, so the
     * text is applied from the view's message queue rather than inline.
     */
    public void setContent(String content){
        show();
        tvContent = findViewById(R.id.tvContent);
        tvContent.post(()->tvContent.setText(content));

    }

    public void setTitle(String title){
        show();
        tvTitle.setText(title);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    public CommonNotifyDialog(Context context) {
        // This constructor applies the CommonDialog2 style; the other constructors use the theme
        // they are given or the base class default.
        super(context, R.style.CommonDialog2);
    }

    public CommonNotifyDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CommonNotifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
