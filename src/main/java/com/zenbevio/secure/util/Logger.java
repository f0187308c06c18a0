/*
 * Thin wrapper over android.util.Log for debug messages and for errors with a throwable; a null
 * error message is logged as the text null.
 */
package com.zenbevio.secure.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
