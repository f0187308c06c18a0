/*
 * Serializable level-up record for one user: the new level, the user's id and nickname, and a tip
 * text to show.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user's level went up (ULT).
 */
public class ULTInfo implements Serializable {
    /**
     * The new level is text; nothing here parses it or compares it with an older level.
     */
    private String currentlevel;
    private String userid;
    private String nickname;
    private String tip;

    public String getCurrentlevel() {
        return currentlevel;
    }

    public void setCurrentlevel(String currentlevel) {
        this.currentlevel = currentlevel;
    }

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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
