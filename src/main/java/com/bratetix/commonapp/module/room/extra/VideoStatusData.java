/*
 * Serializable holder of two flags and a text string, with no logic of its own.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class VideoStatusData implements Serializable {
    public boolean mumal;
    public boolean pause;
    public String txt;
}
