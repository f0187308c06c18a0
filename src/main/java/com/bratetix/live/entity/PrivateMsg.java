/*
 * Serializable private message holding the sender's id and the text, both strings behind plain
 * accessors with no checks, so either may be null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A private message received in the room (getPrivateMessage).
 */
public class PrivateMsg implements Serializable {
    private String fromid;
    private String content;

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
