/*
 * Value object for one touch sample: screen coordinates as floats plus a millisecond timestamp,
 * all public and mutable.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * One touch point on the room screen and the time it was taken (ms).
 */
public class Touch implements Serializable {
    public float x;
    public float y;
    public long time;

    public Touch(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
