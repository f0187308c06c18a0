package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event carrying the unread count to display; the count is public and set at construction.
 */
public class ShowUnreadEvent implements Serializable {

    public int count;

    public ShowUnreadEvent(int count) {
        this.count = count;
    }
}
