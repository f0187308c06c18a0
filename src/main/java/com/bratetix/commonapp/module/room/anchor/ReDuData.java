package com.bratetix.commonapp.module.room.anchor;

import java.io.Serializable;

/**
 * Event: the room's heat (redu) changed (read it from the room info).
 */
public class ReDuData implements Serializable {
}
