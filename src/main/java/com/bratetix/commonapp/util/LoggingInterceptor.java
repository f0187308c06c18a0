/*
 * Wraps every call made through the OkHttp client it is added to: it logs the method and URL
 * before passing the request on, then the status code and elapsed time once a response returns.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, address and the answer's code with the time it took.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(HttpUtilsImp.TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1000000 give whole milliseconds, truncated, so 2,499,999 ns logs
        // as 2ms; if proceed throws, this line never runs and the exception reaches the caller.
        Log.d(HttpUtilsImp.TAG, response.code() + " " + request.url() + " in " + (System.nanoTime() - start) / 1000000 + "ms");
        return response;
    }
}
