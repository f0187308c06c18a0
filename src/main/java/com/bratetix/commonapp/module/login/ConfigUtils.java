/*
 * Hands the login SDK a screen configuration from a builder that sets nothing. The context
 * argument is never read.
 */
package com.bratetix.commonapp.module.login;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The look of the one-key login page (the SDK's own authorisation screen): its defaults.
 */
public class ConfigUtils {

    public static ShanYanUIConfig getUiConfig(Context context) {
        return new ShanYanUIConfig.Builder().build();
    }
}
