/*
 * Handles the CAMERA permission for JiaZuZiLiaoActivity, calling its takeCamera directly when the
 * permission is held and requesting it otherwise. takeCameraWithPermissionCheck is called from the
 * photo dialog, and the system's answer comes back through onRequestPermissionsResult, which the
 * activity forwards here. The nested request object lets the activity resume or cancel the request
 * after a rationale.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class JiaZuZiLiaoActivityPermissionsDispatcher {
    /**
     * The same code is used when requesting and when matching the result; results with any other
     * code are ignored.
     */
    private static final int REQUEST_TAKECAMERA = 7;

    private static final String[] PERMISSION_TAKECAMERA = new String[]{"android.permission.CAMERA"};


    private JiaZuZiLiaoActivityPermissionsDispatcher() {
    }

    static void takeCameraWithPermissionCheck(JiaZuZiLiaoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else {
            // The rationale branch is taken only after an earlier denial on which "never ask
            // again" was not chosen.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                target.showCameraPermissionTip(new JiaZuZiLiaoActivityTakeCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(JiaZuZiLiaoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else {
                    // After a denial, no rationale means the user chose "never ask again", so the
                    // never-ask handler runs; otherwise it counts as a plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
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

    private static final class JiaZuZiLiaoActivityTakeCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<JiaZuZiLiaoActivity> weakTarget;

        private JiaZuZiLiaoActivityTakeCameraPermissionRequest(JiaZuZiLiaoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            JiaZuZiLiaoActivity target = this.weakTarget.get();
            if (target == null)
                return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }

        @Override
        public void cancel() {
            JiaZuZiLiaoActivity target = this.weakTarget.get();
            if (target == null)
                return;
            target.onCameraPermissionRefuse();
        }
    }
}
