/*
 * Shared static width, height and density read by TalScreenRecordService. They keep the 720 by
 * 1280 at 320 dpi defaults until init reads the real display metrics.
 */
package com.bratetix.commonapp.module.room.viewer.luping;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size and density a recording is made with, read once from the room screen.
 */
public class TalScreenParams {

    public static int width = 720;
    public static int height = 1280;
    public static int dpi = 320;

    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A display reporting zero in either dimension leaves all three values unchanged.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
            dpi = dm.densityDpi;
        }
    }
}
