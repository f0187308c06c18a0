/*
 * Protocol contract: tests a requested protocol string, reports the provided one, and copies
 * itself.
 */
package com.bratetix.websocket.protocols;

public abstract interface IProtocol
{
  public abstract boolean acceptProvidedProtocol(String protocol);
  
  public abstract String toString();
  
  public abstract String getProvidedProtocol();
  
  public abstract IProtocol copyInstance();
}
