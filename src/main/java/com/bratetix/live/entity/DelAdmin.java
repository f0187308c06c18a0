/*
 * Serializable holder of a single user id; the setter stores any value unchecked, so a null or
 * empty id reaches the getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user whose room admin rights were just taken away (setadmindel).
 */
public class DelAdmin implements Serializable {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
