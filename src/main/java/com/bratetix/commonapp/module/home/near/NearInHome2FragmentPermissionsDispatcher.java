/*
 * Routes the fragment's location permission check through PermissionsDispatcher helpers. It calls
 * onLocationPermission when both location permissions are already held, shows a rationale through
 * showLocationPermissionTip when the system asks for one, and otherwise requests the permissions
 * directly. The result returns through the fragment's onRequestPermissionsResult, which forwards
 * here.
 */
package com.bratetix.commonapp.module.home.near;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NearInHome2FragmentPermissionsDispatcher {
  private static final int REQUEST_ONLOCATIONPERMISSION = 13;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private NearInHome2FragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(NearInHome2Fragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new NearInHome2FragmentOnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(NearInHome2Fragment target, int requestCode, int[] grantResults) {
    // Other request codes are ignored, so results for any other request the fragment makes pass
    // through untouched.
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onLocationPermission();
      } else {
        // A denial where no rationale is wanted is treated as never-ask-again; otherwise it counts
        // as a plain refusal.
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

  private static final class NearInHome2FragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<NearInHome2Fragment> weakTarget;

    private NearInHome2FragmentOnLocationPermissionPermissionRequest(NearInHome2Fragment target) {
      // Held weakly so that a pending rationale request does not keep the fragment alive; proceed
      // and cancel do nothing once it is gone.
      this.weakTarget = new WeakReference<NearInHome2Fragment>(target);
    }

    @Override
    public void proceed() {
      NearInHome2Fragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      NearInHome2Fragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
