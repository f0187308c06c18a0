/*
 * Handles RedpackTip events for a FullScreenPushActivity. Sharing opens ShareActivity in
 * MODE_REDPACK_SHARE. Exiting clears the activity's mHoldHBQInfo and closes the dialog through
 * DialogUtils.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Intent;

import com.bratetix.commonapp.module.room.extra.RedpackTip;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.websocket.util.DialogUtils;

class FullScreenPushActivityRedpackListener
        implements RedpackTip.Listener {
    private final FullScreenPushActivity activity;

    FullScreenPushActivityRedpackListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        Intent intent = new Intent();
        intent.putExtra("mode", ShareActivity.MODE_REDPACK_SHARE);
        ShareActivity.startFrom(activity, intent);
    }

    @Override
    public void onExit() {
        activity.mHoldHBQInfo = null;
        DialogUtils.dismiss();
    }
}
