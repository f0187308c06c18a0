/*
 * Holds the JSON as raw text without parsing it; readers must parse it themselves, and an absent
 * payload leaves it null.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The room's pinned messages (gettopall), as the JSON the server sent.
 */
public class GetTopAllInfo implements Serializable {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
