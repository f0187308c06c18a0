/*
 * A Serializable holder with one boolean flag, end, which is false until it is set.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * 房间状态
 */
public class RoomStatusData implements Serializable {
    public boolean end;
}
