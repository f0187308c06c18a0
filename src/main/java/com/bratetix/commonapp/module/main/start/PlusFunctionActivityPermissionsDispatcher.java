/*
 * Connects the activity's permission callbacks to the Android runtime permission flow for two
 * groups: location, and camera with microphone. Each entry point calls the action method when
 * every permission is held. It hands over a rationale request when the system asks for one, and
 * otherwise asks the system directly. The system's answer returns through
 * onRequestPermissionsResult, which matches the request code and then picks the grant, never-ask
 * or refuse callback.
 */
package com.bratetix.commonapp.module.main.start;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PlusFunctionActivityPermissionsDispatcher {
    /**
     * Both fine and coarse location must be granted for the group to count as held.
     */
    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * The two request codes must differ, because onRequestPermissionsResult tells the groups apart
     * only by them.
     */
    private static final int REQUEST_ONLOCATIONPERMISSION = 19;

    private static final String[] PERMISSION_SKIPTOPLAY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_SKIPTOPLAY = 20;

    /**
     * Only static methods are used, so no instance is ever made.
     */
    private PlusFunctionActivityPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(PlusFunctionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            // The library reports true when the system says an explanation should be shown for at
            // least one permission in the group.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new PlusFunctionActivityOnLocationPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    static void skipToPlayWithPermissionCheck(PlusFunctionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
            target.skipToPlay();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                target.showMediaPermissionTip(new PlusFunctionActivitySkipToPlayPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
            }
        }
    }

    static void onRequestPermissionsResult(PlusFunctionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                // verifyPermissions is true only for a non-empty array with every entry granted.
                // An empty array from a cancelled request counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else {
                    // After a denial, no rationale means further prompts will not appear, so the
                    // never-ask callback is chosen over plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                        target.onLocationPermissionNeverAsk();
                    } else {
                        target.onLocationPermissionRefuse();
                    }
                }
                break;
            case REQUEST_SKIPTOPLAY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.skipToPlay();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
                        target.onMediaPermissionNeverAsk();
                    } else {
                        target.onMediaPermissionRefuse();
                    }
                }
                break;
            // Request codes from elsewhere are ignored here; super has already seen them.
            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep a destroyed screen alive.
     * Once the activity is gone, proceed and cancel both do nothing.
     */
    private static final class PlusFunctionActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PlusFunctionActivity> weakTarget;

        private PlusFunctionActivityOnLocationPermissionPermissionRequest(PlusFunctionActivity target) {
            this.weakTarget = new WeakReference<PlusFunctionActivity>(target);
        }

        @Override
        public void proceed() {
            PlusFunctionActivity target = weakTarget.get();
            if (target == null) return;
            // Proceeding re-issues the system prompt with the same code, so its answer comes back
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            PlusFunctionActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }

    /**
     * The camera and microphone counterpart: proceed asks the system again, and cancel routes to
     * onMediaPermissionRefuse, which closes the screen.
     */
    private static final class PlusFunctionActivitySkipToPlayPermissionRequest implements PermissionRequest {
        private final WeakReference<PlusFunctionActivity> weakTarget;

        private PlusFunctionActivitySkipToPlayPermissionRequest(PlusFunctionActivity target) {
            this.weakTarget = new WeakReference<PlusFunctionActivity>(target);
        }

        @Override
        public void proceed() {
            PlusFunctionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
        }

        @Override
        public void cancel() {
            PlusFunctionActivity target = weakTarget.get();
            if (target == null) return;
            target.onMediaPermissionRefuse();
        }
    }
}
