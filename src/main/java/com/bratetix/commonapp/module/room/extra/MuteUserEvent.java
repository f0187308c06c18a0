/*
 * Pairs a user number with a seat id in a serializable object; the constructor sets both public
 * fields.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class MuteUserEvent implements Serializable {
    public MuteUserEvent(String usernumber, String seat_id) {
        this.usernumber = usernumber;
        this.seat_id = seat_id;
    }

    public String usernumber;
    public String seat_id;
}
