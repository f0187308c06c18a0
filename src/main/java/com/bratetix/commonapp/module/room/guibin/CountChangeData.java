/*
 * Empty event type; posting an instance makes GuiBinListFragment redisplay both counts.
 */
package com.bratetix.commonapp.module.room.guibin;

import java.io.Serializable;

public class CountChangeData implements Serializable {

    public CountChangeData() {
    }
}
