/*
 * Serializable wrapper holding a single KickOutInfo in its public field.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.KickOutInfo;

import java.io.Serializable;

public class KickOutData implements Serializable {
    public KickOutInfo info;
}
