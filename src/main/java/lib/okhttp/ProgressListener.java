/*
 * Progress callback base class whose default onProgress does nothing.
 */
package lib.okhttp;

/**
 * 用于获取上传/下载进度
 */
public class ProgressListener {
    public void onProgress(long currentBytes, long contentLength, boolean done) { }
}
