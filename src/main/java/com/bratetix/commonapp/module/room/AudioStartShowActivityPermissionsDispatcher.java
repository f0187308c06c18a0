/*
 * Runs the runtime permission checks for AudioStartShowActivity over two groups: location (fine
 * plus coarse) and media (camera plus record audio). Each `...WithPermissionCheck` call either
 * runs the guarded activity method at once, lets the activity show a rationale holding a
 * PermissionRequest, or asks the system. The answer comes back through onRequestPermissionsResult,
 * which the activity has to forward here with the same request code. The request code then picks
 * the grant, refusal or never-ask callback.
 */
package com.bratetix.commonapp.module.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AudioStartShowActivityPermissionsDispatcher {

    /**
     * Request codes 0 and 1 come back unchanged in onRequestPermissionsResult and are the only
     * link from a result to its permission group, so they must stay distinct.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 0;

    private static final int REQUEST_SKIPTOPLAY = 1;

    private static final String[] PERMISSION_ONLOCATIONPERMISSION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_SKIPTOPLAY = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private AudioStartShowActivityPermissionsDispatcher() {
    }

    /**
     * Three outcomes: if every location permission is already held, onLocationPermission runs now;
     * if a rationale is due, the activity gets a request object to proceed or cancel later;
     * otherwise the system dialog opens with code 0.
     */
    static void onLocationPermissionWithPermissionCheck(AudioStartShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            // The rationale branch asks nothing of the system itself; no dialog appears until the
            // activity calls proceed() on the request object it was handed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new AudioStartShowActivityOnLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    static void skipToPlayWithPermissionCheck(AudioStartShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
            target.skipToPlay();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                target.showMediaPermissionTip(new AudioStartShowActivitySkipToPlayPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
            }
        }
    }

    /**
     * A denial is split by asking again whether a rationale should be shown: false after a denial
     * means the user blocked further prompts, so the never-ask callback runs instead of the plain
     * refusal.
     */
    static void onRequestPermissionsResult(AudioStartShowActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                        target.onLocationPermissionNeverAsk();
                    } else {
                        target.onLocationPermissionRefuse();
                    }
                }
                break;
            // Example: code 1 with results [granted, denied] fails verifyPermissions, because
            // every entry has to be granted, so it falls to the rationale test and ends in
            // onMediaPermissionRefuse or onMediaPermissionNeverAsk.
            case REQUEST_SKIPTOPLAY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.skipToPlay();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                        target.onMediaPermissionNeverAsk();
                    } else {
                        target.onMediaPermissionRefuse();
                    }
                }
                break;
            // Codes this class did not issue are ignored, so the activity can forward every result
            // here.
            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a rationale waiting for the user does not keep a finished
     * activity in memory.
     */
    private static final class AudioStartShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {

        private final WeakReference<AudioStartShowActivity> weakTarget;

        private AudioStartShowActivityOnLocationPermissionPermissionRequest(AudioStartShowActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AudioStartShowActivity target = weakTarget.get();
            // If the activity has already been collected, proceed does nothing and no dialog is
            // requested.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            AudioStartShowActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale counts as a plain refusal, never as never-ask.
            target.onLocationPermissionRefuse();
        }
    }

    private static final class AudioStartShowActivitySkipToPlayPermissionRequest implements PermissionRequest {

        private final WeakReference<AudioStartShowActivity> weakTarget;

        private AudioStartShowActivitySkipToPlayPermissionRequest(AudioStartShowActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AudioStartShowActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
        }

        @Override
        public void cancel() {
            AudioStartShowActivity target = weakTarget.get();
            if (target == null) return;
            target.onMediaPermissionRefuse();
        }
    }
}
