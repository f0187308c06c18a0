package com.bratetix.websocket;

/**
 * Listener with default handshake, ping and pong handling: the served library's adapter under this package's name.
 */
public abstract class WebSocketAdapter extends org.java_websocket.WebSocketAdapter {
}
