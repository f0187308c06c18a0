/*
 * Gates the chat screen's camera and voice-recording actions behind runtime permissions. Each
 * check method runs the action at once when the permission is already held. Otherwise it either
 * hands the activity a PermissionRequest to show with its tip, or asks the system directly under
 * that action's request code. The activity must pass its permission result to
 * onRequestPermissionsResult, which matches the request code back to the action or to the refusal
 * or never-ask callback.
 */
package com.bratetix.commonapp.module.message.chat;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
  private static final String[] PERMISSION_TAKECAMERA = new String[] {"android.permission.CAMERA"};

  /**
   * Request code 2 links a system permission result back to the camera flow in
   * onRequestPermissionsResult, so it must stay different from REQUEST_VOICEMODE.
   */
  private static final int REQUEST_TAKECAMERA = 2;

  private static final String[] PERMISSION_VOICEMODE = new String[] {"android.permission.RECORD_AUDIO"};

  private static final int REQUEST_VOICEMODE = 3;

  private ChatActivityPermissionsDispatcher() {
  }

  static void takeCameraWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
      target.takeCamera();
    } else {
      // True when the user denied before but did not choose never to ask again; the activity then
      // shows its tip and decides through proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
        target.showCameraPermissionTip(new ChatActivityTakeCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
      }
    }
  }

  /**
   * Given to the activity's camera tip: proceed sends the system request again and cancel reports
   * a refusal. The weak reference keeps an open tip from holding on to a destroyed activity, and
   * both methods do nothing once it is gone.
   */
  private static final class ChatActivityTakeCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<ChatActivity> weakTarget;

    private ChatActivityTakeCameraPermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<ChatActivity>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
    }

    @Override
    public void cancel() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionRefuse();
    }
  }

  static void voiceModeWithPermissionCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VOICEMODE)) {
      target.voiceMode();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
        target.showAudioPermissionTip(new ChatActivityVoiceModePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
      }
    }
  }

  private static final class ChatActivityVoiceModePermissionRequest implements PermissionRequest {
    private final WeakReference<ChatActivity> weakTarget;

    private ChatActivityVoiceModePermissionRequest(ChatActivity target) {
      this.weakTarget = new WeakReference<ChatActivity>(target);
    }

    @Override
    public void proceed() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
    }

    @Override
    public void cancel() {
      ChatActivity target = weakTarget.get();
      if (target == null) return;
      target.onAudioPermissionRefuse();
    }
  }

  /**
   * Request codes other than the two above fall through to default and are ignored.
   */
  static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKECAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takeCamera();
        } else {
          // After a denial, if no rationale is wanted the user has chosen never to ask again, so
          // the never-ask callback runs instead of the plain refusal.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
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
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
            target.onAudioPermissionNeverAsk();
          } else {
            target.onAudioPermissionRefuse();
          }
        }
        break;
      default:
        break;
    }
  }
}
