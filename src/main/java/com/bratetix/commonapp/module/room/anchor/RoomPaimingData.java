package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

/**
 * Event: the anchor's day rank changed.
 */
public class RoomPaimingData implements Serializable {
}
