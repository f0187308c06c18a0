/*
 * Sets the cell and child dimensions inherited from AShopBaseFragment once in onCreate, after
 * super.onCreate. rootWidth is computed first. tempScale relates rootWidth to a base cell, and
 * each icon size, text box, margin and padding multiplies a base dp value by tempScale, so every
 * part scales with the cell width.
 */
package com.bratetix.commonapp.module.zuojia;

import android.os.Bundle;

import com.bratetix.websocket.util.SpaceSizeUtils;

import lib.util.DisplayUtil;

public class MShopBaseFragment extends AShopBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootWidth = (int) SpaceSizeUtils.getRealDpWidth(3, 27);
        rootHeight = (int) SpaceSizeUtils.getRealHeight(116, 161, rootWidth);
        tempScale = rootWidth / SpaceSizeUtils.getRealDpHeight(116, 116, 116);
        carWidth = (int) SpaceSizeUtils.getRealDpHeight(116, 116, 75 * tempScale);
        // The icon is square, so its height copies its width; the play and cool icons follow the
        // same rule.
        carHeight = carWidth;
        tvWidth = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 60 * tempScale);
        tvHeight = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 30 * tempScale);
        playWidth = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 24 * tempScale);
        playHeight = playWidth;
        coolWidth = (int) SpaceSizeUtils.getRealSize(DisplayUtil.dip2px(20 * tempScale, getContext()));
        coolHeight = coolWidth;
        // Text sizes are further multiplied by rootWidth converted to dp and divided by 115, on
        // top of the tempScale factor.
        coolSize = SpaceSizeUtils.getRealSize(20 * tempScale) * DisplayUtil.px2dip(rootWidth, getContext()) / 115;
        txtSize = SpaceSizeUtils.getRealSize(14 * tempScale) * DisplayUtil.px2dip(rootWidth, getContext()) / 115;

        playTop = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 25.5f * tempScale);
        carPadding = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 10.5f * tempScale);
        btnMargin = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 8 * tempScale);
        nameMargin = (int) SpaceSizeUtils.getRealDpHeight(115, 115, 4 * tempScale);

    }
}
