/*
 * Wraps one shared OkHttp client in a lazily created singleton that sends GET and multipart POST
 * calls, downloads files and prepares download calls. Results either go to an HttpListener from
 * OkHttp's background thread or come back from synchronous calls. init builds the client and its
 * persistent cookie jar, and it must run before any request method because every path reads
 * mClient. GET parameters go into the query string, while POST parameters are first extended by
 * addParams and sent as multipart form fields; both paths start with checkUrl and addHeaders.
 * Progress comes from wrapping response bodies in a per-call network interceptor or the request
 * body in ProgressRequestBody, and text responses are tried against DES decryption before reaching
 * the listener.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BuglyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.okhttp.ProgressListener;
import lib.okhttp.ProgressRequestBody;
import lib.okhttp.ProgressResponseBody;
import lib.okhttp.cookie.PersistentCookieStore;
import lib.okhttp.simple.HttpListener;
import lib.util.DES;
import lib.util.PackageUtil;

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

public class HttpUtilsImp {

    /**
     * Log tag for every request URL, progress step and failure logged here.
     */
    public static final String TAG = "tag_http";
    /**
     * Base client built by init; per-call clients derive from it with newBuilder, so they share
     * its timeouts, proxy setting and cookie jar.
     */
    private static OkHttpClient mClient;
    /**
     * Value sent as the u parameter; addParams fills it from the app config on first use and
     * reuses it afterwards.
     */
    private String uid;
    /**
     * Singleton returned by getInstance.
     */
    private static HttpUtilsImp mUtils;
    private static LoggingInterceptor logInterceptor = new LoggingInterceptor();
    /**
     * Backing store for the cookie jar. It is assigned in init just after the jar is created,
     * which works because the jar reads this field only when a request runs.
     */
    private static PersistentCookieStore cookieStore;

    /**
     * Request parameter list with a shortcut that adds a parameter under the key action.
     */
    public static class RequestParam extends lib.okhttp.simple.RequestParam {
        public void action(String action) {
            add("action", action);
        }


    }


    /*初始化*/
    public void init(Context context) {
        // Sets up the shared client: 5 s to connect, 15 s between reads, and 300 s between writes
        // so large multipart uploads have time to go out. Calling init again replaces both the
        // client and the cookie store.
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(5000, TimeUnit.MILLISECONDS);
        b.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        b.writeTimeout(300 * 1000, TimeUnit.MILLISECONDS);
        // Connects directly and ignores any system proxy.
        b.proxy(Proxy.NO_PROXY);
        b.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                if (cookies != null && cookies.size() > 0) {
                    for (Cookie item : cookies) {
                        // Each cookie is stored on its own, and a failure on one is dropped so the
                        // rest are still kept.
                        try {
                            cookieStore.add(url, item);
                        } catch (Exception e) {
                        }

                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.get(url);
            }
        });
        // Cookies persist in the okhttp_cookie preferences file, so they outlive the process.
        cookieStore = new PersistentCookieStore(context.getSharedPreferences("okhttp_cookie", Context.MODE_PRIVATE));
        mClient = b.build();
    }

    /**
     * Creates an HttpUtils, returned typed as HttpUtilsImp, whenever none exists or the client has
     * not been built yet. Until init has run, each call therefore yields a fresh object; mClient
     * is static, so init on any instance ends this re-creation.
     */
    public static synchronized HttpUtilsImp getInstance() {
        if (mUtils == null || mClient == null) {
            mUtils = new HttpUtils();
        }
        return mUtils;
    }


    /**
     * @Description get
     */
    private Request buildGetRequest(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid) {
        String baseurl = inurl;
        baseurl = checkUrl(baseurl);
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if (param == null) {
            param = new lib.okhttp.simple.RequestParam();
        }
        if (param != null) {
            ArrayList<lib.okhttp.simple.RequestParam.ParamKV> ps = param.getParams();
            if (ps.size() != 0 && !baseurl.endsWith("?") && !baseurl.endsWith("&")) {
                baseurl += baseurl.contains("?") ? "&" : "?";
            }
            for (lib.okhttp.simple.RequestParam.ParamKV kv : ps) {
                baseurl += Uri.encode(kv.getKey()) + "=" + Uri.encode(kv.getValue()) + "&";
            }
            if (ps.size() != 0) {
                baseurl = baseurl.substring(0, baseurl.length() - 1);
            }
        }
        builder.get().url(baseurl);
        Log.d(TAG, baseurl);
        return builder.build();
    }

    /**
     * Asynchronous GET with useUid set to true.
     */
    public void get(String inurl, lib.okhttp.simple.RequestParam param, final HttpListener listener) {
        get(inurl, param, true, listener);
    }


    /**
     * Sends a GET on OkHttp's background thread. The listener gets download progress, then
     * onException for transport failures or onHttpSuccess with the body text. The HTTP status is
     * not checked, so error pages also arrive through onHttpSuccess.
     */
    public void get(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid, final HttpListener listener) {

        // Network interceptor that wraps the response body, so reading it reports bytes read
        // against the total length to onResponseProgress.
        Interceptor progressinterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                Log.d(TAG, "download--" + progress + "/" + total + "|isdone=" + done);
                                if (listener != null) {
                                    try {
                                        // An IllegalStateException thrown by the listener is only
                                        // logged and does not propagate into the body read.
                                        listener.onResponseProgress(progress, total, done);
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG, "onFailure: ", e);
                                    }
                                }
                            }
                        }))
                        .build();
            }
        };


        // A client derived for each call keeps the progress interceptor off the shared client
        // while reusing its settings.
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(progressinterceptor).build();
        Request request = buildGetRequest(inurl, param, useUid);
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(TAG, e.toString(), e);
                if (listener != null) {
                    try {
                        listener.onException(e);
                    } catch (IllegalStateException e1) {
                        Log.e(TAG, "onFailure: ", e1);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory before passing it on.
                String result = response.body().string();
                try {
                    // Tries to decrypt the response as DES text with this key; if decryption
                    // throws, the raw body is passed on unchanged.
                    result = DES.decryptDES(result, "changeme");
                } catch (Exception e) {
                }
                Log.d(TAG, result);
                if (listener != null) {
                    try {
                        listener.onHttpSuccess(result);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }

            }


        });
    }

    /**
     * Synchronous GET with useUid set to true.
     */
    public ExecuteResponse executeGet(String inurl, lib.okhttp.simple.RequestParam param, HttpListener listener) {
        return executeGet(inurl, param, true, listener);
    }

    /**
     * Blocks the calling thread and returns the Response wrapped in ExecuteResponse with its body
     * still unread, so progress is reported only as the caller reads it. Any exception, not only
     * IOException, is logged and becomes a null return, and the listener never gets onException
     * here.
     */
    public ExecuteResponse executeGet(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid, final HttpListener listener) {
        try {


            Interceptor progressinterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                        @Override
                        public void onProgress(long progress, long total, boolean done) {
                            Log.d(TAG, "download--" + progress + "/" + total + "|isdone=" + done);
                            if (listener != null) {
                                try {
                                    listener.onResponseProgress(progress, total, done);
                                } catch (IllegalStateException e) {
                                    Log.e(TAG, "onFailure: ", e);
                                }
                            }
                        }
                    }))
                            .build();
                }
            };


            OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(progressinterceptor).build();
            Request request = buildGetRequest(inurl, param, useUid);
            Call call = client.newCall(request);
            Response execute = call.execute();
            if (execute == null) {
                return null;
            }
            ExecuteResponse executeResponse = new ExecuteResponse();
            executeResponse.setResponse(execute);
            return executeResponse;

        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            return null;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            return null;
        }

    }

    /**
     * Builds a POST with a multipart form body. STRING entries become text parts and FILE entries
     * become file parts named after the file, with no content type; entries with other tags are
     * skipped. The body is wrapped in ProgressRequestBody so the listener sees upload bytes.
     */
    private Request buildPostRequest(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid, ProgressListener progressListener) {
        String baseurl = inurl;
        baseurl = checkUrl(baseurl);
        Request.Builder builder = new Request.Builder();
        addHeaders(builder);
        if (param == null) {
            param = new lib.okhttp.simple.RequestParam();
        }
        if (param != null) {
            // Adds the common parameters to the caller's own param object, so passing the same
            // object twice repeats those entries. This must run before getParams so the added
            // entries are part of the body.
            addParams(param, useUid);
            ArrayList<lib.okhttp.simple.RequestParam.ParamKV> ps = param.getParams();
            if (ps.size() > 0) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                // the parameters are only appended to the logged url, the request goes to the plain url
                String logurl = baseurl;
                for (lib.okhttp.simple.RequestParam.ParamKV kv : ps) {
                    if (kv.getTag() == lib.okhttp.simple.RequestParam.ParamKV.STRING) {
                        bodyBuilder.addFormDataPart(kv.getKey(), kv.getValue());
                        // Masks the token value in the log line.
                        logurl += kv.getKey() + "=" + ("token".equals(kv.getKey()) ? "***" : kv.getValue()) + "&";
                    } else if (kv.getTag() == lib.okhttp.simple.RequestParam.ParamKV.FILE) {
                        bodyBuilder.addFormDataPart(kv.getKey(), kv.getFile().getName(), RequestBody.create(null, kv.getFile()));//提交文件，使用filename作为文件名
                        logurl += kv.getKey() + "=" + kv.getFile().getName() + "&";
                    }
                }
                // Drops the trailing & left by the loop.
                logurl = logurl.substring(0, logurl.length() - 1);
                RequestBody body = bodyBuilder.build();
                RequestBody requestBody = new ProgressRequestBody(body, progressListener);
                builder.post(requestBody).url(baseurl);
                // From here baseurl holds only the log text; the request URL was already set
                // above.
                baseurl = logurl;
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                RequestBody body = bodyBuilder.build();
                RequestBody requestBody = new ProgressRequestBody(body, progressListener);
                builder.post(requestBody).url(baseurl);
            }


        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            RequestBody body = bodyBuilder.build();
            RequestBody requestBody = new ProgressRequestBody(body, progressListener);
            builder.post(requestBody).url(baseurl);
        }
        Log.d(TAG, baseurl);
        return builder.build();
    }


    public void post(String inurl, lib.okhttp.simple.RequestParam param, final HttpListener listener) {
        post(inurl, param, true, listener);
    }

    /**
     * Asynchronous multipart POST through the shared client itself. Upload progress comes from the
     * request body, so no interceptor is added, and the listener gets onRequestProgress, then
     * onException or onHttpSuccess as in get.
     */
    public void post(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid, final HttpListener listener) {
        Request request = buildPostRequest(inurl, param, useUid, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                //非UI线程，无法直接操作
                Log.d(TAG, "upload--" + progress + "/" + total + "|isdone=" + done);
                if (listener != null) {
                    try {
                        listener.onRequestProgress(progress, total, done);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }
            }
        });

        Call call = mClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(TAG, e.toString(), e);
                if (listener != null) {
                    try {
                        listener.onException(e);
                    } catch (IllegalStateException e1) {
                        Log.e(TAG, "onFailure: ", e1);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in get, the body is tried against DES decryption and passed on raw if that
                // fails, and any status code reaches onHttpSuccess.
                String result = response.body().string();
                try {
                    result = DES.decryptDES(result, "changeme");
                } catch (Exception e) {
                }
                Log.d(TAG, result);
                if (listener != null) {
                    try {
                        listener.onHttpSuccess(result);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }

            }
        });
    }

    public ExecuteResponse executePost(String inurl, lib.okhttp.simple.RequestParam param, HttpListener listener) {
        return executePost(inurl, param, true, listener);
    }

    /**
     * Synchronous POST that returns the unread Response inside ExecuteResponse. Only IOException
     * becomes a null return, so other runtime exceptions reach the caller, unlike executeGet.
     */
    public ExecuteResponse executePost(String inurl, lib.okhttp.simple.RequestParam param, boolean useUid, final HttpListener listener) {
        Request request = buildPostRequest(inurl, param, useUid, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                //非UI线程，无法直接操作
                Log.d(TAG, "upload--" + progress + "/" + total + "|isdone=" + done);
                if (listener != null) {
                    try {
                        listener.onRequestProgress(progress, total, done);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }
            }
        });
        try {
            Call call = mClient.newCall(request);
            Response execute = call.execute();
            if (execute == null) {
                return null;
            }
            ExecuteResponse executeResponse = new ExecuteResponse();
            executeResponse.setResponse(execute);
            return executeResponse;
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
            return null;

        }
    }

    /**
     * @param localFileName
     * @param loadFileName  实现文件下载
     */
    public void load(String loadFileName, final String localFileName, final HttpListener listener) {
        // Downloads the URL as given, with no headers, parameters or decryption, to localFileName
        // on OkHttp's background thread, and reports progress through onResponseProgress.
        Interceptor progressinterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                Log.d(TAG, "loadfile--" + progress + "/" + total + "|isdone=" + done);
                                if (listener != null) {
                                    try {
                                        listener.onResponseProgress(progress, total, done);
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG, "onFailure: ", e);
                                    }
                                }
                            }
                        }))
                        .build();
            }
        };
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(progressinterceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.get().url(loadFileName);
        Log.d(TAG, loadFileName);
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e(TAG, e.toString(), e);
                if (listener != null) {
                    try {
                        listener.onException(e);
                    } catch (IllegalStateException e1) {
                        Log.e(TAG, "onFailure: ", e1);
                    }
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is closed and reported as an IOException carrying the code, for
                // example HTTP 404, and nothing is written.
                if (!response.isSuccessful()) {
                    response.close();
                    Log.d(TAG, "load fail");
                    if (listener != null) {
                        try {
                            listener.onException(new IOException("HTTP " + response.code()));
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "onFailure: ", e);
                        }
                    }
                    return;
                }
                File file = new File(localFileName);
                File dir = file.getParentFile();
                // Creates any missing parent directories first; an existing file at the path is
                // overwritten.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream os = new FileOutputStream(file.getPath());
                InputStream is = null;
                byte[] bytes = new byte[1024];
                is = response.body().byteStream();
                int len = 0;
                // Copies the body in 1 KB chunks; reading through the wrapped body drives the
                // progress callbacks.
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                os.flush();
                os.close();
                if (is != null) {
                    is.close();
                }
                Log.d(TAG, "load done");
                if (listener != null) {
                    try {
                        // Runs only after the file is fully written and both streams are closed.
                        listener.onLoadFileDone(localFileName);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }

            }
        });
    }

    /*同步下载*/
    public boolean executeLoad(String loadFileName, final String localFileName, final HttpListener listener) {
        // Blocking version of load that returns true only when the whole file was written. A
        // non-2xx status returns false without calling the listener, while any thrown exception
        // goes to onException and also returns false.
        Interceptor progressinterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                Log.d(TAG, "loadfile--" + progress + "/" + total + "|isdone=" + done);
                                if (listener != null) {
                                    try {
                                        listener.onResponseProgress(progress, total, done);
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG, "onFailure: ", e);
                                    }
                                }
                            }
                        }))
                        .build();
            }
        };
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(progressinterceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.get().url(loadFileName);
        Log.d(TAG, loadFileName);
        Request request = builder.build();
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                Log.d(TAG, "load fail");
                return false;
            }
            File file = new File(localFileName);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream os = new FileOutputStream(file.getPath());
            InputStream is = null;
            byte[] bytes = new byte[1024];
            is = response.body().byteStream();
            int len = 0;
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            os.flush();
            os.close();
            if (is != null) {
                is.close();
            }
            Log.d(TAG, "load done");
            if (listener != null) {
                try {
                    listener.onLoadFileDone(localFileName);
                } catch (IllegalStateException e) {
                    Log.e(TAG, "onFailure: ", e);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
            if (listener != null) {
                try {
                    listener.onException(e);
                } catch (IllegalStateException e1) {
                    Log.e(TAG, "onFailure: ", e1);
                }
            }
            return false;
        }


    }

    /**
     * Prepares but does not start a plain GET with download progress reporting; the caller decides
     * whether to enqueue or execute it, and listener may be null.
     */
    public Call getLoadCall(String loadFileName, final HttpListener listener) {
        Interceptor progressinterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                Log.d(TAG, "load--" + progress + "/" + total + "|isdone=" + done);
                                if (listener != null) {
                                    try {
                                        listener.onResponseProgress(progress, total, done);
                                    } catch (IllegalStateException e) {
                                        Log.e(TAG, "onFailure: ", e);
                                    }
                                }
                            }
                        }))
                        .build();
            }
        };
        OkHttpClient client = mClient.newBuilder().addNetworkInterceptor(progressinterceptor).build();
        Request.Builder builder = new Request.Builder();
        builder.get().url(loadFileName);
        Log.d(TAG, loadFileName);
        return client.newCall(builder.build());
    }


    /**
     * Adds the common POST parameters: u when useuid is set, the app's package name, platform
     * android, and the user's token when a user is logged in. A token the caller already supplied
     * is kept and no second one is added. The uid is loaded from the app config only while the
     * cached value is empty.
     */
    protected void addParams(lib.okhttp.simple.RequestParam oldparams, boolean useuid) {
        boolean matchtoken = false;
        ArrayList<lib.okhttp.simple.RequestParam.ParamKV> ps = oldparams.getParams();
        for (lib.okhttp.simple.RequestParam.ParamKV p : ps) {
            if ("token".equals(p.getKey())) {
                matchtoken = true;
            }
        }

        if (useuid) {
            if (TextUtils.isEmpty(uid)) {
                uid = App.getApp().getAppConfig().U;
            }
            oldparams.add("u", uid);
        }
        oldparams.add("packagename", App.getApp().getApplicationContext().getPackageName());
        oldparams.add("platform", "android");
        if (App.getApp().getUserInfo() != null) {
            if (!matchtoken) {
                oldparams.add("token", App.getApp().getUserInfo().token);
            }
        }
    }

    protected void addHeaders(Request.Builder rbuilder) {
        // Device headers are added only once the xieyi preference is true; before that, requests
        // carry only the authorization, version and accept headers.
        boolean isAccept = SPUtils.getBoolean(BuglyApplication.buglyApplication, "xieyi", false);
        if (isAccept) {
            rbuilder.addHeader("Device", "android" + PackageUtil.getDEVICE_ID(App.getApp().getApplicationContext()));
            rbuilder.addHeader("DeviceId", PackageUtil.getDEVICE_ID(App.getApp().getApplicationContext()));
            rbuilder.addHeader("systemdevice", Build.MANUFACTURER + "-" + Build.MODEL);
            rbuilder.addHeader("systemversion", Build.VERSION.RELEASE);
        }
        if (App.getApp().getUserInfo() != null) {
            // Sends the raw user token as Authorization whenever user info exists, whether or not
            // a token form field is also present.
            rbuilder.addHeader("Authorization", App.getApp().getUserInfo().token);
        }
        rbuilder.addHeader("ApkVersion", PackageUtil.getVersionName(App.getApp().getApplicationContext()));
        rbuilder.addHeader("Accept", "application/json");

    }

    /**
     * Hook applied to every GET and POST URL before use; here it returns the URL unchanged.
     */
    protected String checkUrl(String url) {
        return url;
    }

}
