/*
 * Runs the location permission flow for NearInHomeFragment and sends each outcome back to one of
 * its callbacks. If permission is already held it calls onLocationPermission. If a rationale is
 * due, it passes a PermissionRequest to showLocationPermissionTip, and proceed makes the system
 * request; otherwise the system request is made directly. onRequestPermissionsResult then treats a
 * grant as success, and a denial as never-ask or refuse depending on whether a rationale would
 * still be shown.
 */
package com.bratetix.commonapp.module.home.near;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NearInHomeFragmentPermissionsDispatcher {
  /**
   * Request code that links the system result back to this flow; results with any other code are
   * ignored.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 14;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private NearInHomeFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(NearInHomeFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new NearInHomeFragmentOnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(NearInHomeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermission();
      } else {
        // After a denial, a missing rationale is the sign that the user blocked further prompts.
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

  /**
   * Holds the fragment weakly so a pending request does not keep it in memory; proceed and cancel
   * do nothing once it has been collected.
   */
  private static final class NearInHomeFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<NearInHomeFragment> weakTarget;

    private NearInHomeFragmentOnLocationPermissionPermissionRequest(NearInHomeFragment target) {
      this.weakTarget = new WeakReference<NearInHomeFragment>(target);
    }

    @Override
    public void proceed() {
      NearInHomeFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      NearInHomeFragment target = weakTarget.get();
      if (target == null) return;
        target.onLocationPermissionRefuse();
    }
  }
}
