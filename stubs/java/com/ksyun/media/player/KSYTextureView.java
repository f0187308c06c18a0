// Stand-in for the KSY media player SDK (com.ksyun.media.player, not served by Maven Central).
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/**
 * The player's view. It drives a {@link KSYMediaPlayer} (local files only, no picture); a remote
 * stream is refused by setDataSource with an IOException.
 */
public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player = new KSYMediaPlayer();

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    public void setTimeout(int prepareTimeoutSec, int readTimeoutSec) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.reset();
        player.setOnPreparedListener(null);
        player.setOnCompletionListener(null);
    }

    public void seekTo(long ms) {
        player.seekTo(ms);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    public void runInBackground(boolean keepAudio) {
        if (!keepAudio) {
            player.pause();
        }
    }

    public void runInForeground() {
    }
}
