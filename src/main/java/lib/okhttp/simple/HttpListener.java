/*
 * Callback base class with empty default methods, so callers override only the events they need:
 * success body, upload or download progress, saved file path, or failure.
 */
package lib.okhttp.simple;

public class HttpListener {

    public void onHttpSuccess(String data){}

    public void onRequestProgress(long currentBytes, long contentLength, boolean done) {}

    public void onResponseProgress(long currentBytes, long contentLength, boolean done) {}
    
    public void onLoadFileDone(String savePath){}
    
    public void onException(Throwable ex){}
}
