/*
 * Records a short camera clip to a local MP4 file with the streaming kit and then hands the file
 * to PublishVideoActivity. init() configures the streamer once, the lifecycle methods pause,
 * resume and release it, and the click handler starts and stops recording. While recording, a
 * scheduled task adds stepTime to currentTime on a background thread and posts a ProgressData
 * event, and onProgressChange on the main thread updates the ring or ends the recording once
 * maxTime is passed. isRecording blocks closing and back navigation, and every stop path goes
 * through stopRecord(), which opens the preview and finishes this screen.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.room.extra.DialogData;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录制视频页面
 */
public class RecordVideoActivity extends BaseActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener {
    private ImageView iv_close;
    private ImageView iv_camera;
    private ImageView iv_light;
    private CircleProgressBar cpb_progress;
    private ImageView iv_start;
    private RelativeLayout stopRL;
    /**
     * Holder for device-error events; onShowDialog below reacts to DialogData whose tag is
     * DEVICE_ERROR.
     */
    private DialogData dialogData = new DialogData();
    /**
     * Set true in startTimeTask and cleared in stopRecord/stopTimeTask; it gates the close button,
     * back key and onPause.
     */
    private boolean isRecording = false;
    /**
     * Recording limit in milliseconds; also used as the progress ring's max, so ring units are
     * milliseconds.
     */
    private int maxTime = 15 * 1000;
    private int currentTime = 0;
    /**
     * Timer period in ms; with maxTime 15000 the ring advances in 60 steps.
     */
    private int stepTime = 250;
    private ScheduledExecutorService mExecutorService;
    /**
     * One shared, empty event instance reused for every tick post.
     */
    private ProgressData progressData = new ProgressData();
    protected GLSurfaceView mGLView;
    private KSYStreamer mPublisher;
    private static final String RTMP_TAG = "RTMP_TAG";
    private boolean isLightOn;
    /**
     * Path of the clip being recorded, built in startRecord and passed to the preview in
     * stopRecord.
     */
    private String mFilePath;

    /**
     * Starts this screen, reusing the caller's intent (and its extras) when given, otherwise a
     * fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, RecordVideoActivity.class);
        } else {
            intent.setClass(context, RecordVideoActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribes for progress and dialog events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //ksyStreamer初始化
        init();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_light = findViewById(R.id.iv_light);
        iv_close = findViewById(R.id.iv_close);
        iv_camera = findViewById(R.id.iv_camera);
        cpb_progress = findViewById(R.id.cpb_progress);
        iv_start = findViewById(R.id.iv_start);
        stopRL = findViewById(R.id.stopRL);
        mGLView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_start.setOnClickListener(this);
        stopRL.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_light.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Close is ignored while recording, so a clip is only left through stopRecord.
            case R.id.iv_close:
                //关闭页面，录制中不可关闭
                if (!isRecording) {
                    finish();
                }
                break;
            case R.id.iv_start:
                //开始录制
                startRecord();
                break;
            case R.id.stopRL:
                //结束录制
                stopRecord();
                break;
            case R.id.iv_camera:
                //切换摄像头
                if (mPublisher.isFrontCamera()) {
                    mPublisher.switchCamera();
                } else {//如果是后置摄像头，则切换同时将闪光灯关掉
                    if (isLightOn) {
                        mPublisher.toggleTorch(false);
                        isLightOn = false;
                        iv_light.setImageResource(R.drawable.light_videorecord_no);
                    }
                    mPublisher.switchCamera();
                }
                break;
            case R.id.iv_light:
                //闪光灯
                checkLight();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the streamer and restarts the local preview every time the screen returns.
        mPublisher.onResume();
        mPublisher.startCameraPreview(); // 开启本地预览
    }

    @Override
    public void onPause() {
        // Leaving the screen mid-recording stops it through the stop button's handler, which saves
        // the clip, opens the preview and finishes this activity.
        if (isRecording) {//录制中，先结束录制
            stopRL.callOnClick();
        }
        mPublisher.onPause();
        super.onPause();
    }

    @Override
    public void onError(int what, int what2, int arg2) {
        // Each listed device, encoder or camera error code is logged and routed to onDeviceError;
        // codes not listed are ignored.
        switch (what) {
            case -1011:
                // 音频编码发生未知错误
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1008:
                // 音频编码发生不支持错误
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                // 视频编码发生未知错误
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                // 视频编码发生不支持错误
                Log.d(RTMP_TAG, "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2001:
                // Camera错误
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2002:
                // Camera错误
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2005:
                //录音设备错误
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2003:
                //录音设备错误
                Log.d(RTMP_TAG, "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2006:
                //Camera服务错误
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2007:
                //Camera资源被其它应用抢占
                Log.d(RTMP_TAG, "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
        }
    }

    private void onDeviceError() {
        dialogData.postDeviceError();
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }


    /**
     * Runs on the main thread, so the toast is safe even if the event is posted from a streamer
     * callback thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialog(DialogData data) {
        if (data.tag == DialogData.DEVICE_ERROR) {
            showToastShort(getResources().getString(R.string.ROOM_tip_4));
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the tick task so no more progress events are posted after teardown.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        // Frees the camera and encoder held by the streamer.
        mPublisher.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while recording, matching the close button.
        if (isRecording) {
            return;
        }
        super.onBackPressed();
    }

    private void init() {
        // Builds and configures the streamer; the preview renders into the GLSurfaceView found in
        // onFindView.
        mPublisher = new KSYStreamer(this);
        mPublisher.setDisplayPreview(mGLView);

        // 设置推流url
        mPublisher.setUrl("rtmp://xxx.xxx.xx/xxx/xxx?xxx=xxx.xxx.xxx");
        // 设置预览分辨率
        mPublisher.setPreviewResolution(480, 0);
        // 设置推流分辨率
        mPublisher.setTargetResolution(480, 0);
        // 设置预览帧率
        mPublisher.setPreviewFps(15);
        // 设置推流帧率
        mPublisher.setTargetFps(15);
        // 设置视频码率
        mPublisher.setVideoKBitrate(600, 800, 400);
        // 设置音频采样率
        mPublisher.setAudioSampleRate(44100); // 音频采样率(单位: Hz)
        // 设置音频码率
        mPublisher.setAudioKBitrate(48); // 音频码率(单位: kbps)
        // 设置编码模式
        mPublisher.setEncodeMethod(3);
        mPublisher.setRotateDegrees(0);
        // 设置摄像头朝向
        mPublisher.setCameraFacing(1);
        // 设置前置摄像头镜像
        mPublisher.setFrontCameraMirror(true);

        // Installs a built-in beauty filter and reads back the first active filter; get(0) expects
        // setFilter to have produced at least one.
        mPublisher.getImgTexFilterMgt().setFilter(mPublisher.getGLRender(), 23);
        ImgFilterBase filter = mPublisher.getImgTexFilterMgt().getFilter().get(0);
        if (filter.isGrindRatioSupported()){
            // Grind and whiten keep their current values (multiplied by 1.0), while ruddy is
            // scaled to 30% of its current value, e.g. 0.5 becomes 0.15.
            filter.setGrindRatio(1.0f*filter.getGrindRatio());
        }
        if (filter.isWhitenRatioSupported()){
            filter.setWhitenRatio(1.0f*filter.getWhitenRatio());
        }
        if (filter.isRuddyRatioSupported()){
            filter.setRuddyRatio(0.3f*filter.getRuddyRatio());
        }

        // Clears both audio filter chains so the microphone audio is recorded without effects.
        mPublisher.getAudioFilterMgt().setFilter((List) null);
        mPublisher.getBGMAudioFilterMgt().setFilter((List) null);

        // 设置info回调
        mPublisher.setOnInfoListener(this);
        // 设置error回调
        mPublisher.setOnErrorListener(this);
    }

    private void startRecord() {
        // mkdir creates only the last directory level, so the parent of DIR.TEMP must already
        // exist.
        File file = new File(DIR.TEMP);
        if (!file.exists()) {
            file.mkdir();
        }
        // Names the file user id plus current milliseconds, e.g. TEMP/123_1700000000000.mp4, so
        // repeated recordings by one user do not collide.
        mFilePath = file + "/" + App.getApp().getUserInfo().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        mPublisher.startRecord(mFilePath);
        // Swaps the start button for the stop area; stopRecord swaps them back.
        iv_start.setVisibility(View.INVISIBLE);
        stopRL.setVisibility(View.VISIBLE);
        startTimeTask();
    }

    private void stopRecord() {
        mPublisher.stopRecord();
        iv_start.setVisibility(View.VISIBLE);
        stopRL.setVisibility(View.INVISIBLE);
        isRecording = false;
        //预览
        PublishVideoActivity.startFrom(this, mFilePath);
        finish();
    }

    //检测是否开启闪光灯
    private void checkLight() {
        // The front camera has no torch here, so the icon is just reset to off.
        if (mPublisher.isFrontCamera()) {
            iv_light.setImageResource(R.drawable.light_videorecord_no);
            return;
        }
        // Toggles the torch and keeps isLightOn and the icon in step with it.
        if (isLightOn) {
            mPublisher.toggleTorch(false);
            isLightOn = false;
            iv_light.setImageResource(R.drawable.light_videorecord_no);
        } else {
            mPublisher.toggleTorch(true);
            isLightOn = true;
            iv_light.setImageResource(R.drawable.light_videorecord_on);
        }
    }

    private void startTimeTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Initial delay 0 means the first tick runs at once, so currentTime is 250 right after
        // start.
        mExecutorService.scheduleAtFixedRate(new PlayTimeTask(), 0, stepTime, TimeUnit.MILLISECONDS);
        isRecording = true;
        currentTime = 0;
        cpb_progress.setProgress(0);
        // The max is set to maxTime so progress values are raw milliseconds.
        cpb_progress.setMax(maxTime);
    }

    private void stopTimeTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        isRecording = false;
        // Triggers the stop button's handler, which runs stopRecord and finishes the screen.
        stopRL.callOnClick();
        currentTime = 0;
        cpb_progress.setProgress(0);
    }

    /**
     * Ends recording only once currentTime exceeds maxTime: tick 60 reaches 15000 and fills the
     * ring, and tick 61 reaches 15250 and stops, about 15 s after start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        if (currentTime > maxTime) {
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    /**
     * Runs on the executor's thread; it only advances the counter and posts, leaving UI work to
     * the main-thread subscriber.
     */
    private class PlayTimeTask implements Runnable {

        @Override
        public void run() {
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Empty marker type that only identifies tick events for onProgressChange.
     */
    private class ProgressData implements Serializable {

    }
}
