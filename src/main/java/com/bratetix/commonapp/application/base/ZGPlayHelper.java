/*
 * Starts and stops playback of remote streams on the room that ZGBaseHelper holds, and hands back
 * the room's success flag unchanged.
 */
package com.bratetix.commonapp.application.base;

import android.view.View;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;

/**
 * Plays and stops streams of the ZegoLiveRoom (a stream's id is its anchor's id).
 */
public class ZGPlayHelper {
    private static ZGPlayHelper sInstance;

    public static synchronized ZGPlayHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZGPlayHelper();
        }
        return sInstance;
    }

    public boolean startPlaying(String streamID, View view, ZegoStreamExtraPlayInfo extraPlayInfo) {
        // The view is where the stream is drawn. The result is whatever startPlayingStream
        // reports; there is no retry here.
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom().startPlayingStream(streamID, view, extraPlayInfo);
    }

    public boolean stopPlaying(String streamID) {
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(streamID);
    }
}
