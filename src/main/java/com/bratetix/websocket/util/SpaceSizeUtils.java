package com.bratetix.websocket.util;

import android.util.DisplayMetrics;

import com.bratetix.commonapp.application.base.App;

import lib.util.DisplayUtil;

/**
 * @Description 间距大小适应工具类
 */
public class SpaceSizeUtils {

    /**
     * @param column 需要取得列的数量
     * @param space
     * @return float
     * @description 根据列的数量和间隔数量，返回每列的实际宽度，每列以dp为单位设计的距离
     */
    public static float getRealDpWidth(int column, float space) {
        DisplayMetrics dm = App.getApp().getApplicationContext().getResources().getDisplayMetrics();
        // Space is given in dp and converted to px before the width calculation.
        space = DisplayUtil.dip2px(space, App.getApp().getApplicationContext());
        return getRealWidth(column, space);
    }


    /**
     * @param column 需要取得列的数量
     * @param space 真实的列之间的距离
     * @return float
     * @description 根据列的数量和间隔数量，返回每列的实际宽度，每列真实的距离
     */
    public static float getRealWidth(int column, float space) {
        DisplayMetrics dm = App.getApp().getApplicationContext().getResources().getDisplayMetrics();
        // Example: 1080px screen, 60px space, 3 columns gives 340px. Column 0 yields Infinity, not
        // an exception.
        return (dm.widthPixels-space)/column;
    }


    /**
     * @return float
     * @description 先把 row 从 dp 换算为 px（按字体缩放修正），再按 originalPxWidth 与 pxHeight 的比值换算
     */
    public static float getRealDpHeight(float pxHeight, float originalPxWidth, float row) {
        DisplayMetrics dm = App.getApp().getApplicationContext().getResources().getDisplayMetrics();

        // Dividing by scaledDensity cancels the user's font scale; density 3 and scaledDensity 3.3
        // give about 0.909.
        float v = dm.density / dm.scaledDensity;
        row = DisplayUtil.dip2px(row*v, App.getApp().getApplicationContext());
        return getRealHeight(pxHeight, originalPxWidth, row);
    }

    /**
     * @description 根据Dp大小，获取设备对应真实的SP大小
     */
    public static float getRealSize(float dp) {
        DisplayMetrics dm = App.getApp().getApplicationContext().getResources().getDisplayMetrics();
        float v = dm.density / dm.scaledDensity;
        return dp * v;
    }


    /**
     * @return float
     * @description 返回 row 乘以 originalPxWidth 与 pxHeight 的比值
     */
    public static float getRealHeight(float pxHeight, float originalPxWidth, float row) {
        // Example: row 100, width 300, height 150 gives 200. pxHeight 0 yields Infinity or NaN.
        return  row * (originalPxWidth / pxHeight);
    }
}
