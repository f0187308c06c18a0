/*
 * Gates EditInfoActivity's photo chooser on storage and camera permissions.
 * showPhotoChooseDialogWithPermissionCheck either opens the chooser at once, hands a rationale
 * request to the activity, or asks the system directly. The activity must forward its
 * onRequestPermissionsResult here, where an answer under request code 7 becomes one of three
 * outcomes: opening the chooser, the refuse callback, or the never-ask callback.
 */
package com.bratetix.commonapp.module.personal.edit;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditInfoActivityPermissionsDispatcher {
  /**
   * The request code matched in onRequestPermissionsResult; results with any other code fall
   * through the switch untouched.
   */
  private static final int REQUEST_SHOWPHOTOCHOOSEDIALOG = 7;

  /**
   * All three permissions must be granted together before the chooser opens.
   */
  private static final String[] PERMISSION_SHOWPHOTOCHOOSEDIALOG = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private EditInfoActivityPermissionsDispatcher() {
  }

  static void showPhotoChooseDialogWithPermissionCheck(EditInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHOTOCHOOSEDIALOG)) {
      target.showPhotoChooseDialog();
    } else {
      // When a rationale is due, the activity decides whether to proceed or cancel through the
      // PermissionRequest it receives.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHOTOCHOOSEDIALOG)) {
        target.showCameraPermissionTip(new EditInfoActivityShowPhotoChooseDialogPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHOTOCHOOSEDIALOG, REQUEST_SHOWPHOTOCHOOSEDIALOG);
      }
    }
  }

  static void onRequestPermissionsResult(EditInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHOTOCHOOSEDIALOG:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPhotoChooseDialog();
      } else {
        // After a denial, the absence of a rationale flag is taken as never-ask-again, so the
        // never-ask callback runs instead of the plain refusal.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHOTOCHOOSEDIALOG)) {
          target.onCameraPermissionNeverAsk();
        } else {
          target.onCameraPermissionRefuse();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale prompt does not keep it reachable; both
   * actions do nothing once the activity is gone.
   */
  private static final class EditInfoActivityShowPhotoChooseDialogPermissionRequest implements PermissionRequest {
    private final WeakReference<EditInfoActivity> weakTarget;

    private EditInfoActivityShowPhotoChooseDialogPermissionRequest(EditInfoActivity target) {
      this.weakTarget = new WeakReference<EditInfoActivity>(target);
    }

    @Override
    public void proceed() {
      EditInfoActivity target = weakTarget.get();
      if (target == null) return;
      // Reuses the same request code so the system's answer reaches the switch in
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHOTOCHOOSEDIALOG, REQUEST_SHOWPHOTOCHOOSEDIALOG);
    }

    @Override
    public void cancel() {
      EditInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionRefuse();
    }
  }
}
