/*
 * Holds the push "mode" value that makes MyAliPushReceiver open PlayLiveActivity directly.
 */
package com.bratetix.commonapp.module.message;

public class AliPushConstant {

    public static final String MODE_1V1 = "1v1";
}
