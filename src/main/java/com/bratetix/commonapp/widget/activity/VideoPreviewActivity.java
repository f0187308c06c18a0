/*
 * Plays one video file or stream in a full-screen preview with a play/pause control, a seek bar
 * and an elapsed/total time label. The path arrives through the launch intent and is handed to the
 * player in initVideoView, which prepares it asynchronously; onPrepared then starts playback and
 * sizes the seek bar to the duration. A single-thread scheduler polls the player every 250 ms and
 * posts one shared ProgressData object over EventBus, and onProgressChange applies it to the views
 * on the main thread. onDestroy unregisters from EventBus, releases the player and stops the
 * scheduler.
 */
package com.bratetix.commonapp.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPreviewActivity extends BaseActivity {
    private KSYTextureView videoView;
    private TextView tv_progress;
    private RelativeLayout controlRL;
    private ImageView iv_status;
    private SeekBar sb_progress;
    private LinearLayout parentLL;
    private RelativeLayout coloseRL;

    private String mVideoPath;
    private ScheduledExecutorService mScheduledExecutorService;
    private ProgressData progressData = new ProgressData();

    /**
     * The extra key "videopath" must match the one read in onGetIntent; an empty or missing path
     * makes the activity finish itself in initVideoView.
     */
    public static void startFrom(Context context, String videopath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videopath", videopath);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mVideoPath = intent.getStringExtra("videopath");
    }

    /**
     * Registers with EventBus so onProgressChange receives the timer's posts; the matching
     * unregister is in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The player is set up before polling starts, but the poller may still run before onPrepared,
     * while the duration is not yet known.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initVideoView();
        startTimeTask();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.videoview);
        tv_progress = findViewById(R.id.tv_progress);
        controlRL = findViewById(R.id.controlRL);
        iv_status = findViewById(R.id.iv_status);
        sb_progress = findViewById(R.id.sb_progress);
        parentLL = findViewById(R.id.parentLL);
        coloseRL = findViewById(R.id.coloseRL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        coloseRL.setOnClickListener(this);
        controlRL.setOnClickListener(this);
        // Seek bar units are milliseconds once onPrepared has set the max to the duration, so
        // progress can be passed straight to seekTo.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the timer's setProgress calls in onProgressChange from
                // being treated as seeks; only drags by the user move playback.
                if (fromUser) {
                    videoView.seekTo(progress);
                    if (!videoView.isPlaying()) {
                        videoView.start();
                        iv_status.setImageResource(R.drawable.preview_pause);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                videoView.setVideoScalingMode(1);
                videoView.start();
                sb_progress.setEnabled(true);
                // The duration and position are long values cast to int, so the bar's max and
                // progress are in milliseconds from here on.
                sb_progress.setMax((int) mp.getDuration());
                sb_progress.setProgress((int) mp.getCurrentPosition());
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The close area ends the activity, and player cleanup then happens in onDestroy.
            case R.id.coloseRL:
                finish();
                break;
            case R.id.controlRL:
                // The icon shows the action the next tap will take: preview_start while paused,
                // preview_pause while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    iv_status.setImageResource(R.drawable.preview_start);
                } else {
                    videoView.start();
                    iv_status.setImageResource(R.drawable.preview_pause);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops any more progress posts from reaching the views while the
        // player is being stopped and released.
        EventBus.getDefault().unregister(this);
        videoView.stop();
        videoView.release();
        videoView = null;
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Until onPrepared runs, the bar has a placeholder range of 0 to 100 and is disabled, so it
     * cannot be dragged before the duration is known.
     */
    private void initVideoView() {
        if (TextUtils.isEmpty(mVideoPath)) {
            finish();
            return;
        }
        showProgress();
        try {
            videoView.setDataSource(mVideoPath);
        } catch (IOException e) {
            return;
        }
        // 根据硬解白名单状态，按支持情况启用硬件解码
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        videoView.prepareAsync();
        iv_status.setImageResource(R.drawable.preview_pause);
        sb_progress.setMax(100);
        sb_progress.setProgress(0);
        sb_progress.setEnabled(false);
    }

    private void startTimeTask() {
        // The executor is created only once, but every call schedules another task on it.
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        //每个250毫秒检查一次进度数据
        mScheduledExecutorService.scheduleAtFixedRate(new PlayTimeTask(), 0, 250, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the scheduler thread. It reuses the single progressData instance rather than
     * allocating a new one per tick, so subscribers see the same object each time.
     */
    private class PlayTimeTask implements Runnable {
        @Override
        public void run() {
            int total = (int) videoView.getDuration();//获取总毫秒
            int current = (int) videoView.getCurrentPosition();//获取播放进度，毫秒级别的
            int cache = videoView.getBufferPercentage();//缓冲百分比
            String timeStr = second2String(current) + "/" + second2String(total);
            progressData.time = timeStr;
            progressData.current = current;
            progressData.cache = cache;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * MAIN delivery moves each post from the scheduler thread onto the UI thread before the views
     * are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        tv_progress.setText(data.time);
        sb_progress.setProgress(data.current);
    }

    /**
     * Converts milliseconds to "HH:MM:SS", or to "MM:SS" when under an hour. For example,
     * 3,725,400 ms gives hour 1, then 125,400 ms left gives minute 2, then 5,400 ms rounds to
     * second 5, producing "01:02:05".
     */
    private String second2String(int time) {
        int hour = time / (1000 * 60 * 60);
        time = time % (1000 * 60 * 60);
        int minute = time / (1000 * 60);
        time = time % (1000 * 60);
        int second = (int) Math.round(((double) time / 1000));
        String str = "";
        //小时
        if (hour > 0) {
            if (hour > 0 && hour < 10) {
                str += "0" + hour + ":";
            } else {
                str += hour + ":";
            }
        }

        if (minute <= 0) {
            str += "00:";
        } else if (minute > 0 && minute < 10) {
            str += "0" + minute + ":";
        } else {
            str += minute + ":";
        }
        if (second <= 0) {
            str += "00";
        } else if (second > 0 && second < 10) {
            str += "0" + second;
        } else {
            str += second;
        }
        return str;
    }

    /**
     * Carries one poll result: the formatted time text, the current position in milliseconds, and
     * the buffered percentage.
     */
    private class ProgressData implements Serializable {
        public String time;
        public int current;
        public int cache;
    }
}
