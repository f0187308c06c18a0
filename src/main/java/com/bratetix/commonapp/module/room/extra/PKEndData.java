package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * Serializable holder for a single public winner string.
 */
public class PKEndData implements Serializable {

    public String winner;
}
