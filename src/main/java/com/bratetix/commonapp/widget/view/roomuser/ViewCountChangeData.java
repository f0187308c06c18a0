/*
 * Plain Serializable holder with one mutable public field and no behaviour.
 */
package com.bratetix.commonapp.widget.view.roomuser;

import java.io.Serializable;

/**
 * Event payload carrying the room's viewer count as a string.
 */
public class ViewCountChangeData implements Serializable {
    public String count;
}
