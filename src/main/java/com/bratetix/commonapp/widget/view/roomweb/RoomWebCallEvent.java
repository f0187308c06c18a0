/*
 * Builds and posts the two web-game requests on the default EventBus. postSendGift fills only
 * giftid, while postShowGift fills giftid and giftname, and event tells a subscriber which fields
 * to read. EventBus delivers on the posting thread unless a subscriber asks for another thread
 * mode.
 */
package com.bratetix.commonapp.widget.view.roomweb;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * EventBus payload from an in-room web game to its room: event 1 sends the gift giftid (count 1,
 * to the anchor), event 2 shows the gift giftid / giftname.
 */
public class RoomWebCallEvent implements Serializable {
    public static final int SEND_GIFT = 1;
    public static final int SHOW_GIFT = 2;

    /**
     * SEND_GIFT or SHOW_GIFT; for SEND_GIFT, giftname stays null.
     */
    public int event;
    public String giftid;
    public String giftname;

    public static void postSendGift(String giftid) {
        RoomWebCallEvent e = new RoomWebCallEvent();
        e.event = SEND_GIFT;
        e.giftid = giftid;
        EventBus.getDefault().post(e);
    }

    public static void postShowGift(String giftid, String giftname) {
        RoomWebCallEvent e = new RoomWebCallEvent();
        e.event = SHOW_GIFT;
        e.giftid = giftid;
        e.giftname = giftname;
        EventBus.getDefault().post(e);
    }
}
