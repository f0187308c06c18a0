/*
 * Holds one string, UpOrDown, which its single method stores.
 */
package com.bratetix.commonapp.module.room.viewer;

public class EventScroll {

    String UpOrDown;

    public void EventScroll(String data) {
        UpOrDown = data;
    }

}
