/*
 * Guards two actions of StartYuYinShowActivity behind runtime permissions: starting location,
 * which needs fine and coarse location, and skipToPlay, which needs camera and record audio. Each
 * check method runs the action at once if all permissions are held. Otherwise it hands the
 * activity a PermissionRequest for a rationale, or asks the system directly. The system's answer
 * comes back through onRequestPermissionsResult. The request code picks the group, and the outcome
 * becomes grant, never-ask or refuse.
 */
package com.bratetix.commonapp.module.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartYuYinShowActivityPermissionsDispatcher {
    /**
     * The request codes must differ, since they are the only way onRequestPermissionsResult tells
     * the two groups apart.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 31;
    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_SKIPTOPLAY = 32;
    private static final String[] PERMISSION_SKIPTOPLAY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private StartYuYinShowActivityPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(StartYuYinShowActivity target) {
        // hasSelfPermissions is true only when every permission in the array is held.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.showLocationPermissionTip(new StartYuYinShowActivityOnLocationPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

    }

    static void skipToPlayWithPermissionCheck(StartYuYinShowActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
            target.skipToPlay();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
            target.showMediaPermissionTip(new StartYuYinShowActivitySkipToPlayPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
        }

    }

    /**
     * The activity must forward its system callback here, or neither the grant nor the denial
     * handlers run.
     */
    static void onRequestPermissionsResult(StartYuYinShowActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                    target.onLocationPermissionNeverAsk();
                } else {
                    target.onLocationPermissionRefuse();
                }
                break;
            case REQUEST_SKIPTOPLAY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.skipToPlay();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                    target.onMediaPermissionNeverAsk();
                } else {
                    target.onMediaPermissionRefuse();
                }
        }

    }

    /**
     * Holds the activity weakly, so a pending rationale does not keep a destroyed activity alive.
     * proceed asks again with the same request code, so the answer lands in the location branch.
     */
    private static final class StartYuYinShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<StartYuYinShowActivity> weakTarget;

        private StartYuYinShowActivityOnLocationPermissionPermissionRequest(StartYuYinShowActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StartYuYinShowActivity target = this.weakTarget.get();
            if(target != null) {
            	ActivityCompat.requestPermissions(target, StartYuYinShowActivityPermissionsDispatcher.PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }

        @Override
        public void cancel() {
            StartYuYinShowActivity target = this.weakTarget.get();
            if(target != null) {
                target.onLocationPermissionRefuse();
            }
        }
    }

    /**
     * The media counterpart: proceed asks again with the skip-to-play code, and cancel reports a
     * refusal.
     */
    private static final class StartYuYinShowActivitySkipToPlayPermissionRequest implements PermissionRequest {
        private final WeakReference<StartYuYinShowActivity> weakTarget;

        private StartYuYinShowActivitySkipToPlayPermissionRequest(StartYuYinShowActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StartYuYinShowActivity target = this.weakTarget.get();
            if(target != null) {
            	ActivityCompat.requestPermissions(target, StartYuYinShowActivityPermissionsDispatcher.PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
            }
        }

        @Override
        public void cancel() {
            StartYuYinShowActivity target = this.weakTarget.get();
            if(target != null) {
                target.onMediaPermissionRefuse();
            }
        }
    }
}
