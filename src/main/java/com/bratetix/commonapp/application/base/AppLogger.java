/*
 * Singleton logger that writes info and error lines through android.util.Log, using the caller
 * class's simple name as the tag.
 */
package com.bratetix.commonapp.application.base;

import android.util.Log;

/**
 * The app's log: each line is tagged with the simple name of the class that writes it.
 */
public class AppLogger {
    private static final AppLogger sInstance = new AppLogger();

    public static AppLogger getInstance() {
        return sInstance;
    }

    /**
     * @param format String.format pattern filled with args
     */
    public void i(Class<?> cls, String format, Object... args) {
        // With no args the text is logged unformatted, so "100%" stays as it is instead of being
        // parsed as a pattern.
        Log.i(cls.getSimpleName(), args.length == 0 ? format : String.format(format, args));
    }

    public void e(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }
}
