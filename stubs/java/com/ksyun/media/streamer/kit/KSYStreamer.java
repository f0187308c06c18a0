// Stand-in for the KSY live streamer SDK (com.ksyun.media.streamer, not served by Maven Central).
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.File;
import java.io.IOException;

/**
 * A local streamer without camera, encoder or network. Its settings are kept; starting the
 * preview, a stream or a recording succeeds locally and reports the matching info event on the
 * main thread (a recording creates its output file, which stays empty). No frames are produced.
 */
public class KSYStreamer {
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_OPEN_FILE_SUCCESS = 1001;
    public static final int KSY_STREAMER_FRAME_SEND_SLOW = 3001;
    public static final int KSY_STREAMER_EST_BW_RAISE = 3002;
    public static final int KSY_STREAMER_EST_BW_DROP = 3003;

    public static final int KSY_STREAMER_ERROR_DNS_PARSE_FAILED = -1001;
    public static final int KSY_STREAMER_ERROR_CONNECT_FAILED = -1002;
    public static final int KSY_STREAMER_ERROR_PUBLISH_FAILED = -1003;
    public static final int KSY_STREAMER_ERROR_CONNECT_BREAKED = -1004;
    public static final int KSY_STREAMER_ERROR_AV_ASYNC = -1005;
    public static final int KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED = -1006;
    public static final int KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN = -1007;
    public static final int KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED = -1008;
    public static final int KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN = -1009;
    public static final int KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED = -2001;
    public static final int KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN = -2002;
    public static final int KSY_STREAMER_CAMERA_ERROR_UNKNOWN = -2003;
    public static final int KSY_STREAMER_CAMERA_ERROR_START_FAILED = -2004;
    public static final int KSY_STREAMER_CAMERA_ERROR_SERVER_DIED = -2005;
    public static final int KSY_STREAMER_CAMERA_ERROR_EVICTED = -2006;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    /** Log events of the streamer; the stand-in writes none. */
    public interface OnLogEventListener {
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioFilterMgt audioFilterMgt = new AudioFilterMgt();
    private final AudioFilterMgt bgmAudioFilterMgt = new AudioFilterMgt();
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private GLSurfaceView displayPreview;
    private String url;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean frontCameraMirror;
    private boolean audioOnly;
    private boolean torch;
    private boolean previewing;
    private boolean streaming;
    private boolean recording;

    public KSYStreamer(Context context) {
        this.context = context;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
        displayPreview = view;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A side of 0 follows the other side at 16:9. */
    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth != 0 ? previewWidth : previewHeight * 9 / 16;
    }

    public int getPreviewHeight() {
        return previewHeight != 0 ? previewHeight : previewWidth * 16 / 9;
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
    }

    public void setVideoKBitrate(int initKbps, int maxKbps, int minKbps) {
    }

    public void setAudioSampleRate(int rate) {
    }

    public void setAudioKBitrate(int kbps) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public boolean isFrontCamera() {
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void switchCamera() {
        cameraFacing = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    public boolean toggleTorch(boolean on) {
        torch = on;
        return true;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public AudioFilterMgt getAudioFilterMgt() {
        return audioFilterMgt;
    }

    public AudioFilterMgt getBGMAudioFilterMgt() {
        return bgmAudioFilterMgt;
    }

    public void startCameraPreview() {
        if (!previewing) {
            previewing = true;
            info(KSY_STREAMER_CAMERA_INIT_DONE);
        }
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public boolean startStream() {
        if (streaming) {
            return false;
        }
        if (url == null || url.isEmpty()) {
            error(KSY_STREAMER_ERROR_CONNECT_FAILED);
            return false;
        }
        streaming = true;
        info(KSY_STREAMER_OPEN_STREAM_SUCCESS);
        return true;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    /** Opens (creates) the output file; no frames are written to it. */
    public boolean startRecord(String path) {
        if (recording) {
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException(path);
            }
        } catch (IOException | RuntimeException e) {
            error(KSY_STREAMER_ERROR_PUBLISH_FAILED);
            return false;
        }
        recording = true;
        info(KSY_STREAMER_OPEN_FILE_SUCCESS);
        return true;
    }

    public void stopRecord() {
        recording = false;
    }

    public void stopBgm() {
    }

    public void stopImageCapture() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        stopRecord();
        stopStream();
        stopCameraPreview();
        infoListener = null;
        errorListener = null;
    }

    private void info(final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onInfo(what, 0, 0);
                }
            }
        });
    }

    private void error(final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(what, 0, 0);
                }
            }
        });
    }
}
