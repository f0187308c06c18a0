/*
 * Routes location permission checks and results for QianDuNearFragment under request code 24, with
 * the same permission pair as the QianDuNearFragment1 dispatcher. With both permissions held it
 * calls onLocationPermission; if a rationale is due it gives showLocationPermissionTip a request
 * object. Otherwise it requests the permissions directly. onRequestPermissionsResult must receive
 * the fragment's result, and it chooses among the granted, never-ask and refused callbacks.
 */
package com.bratetix.commonapp.module.home.near;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QianDuNearFragmentPermissionsDispatcher {
  /**
   * Result code 24 is handled by onRequestPermissionsResult; other codes fall to the empty
   * default.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 24;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private QianDuNearFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(QianDuNearFragment target) {
    FragmentActivity activity = target.getActivity();
    String[] PERMISSIONS = PERMISSION_ONLOCATIONPERMISSION;
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
      target.onLocationPermission();
    } else {
      // The rationale branch lets the fragment continue through proceed or give up through cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showLocationPermissionTip(new QianDuNearFragmentOnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSIONS, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(QianDuNearFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermission();
      } else {
        // No rationale after a denial is treated as "never ask again", which calls
        // onLocationPermissionNeverAsk; otherwise onLocationPermissionRefuse is called.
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

  private static final class QianDuNearFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so an outstanding request does not pin the fragment; if it has been collected,
     * proceed and cancel return without action.
     */
    private final WeakReference<QianDuNearFragment> weakTarget;

    private QianDuNearFragmentOnLocationPermissionPermissionRequest(QianDuNearFragment target) {
      this.weakTarget = new WeakReference<QianDuNearFragment>(target);
    }

    @Override
    public void proceed() {
      QianDuNearFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      QianDuNearFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
