/*
 * Converts a length in dp into whole pixels using the screen density of the given context.
 */
package com.bratetix.commonapp.module.login;

import android.content.Context;

public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 is 28.0, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
