/*
 * On each connectivity broadcast, reads the active network and posts whether it is connected, as a
 * NetWorkStatus on the default EventBus.
 */
package com.bratetix.commonapp.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Network changes before Android 7: posts a {@link NetWorkStatus} like MainActivity's NetworkCallback.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network gives null, which counts as
        // unavailable instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NetWorkStatus status = new NetWorkStatus();
        // A network that exists but is still connecting also counts as unavailable.
        status.available = info != null && info.isConnected();
        EventBus.getDefault().post(status);
    }
}
