/*
 * Gives a stable device id string and the device's model name.
 */
package com.bratetix.commonapp.application.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Names this device for the streaming SDK.
 */
public class DeviceInfoManager {

    /**
     * The device's ANDROID_ID, or else an id made once and kept in the preferences.
     */
    public static String generateDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            // A null or empty ANDROID_ID falls through to the stored id.
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            // This gives 32 hex characters once the dashes are removed. It is stored with apply,
            // so later calls and launches return the same id until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getProductName() {
        return Build.MODEL;
    }
}
