/*
 * Non-TLS server factory that creates WebSocketImpl objects for a single draft or a draft list.
 * wrapChannel returns the socket channel unchanged, so bytes go straight to the socket, and close
 * has nothing to release.
 */
package com.bratetix.websocket.server;

import com.bratetix.websocket.drafts.Draft;

import java.nio.channels.SelectionKey;
import java.util.List;

public class DefaultWebSocketServerFactory
  implements com.bratetix.websocket.WebSocketServerFactory
{
  public com.bratetix.websocket.WebSocketImpl createWebSocket(com.bratetix.websocket.WebSocketAdapter adapter, Draft draft)
  {
    return new com.bratetix.websocket.WebSocketImpl(adapter, draft);
  }
  
  public com.bratetix.websocket.WebSocketImpl createWebSocket(com.bratetix.websocket.WebSocketAdapter adapter, List<Draft> drafts)
  {
    return new com.bratetix.websocket.WebSocketImpl(adapter, drafts);
  }
  
  public java.nio.channels.SocketChannel wrapChannel(java.nio.channels.SocketChannel channel, SelectionKey key)
  {
    return channel;
  }
  
  public void close() {}
}
