/*
 * Stores a CostumFlyMsgExtra and seven String fields behind getters and setters, with no logic of
 * its own. Values such as fromyue, toyue and topoint stay text, so callers parse them and handle
 * null. Serializing an instance also serializes extra, which throws NotSerializableException if a
 * non-null extra's class lacks Serializable.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SANInfo implements Serializable {

    /**
     * Declared ahead of the String fields. It is null until setExtra is called.
     */
    private CostumFlyMsgExtra extra;

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    private String roomnumber;
    private String fromyue;
    private String msg;
    private String fromname;
    private String fromid;
    private String topoint;
    private String toyue;


    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getTopoint() {
        return topoint;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public String getToyue() {
        return toyue;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }
}
