package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * Event: someone liked the room; the host shows one floating heart.
 */
public class DianZanData implements Serializable {
}
