/*
 * Changes capture, audio output and publish-encoding settings on the live room that ZGBaseHelper
 * holds, through one shared instance. Camera, mic, speaker and preview-mode switches go straight
 * to the room. Resolution, frame rate and bitrate are written into one ZegoAvConfig that is kept
 * across calls and applied to the room whole, so each change keeps the ones made before it.
 */
package com.bratetix.commonapp.application.base;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * Capture and publish settings of the ZegoLiveRoom (camera, mic, speaker, video size, rate).
 */
public class ZGConfigHelper {
    private static ZGConfigHelper sInstance;
    public ZegoAvConfig zegoAvConfig;

    /**
     * Made lazily; synchronized so two threads asking first still get the same object.
     */
    public static synchronized ZGConfigHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZGConfigHelper();
        }
        return sInstance;
    }

    /**
     * Looked up on every call, so each setting goes to whatever room ZGBaseHelper holds at that
     * moment.
     */
    private ZegoLiveRoom room() {
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom();
    }

    private ZegoAvConfig avConfig() {
        if (zegoAvConfig == null) {
            zegoAvConfig = new ZegoAvConfig(3);
        }
        return zegoAvConfig;
    }

    public void enableHardwareEncode(boolean enable) {
        // Static on ZegoLiveRoom, so it acts apart from any room instance.
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    public void setFrontCam(boolean front) {
        room().setFrontCam(front);
    }

    public void setPreviewViewMode(int mode) {
        room().setPreviewViewMode(mode);
    }

    public void enableSpeaker(boolean enable) {
        room().enableSpeaker(enable);
    }

    public void enableCamera(boolean enable) {
        room().enableCamera(enable);
    }

    public void enableMic(boolean enable) {
        room().enableMic(enable);
    }

    public void setPublishResolution(int width, int height) {
        // avConfig() must run before the field is read on the next line, because it is what
        // creates the config the first time.
        avConfig().setVideoEncodeResolution(width, height);
        room().setAVConfig(zegoAvConfig);
    }

    public void setPublishVideoFps(int fps) {
        avConfig().setVideoFPS(fps);
        room().setAVConfig(zegoAvConfig);
    }

    public void setVideoBitrate(int bitrate) {
        avConfig().setVideoBitrate(bitrate);
        room().setAVConfig(zegoAvConfig);
    }
}
