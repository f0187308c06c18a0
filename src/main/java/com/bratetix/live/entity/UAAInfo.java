/*
 * Serializable record of the cut-off anchor: user id, nickname and room number, each a string
 * behind plain accessors with no validation.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * An anchor cut off by the platform (UAA).
 */
public class UAAInfo implements Serializable {
    private String userid;
    private String nickname;
    /**
     * The room number is kept as text, so leading zeros or letters pass through unchanged.
     */
    private String roomnumber;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }
}
