/*
 * Forwards both page calls unchanged to the RoomWebRL passed to the constructor. Only methods
 * marked @JavascriptInterface can be reached from the page's script, and WebView runs them on its
 * own bridge thread, not the main thread.
 */
package com.bratetix.commonapp.widget.view.roomweb;

import android.webkit.JavascriptInterface;

import com.bratetix.commonapp.widget.view.RoomWebRL;

/**
 * The "liveapp" JS bridge of an in-room web game: the page asks its room to show or send a gift.
 */
public class RoomWebCall {
    private final RoomWebRL roomWebRL;

    public RoomWebCall(RoomWebRL roomWebRL) {
        this.roomWebRL = roomWebRL;
    }

    @JavascriptInterface
    public void jsCallShowGift(String giftID, String giftName) {
        roomWebRL.showGift(giftID, giftName);
    }

    @JavascriptInterface
    public void jsCallSendGift(String giftID) {
        roomWebRL.sendGift(giftID);
    }
}
