/*
 * Checks and requests storage and phone-state permissions for LauncherActivity, then routes the
 * outcome to its callbacks. If all are held, onPermissionOK runs at once. Otherwise the activity
 * is either asked to show a rationale, given a PermissionRequest that can resume or cancel, or the
 * request is made straight away with code 12. The activity must forward onRequestPermissionsResult
 * here to finish the flow.
 */
package com.bratetix.commonapp.module.launcher;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LauncherActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONPERMISSIONOK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    /**
     * Only this code is handled in onRequestPermissionsResult; other codes are ignored.
     */
    private static final int REQUEST_ONPERMISSIONOK = 12;

    private LauncherActivityPermissionsDispatcher() {
    }

    static void onPermissionOKWithPermissionCheck(LauncherActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONOK)) {
            target.onPermissionOK();
        } else {
            // True when the user has denied before without choosing "don't ask again", so the tip
            // is shown first.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONOK)) {
                target.showPermissionTip(new LauncherActivityOnPermissionOKPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONOK, REQUEST_ONPERMISSIONOK);
            }
        }
    }

    static void onRequestPermissionsResult(LauncherActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONOK:
                // Passes only if every entry in grantResults is granted; one denial fails the
                // whole set.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionOK();
                } else {
                    // After a denial, a false rationale means "don't ask again" was chosen, which
                    // routes to onPermissionNeverAsk; otherwise it is a plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONOK)) {
                        target.onPermissionNeverAsk();
                    } else {
                        target.onPermissionRefuse();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class LauncherActivityOnPermissionOKPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending tip does not keep a finished activity in memory.
         */
        private final WeakReference<LauncherActivity> weakTarget;

        private LauncherActivityOnPermissionOKPermissionRequest(LauncherActivity target) {
            this.weakTarget = new WeakReference<LauncherActivity>(target);
        }

        @Override
        public void proceed() {
            LauncherActivity target = weakTarget.get();
            // Does nothing if the activity is already gone.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONOK, REQUEST_ONPERMISSIONOK);
        }

        @Override
        public void cancel() {
            LauncherActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionRefuse();
        }
    }
}
