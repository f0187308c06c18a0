/*
 * A Serializable holder of one public boolean, result, which starts as true.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class RedPackShareResult implements Serializable {
    public boolean result = true;
}
