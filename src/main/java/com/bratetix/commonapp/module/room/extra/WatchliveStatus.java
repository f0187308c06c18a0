/*
 * Serializable status holder with named codes STATUS_CREATE = 0 and STATUS_FINISH = 1. stauts
 * itself is a plain int field.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class WatchliveStatus implements Serializable {
    public static final int STATUS_CREATE = 0;
    public static final int STATUS_FINISH = 1;
    public int stauts;
}
