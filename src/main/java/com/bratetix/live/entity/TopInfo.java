/*
 * Two public string fields, msg and top, set directly with no accessors or checks.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The room's pinned message of the welcome frame (topinfo).
 */
public class TopInfo implements Serializable {
    public String msg;
    public String top;
}
