package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event carrying only a user id; the payload is a public field with no constructor, so senders set
 * it directly.
 */
public class FileReceiveEvent implements Serializable {
    public String userid;
}
