/*
 * Lazily created singleton that reports device facts sent with trades: the app's version and
 * label, the name and type of the active network, and a random id kept per install. The
 * hardware-id getters always return empty strings, and the network getters turn "no network" into
 * "" or -1.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * Facts about the device sent with each trade. The hardware ids (IMEI, IMSI, MAC) are not open to
 * apps on current Android and are sent empty.
 */
public class DeviceInfo {
    /**
     * Shared by all callers; only the context passed to the first getInstance call is kept.
     */
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context stops the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    /**
     * Uses the context passed in, not the stored one, and returns an empty string when the package
     * lookup fails.
     */
    public String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing network both give null, and callers turn null into their
        // offline value.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The kind of the active network, e.g. "WIFI" or "MOBILE"; "" when offline. */
    public String getNetwork() {
        NetworkInfo info = activeNetwork();
        return info == null ? "" : info.getTypeName();
    }

    /** ConnectivityManager's type of the active network; -1 when offline. */
    public int getNetType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    /** A random id made once and kept, standing for this install. */
    public String getDeviceUuid() {
        // The id is stored under key device_uuid in the private prefs file "store". apply writes
        // it in the background, so the id lasts across restarts but is lost when the app data is
        // cleared.
        SharedPreferences prefs = context.getSharedPreferences("store", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }
}
