/*
 * Adds nothing to the inherited TLS channel except this package's WrappedByteChannel type, so it
 * can be passed wherever that type is expected.
 */
package com.bratetix.websocket;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLEngine;

/**
 * A socket channel wrapped in TLS by an SSLEngine whose tasks run on the given executor: the served library's
 * channel under this package's name.
 */
public class SSLSocketChannel2 extends org.java_websocket.SSLSocketChannel2 implements WrappedByteChannel {

    /**
     * Passes all four arguments unchanged to the parent constructor, which may throw IOException.
     */
    public SSLSocketChannel2(SocketChannel channel, SSLEngine sslEngine, ExecutorService exec, SelectionKey key) throws IOException {
        super(channel, sslEngine, exec, key);
    }
}
