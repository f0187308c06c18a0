// Stand-in for the KSY streamer's Agora co-host kit (com.ksyun.media.diversity.agorastreamer, not served by Maven Central).
package com.ksyun.media.diversity.agorastreamer.agora.kit;

import android.content.Context;

import com.ksyun.media.streamer.kit.KSYStreamer;

/**
 * The streamer with a real-time call channel mixed in. The stand-in keeps the channel and
 * layout settings; no remote party ever joins.
 */
public class KSYAgoraStreamer extends KSYStreamer {
    private String rtcChannel;
    private int mainScreen;
    private float speakerphoneVolume = 1f;

    public KSYAgoraStreamer(Context context) {
        super(context);
    }

    public void startRTC(String channel) {
        rtcChannel = channel;
    }

    public void stopRTC() {
        rtcChannel = null;
    }

    public void setRTCMainScreen(int screen) {
        mainScreen = screen;
    }

    /**
     * Empty, as are the next two: nothing is kept, where the KSY kit lays out the call pictures.
     */
    public void setRTCMainScreenRect(float x, float y, float w, float h, int mode) {
    }

    public void setRTCSubScreenRect(float x, float y, float w, float h, int mode) {
    }

    public void updateRTCConnect() {
    }

    public void setSpeakerphoneVolume(float volume) {
        speakerphoneVolume = volume;
    }
}
