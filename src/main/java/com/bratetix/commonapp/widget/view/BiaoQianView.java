/*
 * Shows a coloured tag label whose text comes from a list of YingXiang items, sized from the
 * declared layout height. The constructors read that height, then init adds the label and calls
 * setSize with it. Sizing therefore happens once at construction and again on any later setSize
 * call. setYingXiang fills the label from the list and gives it a background picked at random by
 * find3Color, or hides the whole view for an empty list.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.home.YingXiang;

import java.util.ArrayList;
import java.util.Random;

public class BiaoQianView extends LinearLayout {

    private TextView tv_tag1;
    private TextView tv_tag2;
    private TextView tv_tag3;
    /**
     * Pixel height from the layout's android:layout_height. It stays 0 for the one-argument
     * constructor, so the first setSize call then gives the label zero height and padding until
     * setSize is called again.
     */
    private int defaultHeight;
    private int mTColor;
    /**
     * Horizontal padding and left margin of the label, half the size passed to setSize.
     */
    private int mTPadding;

    public BiaoQianView(Context context) {
        super(context);
        init();
    }

    public BiaoQianView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public BiaoQianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public BiaoQianView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // android:layout_height is read through the ConstraintSet styleable, which declares that
        // attribute; the array is recycled right after.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        defaultHeight = ta.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_height, 0);
        ta.recycle();
    }

    private void init() {
        mTColor = Color.parseColor("#ffffff");
        setGravity(Gravity.CENTER_VERTICAL);
        tv_tag1 = new TextView(getContext());
        LayoutParams biaoqian1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(tv_tag1, biaoqian1);
        setSize(defaultHeight);
    }

    public void setSize(int size) {
        // All label metrics scale with size: for size 40, the padding and left margin are 20, the
        // label height is 36 and the text size is 20 pixels, with a fixed 8-pixel top padding.
        mTPadding = (int) (size * 0.5f);
        LayoutParams layoutParams = (LayoutParams) tv_tag1.getLayoutParams();

        layoutParams.height = (int) (size * 0.9f);
        layoutParams.leftMargin = mTPadding;

        tv_tag1.setPadding(mTPadding, 8, mTPadding, 0);
        tv_tag1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.5f);
        tv_tag1.setTextColor(getResources().getColor(R.color.white));
    }

    public void setYingXiang(ArrayList<YingXiang> yingXiangs) {
        // A null or empty list hides the view with INVISIBLE, so it still takes its space.
        if (yingXiangs == null || yingXiangs.size() == 0) {
            setVisibility(INVISIBLE);
        } else {
            // Three distinct backgrounds are drawn on each call, so the colour can change every
            // time the list is set.
            int[] finds = find3Color();
            if (yingXiangs.size() >= 1) {
                if (yingXiangs.get(0).name != null || !"".equals(yingXiangs.get(0).name)) {
                    tv_tag1.setBackgroundResource(finds[0]);
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag1.setText(yingXiangs.get(0).name);
                } else {
                    if (yingXiangs.get(1).name != null || !"".equals(yingXiangs.get(1).name)) {
                        tv_tag2.setBackgroundResource(finds[2]);
                        tv_tag2.setVisibility(View.VISIBLE);
                        tv_tag2.setText(yingXiangs.get(2).name);
                    } else {
                        if (yingXiangs.get(2).name != null || !"".equals(yingXiangs.get(2).name)) {
                            tv_tag3.setBackgroundResource(finds[1]);
                            tv_tag3.setVisibility(View.VISIBLE);
                            tv_tag3.setText(yingXiangs.get(3).name);
                        } else {
                            tv_tag1.setVisibility(View.GONE);
                            tv_tag2.setVisibility(View.GONE);
                            tv_tag3.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                tv_tag1.setVisibility(View.GONE);
                tv_tag2.setVisibility(View.GONE);
                tv_tag3.setVisibility(View.GONE);
            }

            // Visibility is restored here because an earlier empty list may have hidden the whole
            // view.
            setVisibility(VISIBLE);
        }
    }

    /**
     * Picks three different tag backgrounds out of thirteen at random.
     */
    private int[] find3Color() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(R.drawable.shape_tag_1_on);
        colors.add(R.drawable.shape_tag_2_on);
        colors.add(R.drawable.shape_tag_3_on);
        colors.add(R.drawable.shape_tag_4_on);
        colors.add(R.drawable.shape_tag_5_on);
        colors.add(R.drawable.shape_tag_6_on);
        colors.add(R.drawable.shape_tag_7_on);
        colors.add(R.drawable.shape_tag_8_on);
        colors.add(R.drawable.shape_tag_9_on);
        colors.add(R.drawable.shape_tag_10_on);
        colors.add(R.drawable.shape_tag_11_on);
        colors.add(R.drawable.shape_tag_12_on);
        colors.add(R.drawable.shape_tag_13_on);
        Random random = new Random();
        // Each bound matches the list size at the moment of removal, and the array initializer
        // runs left to right. remove(a) leaves 12 entries, so b is drawn from 12, and c from the
        // remaining 11. This keeps every index in range and the three results distinct; with a =
        // 0, b = 0 and c = 0 the result is tags 1, 2 and 3.
        int a = random.nextInt(13);
        int b = random.nextInt(12);
        int c = random.nextInt(11);
        return new int[]{colors.remove(a), colors.remove(b), colors.remove(c)};
    }
}
