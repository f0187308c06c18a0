/*
 * Bound service that owns one MediaProjection per recording. Its binder hands the service instance
 * to the client, which sets the projection and calls startRecord. startRecord configures a
 * MediaRecorder, mirrors the screen onto the recorder's input surface through a virtual display,
 * and starts it. stopRecord, or a failed start, releases everything and stops the projection, so
 * each new recording needs a fresh projection.
 */
package com.bratetix.commonapp.module.room.viewer.luping;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;

/**
 * Records the screen of a MediaProjection into an mp4 file with MediaRecorder.
 */
public class TalScreenRecordService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private String recordFilePath;
    /**
     * True only between a successful startRecord and the next stopRecord.
     */
    private boolean running;

    public class RecordBinder extends Binder {
        public TalScreenRecordService getRecordService() {
            return TalScreenRecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection projection) {
        mediaProjection = projection;
    }

    public boolean isRunning() {
        return running;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        // Named by the current time in ms, inside the folder given by TalFileUtils.
        File file = new File(TalFileUtils.getRecordDir(this), System.currentTimeMillis() + ".mp4");
        virtualDisplay = null;
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: sources first, then the output format, then file,
            // size and encoders, then prepare.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setVideoSize(TalScreenParams.width, TalScreenParams.height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 5 * 1024 * 1024 = 5,242,880 bits per second.
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            // The recorder's input surface exists only after prepare, so the virtual display is
            // created here, and start follows once frames can flow.
            virtualDisplay = mediaProjection.createVirtualDisplay("luping", TalScreenParams.width,
                    TalScreenParams.height, TalScreenParams.dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
        } catch (Exception e) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            // The projection is stopped and cleared on failure too, so later startRecord calls
            // return false until a new projection is set.
            mediaProjection.stop();
            mediaProjection = null;
            recordFilePath = null;
            return false;
        }
        // The path is kept after stopRecord, so the finished file can still be found.
        recordFilePath = file.getAbsolutePath();
        running = true;
        return true;
    }

    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        try {
            // MediaRecorder.stop throws when no valid data was captured; release still follows
            // either way.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        mediaRecorder.release();
        mediaRecorder = null;
        virtualDisplay.release();
        mediaProjection.stop();
        mediaProjection = null;
        return true;
    }
}
