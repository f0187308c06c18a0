/*
 * Read-only Gson target for one link-mic entry: the user's identity, mute state, start time, pull
 * and push stream addresses, and the video flag.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

/**
 * One user on the link-mic list, as the room socket sends it (Gson): mute "0" is an open mic,
 * "1" muted, "2" a closed seat; video "1" marks a video link mic.
 */
public class UserMicOnlineBean implements Serializable {
    private String userid;
    private String usernumber;
    private String nickname;
    private String mute;
    private long starttime;
    private String play_address;
    private String push_address;
    private String video;

    public String getUserid() {
        return userid;
    }

    public String getUsernumber() {
        return usernumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMute() {
        return mute;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getPlay_address() {
        return play_address;
    }

    public String getPush_address() {
        return push_address;
    }

    /**
     * Only the exact string "1" counts as video; a null, absent or any other value gives false.
     */
    public boolean isVideo() {
        return "1".equals(video);
    }
}
