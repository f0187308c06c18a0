/*
 * Checks the two location permissions for CityChooseActivity and routes the outcome to its
 * callbacks. The check starts location at once when the permissions are held, hands the activity a
 * PermissionRequest when a rationale is due, and otherwise asks the system. The system's answer
 * comes back through the activity's onRequestPermissionsResult into this class, matched by request
 * code.
 */
package com.bratetix.commonapp.module.city;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CityChooseActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's permission answer back to this check.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 6;
    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private CityChooseActivityPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(CityChooseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.showLocationPermissionTip(new CityChooseActivityOnLocationPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(CityChooseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                // On denial, no rationale means the system will not ask again, so never-ask is
                // reported; otherwise it counts as a plain refusal.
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
            // Other request codes belong to other requests and are ignored.
            default:
                break;
        }
    }

    private static final class CityChooseActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending request does not keep a destroyed activity alive; proceed and cancel
         * do nothing once it is collected.
         */
        private final WeakReference<CityChooseActivity> weakTarget;

        private CityChooseActivityOnLocationPermissionPermissionRequest(CityChooseActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CityChooseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            CityChooseActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }
}
