/*
 * Guards getRoomInfo behind the camera and microphone permissions. When both are held, the fetch
 * runs immediately. Otherwise the activity's rationale hook receives a request object, or the
 * system dialog opens with request code 18. The result callback then calls getRoomInfo or one of
 * the two denial handlers. The rationale request holds the activity weakly and does nothing once
 * it has been collected.
 */
package com.bratetix.commonapp.module.room;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PlayLiveActivityPermissionsDispatcher {
  private static final String[] PERMISSION_GETROOMINFO = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private static final int REQUEST_GETROOMINFO = 18;

  private PlayLiveActivityPermissionsDispatcher() {
  }

  static void getRoomInfoWithPermissionCheck(@NonNull PlayLiveActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETROOMINFO)) {
      target.getRoomInfo();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETROOMINFO)) {
        target.showMediaPermissionTip(new PlayLiveActivityGetRoomInfoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETROOMINFO, REQUEST_GETROOMINFO);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull PlayLiveActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETROOMINFO:
      // The fetch proceeds only when all requested permissions were granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getRoomInfo();
      } else {
        // After a denial, no rationale being due means the user chose never to be asked again;
        // otherwise it is an ordinary refusal.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETROOMINFO)) {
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

  private static final class PlayLiveActivityGetRoomInfoPermissionRequest implements PermissionRequest {
    private final WeakReference<PlayLiveActivity> weakTarget;

    private PlayLiveActivityGetRoomInfoPermissionRequest(PlayLiveActivity target) {
      this.weakTarget = new WeakReference<PlayLiveActivity>(target);
    }

    @Override
    public void proceed() {
      PlayLiveActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETROOMINFO, REQUEST_GETROOMINFO);
    }

    @Override
    public void cancel() {
      PlayLiveActivity target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale counts as a plain refusal, not a never-ask.
      target.onMediaPermissionRefuse();
    }
  }
}
