/*
 * Serializable record of one participant entry holding a user number, a user id, a video URL and
 * an int index; all go through getters and setters except userid, which is a public field read and
 * written directly.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ShangMaiInfo implements Serializable {
    private String usernumber;
    public String userid;
    private String videourl;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public void setUsernumber(String usernumber) {
        this.usernumber = usernumber;
    }
}
