/*
 * Relays an XmppEvent from a broadcast Intent's "xmppevent" extra onto the EventBus.
 */
package com.bratetix.commonapp.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class XmppReceiver extends BroadcastReceiver {
    /**
     * onReceive never checks the action, so every delivered intent is handled the same way.
     */
    public static final String ACTION = "com.bratetix.commonapp.XmppReceiver_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        XmppEvent event = (XmppEvent) intent.getSerializableExtra("xmppevent");
        EventBus.getDefault().post(event);
    }
}
