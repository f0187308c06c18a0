/*
 * Routes the fragment's location-permission flow. onLocationPermissionWithPermissionCheck calls
 * onLocationPermission when the listed location permissions are held. Otherwise it either hands a
 * PermissionRequest to showLocationPermissionTip when a rationale should be shown, or asks the
 * system directly. onRequestPermissionsResult, fed from the fragment's override, matches request
 * code 11 and calls the granted, never-ask or refused handler.
 */
package com.bratetix.commonapp.module.home.near;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HaniNearlyFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private HaniNearlyFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(HaniNearlyFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new OnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(HaniNearlyFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      // Same code as passed to requestPermissions; other request codes are ignored.
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onLocationPermission();
      } else {
        // A denial with no rationale left to show is treated as never-ask-again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
          target.onLocationPermissionNeverAsk();
        } else {
          target.onLocationPermissionRefuse();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final int REQUEST_ONLOCATIONPERMISSION = 11;

  private static final class OnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weakly held so a pending request does not keep the fragment alive; proceed and cancel do
     * nothing once it has been collected.
     */
    private final WeakReference<HaniNearlyFragment> weakTarget;

    private OnLocationPermissionPermissionRequest(HaniNearlyFragment target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      HaniNearlyFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      HaniNearlyFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
