/*
 * Detects a vivo ROM by whether its OS version property is non-empty.
 */
package com.bratetix.commonapp.module.room;

import android.text.TextUtils;

/**
 * Tells which maker's ROM the phone runs, from its system properties.
 */
public class RomUtils {

    public static boolean isVivoRom() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.vivo.os.version"));
    }
}
