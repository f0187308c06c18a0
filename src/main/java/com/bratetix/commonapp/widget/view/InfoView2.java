/*
 * Row of a gender icon and two level badges sized from the XML layout height, with the same
 * attribute flags and gating setters as the visible nickname row. A nickname TextView is still
 * created and styled, and the nickname setters update it, but the row does not display it. setSize
 * rescales the icon, badges and nickname text together from one height.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ResBitmapCache;

import lib.util.DisplayUtil;

public class InfoView2 extends LinearLayout {

    private TextView tv_nick;
    private int defaultTSize = 15;
    private int defaultTColor;
    private int defaultMaxTWidth = 120;
    private ImageView iv_gender;
    private LevelView levelView;
    private LevelView levelView2;
    private int defaultHeight;
    private boolean mNeedLevel = true;
    private boolean mNeedGender = true;

    /**
     * Without attributes defaultHeight stays 0, so the icon and badges have zero size until
     * setSize is called.
     */
    public InfoView2(Context context) {
        super(context);
        init();
    }

    public InfoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, because init passes defaultHeight to setSize.
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public InfoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public InfoView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        // android:layout_height of this view, in pixels, or 0 if absent, is the base for all child
        // sizes.
        defaultHeight = a.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_height, 0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        // Flags are read from the InfoView styleable and default to true.
        mNeedLevel = a.getBoolean(R.styleable.InfoView_needLevel, true);
        mNeedGender = a.getBoolean(R.styleable.InfoView_needGender, true);
        a.recycle();
    }

    private void init() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        defaultTColor = getResources().getColor(R.color.common_txt_1);
        // 昵称控件不加入布局
        tv_nick = new TextView(getContext());
        ViewGroup.LayoutParams nick_para = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_nick.setMaxLines(1);
        tv_nick.setSingleLine(true);
        tv_nick.setGravity(Gravity.CENTER_VERTICAL);
        iv_gender = new ImageView(getContext());
        LayoutParams gender_para = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margin is in raw pixels.
        gender_para.leftMargin = 5;
        // iv_gender is the first child here, so the row begins with the icon.
        addView(iv_gender, gender_para);
        // Added before setSize runs so its layout params exist when setSize resizes it.
        iv_gender.setScaleType(ImageView.ScaleType.FIT_XY);


        levelView = new LevelView(getContext());
        LayoutParams para = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        para.leftMargin = 5;
        addView(levelView, para);

        levelView2 = new LevelView(getContext());
        LayoutParams para2 = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        para2.leftMargin = 5;
        addView(levelView2, para2);

        setSize(defaultHeight);
        // Default nickname width cap of 120 dp with colour common_txt_1.
        setNickStyle(defaultMaxTWidth,defaultTColor);

    }


    public void setNickStyle(int maxTWidth, int tColor) {
        // Width is taken in dp and converted to pixels.
        tv_nick.setMaxWidth(DisplayUtil.dip2px(maxTWidth, getContext()));
        tv_nick.setTextColor(tColor);
    }

    public void setNickStyleDPWidth(int maxTWidth_DP,int iTextColor) {
        tv_nick.setMaxWidth(DisplayUtil.dip2px(maxTWidth_DP,this.getContext()));
        tv_nick.setTextColor(iTextColor);
    }

    /**
     * Width is taken in pixels as is.
     */
    public void setNickStylePXWidth(int maxTWidth_PX, int iTextColor) {
        tv_nick.setMaxWidth(maxTWidth_PX);
        tv_nick.setTextColor(iTextColor);
    }

    public void setSize(int size) {
        // Scales to 65% of size: for size 30 the text is 19.5 px while the icon is 19 by 19 px and
        // each badge gets height 19, since those are cast to int.
        tv_nick.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.65f);
        ViewGroup.LayoutParams genderLayoutParams = iv_gender.getLayoutParams();
        genderLayoutParams.width = (int) (size * 0.65f);
        genderLayoutParams.height = (int) (size * 0.65f);
        iv_gender.setLayoutParams(genderLayoutParams);
        levelView.setSize((int) (size * 0.65f));
        levelView2.setSize((int) (size * 0.65f));
    }

    public void setNickShadow() {
        // The shadow style replaces the earlier text appearance, so its attributes override size
        // or colour set before.
        tv_nick.setTextAppearance(getContext(), R.style.shadow);
    }

    public void setNick(String content) {
        tv_nick.setText(content);
    }

    public void setGender(String gender) {
        if (mNeedGender) {
            if (gender == null) {
                // A null gender removes the icon with GONE, closing up the row.
                iv_gender.setVisibility(GONE);
            } else {
                iv_gender.setVisibility(VISIBLE);
                // Only "1" picks the boy image; every other non-null value picks the girl image.
                if ("1".equals(gender)) {//男
                    iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
                } else {//女
                    iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
                }
            }
        } else {
            iv_gender.setVisibility(GONE);
        }

    }

    public void setLevel(String level) {
        if (mNeedLevel) {
            // LevelView.setLevel may still make the badge INVISIBLE when no entry matches the
            // level.
            levelView.setVisibility(VISIBLE);
            levelView.setLevel(level);
        } else {
            levelView.setVisibility(GONE);
        }

    }

    public void setLevel2(String level2) {
        if (mNeedLevel) {
            levelView2.setVisibility(VISIBLE);
            // The second badge shares the mNeedLevel flag with the first.
            levelView2.setLevel2(level2);
        } else {
            levelView2.setVisibility(GONE);
        }

    }

    public void setNeedLevel(boolean needLevel) {
        // Affects the first badge only; levelView2 is shown or hidden through setLevel2.
        this.mNeedLevel = needLevel;
        if (!needLevel) {
            levelView.setVisibility(GONE);
        } else {
            levelView.setVisibility(VISIBLE);
        }
    }

    public void setNeedGender(boolean needGender) {
        // Turning the flag on shows the icon even when no image has been set.
        this.mNeedGender = needGender;
        if (!needGender) {
            iv_gender.setVisibility(GONE);
        } else {
            iv_gender.setVisibility(VISIBLE);
        }
    }
}
