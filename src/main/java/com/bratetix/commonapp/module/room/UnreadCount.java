/*
 * Serializable holder for a single mutable unread-count integer.
 */
package com.bratetix.commonapp.module.room;

import java.io.Serializable;

public class UnreadCount implements Serializable {

    public int count;

    public UnreadCount(int count) {
        this.count = count;
    }

}
