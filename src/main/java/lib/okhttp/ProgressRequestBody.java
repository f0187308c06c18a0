/*
 * Uploads the wrapped body through a counting sink. writeTo wraps the sink OkHttp hands it, the
 * inner body writes into a buffer over that counter, and every chunk that passes reports a running
 * total. Content type and length come from the wrapped body.
 */
package lib.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written to the listener while it is uploaded.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once, so every report uses the same total. The done flag is true only when the
        // running count equals this value.
        final long contentLength = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted after the chunk reaches the real sink, so the total reflects bytes
                // already passed on.
                super.write(source, byteCount);
                written += byteCount;
                if (progressListener != null) {
                    progressListener.onProgress(written, contentLength, written == contentLength);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counter, which produces the final
        // report.
        bufferedSink.flush();
    }
}
