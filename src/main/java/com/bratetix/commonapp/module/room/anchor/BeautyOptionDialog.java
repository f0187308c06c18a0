/*
 * Bottom dialog with three 0 to 100 sliders for grind, white and red beauty levels. setInfo stores
 * the current values and moves the sliders if they already exist; otherwise afterOnCreate applies
 * the stored values once the views are found. Every progress change is forwarded to the Listener
 * as a float, so the host applies the effect live while the user drags.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.SeekBar;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseDialog;

public class BeautyOptionDialog extends BaseDialog implements SeekBar.OnSeekBarChangeListener {

    private Listener listener;

    private SeekBar sb_grind;
    private SeekBar sb_white;
    private SeekBar sb_red;

    /**
     * Kept so that values given to setInfo before the dialog is created can seed the sliders in
     * afterOnCreate.
     */
    private float nowGrind, nowWhite, nowRed;

    public BeautyOptionDialog(Context context) {
        super(context);
    }

    public BeautyOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BeautyOptionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.dialog_beautyoption);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The float is truncated, so 37.8 shows as 37. SeekBar's default max is already 100, so
        // setting progress before setMax loses nothing, and values above 100 clamp to 100.
        sb_grind.setProgress((int) nowGrind);
        sb_grind.setMax(100);
        sb_white.setProgress((int) nowWhite);
        sb_white.setMax(100);
        sb_red.setProgress((int) nowRed);
        sb_red.setMax(100);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        sb_grind = (SeekBar) findViewById(R.id.sb_grind);
        sb_white = (SeekBar) findViewById(R.id.sb_white);
        sb_red = (SeekBar) findViewById(R.id.sb_red);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        sb_grind.setOnSeekBarChangeListener(this);
        sb_white.setOnSeekBarChangeListener(this);
        sb_red.setOnSeekBarChangeListener(this);
    }

    /**
     * All three sliders are created together in onFindView, so checking sb_grind alone is enough
     * to know that all three exist.
     */
    public void setInfo(float grind, float white, float red) {
        this.nowGrind = grind;
        this.nowWhite = white;
        this.nowRed = red;
        if (sb_grind != null) {
            sb_grind.setProgress((int) grind);
            sb_grind.setMax(100);
            sb_white.setProgress((int) white);
            sb_white.setMax(100);
            sb_red.setProgress((int) red);
            sb_red.setMax(100);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.sb_white:
                if (listener != null) {
                    listener.onWhiteChange(i);
                }
                break;
            case R.id.sb_red:
                if (listener != null) {
                    listener.onRedChange(i);
                }
                break;
            case R.id.sb_grind:
                if (listener != null) {
                    listener.onGrindChange(i);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * Receives the slider's int progress widened to float, in the range 0 to 100.
         */
        void onGrindChange(float value);

        void onWhiteChange(float value);

        void onRedChange(float value);
    }

}
