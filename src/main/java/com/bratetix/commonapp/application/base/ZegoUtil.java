/*
 * Hands the streaming SDK its app id and sign, both read from GetAppIdConfig, and a fixed answer
 * to whether the test environment is used.
 */
package com.bratetix.commonapp.application.base;

import com.bratetix.commonapp.module.room.anchor.GetAppIdConfig;

/**
 * The streaming SDK's app credentials (GetAppIdConfig) and environment.
 */
public class ZegoUtil {
    public static long getAppID() {
        return GetAppIdConfig.appId;
    }

    public static byte[] getAppSign() {
        return GetAppIdConfig.appSign;
    }

    /**
     * The app runs against the SDK's production environment.
     */
    public static boolean getIsTestEnv() {
        return false;
    }
}
