/*
 * Serializable mic-link request: the requester's id, number and nickname go through accessors,
 * while roomnumber, msg and seat_id are public fields set directly.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A request to link mics (lianmai_message, microom apply) from this user.
 */
public class LianMaiRequestInfo implements Serializable {
    public String roomnumber;
    public String msg;
    /**
     * The seat stays as text; it is not checked against any seat range here.
     */
    public String seat_id;
    private String userid;
    private String usernumber;
    private String nickname;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
