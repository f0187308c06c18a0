/*
 * Builds the app's folder paths once under the external storage root and creates every folder when
 * the class is first loaded. Because mkdirs also makes missing parents, the shared root and cache
 * folders appear as well.
 */
package com.bratetix.commonapp.config;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the device's storage, made when first used; each path ends with "/" so a
 * file name can follow.
 */
public class DIR {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/commonapp/";
    public static final String DB = ROOT + "db/";
    public static final String TEMP = ROOT + "temp/";
    public static final String TEMP_APK = ROOT + "apk/";
    public static final String CHAT = ROOT + "chat/";
    public static final String ROOM = ROOT + "room/";
    public static final String ROOMTEMP = ROOT + "roomtemp/";
    public static final String CACHE_GLIDE = ROOT + "cache/glide/";
    public static final String CACHE_PICTURE = ROOT + "cache/picture/";

    static {
        // Runs once, on the first access to any field. A folder deleted later is not recreated
        // while the process lives.
        for (String dir : new String[]{DB, TEMP, TEMP_APK, CHAT, ROOM, ROOMTEMP, CACHE_GLIDE, CACHE_PICTURE}) {
            new File(dir).mkdirs();
        }
    }
}
