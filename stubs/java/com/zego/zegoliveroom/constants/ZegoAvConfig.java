// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom / com.zego.zegoavkit2, not served by Maven Central).
package com.zego.zegoliveroom.constants;

/** Video settings for capture and publishing, started from a preset level. */
public class ZegoAvConfig {
    private final int level;
    private int encodeWidth;
    private int encodeHeight;
    private int fps;
    private int bitrate;

    /**
     * Stores only the level; Zego also derives video presets from it.
     */
    public ZegoAvConfig(int level) {
        this.level = level;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
