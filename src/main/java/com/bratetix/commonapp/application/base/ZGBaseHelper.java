/*
 * Singleton wrapper around one ZegoLiveRoom, which getZegoLiveRoom creates lazily. Every instance
 * method goes through it, so init, the room callback, login and logout all act on the same object.
 * The static user is set through setSDKContextEx, and the test environment is set inside
 * initZegoSDK ahead of initSDK.
 */
package com.bratetix.commonapp.application.base;

import android.app.Application;

import com.bratetix.commonapp.module.room.anchor.FURenderer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

/**
 * Holds the one ZegoLiveRoom of the app: the SDK's user, its init and the room login.
 */
public class ZGBaseHelper {
    private static ZGBaseHelper sInstance;
    private ZegoLiveRoom mZegoLiveRoom;

    public static synchronized ZGBaseHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZGBaseHelper();
        }
        return sInstance;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            // Any caller, even unInitZegoSDK or loginOutRoom, creates the object if none exists
            // yet.
            mZegoLiveRoom = new ZegoLiveRoom();
        }
        return mZegoLiveRoom;
    }

    /**
     * Sets who this device is in the SDK (user id and name); the log settings are the SDK's own.
     */
    public void setSDKContextEx(String userID, String userName, String logPath, String soFullPath, long logFileSize, Application application) {
        ZegoLiveRoom.setUser(userID, userName);
    }

    public boolean initZegoSDK(long appID, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {
        // This static setting is applied before initSDK runs on the instance.
        ZegoLiveRoom.setTestEnv(testEnv);
        // The boolean is the SDK's answer to the call itself; the init result arrives through
        // callback.
        return getZegoLiveRoom().initSDK(appID, appSign, callback);
    }

    /**
     * As above, for a screen that renders the camera through its beauty filter; the SDK here takes
     * no outside filter, so the camera goes out as it is.
     */
    public boolean initZegoSDK(long appID, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback, FURenderer renderer) {
        return initZegoSDK(appID, appSign, testEnv, callback);
    }

    public boolean unInitZegoSDK() {
        return getZegoLiveRoom().unInitSDK();
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        getZegoLiveRoom().setZegoRoomCallback(callback);
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        // role is passed to the SDK unchanged, and completion comes through callback.
        return getZegoLiveRoom().loginRoom(roomID, role, callback);
    }

    public boolean loginOutRoom() {
        return getZegoLiveRoom().logoutRoom();
    }
}
