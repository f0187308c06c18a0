/*
 * Static helpers for moving bytes between ByteBuffers and for making empty buffers.
 */
package com.bratetix.websocket.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferUtils
{
  private ByteBufferUtils()
  {
    super();
  }
  
  public static int transferByteBuffer(ByteBuffer sourceBuffer, ByteBuffer resultBuffer)
  {
    if ((sourceBuffer == null) || (resultBuffer == null)) {
      throw new IllegalArgumentException();
    }
    int remainingSrc = sourceBuffer.remaining();
    int remainingDst = resultBuffer.remaining();
    if (remainingSrc > remainingDst)
    {
      // Here the minimum is always remainingDst. Example: with 10 bytes left in the source and 4
      // free in the result, the source limit becomes position+4, 4 bytes move, 4 is returned, and
      // the source keeps that shortened limit.
      int limit = Math.min(remainingSrc, remainingDst);
      ((Buffer) sourceBuffer).limit(sourceBuffer.position() + limit);
      resultBuffer.put(sourceBuffer);
      return limit;
    }
    resultBuffer.put(sourceBuffer);
    
    return remainingSrc;
  }
  
  public static ByteBuffer getEmptyByteBuffer()
  {
    return ByteBuffer.allocate(0);
  }
}
