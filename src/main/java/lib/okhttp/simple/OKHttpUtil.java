/*
 * Wraps one shared OkHttpClient for GET, POST and file download, each with an asynchronous
 * (enqueue) and a blocking (execute) form. init builds the static client with timeouts and a
 * cookie jar backed by PersistentCookieStore, and it must run before any request, since every
 * method uses mClient. Download progress comes from a network interceptor on a per-call copy of
 * the client that wraps the response body in ProgressResponseBody. Upload progress comes from
 * wrapping the request body in ProgressRequestBody. Results reach an HttpListener, and addParams
 * and addHeaders are empty hooks that subclasses override to add common parameters and headers.
 */
package lib.okhttp.simple;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.okhttp.ProgressListener;
import lib.okhttp.ProgressRequestBody;
import lib.okhttp.ProgressResponseBody;
import lib.okhttp.cookie.PersistentCookieStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtil {
    private static final String TAG = "tag_http";
    private static OKHttpUtil mUtils;
    /**
     * This is static, so the client that init builds on any instance serves every instance. It
     * stays null until init has run.
     */
    private static OkHttpClient mClient;
    /**
     * Static store behind the cookie jar, replaced on each init call.
     */
    private static PersistentCookieStore cookieStore;

    /**
     * Call this once with an application Context before any request. A later call rebuilds both
     * the shared client and the cookie store.
     */
    public void init(Context appContext) {
        OkHttpClient.Builder okHttpClient_Builder = new OkHttpClient.Builder();
        okHttpClient_Builder.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        okHttpClient_Builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        // 60 * 1000 * 5 = 300000 ms, which gives five minutes to send a request body, against 5 s
        // to connect and 15 s per read.
        okHttpClient_Builder.writeTimeout(60 * 1000 * 5, TimeUnit.MILLISECONDS);
        // Cookies persist across restarts in the private SharedPreferences file okhttp_cookie.
        cookieStore = new PersistentCookieStore(appContext.getSharedPreferences("okhttp_cookie", Context.MODE_PRIVATE));
        okHttpClient_Builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // A null or empty list stores nothing; otherwise each cookie is stored under the
                // response url.
                if (cookies != null && cookies.size() > 0) {
                    for (Cookie item : cookies) {
                        cookieStore.add(url, item);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                // Whatever the store returns for the url is attached to the outgoing request.
                return cookieStore.get(url);
            }
        });

        mClient = okHttpClient_Builder.build();
    }

    public static synchronized OKHttpUtil getInstance(){
        // A new object is made whenever mUtils or mClient is null, so until init runs each call
        // can return a different instance, and nothing here calls init.
        if(mUtils == null || mClient==null) mUtils = new OKHttpUtil();
        return mUtils;
    }

    /**
     * Parameters are appended to url as key=value&, each part URL-encoded, so the caller's url has
     * to end in "?" or "&" already.
     */
    private Request buildGetRequest(String url, RequestParam params) {
        // Headers from the addHeaders hook are set first, and the request is a GET to the url
        // built below.
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        // A null params becomes an empty one, so the addParams hook can still add common
        // parameters.
        if(params==null) params = new RequestParam();
        if(params != null){
            // The hook runs before the list is read, so whatever it adds is encoded into the url
            // as well.
            addParams(params);

            ArrayList<RequestParam.ParamKV> getParams = params.getParams();
            for(RequestParam.ParamKV item: getParams){
                url = url + Uri.encode(item.getKey()) + "=" + Uri.encode(item.getValue()) + "&";
            }
            url.substring(0, url.length() - 1);
        }

        builder.get().url(url);
        Log.d(TAG, url);

        return builder.build();
    }

    /**
     * 异步Get
     * @param listener 上传/下载进度监听，以及请求执行结果处理
     */
    public void get(String url, RequestParam params, final HttpListener listener) {
        // The interceptor is added as a network interceptor on a per-call copy of mClient, so only
        // this call reports progress and the shared client is left unchanged. It replaces the
        // response body with a ProgressResponseBody.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                Log.d(TAG, "download--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                                // Download progress goes to onResponseProgress; with a null
                                // listener it is only logged.
                                if(listener!=null) listener.onResponseProgress(currentBytes, contentLength, done);
                            }
                        }))
                        .build();
            }
        };
        OkHttpClient tClient = mClient.newBuilder().addNetworkInterceptor(interceptor).build();

        Request request = buildGetRequest(url, params);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the
        // Android main thread.
        tClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException ex) {
                Log.e(TAG, ex.toString(), ex);
                // Only transport failures arrive here, such as timeouts or refused connections.
                if(listener!=null) listener.onException(ex);
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                // string() reads the whole body into memory. The status code is not checked, so
                // the body of a 404 or 500 also reaches onHttpSuccess.
                String responseStr = response.body().string();
                Log.d(TAG, responseStr);
                if(listener!=null) listener.onHttpSuccess(responseStr);
            }
        });
    }

    /**
     * 同步Get
     */
    public Response executeGet(String url, RequestParam params, final HttpListener listener) {
        // This blocks the calling thread, so it cannot run on the Android main thread. The caller
        // owns the returned Response and must close it. On IOException it logs and returns null
        // without calling onException; here the listener only receives progress.
        try {
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                @Override
                                public void onProgress(long currentBytes, long contentLength, boolean done) {
                                    Log.d(TAG, "download--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                                    if(listener!=null) listener.onResponseProgress(currentBytes, contentLength, done);
                                }
                            }))
                            .build();
                }
            };
            OkHttpClient tClient = mClient.newBuilder().addNetworkInterceptor(interceptor).build();

            Request request = buildGetRequest(url, params);
            // The body of the returned Response is the ProgressResponseBody wrapper and has not
            // been read yet.
            return tClient.newCall(request).execute();
        } catch (IOException ex) {
            Log.e(TAG, ex.toString(), ex);
        }
        return null;
    }

    /**
     * Non-empty params become a multipart/form-data body, and an empty list sends an empty form.
     * Either body is wrapped in ProgressRequestBody, which reports upload progress to
     * progressListener.
     */
    private Request buildPostRequest(String url, RequestParam params, ProgressListener progressListener) {
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if(params==null) params = new RequestParam();
        if(params != null){
            // Common parameters from the hook are added before the body is assembled.
            addParams(params);

            ArrayList<RequestParam.ParamKV> postParams = params.getParams();
            if (postParams.size() > 0) {
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);
                // the parameter string is only used for logging; the request keeps the plain url
                String logUrl = url;
                for (RequestParam.ParamKV item : postParams) {
                    // A tag other than STRING or FILE, which setTag allows, is neither sent nor
                    // logged.
                    if (item.getTag() == RequestParam.ParamKV.STRING) {
                        multipartBuilder.addFormDataPart(item.getKey(), item.getValue());
                        logUrl = logUrl + item.getKey() + "=" + item.getValue() + "&";
                    } else if (item.getTag() == RequestParam.ParamKV.FILE) {
                        // The file part uses the file's own name as its filename and has no media
                        // type.
                        multipartBuilder.addFormDataPart(item.getKey(), item.getFile().getName(), RequestBody.create(null, item.getFile()));
                        logUrl = logUrl + item.getKey() + "=" + item.getFile().getName() + "&";
                    }
                }
                builder.post(new ProgressRequestBody(multipartBuilder.build(), progressListener)).url(url);
                url = logUrl;
            } else {
                // With no parameters it still sends a POST, with an empty form body.
                FormBody.Builder formBuilder = new FormBody.Builder();
                builder.post(new ProgressRequestBody(formBuilder.build(), progressListener)).url(url);
            }
        }else{
            FormBody.Builder formBuilder = new FormBody.Builder();
            builder.post(new ProgressRequestBody(formBuilder.build(), progressListener)).url(url);
        }
        
        Log.d(TAG, url);
        return builder.build();
    }

    /**
     * 异步Post
     * @param listener 上传/下载进度监听，以及请求执行结果处理
     */
    public void post(String url, RequestParam params, final HttpListener listener) {
        // Upload progress comes through the ProgressRequestBody built in buildPostRequest. post
        // uses mClient without an interceptor, so onResponseProgress is never called.
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                Log.d(TAG, "upload--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                if(listener!=null) listener.onRequestProgress(currentBytes, contentLength, done);
            }
        };

        Request request = buildPostRequest(url, params, progressListener);
        // Threading and results work as in get: transport errors go to onException, and every
        // received body goes to onHttpSuccess.
        mClient.newCall(request).enqueue(new Callback() {
            
            @Override
            public void onFailure(Call arg0, IOException ex) {
                Log.e(TAG, ex.toString(), ex);
                if(listener!=null) listener.onException(ex);
            }

            @Override
            public void onResponse(Call arg0, final Response response) throws IOException {
                String responseStr = response.body().string();
                Log.d(TAG, responseStr);
                if(listener!=null) listener.onHttpSuccess(responseStr);
            }
        });
    }

    /**
     * 同步Post
     * @param listener 上传/下载进度监听，以及请求执行结果处理
     */
    public Response executePost(String url, RequestParam params, final HttpListener listener) {
        // This blocks, and the caller closes the returned Response. An IOException is logged and
        // yields null, and the listener receives only upload progress.
        try {
            ProgressListener progressListener = new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done) {
                    Log.d(TAG, "upload--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                    if(listener!=null) listener.onRequestProgress(currentBytes, contentLength, done);
                }
            };
            Request request = buildPostRequest(url, params, progressListener);
            return mClient.newCall(request).execute();
        } catch (IOException ex) {
            Log.e(TAG, ex.toString(), ex);
        }
        return null;
    }

    /**
     * 异步文件下载
     */
    public void load(String url, final String savePath, final HttpListener listener){
        // This is the same per-call progress interceptor as in get, logging under "loadfile".
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                Log.d(TAG, "loadfile--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                                if(listener!=null) listener.onResponseProgress(currentBytes, contentLength, done);
                            }
                        }))
                        .build();
            }
        };
        
        OkHttpClient tClient = mClient.newBuilder().addNetworkInterceptor(interceptor).build();
        
        // Downloads skip the addHeaders and addParams hooks and request the url exactly as given.
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Log.d(TAG, url);
        
        tClient.newCall(builder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException ex) {
                Log.e(TAG, ex.toString(), ex);
                if(listener!=null) listener.onException(ex);
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                // A non-2xx status closes the body and reports, e.g., "HTTP 404" through
                // onException, leaving savePath untouched.
                if (!response.isSuccessful()) {
                    response.body().close();
                    if(listener!=null) listener.onException(new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream inputStream = response.body().byteStream();
                File file = new File(savePath);
                // Missing parent directories are created first so that the FileOutputStream can
                // open.
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // Any existing file at savePath is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
                int k = -1;
                // This copies one byte per read call until read returns -1 at the end of the
                // stream.
                while ((k = inputStream.read()) != -1) {
                    fileOutputStream.write(k);
                }
                // The output is closed before onLoadFileDone, so the file is complete when the
                // listener sees it. An IOException thrown during the copy leaves onResponse
                // without calling either listener method.
                fileOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                Log.d(TAG, "load done");
                if(listener!=null) listener.onLoadFileDone(savePath);
            }
        });
    }
    
    /**
     * 同步文件下载
     */
    public boolean executeLoad(String url, String savePath, final HttpListener listener){
        // Blocking form of load. It returns true once the file is written and onLoadFileDone has
        // run. It returns false after a non-2xx status or an IOException, and both of those also
        // go to onException.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                Log.d(TAG, "loadfile--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                                if(listener!=null) listener.onResponseProgress(currentBytes, contentLength, done);
                            }
                        }))
                        .build();
            }
        };
        
        OkHttpClient tClient = mClient.newBuilder().addNetworkInterceptor(interceptor).build();
        
        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Log.d(TAG, url);

        try {
            // The Response is not closed except through its body stream.
            Response response = tClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                // For example, a 404 reports "HTTP 404" and returns false before any file is
                // created.
                if(listener!=null) listener.onException(new IOException("HTTP " + response.code()));
                return false;
            }
            InputStream in = response.body().byteStream();

            File file = new File(savePath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Any existing file at savePath is overwritten; the parent directories were created
            // just above.
            FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
            int k = -1;
            while ((k = in.read()) != -1) {
                fileOutputStream.write(k);
            }
            fileOutputStream.close();
            if (in != null) {
                in.close();
            }
            Log.d(TAG, "load done");
            if(listener!=null) listener.onLoadFileDone(savePath);

            return true;
        } catch (IOException ex) {
            // This catch covers both the network call and the file copy.
            Log.e(TAG, ex.toString(), ex);
            if(listener!=null) listener.onException(ex);
        }
        return false;
    }

    /**
     * 文件获取，可暂停
     */
    public Call getLoadCall(String url, final HttpListener listener){
        // Returns the Call without starting it. The caller runs execute or enqueue, saves the body
        // itself, and can stop the transfer with cancel(). A Call runs only once, so every new
        // attempt needs a fresh Call from this method.
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long contentLength, boolean done) {
                                Log.d(TAG, "loadfile--" + currentBytes + "/" + contentLength + "|isdone=" + done);
                                if(listener!=null) listener.onResponseProgress(currentBytes, contentLength, done);
                            }
                        }))
                        .build();
            }
        };

        OkHttpClient tClient = mClient.newBuilder().addNetworkInterceptor(interceptor).build();

        Request.Builder builder = new Request.Builder();
        builder.get().url(url);
        Log.d(TAG, url);

        return tClient.newCall(builder.build());
    }

    /**
     *  @Description:添加公共参数
     */
    protected void addParams(RequestParam params) {}


    /**
     *  @Description:添加公共头部参数
     */
    protected void addHeaders(Request.Builder builder) {}
}
