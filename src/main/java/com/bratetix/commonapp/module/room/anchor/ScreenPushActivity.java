/*
 * Builds on FullScreenPushActivity's intent handling and then forces screen mode, so isScreenMode
 * is set by the time onGetIntent returns.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

/**
 * The anchor's game / screen-share room: FullScreenPushActivity whose show is started in screen mode (the tag
 * goes as cateid2, the game as cateid), held in landscape when the start screen asked for it.
 */
public class ScreenPushActivity extends FullScreenPushActivity {

    public static void startFrom(Context context, Intent intent) {
        // A null intent gets a fresh one. A given intent keeps its extras, including islandscape,
        // and only has its target class replaced.
        if (intent == null) {
            intent = new Intent(context, ScreenPushActivity.class);
        } else {
            intent.setClass(context, ScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Set after super, so it overrides whatever the parent's onGetIntent left in the field.
        isScreenMode = true;
        if (intent.getBooleanExtra("islandscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
