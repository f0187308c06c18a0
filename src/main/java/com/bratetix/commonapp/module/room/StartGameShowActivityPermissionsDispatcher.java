/*
 * Routes two runtime permission checks for StartGameShowActivity: one for a location pair and one
 * for a camera-plus-audio pair. If every permission in the set is already held, each check runs
 * the activity's action at once. Otherwise it either hands the activity a request object so it can
 * show a rationale tip, or asks the system directly with a request code. The system's answer comes
 * back through onRequestPermissionsResult, which the activity must forward here. That method then
 * picks the action, a refusal callback or a never-ask callback. The request objects hold the
 * activity weakly and do nothing once it has been collected.
 */
package com.bratetix.commonapp.module.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartGameShowActivityPermissionsDispatcher {
    /**
     * The system echoes this code back so onRequestPermissionsResult can tell the location request
     * from the media one (28), so the two codes must differ.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 27;

    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_SKIPTOPLAY = 28;

    private static final String[] PERMISSION_SKIPTOPLAY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private StartGameShowActivityPermissionsDispatcher() {
    }

    /**
     * A rationale case defers to showLocationPermissionTip, which later calls proceed or cancel on
     * the request object. A direct request reports back through onRequestPermissionsResult with
     * code 27.
     */
    static void onLocationPermissionWithPermissionCheck(StartGameShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new StartGameShowActivityOnLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    /**
     * Same three-way choice as the location check, for camera and audio, ending in skipToPlay.
     */
    static void skipToPlayWithPermissionCheck(StartGameShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
            target.skipToPlay();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                target.showMediaPermissionTip(new StartGameShowActivitySkipToPlayPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
            }
        }
    }

    /**
     * verifyPermissions passes only when every result is granted, so one denial out of two counts
     * as a refusal. After a denial, no rationale means the user chose not to be asked again, which
     * gives the never-ask callback; otherwise the plain refuse callback runs.
     */
    static void onRequestPermissionsResult(StartGameShowActivity target, int requestCode, int[] grantResults) {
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
            // Codes belonging to other requests are ignored.
            default:
                break;
        }
    }

    /**
     * Given to the tip UI; the WeakReference keeps a pending tip from holding the activity alive.
     */
    private static final class StartGameShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<StartGameShowActivity> weakTarget;

        private StartGameShowActivityOnLocationPermissionPermissionRequest(StartGameShowActivity target) {
            this.weakTarget = new WeakReference<StartGameShowActivity>(target);
        }

        public void proceed() {
            StartGameShowActivity target = weakTarget.get();
            // The activity is gone, so there is nothing to request against.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        public void cancel() {
            StartGameShowActivity target = weakTarget.get();
            if (target == null) return;
            // Declining at the tip is treated as an ordinary refusal, never as never-ask.
            target.onLocationPermissionRefuse();
        }
    }

    private static final class StartGameShowActivitySkipToPlayPermissionRequest implements PermissionRequest {
        private final WeakReference<StartGameShowActivity> weakTarget;

        private StartGameShowActivitySkipToPlayPermissionRequest(StartGameShowActivity target) {
            this.weakTarget = new WeakReference<StartGameShowActivity>(target);
        }

        public void proceed() {
            StartGameShowActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
        }

        public void cancel() {
            StartGameShowActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the media tip likewise maps to the ordinary refusal callback.
            target.onMediaPermissionRefuse();
        }
    }
}
