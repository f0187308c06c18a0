// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom / com.zego.zegoavkit2, not served by Maven Central).
package com.zego.zegoliveroom.callback;

/** The player callback with the remote first-frame and device-status events. */
public interface IZegoLivePlayerCallback2 extends IZegoLivePlayerCallback {
    void onRecvRemoteAudioFirstFrame(String streamID);

    void onRecvRemoteVideoFirstFrame(String streamID);

    void onRenderRemoteVideoFirstFrame(String streamID);

    void onRemoteCameraStatusUpdate(String streamID, int status, int reason);

    void onRemoteMicStatusUpdate(String streamID, int status, int reason);
}
