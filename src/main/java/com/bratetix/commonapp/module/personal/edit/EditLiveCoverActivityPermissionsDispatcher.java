/*
 * Gates EditLiveCoverActivity.takeCamera behind the CAMERA runtime permission.
 * takeCameraWithPermissionCheck has three outcomes: it runs the action at once, hands a
 * PermissionRequest to the activity's rationale tip, or asks the system. The activity must forward
 * its onRequestPermissionsResult callback to the static method here. That method routes the answer
 * to takeCamera, onCameraPermissionNeverAsk or onCameraPermissionRefuse.
 */
package com.bratetix.commonapp.module.personal.edit;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditLiveCoverActivityPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_TAKECAMERA = 8;

    private static final String[] PERMISSION_TAKECAMERA = new String[] {"android.permission.CAMERA"};

    private EditLiveCoverActivityPermissionsDispatcher() {
    }

    static void takeCameraWithPermissionCheck(EditLiveCoverActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
            // The rationale path asks nothing yet; the request only goes out if the tip calls
            // proceed() on the passed object.
            target.showCameraPermissionTip(new EditLiveCoverActivityTakeCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }
    }

    static void onRequestPermissionsResult(EditLiveCoverActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionRefuse();
                }
                break;
            default:
                break;
        }
    }

    private static final class EditLiveCoverActivityTakeCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a tip that outlives the activity does not keep it alive; proceed and
         * cancel do nothing once it is collected.
         */
        private final WeakReference<EditLiveCoverActivity> weakTarget;

        private EditLiveCoverActivityTakeCameraPermissionRequest(EditLiveCoverActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EditLiveCoverActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }

        @Override
        public void cancel() {
            EditLiveCoverActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionRefuse();
        }
    }
}
