/*
 * Handshake data that can be written: named fields and raw content.
 */
package com.bratetix.websocket.handshake;

public abstract interface HandshakeBuilder
  extends Handshakedata
{
  public abstract void put(String name, String value);
  
  public abstract void setContent(byte[] content);
}
