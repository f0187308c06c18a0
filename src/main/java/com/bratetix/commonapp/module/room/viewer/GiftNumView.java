/*
 * Shows a gift count as a horizontal row of SingleScrollNumberView digits, each rolling from an
 * old digit to a new one. setOldText sets the value the digits roll from, and setText sets the
 * target and rebuilds the digit views at once. start then runs every digit animation and reveals
 * the row, which begins invisible. In single mode the digits keep their value and the whole row
 * pulses in scale instead. With auto destroy on, each digit's scroll callback is counted, and the
 * row clears and hides once all have reported.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;

import java.util.ArrayList;
import java.util.List;

public class GiftNumView extends LinearLayout {

    /**
     * Target value. createView parses it as an integer, so it must be numeric.
     */
    private String text = "1";
    private List<SingleScrollNumberView> list = new ArrayList<>();
    boolean isSingle = false;
    private AnimatorSet txtAnimator;
    /**
     * Value the digits roll from. getOldText treats null or empty as "0".
     */
    private String oldText;
    private int textColor;
    private int textSize;
    private boolean isAutoDestroy = false;
    /**
     * Number of digit views whose scroll callback has fired since the last destroy().
     */
    int count;
    private long startTime;
    private float textPadding;

    public GiftNumView(Context context) {
        this(context, null);
    }

    public void setOldText(String oldText) {
        this.oldText = oldText;
    }

    public String getOldText() {
        if (TextUtils.isEmpty(oldText)) {
            return "0";
        }
        return oldText;
    }

    public void setText(String text) {
        this.text = text;
        createView();
    }

    public String getText() {
        if (TextUtils.isEmpty(text)) {
            return "1";
        }
        return text;
    }

    public GiftNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes first, which may already build digit views if text is given in
     * XML. It then lays the row out centered and hides it until start().
     */
    public GiftNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GiftNumView);
        initAttributesData(ta);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
    }

    public void createView() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (list != null) {
            removeAllViews();
            list.clear();
            // Passing through Integer drops leading zeros, so "007" becomes "7". Non-numeric text
            // throws NumberFormatException here.
            char[] cNow = String.valueOf(Integer.valueOf(text)).toCharArray();
            char[] oldText = getOldText().toCharArray();
            // Old digits aligned to the new digit count, so position i pairs the old digit with
            // the new one.
            char[] texts = new char[cNow.length];
            //用旧的数字与新来的数据重新组装
            if (cNow.length != oldText.length) {
                // Old value is left-padded with '0' to the new length, e.g. old "9", new "10"
                // gives old digits "09". A shorter new value makes lengthDiff negative and keeps only
                // the old value's trailing digits.
                int lengthDiff = cNow.length - oldText.length;
                for (int i = 0; i < lengthDiff; i++) {
                    texts[i] = '0';
                }
                for (int i = Math.max(lengthDiff, 0); i < cNow.length; i++) {
                    texts[i] = oldText[i - lengthDiff];
                }
            } else {
                // With equal lengths the old digits pair one-to-one; for example, old "12" and new
                // "15" roll 1 to 1 and 2 to 5.
                for (int i = 0; i < oldText.length; i++) {
                    texts[i] = oldText[i];
                }
            }
            for (int i = 0; i < cNow.length; i++) {
                SingleScrollNumberView singleScrollNumberView;
                // A value of 0 shows its only digit as '1' instead, in line with getText's "1"
                // fallback.
                if (i == 0 && cNow[0] == '0') {
                    singleScrollNumberView = createSingleNumberView('1', texts[i]);
                } else {
                    singleScrollNumberView = createSingleNumberView(cNow[i], texts[i]);
                }
                addView(singleScrollNumberView);
                list.add(singleScrollNumberView);
            }

        }
    }

    /**
     * Styles one digit view. In single mode its start digit equals its end digit, so it does not
     * roll. The listener routes each digit's finished scroll to destroy(String).
     */
    private SingleScrollNumberView createSingleNumberView(char newText, char oldText) {
        SingleScrollNumberView view = new SingleScrollNumberView(getContext());
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        if (isSingle) {
            view.setOldText(String.valueOf(newText));
        } else {
            view.setOldText(String.valueOf(oldText));
        }
        view.setText(String.valueOf(newText));
        view.setScrollListener(s -> destroy(s));
        return view;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Call after setText. It starts every digit, shows the row and records the start time.
     */
    public void start() {
        if (list == null) {
            return;
        }
        for (SingleScrollNumberView ssnv : list) {
            ssnv.start();
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (isSingle) {
            // The 200 ms scale pulse (1 to 2 to 1) is built once and reused. Cancelling before
            // start restarts it if a previous pulse is still running.
            if (txtAnimator == null) {
                txtAnimator = new AnimatorSet();
                txtAnimator.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 2.0f, 1.0f)
                                .setDuration(200),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 2.0f, 1.0f)
                                .setDuration(200)
                );
            }
            txtAnimator.cancel();
            txtAnimator.start();
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Defaults when attributes are missing are black text, size 30 and padding 5. No text means no
     * views are built here.
     */
    private void initAttributesData(TypedArray ta) {
        textColor = ta.getColor(R.styleable.GiftNumView_giftNum_textColor_gnv, Color.BLACK);
        textSize = (int) ta.getDimension(R.styleable.GiftNumView_giftNum_textSize_gnv, 30);
        text = ta.getString(R.styleable.GiftNumView_giftNum_text_gnv);
        textPadding = ta.getDimension(R.styleable.GiftNumView_giftNum_padding_gnv, 5);
        if (!TextUtils.isEmpty(text)) {
            createView();
        }
    }

    public void setAutoDestroy(boolean autoDestroy) {
        isAutoDestroy = autoDestroy;
    }

    /**
     * Runs once per digit. When the count reaches the digit count, for example three callbacks for
     * "125", the whole row is torn down. It does nothing unless auto destroy is on.
     */
    private void destroy(String s) {
        if (isAutoDestroy) {
            count++;
            if (count == list.size()) {
                destroy();
            }
        }

    }

    /**
     * Resets the callback count, drops every digit view and hides the row with GONE. setText must
     * come before the next start() for anything to show again.
     */
    public void destroy() {
        count = 0;
        removeAllViews();
        if (list != null)
            list.clear();
        setVisibility(GONE);
    }
}
