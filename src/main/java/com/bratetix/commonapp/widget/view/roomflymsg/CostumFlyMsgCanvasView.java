/*
 * Builds one floating-message banner from a FlyMsgItem and a background bitmap. setMsgInfo must be
 * called before the view is shown. It stores both, derives a scale from screen height and a fixed
 * 33 dp height, and then init inflates the banner layout. init colours spans of the text, sizes
 * and pads it, and loads the avatar when a URL is given. The marquee starts only when the measured
 * text leaves less than 104 dp of screen width free.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageUtil;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;

public class CostumFlyMsgCanvasView extends RelativeLayout {
    private Bitmap bitmap;
    private FlyMsgItem msgInfo;
    private int bheight;
    private int bwidth;
    private int height;

    public CostumFlyMsgCanvasView(Context context) {
        super(context);
    }

    public CostumFlyMsgCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostumFlyMsgCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CostumFlyMsgCanvasView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Zero until setMsgInfo has run.
     */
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

        // Scale is relative to a 1334 px reference height, so a 2668 px tall display gives 2.
        scale = metrics.heightPixels / 1334F;
        height = DisplayUtil.dip2px(33, getContext());
        init();
    }


    private void init() {
        // These params carry a gravity that only a FrameLayout parent reads.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);


        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_costumfly2, null);
        // The inflated root is as wide as the screen, even though this view itself wraps its
        // content.
        addView(root, new LayoutParams(DisplayUtil.getDisplayMetrics(getContext()).widthPixels, height));
        ImageView ivBg = root.findViewById(R.id.ivBg);
        ivBg.setBackground(new BitmapDrawable(getResources(),bitmap));

        MarqueeTextView textView = root.findViewById(R.id.textview);
        SpannableString str = new SpannableString(msgInfo.msg);
        if (msgInfo.colors != null) {
            for (MColor mColor : msgInfo.colors) {
                // Each span end is clamped to the message length so setSpan does not reject it.
                // The clamp writes back into the item's MColor; start is not clamped.
                if (mColor.end > msgInfo.msg.length()) {
                    mColor.end = msgInfo.msg.length();
                }
                // Color.parseColor throws IllegalArgumentException on an unparseable colour
                // string, and that exception is not caught in init.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(mColor.color));
                // With EXCLUSIVE_INCLUSIVE, text inserted at the span end takes the span's colour.
                str.setSpan(span, mColor.start, mColor.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(str);
        // The size is half of txtsize times scale: txtsize 48 on a 1334 px tall screen gives 24
        // px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgInfo.txtsize * scale / 2);
        textView.setTextColor(Color.parseColor(msgInfo.txtcolor));
        // Type "2" reserves 58 dp on the right as well as the 46 dp left inset that every type
        // gets.
        if ("2".equals(msgInfo.piaopingtype)){
            textView.setPadding(DisplayUtil.dip2px(46,getContext()),0,DisplayUtil.dip2px(58,getContext()),0);
        }else{
            textView.setPadding(DisplayUtil.dip2px(46,getContext()),0,0,0);
        }
        textView.setSingleLine(true);
        textView.setMaxWidth(DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        textView.setGravity(Gravity.CENTER);

        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(1);

        // Start the marquee only when the text leaves too little room on screen
        try {
            // The text width in px is the sum of the paint's per-character widths. Any exception
            // here is logged and leaves the marquee off.
            int len = msgInfo.msg.length();
            float[] len_scale_arry = new float[len];
            textView.getPaint().getTextWidths(msgInfo.msg, len_scale_arry);
            float width = 0;
            for (int j = 0; j < len; j++) {
                width = width + len_scale_arry[j];
            }

            Log.e("sklf", "len  width: "+width);
            Log.e("sklf", "超出屏幕的宽度值  width: "+(DisplayUtil.getDisplayMetrics(getContext()).widthPixels-width));
            Log.e("sklf", "104  width: "+DisplayUtil.dip2px(104,getContext()));

            // Worked example: on a 1080 px screen where 104 dp is 312 px, text 800 px wide leaves
            // 280 px, which is under 312, so the marquee starts. Text 700 px wide leaves 380 px,
            // so it stays still.
            if (DisplayUtil.dip2px(104,getContext()) > DisplayUtil.getDisplayMetrics(getContext()).widthPixels-width) {
                Log.e("sklf", "textView.setFocused(true): "+msgInfo.msg );

                textView.setFocused(true);

            }
        }catch (Exception e){
            Log.e("sklf", "Exception: "+e.getMessage());
        }

        textView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("sklf", "SFM0 "+hasFocus);
            }
        });

        XfermodeImageView avatar = root.findViewById(R.id.avatar);
        // A null or empty avatar URL sets GONE, so the avatar takes no space in the layout.
        if (!TextUtils.isEmpty(msgInfo.avatar)) {
            avatar.setVisibility(VISIBLE);
            avatar.setBackgroundResource(R.drawable.default_shape_round);
            ImageUtil.showUrl(getContext(), avatar, msgInfo.avatar);
        } else {
            avatar.setVisibility(GONE);
        }
    }
}
