/*
 * Serializable holder of a single user id; the setter stores any value unchecked, so a null or
 * empty id passes straight through to the getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user the anchor has just made a room admin (setadminadd).
 */
public class AddAdmin implements Serializable {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
