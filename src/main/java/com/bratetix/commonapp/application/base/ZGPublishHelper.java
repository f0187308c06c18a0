/*
 * Drives this device's camera preview and outgoing stream on the room that ZGBaseHelper holds, and
 * registers the callback that receives publishing events. Preview and publishing are started and
 * stopped separately. A view is attached when the preview starts and detached again when it stops.
 */
package com.bratetix.commonapp.application.base;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * Camera preview and publishing of this device's stream in the ZegoLiveRoom.
 */
public class ZGPublishHelper {
    private static ZGPublishHelper sInstance;

    public static synchronized ZGPublishHelper sharedInstance() {
        if (sInstance == null) {
            sInstance = new ZGPublishHelper();
        }
        return sInstance;
    }

    private ZegoLiveRoom room() {
        return ZGBaseHelper.sharedInstance().getZegoLiveRoom();
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        room().setZegoLivePublisherCallback(callback);
    }

    public boolean startPreview(View view) {
        // The view is set before startPreview so the preview has somewhere to draw from its first
        // frame.
        room().setPreviewView(view);
        return room().startPreview();
    }

    public boolean stopPreviewView() {
        // Detaching the view while stopping leaves the room holding no reference to the screen's
        // view.
        room().setPreviewView(null);
        return room().stopPreview();
    }

    /**
     * Publishes streamID in the room logged in. The relay address and its flag are for a CDN the
     * room's server gives; the stream itself goes out through the SDK.
     */
    public boolean startPublishing(String streamID, String title, int flag, String pushAddress, String relayFlag) {
        // Returns the room's answer for starting; later publishing events arrive through the
        // callback set in setPublisherCallback.
        return room().startPublishing(streamID, title, flag);
    }

    public boolean stopPublishing() {
        return room().stopPublishing();
    }
}
