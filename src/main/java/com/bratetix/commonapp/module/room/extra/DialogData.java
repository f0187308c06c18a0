/*
 * Serves as an EventBus event whose tag says which room-level prompt applies. Each post method
 * sets tag to its constant and posts this same instance to the default bus, so subscribers switch
 * on tag.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class DialogData implements Serializable {
    public static final int PUSH_DISCONNECT = 0;
    public static final int ROOM_DISCONNECT = 1;
    public static final int PAYMODE_IN_TIP = 2;
    public static final int PAYMODE_BEGIN_TIP = 3;
    public static final int PAYMODE_END_TIP = 4;
    public static final int DEVICE_ERROR = 5;
    public static final int CUT_OFF = 6;
    public static final int FORCE_CLOSE = 7;

    /**
     * Holds one of the eight constants above, as set by the latest post call. A subscriber that
     * reads it after a later post on the same instance sees the newer value.
     */
    public int tag;

    public void postPushDisconnect() {
        tag = PUSH_DISCONNECT;
        EventBus.getDefault().post(this);
    }

    public void postRoomDisconnect() {
        tag = ROOM_DISCONNECT;
        EventBus.getDefault().post(this);
    }

    public void postPayModeInTip() {
        tag = PAYMODE_IN_TIP;
        EventBus.getDefault().post(this);
    }

    public void postPayModeBeginTip() {
        tag = PAYMODE_BEGIN_TIP;
        EventBus.getDefault().post(this);
    }

    public void postPayModeEndTip() {
        tag = PAYMODE_END_TIP;
        EventBus.getDefault().post(this);
    }

    public void postDeviceError() {
        tag = DEVICE_ERROR;
        EventBus.getDefault().post(this);
    }

    public void postCutOff() {
        tag = CUT_OFF;
        EventBus.getDefault().post(this);
    }

    public void postForceColse() {
        tag = FORCE_CLOSE;
        EventBus.getDefault().post(this);
    }
}
