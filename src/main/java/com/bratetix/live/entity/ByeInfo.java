/*
 * Serializable record of a departing user, carrying the user id and the user number as two
 * separate strings behind plain accessors, with nothing checked.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user who left the room (bye).
 */
public class ByeInfo implements Serializable {
    private String userid;
    private String usernumber;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }
}
