/*
 * Holds two public static constants, a numeric app id and a 32-byte signing array, for other code
 * to read.
 */
package com.bratetix.commonapp.module.room.anchor;

public class GetAppIdConfig {

    //AppID (placeholder)
    public static final long appId = 0L;

    //AppSign (placeholder)
    public static final byte[] appSign = new byte[32];
}
