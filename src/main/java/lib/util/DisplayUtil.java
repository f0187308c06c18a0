/*
 * Converts between dp and px with the screen density, and reads screen size, status bar height and
 * on-screen view positions.
 */
package lib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue, Context context) {
        // Adding 0.5 before the cast rounds instead of cutting: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dpValue * getDisplayMetrics(context).density + 0.5f);
    }

    public static int px2dip(float pxValue, Context context) {
        return (int) (pxValue / getDisplayMetrics(context).density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the height up among the platform's own dimension resources and gives 0 when there
        // is none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Horizontal distance on screen from the left edge of view a to the left edge of view b.
     */
    public static float getViewDistX(View a, View b) {
        int[] la = new int[2];
        int[] lb = new int[2];
        a.getLocationOnScreen(la);
        b.getLocationOnScreen(lb);
        // The result is negative when b starts to the left of a.
        return lb[0] - la[0];
    }
}
