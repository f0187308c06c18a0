/*
 * Holds a message record made of strings, a CostumFlyMsgExtra and an isService flag, each reached
 * only through a getter and setter. Beyond storing and returning values it has no logic. Because
 * it implements Serializable, Java serialization also writes the extra object, and it fails with
 * NotSerializableException if a non-null extra's class does not implement Serializable.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class HBFInfo implements Serializable {

    /**
     * Follows the JavaBean pattern for a boolean: the getter is isService and the setter is
     * setService, not setIsService. The flag defaults to false.
     */
    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    private String avatartime;
    private String time;

    private String roomnumber;
    private String fromid;
    private String fromname;
    private String fromyue;
    private String word;
    private CostumFlyMsgExtra extra;

    private boolean isService;

    public String getAvatartime() {
        return avatartime;
    }

    public void setAvatartime(String avatartime) {
        this.avatartime = avatartime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
