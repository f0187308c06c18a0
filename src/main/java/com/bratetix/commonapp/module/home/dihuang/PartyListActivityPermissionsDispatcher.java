/*
 * Runs the location permission flow for PartyListActivity. The check calls onLocationPermission
 * when both fine and coarse location are granted. It hands a PermissionRequest to
 * showLocationPermissionTip when a rationale is due, and otherwise asks the system directly.
 * Results must be sent to onRequestPermissionsResult, which turns the grant outcome into the
 * activity's callbacks.
 */
package com.bratetix.commonapp.module.home.dihuang;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PartyListActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results with other codes are ignored.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 15;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private PartyListActivityPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(PartyListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
      target.showLocationPermissionTip(new PartyListActivityOnLocationPermissionPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PartyListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      // The grant succeeds only if every requested permission was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onLocationPermission();
      } else {
          // A denial with no rationale due counts as "never ask again"; otherwise it is a plain
          // refusal.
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

  private static final class PartyListActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak reference, so a pending request does not keep a destroyed activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<PartyListActivity> weakTarget;

    private PartyListActivityOnLocationPermissionPermissionRequest(PartyListActivity target) {
      this.weakTarget = new WeakReference<PartyListActivity>(target);
    }

    @Override
    public void proceed() {
      PartyListActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      PartyListActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
