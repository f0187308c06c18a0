package com.bratetix.websocket.drafts;

/**
 * The WebSocket protocol of RFC 6455: the served library's draft under this package's name.
 */
public class Draft_6455 extends org.java_websocket.drafts.Draft_6455 {
}
