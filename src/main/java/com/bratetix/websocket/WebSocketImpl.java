/*
 * Adds only constructors that accept this package's adapter and drafts and hand them to the
 * library implementation.
 */
package com.bratetix.websocket;

import com.bratetix.websocket.drafts.Draft;

import java.util.ArrayList;
import java.util.List;

/**
 * One WebSocket connection with its frame queues, as made by the server factories: the served library's
 * implementation, taking this package's adapter and drafts.
 */
public class WebSocketImpl extends org.java_websocket.WebSocketImpl implements WebSocket {

    public WebSocketImpl(WebSocketAdapter adapter, Draft draft) {
        super(adapter, draft);
    }

    public WebSocketImpl(WebSocketAdapter adapter, List<Draft> drafts) {
        // The library constructor wants a list of its own Draft type, and List<Draft> is not such
        // a list, so the drafts are copied into a new ArrayList of the parent type.
        super(adapter, new ArrayList<org.java_websocket.drafts.Draft>(drafts));
    }
}
