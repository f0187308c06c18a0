/*
 * Runs the location permission flow for FullScreenPushActivity.
 * onLocationPermissionWithPermissionCheck either calls onLocationPermission at once, shows the
 * activity's rationale tip with a request object, or asks the system directly. The activity must
 * then pass the system's answer to onRequestPermissionsResult, which calls back
 * onLocationPermission, onLocationPermissionNeverAsk or onLocationPermissionRefuse.
 */
package com.bratetix.commonapp.module.room.anchor;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FullScreenPushActivityPermissionsDispatcher {
    /**
     * Fine and coarse location are requested together, and the check passes only when both are
     * held.
     */
    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code that ties the system callback to this flow; results carrying any other code are
     * ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 9;


    private FullScreenPushActivityPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(FullScreenPushActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new FullScreenPushActivityOnLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    /**
     * A denial with no rationale left to show counts as never-ask; a denial that still allows a
     * rationale counts as a plain refusal.
     */
    static void onRequestPermissionsResult(FullScreenPushActivity target, int requestCode, int[] grantResults) {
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
        }
    }

    /**
     * Handed to the rationale tip: proceed asks the system, and cancel reports a refusal. The weak
     * reference lets the activity be collected while the tip is pending, in which case both calls
     * do nothing.
     */
    private static final class FullScreenPushActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<FullScreenPushActivity> weakTarget;

        private FullScreenPushActivityOnLocationPermissionPermissionRequest(FullScreenPushActivity target) {
            this.weakTarget = new WeakReference<FullScreenPushActivity>(target);
        }

        @Override
        public void proceed() {
            FullScreenPushActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            FullScreenPushActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }
}
