package com.bratetix.websocket;

/**
 * A byte channel that buffers (e.g. TLS) and may hold data to write or read beyond the socket's: the served
 * library's interface under this package's name.
 */
public interface WrappedByteChannel extends org.java_websocket.WrappedByteChannel {
}
