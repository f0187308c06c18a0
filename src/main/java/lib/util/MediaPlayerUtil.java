/*
 * One shared instance holds at most one MediaPlayer. play() stops and releases the previous player
 * before making a new one, and completion also goes through stop(). Every end of playback, natural
 * or forced, therefore releases the player and reports onFinish to the one listener set at that
 * time.
 */
package lib.util;

import android.media.MediaPlayer;

/**
 * Plays one voice message at a time; playing another stops the current one.
 */
public class MediaPlayerUtil {
    private static MediaPlayerUtil instance;
    private MediaPlayer player;
    private Listener listener;

    public interface Listener {
        void onStart();

        void onFinish();

        void onException();
    }

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // Stopping first reports onFinish for the message being cut off, before the new one
        // starts.
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            // A failed start reports only onException, not onFinish.
            release();
            if (listener != null) {
                listener.onException();
            }
        }
    }

    public void stop() {
        // Makes stop a no-op when nothing is playing, so repeated calls report onFinish only once.
        if (player == null) {
            return;
        }
        release();
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void release() {
        try {
            // stop() can throw IllegalStateException on a player that was never prepared; the
            // catch lets release still run.
            player.stop();
        } catch (IllegalStateException e) {
            // not started
        }
        player.release();
        player = null;
    }
}
