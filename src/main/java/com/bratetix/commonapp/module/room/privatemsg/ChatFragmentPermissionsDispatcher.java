package com.bratetix.commonapp.module.room.privatemsg;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs the camera and voice actions of {@link ChatFragment} once the needed runtime permission
 * is granted, and routes rationale, refusal and "never ask again" results back to the fragment.
 */
final class ChatFragmentPermissionsDispatcher {
    /**
     * Request codes 4 and 5 tell the two flows apart in onRequestPermissionsResult; they must stay
     * distinct from any other request code the fragment uses.
     */
    private static final String[] PERMISSION_TAKECAMERA = new String[] {"android.permission.CAMERA"};
    private static final int REQUEST_TAKECAMERA = 4;
    private static final String[] PERMISSION_VOICEMODE = new String[] {"android.permission.RECORD_AUDIO"};
    private static final int REQUEST_VOICEMODE = 5;

    private ChatFragmentPermissionsDispatcher() {
    }

    /**
     * Takes a picture right away if the camera permission is held; otherwise shows the rationale
     * tip or requests the permission.
     */
    static void takeCameraWithPermissionCheck(ChatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                target.showCameraPermissionTip(new ChatFragmentTakeCameraPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
            }
        }
    }

    /**
     * Handles the permission result: runs the action when granted, otherwise reports either a
     * refusal or a "never ask again" denial to the fragment.
     *
     * @param requestCode  The request code passed to requestPermissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    static void onRequestPermissionsResult(ChatFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else {
                    // After a denial, no rationale being offered means the user chose "never ask
                    // again", so asking again would show nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ChatFragmentPermissionsDispatcher.PERMISSION_TAKECAMERA)) {
                        target.onCameraPermissionNeverAsk();
                    } else {
                        target.onCameraPermissionRefuse();
                    }
                }
                break;
            case REQUEST_VOICEMODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.voiceMode();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, ChatFragmentPermissionsDispatcher.PERMISSION_VOICEMODE)) {
                        target.onAudioPermissionNeverAsk();
                    } else {
                        target.onAudioPermissionRefuse();
                    }
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }

    /**
     * Switches to voice mode right away if the record audio permission is held; otherwise shows
     * the rationale tip or requests the permission.
     */
    static void voiceModeWithPermissionCheck(ChatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_VOICEMODE)) {
            target.voiceMode();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
                target.showAudioPermissionTip(new ChatFragmentVoiceModePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
            }
        }
    }

    /**
     * Holds the fragment weakly so a rationale dialog left open cannot keep a destroyed fragment
     * alive; both callbacks do nothing once it is gone.
     */
    private static final class ChatFragmentTakeCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ChatFragment> weakTarget;

        private ChatFragmentTakeCameraPermissionRequest(ChatFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }

        @Override
        public void cancel() {
            ChatFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Dismissing the rationale is treated the same as refusing the permission.
            target.onCameraPermissionRefuse();
        }
    }

    private static final class ChatFragmentVoiceModePermissionRequest implements PermissionRequest {
        private final WeakReference<ChatFragment> weakTarget;

        private ChatFragmentVoiceModePermissionRequest(ChatFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
        }

        @Override
        public void cancel() {
            ChatFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onAudioPermissionRefuse();
        }
    }
}
