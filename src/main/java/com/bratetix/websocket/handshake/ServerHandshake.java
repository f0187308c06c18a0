/*
 * Server side of a handshake: adds the HTTP status code and message.
 */
package com.bratetix.websocket.handshake;

public abstract interface ServerHandshake
  extends Handshakedata
{
  public abstract short getHttpStatus();
  
  public abstract String getHttpStatusMessage();
}
