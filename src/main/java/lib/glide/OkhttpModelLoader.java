/*
 * Glide model loader for url strings. Each load gets a new DataFetcher that asks the listener for
 * an OkHttp Call, runs it synchronously and gives Glide the body's byte stream. Glide calls
 * cleanup to close the body and cancel to abort the call, and getId returns the url, so Glide's
 * cache is keyed by it.
 */
package lib.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lets Glide fetch image urls through the app's OkHttp client: the listener makes the call.
 */
public class OkhttpModelLoader implements StreamModelLoader<String> {

    public interface Listener {
        Call getCall(String url);
    }

    private final Listener listener;

    public OkhttpModelLoader(Listener listener) {
        this.listener = listener;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
        return new DataFetcher<InputStream>() {
            private Call call;
            private ResponseBody body;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                call = listener.getCall(url);
                // execute blocks until the response arrives; Glide calls loadData on a worker
                // thread.
                Response response = call.execute();
                body = response.body();
                // A non-2xx answer or a missing body becomes an IOException carrying the HTTP
                // code, which Glide reports as a failed load.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Request failed with code: " + response.code());
                }
                return body.byteStream();
            }

            @Override
            public void cleanup() {
                // body is null when loadData never ran or failed before reading the response.
                if (body != null) {
                    body.close();
                }
            }

            @Override
            public String getId() {
                return url;
            }

            @Override
            public void cancel() {
                // call is null when cancel comes before loadData has started.
                if (call != null) {
                    call.cancel();
                }
            }
        };
    }
}
