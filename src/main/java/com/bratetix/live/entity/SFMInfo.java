/*
 * Carries the same string fields and CostumFlyMsgExtra as SANInfo, and adds giftimage plus three
 * animation fields, storing everything without logic. Access is mixed: animation, animation_key
 * and animation_text are public with no accessors, while the rest go through getters and setters.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SFMInfo implements Serializable {

    private String giftimage;
    private String roomnumber;
    private String msg;
    private String fromid;
    private String fromname;
    private String fromyue;
    private String topoint;
    /**
     * These three are independent strings. Nothing here checks that animation_key or
     * animation_text is set when animation is.
     */
    public String animation;
    public String animation_key;
    public String animation_text;
    private CostumFlyMsgExtra extra;

    public String getGiftimage() {
        return giftimage;
    }

    public void setGiftimage(String giftimage) {
        this.giftimage = giftimage;
    }

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public void setExtra(CostumFlyMsgExtra extra) {
        this.extra = extra;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    /**
     * Declared apart from the other fields but otherwise like them: a String that stays null until
     * setToyue stores a value.
     */
    private String toyue;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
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
