/*
 * Base fragment whose onCreate derives a set of layout and text sizes from SpaceSizeUtils and
 * DisplayUtil and stores them in protected fields for subclasses. The other lifecycle hooks are
 * empty overrides. Every field stays at zero until this onCreate has run, so a subclass must call
 * super.onCreate before reading any of them.
 */
package com.bratetix.commonapp.module.zuojia;

import android.os.Bundle;

import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.websocket.util.SpaceSizeUtils;

import lib.util.DisplayUtil;

public class AShopBaseFragment extends BaseFragment {

    /**
     * Text sizes are floats scaled by the root width in dp, unlike the integer pixel fields below.
     */
    protected float coolSize;
    protected float txtSize;
    protected int carWidth;
    protected int carHeight;
    protected int playTop;
    protected int carPadding;
    protected int btnMargin;
    protected int nameMargin;
    protected float tempScale;
    protected int rootHeight;
    protected int rootWidth;
    protected int tvWidth;
    protected int tvHeight;
    protected int playWidth;
    protected int playHeight;
    protected int coolHeight;
    protected int coolWidth;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: rootHeight and tempScale are both derived from rootWidth, so every later
        // size follows the root width.
        rootWidth = (int) SpaceSizeUtils.getRealDpWidth(3, 50);
        rootHeight = (int) SpaceSizeUtils.getRealHeight(105, 161, rootWidth);
        // Ratio of the root width to the size computed for 105 units; each size below multiplies
        // its base value by this ratio before conversion.
        tempScale = rootWidth / SpaceSizeUtils.getRealDpHeight(105, 105, 105);
        // The chained assignment gives carWidth and carHeight the same value, so the car area is
        // square; playWidth and coolWidth below work the same way.
        carHeight = carWidth = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 90);
        tvWidth = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 60);
        tvHeight = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 30);
        playHeight = playWidth = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 24);
        // Converts dp to pixels before getRealSize, so these are pixel sizes. coolSize and txtSize
        // below skip that conversion and are instead scaled by rootWidth in dp over 105.
        coolWidth = coolHeight = (int) SpaceSizeUtils.getRealSize(DisplayUtil.dip2px(tempScale * 20, getContext()));
        coolSize = SpaceSizeUtils.getRealSize(tempScale * 20) *DisplayUtil.px2dip(rootWidth,getContext())/105;
        txtSize = SpaceSizeUtils.getRealSize(tempScale * 14) *DisplayUtil.px2dip(rootWidth,getContext())/105;
        playTop = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 43.5f);
        carPadding = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 0);
        btnMargin = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 10.5f);
        nameMargin = (int) SpaceSizeUtils.getRealDpHeight(105, 105, tempScale * 8);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
