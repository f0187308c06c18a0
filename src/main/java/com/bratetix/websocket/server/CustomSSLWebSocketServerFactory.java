/*
 * TLS server factory whose SSL engines use protocol and cipher suite lists chosen by the caller.
 * Construction goes through the parent, which rejects a null context or executor and keeps both in
 * the inherited fields. wrapChannel then reads them for every accepted channel.
 */
package com.bratetix.websocket.server;

import com.bratetix.websocket.SSLSocketChannel2;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class CustomSSLWebSocketServerFactory
  extends DefaultSSLWebSocketServerFactory
{
  private final String[] enabledProtocols;
  private final String[] enabledCiphersuites;
  
  public CustomSSLWebSocketServerFactory(SSLContext sslcontext, String[] enabledProtocols, String[] enabledCiphersuites)
  {
    // The single-thread executor created here is shut down by the inherited close().
    this(sslcontext, Executors.newSingleThreadScheduledExecutor(), enabledProtocols, enabledCiphersuites);
  }
  
  public CustomSSLWebSocketServerFactory(SSLContext sslContext, ExecutorService executerService, String[] enabledProtocols, String[] enabledCiphersuites)
  {
    super(sslContext, executerService);
    this.enabledProtocols = enabledProtocols;
    this.enabledCiphersuites = enabledCiphersuites;
  }
  
  public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key)
    throws IOException
  {
    SSLEngine e = this.sslcontext.createSSLEngine();
    // A null array leaves the engine's default list in place. Unlike the parent, no suite is
    // removed from the defaults.
    if (this.enabledProtocols != null) {
      e.setEnabledProtocols(this.enabledProtocols);
    }
    if (this.enabledCiphersuites != null) {
      e.setEnabledCipherSuites(this.enabledCiphersuites);
    }
    // Server mode is set before the engine is handed to SSLSocketChannel2 together with the shared
    // executor and the key.
    e.setUseClientMode(false);
    return new SSLSocketChannel2(channel, e, this.exec, key);
  }
}
