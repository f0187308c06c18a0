/*
 * Shows a dialog with two choices, tv_lianping and tv_gekong. Each choice sends the number and
 * time stored by setData to a Listener through onPKRandom, along with a fixed type code. Views are
 * looked up in onFindView and get their click handler in onSetListener, so onFindView has to run
 * first. setData should be called before the user clicks, or both values arrive as null.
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

public class PKPaiWeiDialog extends BaseDialog {

    /**
     * Assigned in onFindView; onSetListener calls setOnClickListener on them, so a null here would
     * throw a NullPointerException.
     */
    private TextView tv_lianping;
    private TextView tv_gekong;

    /**
     * Set only through setData in this class, then forwarded unchanged on each click.
     */
    String time;
    String number;
    private Listener listener;


    /**
     * Applies the R.style.CommonDialog2 theme by default.
     */
    public PKPaiWeiDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }

    public PKPaiWeiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PKPaiWeiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_paiwei);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_lianping = (TextView) findViewById(R.id.tv_lianping);
        tv_gekong = (TextView) findViewById(R.id.tv_gekong);
    }

    /**
     * The parameters come in number-then-time order; for example, setData("12", "5") followed by a
     * tv_lianping click calls onPKRandom("12", "5", "3").
     */
    public void setData(String number, String time) {
        this.time = time;
        this.number = number;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Passes Gravity.BOTTOM to initWindow.
        initWindow(1, 0, Gravity.BOTTOM);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_gekong.setOnClickListener(this);
        tv_lianping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_gekong sends type "4" and tv_lianping sends type "3"; with no listener set, the click
        // has no effect here.
        switch (v.getId()) {
            case R.id.tv_gekong:
                if (listener != null) {
                    listener.onPKRandom(number, time, "4");
                }
                break;
            case R.id.tv_lianping:
                if (listener != null) {
                    listener.onPKRandom(number, time, "3");
                }
                break;
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    /**
     * The dialog reports through onPKRandom, whose type argument tells the two choices apart.
     */
    public interface Listener {
        void onPKRandom(String number, String time, String type);

        void onPKTo(String number, String time);
    }
}
