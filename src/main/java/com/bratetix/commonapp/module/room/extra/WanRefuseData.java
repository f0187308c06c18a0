/*
 * Serializable wrapper that carries one WanRefuseInfo.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.WanRefuseInfo;

import java.io.Serializable;

public class WanRefuseData implements Serializable {
    public WanRefuseInfo info;
}
