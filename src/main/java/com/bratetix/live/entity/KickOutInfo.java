/*
 * Serializable kick-out notice holding the server's code and message text, plus an int tag saying
 * which case caused it.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The server sent this user out of the room (kickOut); tag 1 = nobility needed, 2 = no money for a fly message, 0 = other.
 */
public class KickOutInfo implements Serializable {
    private String code;
    private String msg;
    /**
     * An int, so a tag that is never set reads 0, the "other" case.
     */
    private int tag;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
