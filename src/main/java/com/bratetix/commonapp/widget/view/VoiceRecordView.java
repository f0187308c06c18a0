/*
 * Wraps MediaRecorder in an inflated microphone layout and records from the mic as AMR-NB in a 3GP
 * container to a caller-given path. start creates the file if it is missing, prepares and starts
 * the recorder and notes the start time. stop and cancel then stop the shared recorder, release
 * it, null it and hide the view. stop reports the path and the duration in milliseconds to the
 * Listener, while cancel only calls onCancel. The volume level comes from the recorder's peak
 * amplitude on a log scale and selects one of five microphone icons.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import java.io.File;
import java.io.IOException;

import lib.util.DateUtil;

public class VoiceRecordView extends RelativeLayout {

    /**
     * Divisor applied to the raw peak amplitude before the log scale in getVolumeValue.
     */
    private static final int BASE = 600;

    private long startTime = 0;
    /**
     * Set to true only after the recorder has started, and set back to false by stop and cancel.
     */
    private boolean isCurrentRecording = false;
    private long endTime = 0;
    private long totalTime = 0;

    private MediaRecorder mMediaRecorder;
    private String mFileName;

    private ImageView iv_volume;
    private TextView tv_tip;


    public VoiceRecordView(Context context) {
        super(context);
        initView();
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        // Inflating with a null root drops the layout_ attributes of the layout's root view, so
        // addView gives it default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_voicerecord, null);
        addView(view);
        iv_volume = view.findViewById(R.id.iv_volume);
        tv_tip = view.findViewById(R.id.tv_tip);
    }


    public void start(String fileName) {
        notifyTip(getResources().getString(R.string.Chat_txt_4));
        mFileName = fileName;

        // Parent folders and the file are created if they do not exist; if this fails, setup still
        // goes on, and a failure there is reported as onException.
        File file = new File(mFileName);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            // The setters follow MediaRecorder's required order: source, then format, then output
            // file, then encoder, then prepare and start.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setOutputFile(mFileName);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // The time is taken only after start succeeds, so the time spent in prepare is not
            // counted in the duration.
            startTime = DateUtil.getCurrentMS(); // 获取开始时间
            isCurrentRecording = true;
            if (listener != null) {
                listener.onStart();
            }

        } catch (Exception e) {
            // A failed setup can leave the recorder allocated; a later stop or cancel releases it.
            if (listener != null) {
                listener.onException();
            }
        }
    }


    public void stop() {
        try {
            // This throws if start was never called (the recorder is null) or if MediaRecorder
            // rejects the stop; in both cases onException fires instead of onFinish.
            mMediaRecorder.stop();
            endTime = DateUtil.getCurrentMS(); // 获取结束时间
            // Duration in milliseconds; for example, a start at 1000 and an end at 4500 give 3500.
            totalTime = (endTime - startTime);

            if (listener != null) {
                listener.onFinish(mFileName, totalTime);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onException();
            }
        } finally {
            // Teardown runs whether or not the stop succeeded, so the view is always hidden and
            // the recorder freed.
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            isCurrentRecording = false;
            setVisibility(INVISIBLE);
        }
    }


    /**
     * Uses the same teardown as stop but ignores errors; onCancel fires last, after the release,
     * and the computed duration is not reported.
     */
    public void cancel() {
        try {
            mMediaRecorder.stop();
            endTime = DateUtil.getCurrentMS(); // 获取结束时间
            totalTime = (endTime - startTime);
        } catch (Exception e) {

        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            isCurrentRecording = false;
            setVisibility(INVISIBLE);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }


    /**
     * Example: a peak of 6000 / 600 = 10, log10 gives 1, times 20 gives 20, divided by 4 gives 5;
     * a scaled peak of 1 or less gives 0.
     */
    private int getVolumeValue() {
        int value = 0;
        if (mMediaRecorder != null) {
            int maxAmplitude = mMediaRecorder.getMaxAmplitude() / BASE;
            if (maxAmplitude > 1) {
                value = (int) (20 * Math.log10(maxAmplitude)) / 4;
            }
        }
        return value;
    }


    public void notifyTip(String tip) {

    }

    private void showVolumeValue() {
        // Levels 0 to 8 share five icons; a full peak of 32767 scales to 54 and gives level 8, so
        // the default branch covers only values outside that range.
        switch (getVolumeValue()) {
            case 0:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone1));
                break;
            case 1:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone2));
                break;
            case 2:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone3));
                break;
            case 3:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone3));
                break;
            case 4:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone4));
                break;
            case 5:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone4));
                break;
            case 6:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                break;
            case 7:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                break;
            case 8:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone5));
                break;
            default:
                iv_volume.setImageDrawable(getResources().getDrawable(R.drawable.microphone1));
                break;
        }
        // Queues message 0 to mHandler 500 ms later.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };

    /**
     * All callbacks have empty bodies, so a subclass overrides only the ones it needs.
     */
    public static class Listener {

        public void onStart() {

        }

        public void onFinish(String filePath, long totalTime) {

        }

        public void onCancel() {

        }

        public void onException() {

        }

    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
