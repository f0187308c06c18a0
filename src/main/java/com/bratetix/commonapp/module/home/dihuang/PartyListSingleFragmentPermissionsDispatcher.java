/*
 * Runs onLocationPermission only once both location permissions are granted. If they are already
 * held, it calls onLocationPermission at once; if a rationale should be shown,
 * showLocationPermissionTip receives a request object whose proceed or cancel continues the flow;
 * otherwise the system request is sent with code 16. The fragment must forward its permission
 * result to onRequestPermissionsResult, which calls onLocationPermission on success, and
 * onLocationPermissionNeverAsk or onLocationPermissionRefuse on denial.
 */
package com.bratetix.commonapp.module.home.dihuang;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PartyListSingleFragmentPermissionsDispatcher {
  /**
   * Request code that onRequestPermissionsResult matches; other codes are ignored.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 16;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private PartyListSingleFragmentPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(PartyListSingleFragment target) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new PartyListSingleFragmentOnLocationPermissionPermissionRequest(target));
      } else { 
        target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(PartyListSingleFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onLocationPermission();
        } else {
          // After a denial, no rationale to show means the user chose not to be asked again.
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

  private static final class PartyListSingleFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending request from holding the fragment; once it has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<PartyListSingleFragment> weakTarget;

    private PartyListSingleFragmentOnLocationPermissionPermissionRequest(PartyListSingleFragment target) {
      this.weakTarget = new WeakReference<PartyListSingleFragment>(target);
    }

    @Override
    public void proceed() {
      PartyListSingleFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      PartyListSingleFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
