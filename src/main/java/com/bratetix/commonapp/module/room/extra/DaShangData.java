/*
 * A Serializable wrapper exposing one public GameWinInfo field named info.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.GameWinInfo;

import java.io.Serializable;

public class DaShangData implements Serializable {
    public GameWinInfo info;
}
