/*
 * Bottom-anchored choice dialog with three text options. A click on any of them passes that
 * option's displayed text to the registered Listener and then cancels the dialog. The caller
 * therefore receives the label itself, as the layout or its string resources define it, rather
 * than a code.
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

public class EmotionDialog extends BaseDialog {
    private TextView tv_secret;
    private TextView tv_single;
    private TextView tv_love;

    public EmotionDialog(@NonNull Context context) {
        // The single-argument constructor applies the CommonDialog2 theme.
        super(context, R.style.CommonDialog2);
    }

    public EmotionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected EmotionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emotion);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_secret = (TextView) findViewById(R.id.tv_secret);
        tv_single = (TextView) findViewById(R.id.tv_single);
        tv_love = (TextView) findViewById(R.id.tv_love);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_secret.setOnClickListener(this);
        tv_single.setOnClickListener(this);
        tv_love.setOnClickListener(this);
    }


    /**
     * Optional; while it is null, a tap still closes the dialog but the choice is lost.
     */
    private Listener listener;

    @Override
    public void onClick(View v) {
        // BaseDialog's own click handling runs before the selection is reported.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_secret:
                if (listener != null) {
                    listener.onSelected(tv_secret.getText().toString());
                }
                break;
            case R.id.tv_single:
                if (listener != null) {
                    listener.onSelected(tv_single.getText().toString());
                }
                break;
            case R.id.tv_love:
                if (listener != null) {
                    listener.onSelected(tv_love.getText().toString());
                }
                break;

        }
        // Runs after every click routed here, whether or not the id matched or a listener is set.
        this.cancel();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM places the dialog's window at the bottom of the screen.
        initWindow(1.0f, 0f, Gravity.BOTTOM);
    }

    /**
     * Can be set at any time before a click; the field is read only when an option is tapped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSelected(String s);
    }
}
