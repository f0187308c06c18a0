/*
 * Runtime permission flow for the camera. startCameraWithPermissionCheck starts the camera at once
 * when the permissions are held, hands the activity a PermissionRequest when an explanation should
 * come first, and otherwise asks the system directly. onRequestPermissionsResult then turns the
 * system answer into startCamera or one of two refusal callbacks. Both request paths use the same
 * request code and permission set, so answers are matched by that code.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PublishPicActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; answers with any other code are ignored.
   */
  private static final int REQUEST_STARTCAMERA = 21;

  /**
   * Both camera and audio must be granted; startCamera runs only when every one is.
   */
  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private PublishPicActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(PublishPicActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        target.showMediaPermissionTip(new PublishPicActivityStartCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(PublishPicActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCamera();
        } else {
          // No rationale after a denial means the user asked not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.onMediaPermissionNeverAsk();
          } else {
            target.onMediaPermissionRefuse();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class PublishPicActivityStartCameraPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending request does not keep the activity alive; proceed and cancel do nothing
     * once it has been collected.
     */
    private final WeakReference<PublishPicActivity> weakTarget;

    private PublishPicActivityStartCameraPermissionRequest(PublishPicActivity target) {
      this.weakTarget = new WeakReference<PublishPicActivity>(target);
    }

    @Override
    public void proceed() {
      PublishPicActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      PublishPicActivity target = weakTarget.get();
      if (target == null) return;
      target.onMediaPermissionRefuse();
    }
  }
}
