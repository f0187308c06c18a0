/*
 * Writable client handshake that can also set its resource descriptor.
 */
package com.bratetix.websocket.handshake;

public abstract interface ClientHandshakeBuilder
  extends HandshakeBuilder, ClientHandshake
{
  public abstract void setResourceDescriptor(String resourceDescriptor);
}
