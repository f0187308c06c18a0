package com.bratetix.websocket.drafts;

/**
 * A version of the WebSocket protocol (handshake and framing): the served library's draft type under this
 * package's name.
 */
public abstract class Draft extends org.java_websocket.drafts.Draft {
}
