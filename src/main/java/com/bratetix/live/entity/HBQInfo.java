/*
 * Serializable record of one red packet grab; sid is a public field set directly, while the
 * grabber's name, id and amount go through accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A red packet grabbed (HBQ): who grabbed it and how much they got; sid names the packet.
 */
public class HBQInfo implements Serializable {
    public String sid;
    private String username;
    private String userid;
    /**
     * The amount grabbed is kept as the server's text; getGet and setGet take their names from
     * this field.
     */
    private String get;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGet() {
        return get;
    }

    public void setGet(String get) {
        this.get = get;
    }
}
