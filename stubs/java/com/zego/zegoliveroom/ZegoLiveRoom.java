// Stand-in for the Zego LiveRoom streaming SDK (com.zego.zegoliveroom, not served by Maven Central).
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A local stand-in: no media and no network. Init, room login, preview and publishing succeed
 * locally, and a published stream is known to this process only. Playing a stream that this
 * process does not publish reports the state code {@link #PLAY_ERROR_NO_STREAM}. All callbacks
 * arrive on the main thread.
 */
public class ZegoLiveRoom {
    /** State code of onPlayStateUpdate when the stream cannot be played here. */
    public static final int PLAY_ERROR_NO_STREAM = 1;

    /** Stream ID -> room ID of every stream published in this process. */
    private static final Map<String, String> PUBLISHED = new LinkedHashMap<>();
    private static String userID;
    private static String userName;
    private static boolean testEnv;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String roomID;
    private String publishingStreamID;
    private boolean previewing;
    private View previewView;
    private final Map<String, View> playing = new HashMap<>();
    private IZegoRoomCallback roomCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private ZegoAvConfig avConfig;

    public static String version() {
        // A fixed text in this stub; Zego returns its SDK version.
        return "stand-in";
    }

    public static String version2() {
        return "stand-in";
    }

    public static boolean setUser(String id, String name) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        userID = id;
        userName = name;
        return true;
    }

    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    /**
     * Ignores the argument and always reports true; Zego's call sets whether the hardware encoder
     * is required.
     */
    public static boolean requireHardwareEncoder(boolean require) {
        return true;
    }

    public static boolean requireHardwareDecoder(boolean require) {
        return true;
    }

    public static void enableCheckPoc(boolean enable) {
    }

    /**
     * The app ID and sign are ignored and the init always reports code 0, while Zego's init can
     * fail on a wrong app ID or sign.
     */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitSDK(0);
                }
            }
        });
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        return true;
    }

    /**
     * The callback is stored, but this class never calls it, so no stream update, kick-out or
     * disconnect ever arrives as it would from Zego.
     */
    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    /** Logs into a room; the streams listed are those this process publishes in it. */
    public boolean loginRoom(final String room, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || room == null) {
            return false;
        }
        roomID = room;
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (PUBLISHED) {
            for (Map.Entry<String, String> e : PUBLISHED.entrySet()) {
                if (room.equals(e.getValue())) {
                    ZegoStreamInfo info = new ZegoStreamInfo();
                    info.streamID = e.getKey();
                    streams.add(info);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        playing.clear();
        roomID = null;
        return true;
    }

    public boolean startPlayingStream(String streamID, View view) {
        return startPlayingStream(streamID, view, null);
    }

    public boolean startPlayingStream(final String streamID, View view, ZegoStreamExtraPlayInfo info) {
        if (streamID == null) {
            return false;
        }
        playing.put(streamID, view);
        final boolean known;
        synchronized (PUBLISHED) {
            known = PUBLISHED.containsKey(streamID);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null && playing.containsKey(streamID)) {
                    playerCallback.onPlayStateUpdate(known ? 0 : PLAY_ERROR_NO_STREAM, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID) != null;
    }

    public boolean updatePlayView(String streamID, View view) {
        if (!playing.containsKey(streamID)) {
            return false;
        }
        playing.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    /**
     * Only checks the range 0 to 100; no volume is changed.
     */
    public boolean setPlayVolume(int volume) {
        return volume >= 0 && volume <= 100;
    }

    public boolean setPlayVolume(int volume, String streamID) {
        return volume >= 0 && volume <= 100;
    }

    public boolean setVideoMirrorMode(int mode, int channel) {
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return config != null;
    }

    public void setLatencyMode(int mode) {
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, int mode) {
    }

    public boolean setPreviewView(View view) {
        previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    /**
     * Only sets a flag: no camera is opened and nothing is drawn into the preview view.
     */
    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    /**
     * This and the three enable calls below report true and switch nothing.
     */
    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    /** Publishes locally: the stream becomes known to this process, and the state is 0 (success). */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (!initialized || streamID == null) {
            return false;
        }
        synchronized (PUBLISHED) {
            PUBLISHED.put(streamID, roomID == null ? "" : roomID);
        }
        publishingStreamID = streamID;
        post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null && streamID.equals(publishingStreamID)) {
                    publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        if (publishingStreamID == null) {
            return false;
        }
        synchronized (PUBLISHED) {
            PUBLISHED.remove(publishingStreamID);
        }
        publishingStreamID = null;
        return true;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
