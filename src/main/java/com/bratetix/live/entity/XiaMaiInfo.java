/*
 * Serializable holder of the vacated seat's index; an index that is never set reads 0, the same as
 * a real seat 0.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A guest left a mic seat (lianmai_user); index is the seat.
 */
public class XiaMaiInfo implements Serializable {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
