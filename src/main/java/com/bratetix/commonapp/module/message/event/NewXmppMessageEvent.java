package com.bratetix.commonapp.module.message.event;

import java.io.Serializable;

/**
 * Event carrying the remote id of a new XMPP message, given at construction.
 */
public class NewXmppMessageEvent implements Serializable {
    public String remoteid;

    public NewXmppMessageEvent(String remoteid) {
        this.remoteid = remoteid;
    }
}
