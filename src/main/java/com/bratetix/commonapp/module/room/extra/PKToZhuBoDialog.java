/*
 * Shows a dialog where the user picks a time of 1, 3, 5 or 10, then confirms with a typed number
 * or asks for a random match. The four time views work as a single-choice group: a click stores
 * that view's value in time and selects only that view. onFindView preselects 5. tv_ok sends the
 * et_number text and the time to Listener.onPKTo, tv_random sends only the time to onPKRandom, and
 * iv_close cancels the dialog.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class PKToZhuBoDialog extends BaseDialog {

    private EditText et_time;
    private EditText et_number;
    private TextView tv_random;
    private TextView tv_ok;
    private ImageView iv_close;

    /**
     * Only one of these views is selected at a time, and it always matches the value held in time.
     */
    TextView tv_time_1;
    TextView tv_time_3;
    TextView tv_time_5;
    TextView tv_time_10;

    /**
     * Starts as "5" in onFindView, so confirming without touching a time view sends "5".
     */
    String time;
    private Listener listener;


    /**
     * Unlike PKPaiWeiDialog, this constructor passes no theme id.
     */
    public PKToZhuBoDialog(Context context) {
        super(context);
    }

    public PKToZhuBoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PKToZhuBoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_to);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Uses et_time, so it depends on onFindView having already assigned that view.
        et_time.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        et_time = (EditText) findViewById(R.id.et_time);
        et_number = (EditText) findViewById(R.id.et_number);
        tv_random = (TextView) findViewById(R.id.tv_random);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_time_1 = (TextView) findViewById(R.id.tv_time_1);
        tv_time_3 = (TextView) findViewById(R.id.tv_time_3);
        tv_time_5 = (TextView) findViewById(R.id.tv_time_5);
        tv_time_10 = (TextView) findViewById(R.id.tv_time_10);
        // The default value and the selected view are set together; change both when changing the
        // default.
        time = "5";
        tv_time_1.setSelected(false);
        tv_time_3.setSelected(false);
        tv_time_5.setSelected(true);
        tv_time_10.setSelected(false);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1, 0, Gravity.BOTTOM);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_random.setOnClickListener(this);
        tv_time_1.setOnClickListener(this);
        tv_time_3.setOnClickListener(this);
        tv_time_5.setOnClickListener(this);
        tv_time_10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    // The text is read at click time and passed as typed, including an empty
                    // string when nothing was entered; it is not checked here.
                    String number = et_number.getText().toString();
                    listener.onPKTo(number, time);
                }
                break;
            case R.id.tv_random:
                if (listener != null) {
                    // A random request carries only the chosen time, not a number.
                    listener.onPKRandom(time);
                }
                break;
            case R.id.tv_time_1:
                // Each time case sets the value and the selection together, keeping them in step.
                // A new duration needs its own case and a deselect line in every other case.
                time = "1";
                tv_time_1.setSelected(true);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_3:
                time = "3";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(true);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_5:
                time = "5";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(true);
                tv_time_10.setSelected(false);
                break;
            case R.id.tv_time_10:
                time = "10";
                tv_time_1.setSelected(false);
                tv_time_3.setSelected(false);
                tv_time_5.setSelected(false);
                tv_time_10.setSelected(true);
                break;
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    /**
     * Differs from PKPaiWeiDialog.Listener: here onPKRandom takes only the time.
     */
    public interface Listener {
        void onPKRandom(String time);

        void onPKTo(String number, String time);
    }
}
