/*
 * Runs the camera-and-microphone permission flow for RecordVideoPreActivity. It proceeds directly
 * when both are held, otherwise it either shows a rationale request or asks the system. It then
 * maps the result for request code 26 to the activity's next step or to one of its refusal
 * callbacks.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordVideoPreActivityPermissionsDispatcher {
  /**
   * Ties the system result back to this request; other request codes are ignored.
   */
  private static final int REQUEST_NEXTACTIVITY = 26;

  private static final String[] PERMISSION_NEXTACTIVITY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private RecordVideoPreActivityPermissionsDispatcher() {
  }

  static void nextActivityWithPermissionCheck(RecordVideoPreActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEXTACTIVITY)) {
      target.nextActivity();
    } else {
      // When a rationale is due, the activity decides, through the request object, whether to ask
      // again or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEXTACTIVITY)) {
        target.showMediaPermissionTip(new RecordVideoPreActivityNextActivityPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEXTACTIVITY, REQUEST_NEXTACTIVITY);
      }
    }
  }

  static void onRequestPermissionsResult(RecordVideoPreActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEXTACTIVITY:
      // Continues only when every requested permission was granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.nextActivity();
      } else {
        // After a denial, the absence of a rationale flag is treated as "never ask again".
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEXTACTIVITY)) {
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

  private static final class RecordVideoPreActivityNextActivityPermissionRequest implements PermissionRequest {
    /**
     * Holds the activity weakly so a pending request does not keep a destroyed activity alive;
     * both actions do nothing once it is gone.
     */
    private final WeakReference<RecordVideoPreActivity> weakTarget;

    private RecordVideoPreActivityNextActivityPermissionRequest(RecordVideoPreActivity target) {
      this.weakTarget = new WeakReference<RecordVideoPreActivity>(target);
    }

    @Override
    public void proceed() {
      RecordVideoPreActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEXTACTIVITY, REQUEST_NEXTACTIVITY);
    }

    @Override
    public void cancel() {
      RecordVideoPreActivity target = weakTarget.get();
      if (target == null) return;
      target.onMediaPermissionRefuse();
    }
  }
}
