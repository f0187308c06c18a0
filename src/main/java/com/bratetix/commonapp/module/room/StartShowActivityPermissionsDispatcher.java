/*
 * Gates two StartShowActivity actions behind Android runtime permissions: fine and coarse
 * location, and camera plus microphone. Each WithPermissionCheck method runs the action at once if
 * every permission in its set is held. Otherwise it either shows the activity's rationale tip,
 * passing a PermissionRequest object, or asks the system directly. The activity must forward its
 * permission callback to onRequestPermissionsResult, which uses the request code to decide between
 * granted, refused and never-ask outcomes.
 */
package com.bratetix.commonapp.module.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartShowActivityPermissionsDispatcher {
    /**
     * Request codes tie each system request to its result branch, so the value passed to
     * requestPermissions must match the switch case and differ from REQUEST_SKIPTOPLAY.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 29;

    /**
     * hasSelfPermissions and verifyPermissions treat this set as one unit, so the action runs only
     * when both permissions are granted.
     */
    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_SKIPTOPLAY = 30;

    private static final String[] PERMISSION_SKIPTOPLAY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private StartShowActivityPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(StartShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            // The rationale check is true after an earlier plain denial. In that case the
            // activity's tip decides, through proceed or cancel, whether the system dialog is
            // shown.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new StartShowActivityOnLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    static void skipToPlayWithPermissionCheck(StartShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
            target.skipToPlay();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                target.showMediaPermissionTip(new StartShowActivitySkipToPlayPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
            }
        }
    }

    /**
     * grantResults are checked as a whole. For example, camera granted but audio denied counts as
     * a failure for the media branch.
     */
    static void onRequestPermissionsResult(StartShowActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the dialog, so the never-ask handler runs instead of the plain refusal
                    // handler.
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
            // Codes that neither method issued are ignored here, leaving other requests to the
            // activity.
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale tip does not keep a destroyed activity
     * alive. proceed and cancel do nothing once it has been collected.
     */
    private static final class StartShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<StartShowActivity> weakTarget;

        private StartShowActivityOnLocationPermissionPermissionRequest(StartShowActivity target) {
            this.weakTarget = new WeakReference<StartShowActivity>(target);
        }

        @Override // permissions.dispatcher.PermissionRequest
        public void proceed() {
            StartShowActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }

        @Override // permissions.dispatcher.PermissionRequest
        public void cancel() {
            StartShowActivity target = this.weakTarget.get();
            if (target != null) {
                target.onLocationPermissionRefuse();
            }
        }
    }

    /**
     * Mirrors the location request object for the media permissions. cancel reports a refusal
     * through onMediaPermissionRefuse.
     */
    private static final class StartShowActivitySkipToPlayPermissionRequest implements PermissionRequest {
        private final WeakReference<StartShowActivity> weakTarget;

        private StartShowActivitySkipToPlayPermissionRequest(StartShowActivity target) {
            this.weakTarget = new WeakReference<StartShowActivity>(target);
        }

        @Override // permissions.dispatcher.PermissionRequest
        public void proceed() {
            StartShowActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
        }

        @Override // permissions.dispatcher.PermissionRequest
        public void cancel() {
            StartShowActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onMediaPermissionRefuse();
        }
    }
}
