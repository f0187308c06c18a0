/*
 * Serializable holder carrying one PKValueInfo in its public info field.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.PKValueInfo;

import java.io.Serializable;

public class PKValueData implements Serializable {
    public PKValueInfo info;
}
