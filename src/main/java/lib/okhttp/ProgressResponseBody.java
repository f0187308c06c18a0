/*
 * Wraps the body's source in a counting source the first time source() is called and returns that
 * same buffered source afterwards. The caller's reads drive the progress reports, and
 * contentLength and contentType come from the wrapped body.
 */
package lib.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports the bytes read to the listener while it is downloaded.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Created once and cached, because a second wrapper would start its count at zero again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 means the stream has ended: it adds nothing and reports done =
                    // true. For example, chunks of 8192 and 1808 bytes give totals 8192 and 10000,
                    // then 10000 again with done.
                    totalRead += read != -1 ? read : 0;
                    if (progressListener != null) {
                        progressListener.onProgress(totalRead, responseBody.contentLength(), read == -1);
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
