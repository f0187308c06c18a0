/*
 * Bridges the library's open callback to this package's handshake type. Subclasses implement the
 * package-typed onOpen, and the final library-typed override wraps the library handshake in an
 * adapter that forwards every query.
 */
package com.bratetix.websocket.client;

import com.bratetix.websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Iterator;

/**
 * A WebSocket client on its own thread: the served library's client, handing the server's handshake on as this
 * package's ServerHandshake.
 */
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    /**
     * The draft here is the library's own type, not this package's Draft.
     */
    public WebSocketClient(URI serverUri, org.java_websocket.drafts.Draft draft) {
        super(serverUri, draft);
    }

    /**
     * Called once per successful connection with the wrapped handshake; subclasses implement this
     * one because the library-typed overload is final.
     */
    public abstract void onOpen(ServerHandshake handshakedata);

    @Override
    public final void onOpen(final org.java_websocket.handshake.ServerHandshake h) {
        // The anonymous wrapper delegates each call to h, so values are read from the library
        // object on each call rather than copied.
        onOpen(new ServerHandshake() {
            public short getHttpStatus() { return h.getHttpStatus(); }
            public String getHttpStatusMessage() { return h.getHttpStatusMessage(); }
            public String getFieldValue(String name) { return h.getFieldValue(name); }
            public byte[] getContent() { return h.getContent(); }
            public Iterator<String> iterateHttpFields() { return h.iterateHttpFields(); }
            public boolean hasFieldValue(String name) { return h.hasFieldValue(name); }
        });
    }
}
