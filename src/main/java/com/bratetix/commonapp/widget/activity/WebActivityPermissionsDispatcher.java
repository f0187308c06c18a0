/*
 * Gates WebActivity.takePermission behind the CAMERA runtime permission.
 * takePermissionWithPermissionCheck runs it at once when the permission is granted. Otherwise it
 * either passes a request object to the activity's rationale hook or asks the system directly
 * under code 34. The activity must forward onRequestPermissionsResult here, which then runs
 * takePermission or reports a refusal or a never-ask choice.
 */
package com.bratetix.commonapp.widget.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebActivityPermissionsDispatcher {
    private static final int REQUEST_TAKEPERMISSION = 34;

    private static final String[] PERMISSION_TAKEPERMISSION = new String[]{"android.permission.CAMERA"};

    private WebActivityPermissionsDispatcher() {
    }

    static void takePermissionWithPermissionCheck(WebActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPERMISSION)) {
            target.takePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPERMISSION)) {
                target.showMediaPermissionTip(new WebActivityTakePermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKEPERMISSION, REQUEST_TAKEPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(WebActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePermission();
                } else {
                    // After a denial, no rationale means the user chose not to be asked again;
                    // otherwise it counts as an ordinary refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPERMISSION)) {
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

    private static final class WebActivityTakePermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep a finished activity alive. Both proceed
         * and cancel do nothing once the activity is gone.
         */
        private final WeakReference<WebActivity> weakTarget;

        private WebActivityTakePermissionPermissionRequest(WebActivity target) {
            this.weakTarget = new WeakReference<WebActivity>(target);
        }

        @Override
        public void proceed() {
            WebActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPERMISSION, REQUEST_TAKEPERMISSION);
        }

        @Override
        public void cancel() {
            WebActivity target = weakTarget.get();
            if (target == null) return;
            target.onMediaPermissionRefuse();
        }
    }
}
