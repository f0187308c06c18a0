/*
 * Reads this app's version name, the device id and this app's process state from platform
 * services. It also compares dotted version names numerically.
 */
package lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.List;

public class PackageUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string rather than null.
            return "";
        }
    }

    /** The device's ANDROID_ID. */
    public static String getDEVICE_ID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Compares dotted version names part by part: 1 when v1 is newer, -1 when older, 0 when equal
     * ("1.10" is newer than "1.9"; a missing part counts as 0).
     */
    public static int compareVersionName(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Runs to the longer of the two names, and parts missing on one side count as 0, so "1.0"
        // equals "1".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parts that are not whole numbers, such as "2b" or an empty part, count as 0.
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when a process of this app is showing in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly as the package, which is the default main process,
            // counts; a process named with a ":" suffix does not.
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
