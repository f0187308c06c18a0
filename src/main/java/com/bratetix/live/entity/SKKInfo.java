/*
 * Serializable like event carrying the room number plus the liking user's id, name, level and two
 * image strings, all plain text behind accessors.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A like (SKK) from a user in the room.
 */
public class SKKInfo implements Serializable {
    private String roomnumber;
    private String userid;
    private String name;
    /**
     * The level is kept as text; nothing here parses or compares it.
     */
    private String level;
    private String img;
    /**
     * A second image string beside img; both are stored as given, with nothing checked.
     */
    private String imgh;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }
}
