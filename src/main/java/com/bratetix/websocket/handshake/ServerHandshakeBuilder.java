/*
 * Writable server handshake that also lets the status code and status message be set.
 */
package com.bratetix.websocket.handshake;

public abstract interface ServerHandshakeBuilder
  extends HandshakeBuilder, ServerHandshake
{
  public abstract void setHttpStatus(short status);
  
  public abstract void setHttpStatusMessage(String message);
}
