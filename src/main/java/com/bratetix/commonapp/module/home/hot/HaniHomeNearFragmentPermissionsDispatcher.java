/*
 * Drives the location permission flow for HaniHomeNearFragment: the fragment starts it with
 * onLocationPermissionWithPermissionCheck and must forward its permission results to
 * onRequestPermissionsResult. Both paths share the fine and coarse location pair and request code
 * 10, which is how a result is matched back to this flow. When a rationale is due, a weakly held
 * request object lets the fragment's tip either ask again or report a refusal.
 */
package com.bratetix.commonapp.module.home.hot;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HaniHomeNearFragmentPermissionsDispatcher {
    private static final int REQUEST_ONLOCATIONPERMISSION = 10;

    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private HaniHomeNearFragmentPermissionsDispatcher() {
    }

    /**
     * Three outcomes: if both permissions are held, the success callback runs at once; if a
     * rationale is due, a request goes to the tip; otherwise the system is asked directly.
     */
    static void onLocationPermissionWithPermissionCheck(HaniHomeNearFragment target) {
        FragmentActivity activity = target.getActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.showLocationPermissionTip(new HaniHomeNearFragmentOnLocationPermissionPermissionRequest(target));
        }
        else {
            target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(HaniHomeNearFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                }
                else {
                    // A denial with no rationale due is taken as the user having chosen not to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                        target.onLocationPermissionNeverAsk();
                    }
                    else {
                        target.onLocationPermissionRefuse();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class HaniHomeNearFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending tip does not keep the fragment alive; proceed and cancel do
         * nothing once it is collected.
         */
        private final WeakReference<HaniHomeNearFragment> weakTarget;

        private HaniHomeNearFragmentOnLocationPermissionPermissionRequest(HaniHomeNearFragment target) {
            this.weakTarget = new WeakReference<HaniHomeNearFragment>(target);
        }

        @Override
        public void proceed() {
            HaniHomeNearFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            HaniHomeNearFragment target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }
}
