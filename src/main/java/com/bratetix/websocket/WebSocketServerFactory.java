/*
 * Interface a WebSocket server calls to build its connection objects and to turn each accepted
 * socket channel into the byte channel it reads and writes.
 */
package com.bratetix.websocket;

import com.bratetix.websocket.drafts.Draft;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

/**
 * A server's factory: makes its connections and wraps each accepted channel (plain or TLS); close frees what it holds.
 */
public interface WebSocketServerFactory extends WebSocketFactory {

    WebSocketImpl createWebSocket(WebSocketAdapter adapter, Draft draft);

    WebSocketImpl createWebSocket(WebSocketAdapter adapter, List<Draft> drafts);

    /**
     * Returns the channel the connection reads and writes through, plain or TLS-wrapped; throws
     * IOException if wrapping fails.
     */
    ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException;

    /**
     * Frees what the factory holds.
     */
    void close();
}
