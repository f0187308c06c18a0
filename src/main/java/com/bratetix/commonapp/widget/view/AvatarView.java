/*
 * Shows a circular avatar image with a small VIP badge pinned to its bottom-right corner, both
 * built in code as children of this RelativeLayout. When attributes are given, the constructors
 * read the declared layout size first; every constructor then calls init. The setters use the two
 * child views that init creates, so init has to run before any of them. setSize resizes the whole
 * view, the avatar and the badge together. The badge is shown or hidden by setVipUrl, setVipLevel
 * or setVipTime, whichever the caller used last.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class AvatarView extends RelativeLayout {
    /**
     * Width and height from the XML layout attributes, in pixels; they stay 0 when the view is
     * built with the one-argument constructor.
     */
    private int defaultWidth;
    private int defaultHeight;
    private XfermodeImageView iv_avatar;

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private ImageView iv_vip;

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads layout_width and layout_height through the ConstraintSet styleable, which declares
        // those android attributes; the TypedArray is recycled right after, as the framework
        // requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintSet, defStyleAttr, 0);
        defaultWidth = typedArray.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_width, 0);
        defaultHeight = typedArray.getDimensionPixelSize(R.styleable.ConstraintSet_android_layout_height, 0);
        typedArray.recycle();
    }

    private void init() {
        iv_avatar = new XfermodeImageView(getContext());
        // The avatar fills this layout, and its round shape drawable, set as background, shows
        // behind whatever image is loaded later.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(iv_avatar, layoutParams);
        iv_avatar.setBackgroundResource(R.drawable.default_shape_round);
        iv_vip = new ImageView(getContext());
        // The badge starts at 40 by 40 raw pixels in the bottom-right corner and hidden; setSize
        // later rescales it.
        LayoutParams vipParams = new LayoutParams(40, 40);
        vipParams.addRule(ALIGN_PARENT_BOTTOM);
        vipParams.addRule(ALIGN_PARENT_RIGHT);
        addView(iv_vip, vipParams);
        iv_vip.setVisibility(View.INVISIBLE);
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view is attached it has no layout params, so fresh MATCH_PARENT params are
        // made and then overwritten with the given size.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams pic_lp = iv_avatar.getLayoutParams();
        pic_lp.width = width;
        pic_lp.height = height;
        iv_avatar.setLayoutParams(pic_lp);

        ViewGroup.LayoutParams iv_lp = iv_vip.getLayoutParams();
        // The badge is a third of the avatar size, capped at 18dp on each side: for a 120-pixel
        // avatar on a density-2 screen, 120 / 3 = 40 exceeds the 36-pixel cap, so the badge is 36
        // by 36.
        iv_lp.width = width / 3;
        iv_lp.height = height / 3;
        int viplimit = DisplayUtil.dip2px(18.0f, getContext());
        if (iv_lp.width > viplimit) {
            iv_lp.width = viplimit;
        }
        if (iv_lp.height > viplimit) {
            iv_lp.height = viplimit;
        }
        iv_vip.setLayoutParams(iv_lp);
    }

    public void setAvatarUrl(String url) {
        ImageUtil.showUrl(getContext(), iv_avatar, url);
    }

    public void setVipUrl(String url) {
        // A null or empty URL hides the badge with INVISIBLE, so it keeps its space in the layout.
        if (TextUtils.isEmpty(url)) {
            iv_vip.setVisibility(View.INVISIBLE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), iv_vip, url);
        }
    }

    //贵族等级
    public void setVipLevel(int level) {
        // Zero or negative levels hide the badge; levels 1 to 3 pick the matching cached bitmap,
        // and any level above 3 falls back to the level-1 picture.
        if (level <= 0) {
            iv_vip.setVisibility(View.INVISIBLE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
            if (level == 1) {
                iv_vip.setImageBitmap(ResBitmapCache.get(R.drawable.vip1));
            } else if (level == 2) {
                iv_vip.setImageBitmap(ResBitmapCache.get(R.drawable.vip2));
            } else if (level == 3) {
                iv_vip.setImageBitmap(ResBitmapCache.get(R.drawable.vip3));
            } else {
                iv_vip.setImageBitmap(ResBitmapCache.get(R.drawable.vip1));
            }
        }
    }

    public void setVipLevel(String level) {
        // Integer.valueOf throws NumberFormatException for null, empty or non-numeric text, which
        // is mapped to -1 so the badge is hidden.
        try {
            int le = Integer.valueOf(level);
            setVipLevel(le);
        } catch (NumberFormatException e) {
            setVipLevel(-1);
        }
    }

    //贵族到期时间
    public void setVipTime(String time) {
        try {
            // The time is compared in seconds, against the current milliseconds divided by 1000. A
            // value 60 seconds ahead of now shows the level-1 badge; a past value, zero, a
            // negative value or unparseable text all hide it.
            long tt = Long.valueOf(time);
            if (tt > 0) { // 这个时间要显示为vip的尊享标记显示
                long current = DateUtil.getCurrentMS() / 1000;
                if (current < tt) {//未过期，显示vip标记
                    setVipLevel(1);
                } else {
                    setVipLevel(0);
                }
            } else {
                setVipLevel(0);
            }
        } catch (NumberFormatException e) {
            setVipLevel(0);
        }
    }
}
