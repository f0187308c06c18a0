/*
 * Client side of a handshake: adds the requested resource descriptor.
 */
package com.bratetix.websocket.handshake;

public abstract interface ClientHandshake
  extends Handshakedata
{
  public abstract String getResourceDescriptor();
}
