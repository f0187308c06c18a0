/*
 * Horizontal row showing a nickname, a gender icon and two level badges, added in that order.
 * Constructors read the layout height and the needLevel/needGender flags from XML attributes, then
 * init creates the children and sizes them from that height. setSize rescales every child from one
 * height. setGender, setLevel and setLevel2 fill the icon and badges, each gated by its flag, and
 * setNeedLevel and setNeedGender change those flags at run time.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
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

public class InfoView extends LinearLayout {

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
     * Built from code there are no attributes, so defaultHeight stays 0 and the children start at
     * zero size until setSize is called.
     */
    public InfoView(Context context) {
        super(context);
        init();
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, which sizes the children from defaultHeight.
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        // The view's own android:layout_height, in pixels, becomes the base size; it is 0 when the
        // attribute is absent.
        defaultHeight = a.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_height, 0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        // Both flags default to true when the attributes are absent.
        mNeedLevel = a.getBoolean(R.styleable.InfoView_needLevel, true);
        mNeedGender = a.getBoolean(R.styleable.InfoView_needGender, true);
        a.recycle();
    }

    private void init() {
        this.setGravity(Gravity.CENTER_VERTICAL);
        defaultTColor = getResources().getColor(R.color.common_txt_1);
        tv_nick = new TextView(getContext());
        ViewGroup.LayoutParams nick_para = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(tv_nick, nick_para);
        tv_nick.setMaxLines(1);
        tv_nick.setSingleLine(true);
        tv_nick.setGravity(Gravity.CENTER_VERTICAL);
        iv_gender = new ImageView(getContext());
        LayoutParams gender_para = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins here are raw pixels, not dp.
        gender_para.leftMargin = 5;
        // Each child is added before setSize runs, so getLayoutParams on iv_gender there returns
        // these params rather than null.
        addView(iv_gender, gender_para);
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
        // Applies the 120 dp nickname width cap and the common_txt_1 colour as defaults.
        setNickStyle(defaultMaxTWidth,defaultTColor);

    }


    public void setNickStyle(int maxTWidth, int tColor) {
        // maxTWidth is in dp and is converted to pixels before capping the nickname width.
        tv_nick.setMaxWidth(DisplayUtil.dip2px(maxTWidth, getContext()));
        tv_nick.setTextColor(tColor);
    }

    public void setNickStyleDPWidth(int maxTWidth_DP,int iTextColor) {
        tv_nick.setMaxWidth(DisplayUtil.dip2px(maxTWidth_DP,this.getContext()));
        tv_nick.setTextColor(iTextColor);
    }

    public void setTextColor(int color) {
        tv_nick.setTextColor(color);
    }

    /**
     * Variant taking the width already in pixels, with no conversion.
     */
    public void setNickStylePXWidth(int maxTWidth_PX, int iTextColor) {
        tv_nick.setMaxWidth(maxTWidth_PX);
        tv_nick.setTextColor(iTextColor);
    }

    public void setSize(int size) {
        // Everything scales to 65% of size: for size 40 the text is 26 px, the gender icon 26 by
        // 26 px, and each level badge gets height 26.
        tv_nick.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.65f);
        tv_nick.getPaint().setFakeBoldText(true);
        ViewGroup.LayoutParams genderLayoutParams = iv_gender.getLayoutParams();
        genderLayoutParams.width = (int) (size * 0.65f);
        genderLayoutParams.height = (int) (size * 0.65f);
        iv_gender.setLayoutParams(genderLayoutParams);
        levelView.setSize((int) (size * 0.65f));
        levelView2.setSize((int) (size * 0.65f));
    }

    public void setNickShadow() {
        // Replaces the nickname's text appearance with R.style.shadow, so attributes set by that
        // style override the size or colour applied earlier.
        tv_nick.setTextAppearance(getContext(), R.style.shadow);
    }

    public void setNick(String content) {
        tv_nick.setText(content);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        tv_nick.setEllipsize(where);
    }

    public void setGender(String gender) {
        if (mNeedGender) {
            if (gender == null) {
                // GONE rather than INVISIBLE, so the badges move left into the freed space.
                iv_gender.setVisibility(GONE);
            } else {
                iv_gender.setVisibility(VISIBLE);
                // Only "1" selects the boy image; any other non-null string, including an empty
                // one, selects the girl image.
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
            // Made visible first, but LevelView.setLevel turns itself INVISIBLE when the level has
            // no entry, so the badge can still end up hidden while keeping its space.
            levelView.setVisibility(VISIBLE);
            levelView.setLevel(level);
        } else {
            levelView.setVisibility(GONE);
        }

    }

    public void setLevel2(String level2) {
        if (mNeedLevel) {
            levelView2.setVisibility(VISIBLE);
            // Gated by the same mNeedLevel flag as the first badge.
            levelView2.setLevel2(level2);
        } else {
            levelView2.setVisibility(GONE);
        }

    }

    public void setNeedLevel(boolean needLevel) {
        // Only the first badge is switched here; levelView2 changes visibility only through
        // setLevel2.
        this.mNeedLevel = needLevel;
        if (!needLevel) {
            levelView.setVisibility(GONE);
        } else {
            levelView.setVisibility(VISIBLE);
        }
    }

    public void setNeedGender(boolean needGender) {
        // Turning the flag on shows the icon even if no gender image has been set yet.
        this.mNeedGender = needGender;
        if (!needGender) {
            iv_gender.setVisibility(GONE);
        } else {
            iv_gender.setVisibility(VISIBLE);
        }
    }
}
