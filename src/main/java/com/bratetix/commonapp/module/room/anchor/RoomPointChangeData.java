package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

/**
 * Event: the room's points changed (read them from the room info).
 */
public class RoomPointChangeData implements Serializable {
}
