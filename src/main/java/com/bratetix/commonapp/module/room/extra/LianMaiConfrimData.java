/*
 * Serializable wrapper holding a single LianMaiRequestInfo in its public field.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.LianMaiRequestInfo;

import java.io.Serializable;

public class LianMaiConfrimData implements Serializable {
    public LianMaiRequestInfo info;
}
