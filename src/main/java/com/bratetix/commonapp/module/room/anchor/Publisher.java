/*
 * Builds the streamer lazily on the first request and returns that same object to every later
 * caller; nothing here clears it.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;

import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

/**
 * The one push streamer (camera, encoder, RTMP, co-host RTC) of the app: rooms share it, each sets its preview
 * view and listeners on it and releases what it started.
 */
public class Publisher {

    private static KSYAgoraStreamer sPublisher;

    private Publisher() {
    }

    public static synchronized KSYAgoraStreamer getInstance(Context context) {
        if (sPublisher == null) {
            // Wraps the application context so the static field never pins the calling Activity.
            sPublisher = new KSYAgoraStreamer(context.getApplicationContext());
        }
        return sPublisher;
    }
}
