package com.bratetix.websocket;

/**
 * A WebSocket connection: the served Java-WebSocket library's (org.java_websocket) connection type, under this
 * package's name. Its nested Role (CLIENT / SERVER) comes with it.
 */
public interface WebSocket extends org.java_websocket.WebSocket {
}
