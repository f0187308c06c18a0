/*
 * Each addHeart builds a coloured oval ImageView, pins it to the bottom centre and runs five
 * animators together for 2.5 s: it rises, sways sideways, fades out and grows from 0.4 to full
 * size. The end listener removes the view, so finished hearts do not pile up. The one Random is
 * shared across calls, so colour and sway change on every call.
 */
package com.bratetix.commonapp.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import lib.util.DisplayUtil;

/**
 * Floating likes: each addHeart puts a small coloured heart at the bottom centre that drifts up,
 * sways and fades out, then is removed.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {Color.parseColor("#FF4F7A"), Color.parseColor("#FFB400"),
            Color.parseColor("#38C7FF"), Color.parseColor("#8E5CFF"), Color.parseColor("#35D07F")};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart() {
        int size = DisplayUtil.dip2px(24, getContext());
        GradientDrawable heart = new GradientDrawable();
        heart.setShape(GradientDrawable.OVAL);
        heart.setColor(COLORS[random.nextInt(COLORS.length)]);
        final ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(heart);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(iv, lp);

        // Rise is the height above the starting spot, but at least four heart sizes: with size 72,
        // height 1000 gives -928 and height 200 gives -288 (4*72), so a short or unmeasured layout
        // still sends the heart up.
        float rise = -Math.max(getHeight() - size, size * 4);
        // Sway lies between -1.5 and +1.5 sizes; X moves out to it and then back half that
        // distance past centre, for example 60 and then -30.
        float sway = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, 0, rise),
                ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, 0, sway, -sway / 2),
                ObjectAnimator.ofFloat(iv, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(iv, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(iv, View.SCALE_Y, 0.4f, 1f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(iv);
            }
        });
        set.start();
    }
}
