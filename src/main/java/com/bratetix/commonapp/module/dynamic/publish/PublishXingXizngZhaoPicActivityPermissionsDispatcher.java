/*
 * Gates the photo screen's camera on the CAMERA and RECORD_AUDIO permissions and routes the
 * outcome back to it. If both are granted it calls startCamera at once; otherwise it either
 * requests them or first hands the screen a PermissionRequest when a rationale should be shown.
 * The screen must forward onRequestPermissionsResult here so a grant starts the camera and a
 * denial reaches the refuse or never-ask callback.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PublishXingXizngZhaoPicActivityPermissionsDispatcher {
  /**
   * Request code that ties the system's permission result back to this check.
   */
  private static final int REQUEST_STARTCAMERA = 22;

  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private PublishXingXizngZhaoPicActivityPermissionsDispatcher() {
  }

  static void startCameraWithPermissionCheck(PublishXingXizngZhaoPicActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else {
      // When a rationale is due, the request is handed to the screen to proceed or cancel instead
      // of being sent directly.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        target.showMediaPermissionTip(new PublishXingXizngZhaoPicActivityStartCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(PublishXingXizngZhaoPicActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
      // Both permissions must be granted to start the camera; with any denial, a rationale that is
      // no longer offered is reported as never-ask, otherwise as a plain refusal.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startCamera();
      } else {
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

  private static final class PublishXingXizngZhaoPicActivityStartCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished screen alive; if it has been
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<PublishXingXizngZhaoPicActivity> weakTarget;

    private PublishXingXizngZhaoPicActivityStartCameraPermissionRequest(PublishXingXizngZhaoPicActivity target) {
      this.weakTarget = new WeakReference<PublishXingXizngZhaoPicActivity>(target);
    }

    @Override
    public void proceed() {
      PublishXingXizngZhaoPicActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      PublishXingXizngZhaoPicActivity target = weakTarget.get();
      if (target == null) return;
      target.onMediaPermissionRefuse();
    }
  }
}
