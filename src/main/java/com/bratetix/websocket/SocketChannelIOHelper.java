/*
 * Static helpers that move bytes between a WebSocketImpl and a NIO ByteChannel. read and readMore
 * refill the given buffer, leave it flipped for reading, and call ws.eot() on end of stream; batch
 * drains ws.outQueue to the channel in queue order and, on the server side, closes the connection
 * once a flush-and-close has emptied the queue.
 */
package com.bratetix.websocket;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

public class SocketChannelIOHelper {

    /**
     * Returns true only when at least one byte arrived; a zero-byte read returns false with an
     * empty flipped buffer.
     */
    public static boolean read(ByteBuffer buf, WebSocketImpl ws, ByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        int read = channel.read(buf);
        ((Buffer) buf).flip();

        if (read == -1) {
            ws.eot();
            return false;
        }

        return read != 0;
    }

    public static boolean readMore(ByteBuffer buf, WebSocketImpl ws, WrappedByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        int read = channel.readMore(buf);
        ((Buffer) buf).flip();

        if (read == -1) {
            ws.eot();
            return false;
        }

        // Unlike read, the result reports whether the wrapped channel still has data to read, not
        // whether bytes arrived in this call.
        return channel.isNeedRead();
    }

    public static boolean batch(WebSocketImpl ws, ByteChannel sockchannel) throws IOException {
        ByteBuffer buffer = ws.outQueue.peek();
        WrappedByteChannel c = null;

        if (buffer == null) {
            if (sockchannel instanceof WrappedByteChannel) {
                c = (WrappedByteChannel) sockchannel;
                if (c.isNeedWrite()) {
                    c.writeMore();
                }
            }
        } else {
            do {
                sockchannel.write(buffer);
                // A partial write leaves the buffer at the head of the queue with its position
                // advanced, so the next batch resumes from the unwritten bytes.
                if (buffer.remaining() > 0) {
                    return false;
                } else {
                    ws.outQueue.poll();
                    buffer = ws.outQueue.peek();
                }
            } while (buffer != null);
        }

        if (ws != null && ws.outQueue.isEmpty() && ws.isFlushAndClose() && ws.getDraft() != null && ws.getDraft().getRole() != null && ws.getDraft().getRole() == WebSocket.Role.SERVER) {// server
            // side
            synchronized (ws) {
                ws.closeConnection();
            }
        }

        // c stays null whenever the queue had buffers, so a full drain returns true; false means a
        // wrapped channel still has pending output.
        return c == null || !c.isNeedWrite();
    }
}
