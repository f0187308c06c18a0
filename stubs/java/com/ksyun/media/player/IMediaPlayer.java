// Stand-in for the KSY media player SDK (com.ksyun.media.player, not served by Maven Central).
package com.ksyun.media.player;

/** What the player hands to its listeners. */
public interface IMediaPlayer {
    long getDuration();

    long getCurrentPosition();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
