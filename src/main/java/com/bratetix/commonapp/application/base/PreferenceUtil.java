/*
 * Lazily created singleton over the "preference" file. Getters take a default for missing keys,
 * and each setter writes one key.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings (flags, the group notice) kept in one preferences file of the app.
 */
public class PreferenceUtil {
    private static PreferenceUtil sInstance;
    private final SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance() {
        if (sInstance == null) {
            // Built from the application context, which requires App.getApp() to be ready before
            // the first call.
            sInstance = new PreferenceUtil(App.getApp().getApplicationContext());
        }
        return sInstance;
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        // apply writes to disk in the background, while reads made right after already see the new
        // value.
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
