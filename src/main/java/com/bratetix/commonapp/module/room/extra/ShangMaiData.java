/*
 * Serializable holder wrapping one ShangMaiInfo in the public field info.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.ShangMaiInfo;

import java.io.Serializable;

public class ShangMaiData implements Serializable {
    public ShangMaiInfo info;
}
