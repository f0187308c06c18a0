/*
 * Static bridge whose state is kept across calls. The service reference comes from whoever binds
 * TalScreenRecordService, and the projection manager comes from startScreenRecord. setUpData needs
 * both, so the call order is: bind, then startScreenRecord, then setUpData from onActivityResult.
 */
package com.bratetix.commonapp.module.room.viewer.luping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

/**
 * Screen recording for the room: asks the system for a screen capture, hands the granted
 * projection to the bound TalScreenRecordService and starts or stops its recording.
 */
public class TalScreenUtils {

    private static TalScreenRecordService screenService;
    private static MediaProjectionManager projectionManager;

    public static void setScreenService(TalScreenRecordService service) {
        screenService = service;
    }

    /**
     * Opens the system's capture consent; its answer comes back to the activity's
     * onActivityResult with requestCode.
     */
    public static void startScreenRecord(Activity activity, int requestCode) {
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }

    /**
     * Starts recording with the projection the user granted.
     */
    public static void setUpData(int resultCode, Intent data) {
        if (screenService == null || projectionManager == null) {
            return;
        }
        // When the user refused, getMediaProjection returns null, and startRecord then returns
        // false without recording.
        screenService.setMediaProject(projectionManager.getMediaProjection(resultCode, data));
        screenService.startRecord();
    }

    /**
     * The file of the last recording started, or null when none could start.
     */
    public static String getScreenRecordFilePath() {
        if (screenService != null) {
            // Still returns the last path after stopping, because the service keeps it.
            return screenService.getRecordFilePath();
        }
        return null;
    }

    public static void stopScreenRecord(Context context) {
        if (screenService != null) {
            screenService.stopRecord();
        }
    }

    /**
     * Stops a running recording before dropping both references. Afterwards, setUpData does
     * nothing until both are set again.
     */
    public static void clear() {
        if (screenService != null && screenService.isRunning()) {
            screenService.stopRecord();
        }
        screenService = null;
        projectionManager = null;
    }
}
