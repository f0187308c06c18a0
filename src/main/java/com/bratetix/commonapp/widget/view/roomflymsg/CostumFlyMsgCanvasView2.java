/*
 * Builds a floating-message banner much like CostumFlyMsgCanvasView, but leaves its marquee off
 * until a caller passes true to setFocused. setMsgInfo must come first: it stores the item and
 * bitmap, derives a scale from screen height and a 33 dp height, and then init inflates the
 * layout. init applies the coloured spans, text size, text colour and the avatar. The same spanned
 * text is also placed in a second text view of the layout.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageUtil;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;

public class CostumFlyMsgCanvasView2 extends RelativeLayout {
    private Bitmap bitmap;
    private FlyMsgItem msgInfo;
    private int bheight;
    private int bwidth;
    private int height;
    /**
     * Kept after init so that setFocused can reach it; null until setMsgInfo has run.
     */
    private MarqueeTextView textView;

    public CostumFlyMsgCanvasView2(Context context) {
        super(context);
    }

    public CostumFlyMsgCanvasView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumFlyMsgCanvasView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CostumFlyMsgCanvasView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public int getMyHeight() {
        return height;
    }

    private float scale = 1;

    public void setMsgInfo(FlyMsgItem msgInfo, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.msgInfo = msgInfo;
        bheight = bitmap.getHeight();
        bwidth = bitmap.getWidth();

        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());

        // The reference height is 1334 px, so a 1920 px tall display gives about 1.44.
        scale = metrics.heightPixels / 1334F;
        height = DisplayUtil.dip2px(33, getContext());
        init();
    }


    private void init() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);


        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_costumfly2, null);
        addView(root, new LayoutParams(DisplayUtil.getDisplayMetrics(getContext()).widthPixels, height));
        ImageView ivBg = root.findViewById(R.id.ivBg);
        ivBg.setBackground(new BitmapDrawable(getResources(),bitmap));

        textView = root.findViewById(R.id.textview);
        SpannableString str = new SpannableString(msgInfo.msg);
        if (msgInfo.colors != null) {
            for (MColor mColor : msgInfo.colors) {
                // The clamp writes into the item's own MColor, so the FlyMsgItem is changed in
                // place.
                if (mColor.end > msgInfo.msg.length()) {
                    mColor.end = msgInfo.msg.length();
                }
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(mColor.color));
                str.setSpan(span, mColor.start, mColor.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(str);
        // Half of txtsize times scale: txtsize 40 at scale 1.5 gives 30 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgInfo.txtsize * scale / 2);
        textView.setTextColor(Color.parseColor(msgInfo.txtcolor));
        textView.setSingleLine(true);
        textView.setMaxWidth(DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        textView.setGravity(Gravity.CENTER);

        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // When the marquee runs, it scrolls once instead of looping.
        textView.setMarqueeRepeatLimit(1);

        /// 单行拒绝获取焦点
        textView.setFocused(false);

        XfermodeImageView avatar = root.findViewById(R.id.avatar);
        // A null or empty URL hides the avatar with GONE, so it takes no width.
        if (!TextUtils.isEmpty(msgInfo.avatar)) {
            avatar.setVisibility(VISIBLE);
            avatar.setBackgroundResource(R.drawable.default_shape_round);
            ImageUtil.showUrl(getContext(), avatar, msgInfo.avatar);
        } else {
            avatar.setVisibility(GONE);
        }


        // Receives the same SpannableString as the marquee view, so both show identical colouring.
        TextView textView1 = root.findViewById(R.id.textview1);
        textView1.setText(str);
    }

    /**
     * Does nothing before setMsgInfo because textView is still null; after that, it passes the
     * flag to the marquee text view.
     */
    public void setFocused(boolean focused){
        if (textView != null) {
            textView.setFocused(focused);
        }
    }
}
