// Stand-in for the KSY media player SDK (com.ksyun.media.player, not served by Maven Central).
package com.ksyun.media.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A player without a decoder. It opens local files only (a remote URL is refused with an
 * IOException); once prepared it keeps a play clock over the file's duration (if the length is
 * unknown it runs until stopped) and shows no picture.
 */
public class KSYMediaPlayer implements IMediaPlayer {
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE,
        KSY_DECODE_MODE_HARDWARE
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (playing && getCurrentPosition() >= duration) {
                position = duration;
                playing = false;
                if (completionListener != null) {
                    completionListener.onCompletion(KSYMediaPlayer.this);
                }
            }
        }
    };

    /**
     * Package-private, as are the methods below, so only this package can create or drive the
     * player, unlike the KSY SDK, whose player API is public.
     */
    KSYMediaPlayer() {
    }

    void setDataSource(String source) throws IOException {
        if (source == null) {
            throw new IOException("no data source");
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            throw new IOException("remote streams cannot be played here: " + source);
        }
        File file = new File(scheme == null ? source : uri.getPath());
        if (!file.isFile()) {
            throw new FileNotFoundException(source);
        }
        reset();
        path = file.getPath();
    }

    /**
     * The duration is read on the calling thread before this returns, and only onPrepared is
     * posted to the main thread, where the KSY player prepares in the background.
     */
    void prepareAsync() {
        if (path == null) {
            return;
        }
        duration = readDuration(path);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (path == null) {
                    return;
                }
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
    }

    private static long readDuration(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(completion);
        if (duration > 0) {   // a file of unknown length plays until it is stopped
            main.postDelayed(completion, duration - position);
        }
    }

    void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            main.removeCallbacks(completion);
        }
    }

    void stop() {
        pause();
        position = 0;
    }

    void seekTo(long ms) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, duration > 0 ? Math.min(ms, duration) : ms);
        if (wasPlaying) {
            start();
        }
    }

    boolean isPlaying() {
        return playing && (duration <= 0 || getCurrentPosition() < duration);
    }

    /**
     * Fixed at 100 once prepared, as only local files play; the KSY player reports network
     * buffering.
     */
    int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    void reset() {
        stop();
        path = null;
        prepared = false;
        duration = 0;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return duration > 0 ? Math.min(duration, p) : p;
    }
}
