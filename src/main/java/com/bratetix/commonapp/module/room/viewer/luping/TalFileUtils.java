/*
 * Resolves the recordings folder and reports the free space there.
 */
package com.bratetix.commonapp.module.room.viewer.luping;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/**
 * Files of the screen recorder: where recordings go and how much room is left for them.
 */
public class TalFileUtils {

    /**
     * Free space, in MB, where recordings are written.
     */
    public static long getFreeMem(Context context) {
        StatFs statFs = new StatFs(getRecordDir(context).getPath());
        // Whole megabytes, rounded down: 2,147,483,648 free bytes give 2048.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }

    public static File getRecordDir(Context context) {
        File dir = context.getExternalFilesDir("luping");
        if (dir == null) {
            // Falls back to the app's internal files folder when external storage is unavailable;
            // mkdirs runs on every call.
            dir = new File(context.getFilesDir(), "luping");
        }
        dir.mkdirs();
        return dir;
    }
}
