/*
 * Builds WindowManager parameters for an overlay window and checks the overlay permission. An
 * overlay window can only be added once checkPermission returns true.
 */
package com.bratetix.commonapp.module.room;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Window parameters and the overlay permission check for the floating room window.
 */
public class FloatWindowParamManager {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * An overlay window, full screen or wrapping its content, that takes touches or lets them
     * through.
     */
    public static WindowManager.LayoutParams getFloatLayoutParam(boolean fullScreen, boolean touchAble) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Apps on Android 8 and later must use TYPE_APPLICATION_OVERLAY for overlays, so the type
        // is picked by API level.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and the soft keyboard stay with the app underneath. Layout in
        // screen places the window against the whole display.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (!touchAble) {
            // An untouchable window passes every touch through to what lies below it.
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // Top-start gravity makes the x and y offsets count from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        if (fullScreen) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return params;
    }
}
