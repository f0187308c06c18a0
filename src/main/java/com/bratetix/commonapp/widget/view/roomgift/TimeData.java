package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

/**
 * EventBus payload of the combo-send countdown: tag 0 starts it, 1 ends it, 2 carries the
 * remaining time as text.
 */
public class TimeData implements Serializable {
    public int tag;
    public String time;
}
