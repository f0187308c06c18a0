/*
 * Bottom-anchored dialog offering two choices, tv_boy and tv_girl. Unlike EmotionDialog it reports
 * a fixed code rather than the displayed text: "1" for tv_boy and "0" for tv_girl. The code goes
 * to the Listener before the dialog cancels itself.
 */
package com.bratetix.commonapp.module.personal.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class GenderDialog extends BaseDialog {
    private TextView tv_girl;
    private TextView tv_boy;

    public GenderDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog2);
    }

    public GenderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GenderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gender);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_girl = (TextView) findViewById(R.id.tv_girl);
        tv_boy = (TextView) findViewById(R.id.tv_boy);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both options share this dialog as their click handler, which tells them apart by view
        // id.
        tv_boy.setOnClickListener(this);
        tv_girl.setOnClickListener(this);
    }


    /**
     * Optional; with none set, a tap just closes the dialog.
     */
    private Listener listener;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_boy:
                if (listener != null) {
                    // The codes are strings, so a receiver comparing them must use "1" and "0",
                    // not ints.
                    listener.onSelected("1");
                }
                break;
            case R.id.tv_girl:
                if (listener != null) {
                    listener.onSelected("0");
                }
                break;

        }
        // Cancels on every click that reaches this handler, including ids the switch does not
        // list.
        this.cancel();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom edge via Gravity.BOTTOM.
        initWindow(1.0f, 0f, Gravity.BOTTOM);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelected(String s);
    }
}
