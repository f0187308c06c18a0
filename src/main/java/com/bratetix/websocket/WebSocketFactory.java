/*
 * Contract for building a WebSocket from an adapter and either one draft or a list of drafts.
 */
package com.bratetix.websocket;

import com.bratetix.websocket.drafts.Draft;

import java.util.List;

public interface WebSocketFactory {

    WebSocket createWebSocket(WebSocketAdapter adapter, Draft draft);

    WebSocket createWebSocket(WebSocketAdapter adapter, List<Draft> drafts);
}
