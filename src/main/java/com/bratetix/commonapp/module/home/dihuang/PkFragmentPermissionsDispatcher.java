/*
 * Routes the fragment's location-permission flow. If both fine and coarse location are already
 * held, it calls onLocationPermission at once. Otherwise it either hands the fragment a request
 * object so a rationale can be shown, or asks the system directly with request code 17. The
 * system's answer must be passed to onRequestPermissionsResult, which matches that code and calls
 * the granted, refused or never-ask callback.
 */
package com.bratetix.commonapp.module.home.dihuang;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PkFragmentPermissionsDispatcher {
  private static final int REQUEST_ONLOCATIONPERMISSION = 17;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private PkFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(PkFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new PkFragmentOnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PkFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermission();
        } else {
          // After a denial, the absence of a rationale means the user chose not to be asked again,
          // so the never-ask callback runs instead of the plain refusal.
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

  private static final class PkFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale request does not keep the fragment alive; both
     * methods do nothing once the fragment has been collected.
     */
    private final WeakReference<PkFragment> weakTarget;

    private PkFragmentOnLocationPermissionPermissionRequest(PkFragment target) {
      this.weakTarget = new WeakReference<PkFragment>(target);
    }

    @Override
    public void proceed() {
      PkFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      PkFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
