/*
 * Routes the fragment's location-permission request. If fine and coarse location are both already
 * held, onLocationPermission runs at once. If the system says a rationale should be shown, a
 * PermissionRequest is handed to showLocationPermissionTip. Otherwise the system is asked directly
 * with request code 23. The answer comes back through onRequestPermissionsResult, which maps it to
 * the fragment's granted, refused or never-ask callback.
 */
package com.bratetix.commonapp.module.home.dihuang;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class QianDuDihuangFragmentPermissionsDispatcher {

  /**
   * Ties requests to their results. Any other code passed to onRequestPermissionsResult is
   * ignored.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 23;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private QianDuDihuangFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(QianDuDihuangFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new QianDuDihuangFragmentOnLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(QianDuDihuangFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onLocationPermission();
      } else {
        // After a denial, a missing rationale flag means the user chose not to be asked again,
        // which calls onLocationPermissionNeverAsk. Otherwise it is a plain refusal.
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

  private static final class QianDuDihuangFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * The reference is weak so a pending request does not keep the fragment alive. proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<QianDuDihuangFragment> weakTarget;

    private QianDuDihuangFragmentOnLocationPermissionPermissionRequest(QianDuDihuangFragment target) {
      this.weakTarget = new WeakReference<QianDuDihuangFragment>(target);
    }

    @Override
    public void proceed() {
      QianDuDihuangFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(QianDuDihuangFragmentPermissionsDispatcher.PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      QianDuDihuangFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
