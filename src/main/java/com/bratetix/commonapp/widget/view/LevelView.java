/*
 * Level badge: a background image with a text label stacked over it, both filling a RelativeLayout
 * whose width is held at about 2.357 times its height. setSize stores the height and derives the
 * badge width, the label's left margin and its text size from it. setLevel and setLevel2 look the
 * level up through App.getApp().getLevel, load the entry's image into the background and put its
 * level text on the label, or hide the badge when nothing matches.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.UserLevel;
import com.bratetix.commonapp.util.ImageUtil;

public class LevelView extends RelativeLayout {

    private ImageView iv_level;
    private TextView tv_level;
    private int defaultMaxTSize = 18;
    private int defaultMinTSize = 8;
    /**
     * Badge height in pixels, read from android:layout_height when inflated and replaced on every
     * setSize.
     */
    private int defaultHeight;

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        defaultHeight = a.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_height, 0);
        a.recycle();
    }

    private void init() {
        iv_level = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Image is added first so the label added next draws on top of it.
        addView(iv_level, params);

        tv_level = new TextView(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tv_level, params2);
        tv_level.setMaxLines(1);
        tv_level.setGravity(Gravity.CENTER);
        tv_level.setSingleLine(true);
        tv_level.setTextColor(Color.parseColor("#ffffff"));
        // Starts hidden; neither level setter changes the label's visibility.
        tv_level.setVisibility(INVISIBLE);

        setSize(defaultHeight);
    }

    public void setSize(int height) {
        this.defaultHeight = height;
        // Inside the constructor there are no params yet, so WRAP_CONTENT ones are made; when
        // InfoView calls this after addView, its LinearLayout params are reused, keeping their
        // left margin.
        ViewGroup.LayoutParams ttParams = this.getLayoutParams();
        if(ttParams==null) {
            ttParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // For height 26: width 61.28 stored as 61, label left margin (int)(61.28 × 0.4545) = 27,
        // text size (int)(16.9) = 16 px.
        float width = height * 2.3571f;
        ttParams.width = (int) width;
        ttParams.height = height;
        this.setLayoutParams(ttParams);

        // The cast holds because init added tv_level with RelativeLayout params.
        RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tv_level.getLayoutParams();
        tvParams.leftMargin = (int) (width * 0.4545f);
        tv_level.setLayoutParams(tvParams);
        defaultMaxTSize = (int) (height * 0.65f);
        tv_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultMaxTSize);
    }

    public ImageView getIv_level() {
        return iv_level;
    }

    public void setLevel(String level) {
        UserLevel levelInfo = App.getApp().getLevel(level);
        if (levelInfo == null) {
            // INVISIBLE keeps the badge's space in its parent, unlike GONE.
            this.setVisibility(INVISIBLE);
            return;
        }
        ImageUtil.showUrl(getContext(), iv_level, NetConfig.getImageUrl(levelInfo.img));
        tv_level.setText(levelInfo.level);
        this.setVisibility(VISIBLE);
    }

    public void setLevel2(String level) {
        UserLevel levelInfo = App.getApp().getLevel(level);
        if (levelInfo == null) {
            this.setVisibility(INVISIBLE);
            return;
        }
        // Same lookup as setLevel, but every occurrence of user_xingyao in the image URL becomes
        // show_xingyao before loading.
        ImageUtil.showUrl(getContext(), iv_level, NetConfig.getImageUrl(levelInfo.img).replace("user_xingyao", "show_xingyao"));
        tv_level.setText(levelInfo.level);
        this.setVisibility(VISIBLE);
    }
}
