/*
 * TLS server factory. For each accepted SocketChannel, wrapChannel builds a server-mode SSLEngine
 * from the stored SSLContext and wraps the channel, engine, shared executor and selection key in
 * an SSLSocketChannel2. The createWebSocket overloads build a WebSocketImpl for one draft or for a
 * draft list. close shuts the executor down.
 */
package com.bratetix.websocket.server;

import com.bratetix.websocket.SSLSocketChannel2;
import com.bratetix.websocket.drafts.Draft;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class DefaultSSLWebSocketServerFactory
  implements com.bratetix.websocket.WebSocketServerFactory
{
  protected SSLContext sslcontext;
  protected ExecutorService exec;
  
  public DefaultSSLWebSocketServerFactory(SSLContext sslContext)
  {
    this(sslContext, Executors.newSingleThreadScheduledExecutor());
  }
  
  public DefaultSSLWebSocketServerFactory(SSLContext sslContext, ExecutorService executerService)
  {
    // Both are required because wrapChannel and close dereference them on every call.
    if ((sslContext == null) || (executerService == null)) {
      throw new IllegalArgumentException();
    }
    this.sslcontext = sslContext;
    this.exec = executerService;
  }
  
  public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key)
    throws IOException
  {
    SSLEngine e = this.sslcontext.createSSLEngine();
    // The engine's enabled suites are copied into a mutable list and this one name is removed. If
    // the name is absent, remove does nothing and the same list is written back.
    List<String> ciphersuites = new java.util.ArrayList(java.util.Arrays.asList(e.getEnabledCipherSuites()));
    ciphersuites.remove("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
    String[] enableSuites = new String[ciphersuites.size()];
    ciphersuites.toArray(enableSuites);
    e.setEnabledCipherSuites(enableSuites);
    e.setUseClientMode(false);
    return new SSLSocketChannel2(channel, e, this.exec, key);
  }
  
  public com.bratetix.websocket.WebSocketImpl createWebSocket(com.bratetix.websocket.WebSocketAdapter adapter, Draft draft)
  {
    return new com.bratetix.websocket.WebSocketImpl(adapter, draft);
  }
  
  public com.bratetix.websocket.WebSocketImpl createWebSocket(com.bratetix.websocket.WebSocketAdapter adapter, List<Draft> drafts)
  {
    return new com.bratetix.websocket.WebSocketImpl(adapter, drafts);
  }
  
  public void close()
  {
    // Shuts down the executor whether it was created here or passed in, so a caller-supplied
    // executor also stops taking new tasks.
    this.exec.shutdown();
  }
}
