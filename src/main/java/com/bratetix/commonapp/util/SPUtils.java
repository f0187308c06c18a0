/*
 * Wraps Android SharedPreferences with one-call save and read helpers, and each save commits
 * synchronously and discards the boolean that commit returns. The methods without a name open the
 * cached instance lazily from the first Context they receive, and later calls reuse it, so any
 * Context passed after that is ignored for them. The methods that take a name open that file on
 * every call, and passing "config" as the name reaches the same file as the cached instance.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The methods without a name argument share one cached SharedPreferences instance of the file
 * "config"; saveString, clear and getString use the file named by their argument.
 */
public class SPUtils {
    private static final String SP_NAME = "config";
    private static String tag = "SPUtils";
    /**
     * Null until the first call to a method without a name, and then shared by all of them, with
     * no locking around the lazy assignment.
     */
    private static SharedPreferences sp;

    public static void saveBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        // commit writes to disk before returning, so calling this on the main thread blocks that
        // thread for the write.
        sp.edit().putBoolean(key, value).commit();
    }
    /**
     * Values saved here can only be read back through getString with the same name, because the
     * methods without a name read the "config" file.
     */
    public static void saveString(Context context,String key,String value,String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key,value).commit();
    }

    /**
     * Removes every key in the named file, including keys written outside this class.
     */
    public static void clear(Context context,String name)
    {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void saveLong(Context context, String key, long value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * Returns de when the key is absent from the named file.
     */
    public static String getString(Context context, String key, String de,String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key,de);
    }

    /**
     * SharedPreferences throws ClassCastException when the key was stored with another type, for
     * example a value saved with saveLong and read back with getInt.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

}
