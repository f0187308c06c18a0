/*
 * Small static helpers: a check for a null or empty string, and a toast that is skipped when its
 * message is null or empty.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void showToast(Context context, String msg, int duration) {
        if (!isEmpty(msg)) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
