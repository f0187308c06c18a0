package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event carrying one count, fixed at construction but still publicly writable.
 */
public class RankData implements Serializable {
    public int count;
    public RankData(int count) {
        this.count=count;
    }
}
