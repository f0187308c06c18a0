/*
 * Read access to handshake data: fields by name, iteration over fields, and raw content bytes.
 */
package com.bratetix.websocket.handshake;

import java.util.Iterator;

public abstract interface Handshakedata
{
  public abstract String getFieldValue(String name);
  
  public abstract byte[] getContent();
  
  public abstract Iterator<String> iterateHttpFields();
  
  public abstract boolean hasFieldValue(String name);
}
