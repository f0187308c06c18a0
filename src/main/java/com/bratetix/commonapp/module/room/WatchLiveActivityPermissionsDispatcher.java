/*
 * Gates WatchLiveActivity.getRoomInfo behind camera and microphone permissions. With both granted,
 * it fetches at once; otherwise it either hands the activity a request object so it can show a
 * rationale, or requests the permissions directly. The activity forwards its permission results
 * here, which fetch on a full grant or report a plain refusal or a never-ask refusal. The request
 * object holds the activity weakly, so a pending rationale does not keep a destroyed activity
 * alive.
 */
package com.bratetix.commonapp.module.room;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WatchLiveActivityPermissionsDispatcher {
  /**
   * Matched in onRequestPermissionsResult; results under any other code are ignored.
   */
  private static final int REQUEST_GETROOMINFO = 33;

  private static final String[] PERMISSION_GETROOMINFO;

  static {
    PERMISSION_GETROOMINFO = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
  }

  private WatchLiveActivityPermissionsDispatcher() {
  }

  static void getRoomInfoWithPermissionCheck(WatchLiveActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETROOMINFO)) {
      target.getRoomInfo();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETROOMINFO)) {
        // The activity decides when to call proceed or cancel on this request.
        target.showMediaPermissionTip(new WatchLiveActivityGetRoomInfoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETROOMINFO, REQUEST_GETROOMINFO);
      }
    }
  }

  static void onRequestPermissionsResult(WatchLiveActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETROOMINFO:
        // Fetches only when every requested permission was granted; a single denial takes the
        // refusal branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getRoomInfo();
        } else {
          // Right after a denial, no rationale means the user chose not to be asked again, so that
          // case is reported as never-ask.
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

  private static final class WatchLiveActivityGetRoomInfoPermissionRequest implements PermissionRequest {
    private final WeakReference<WatchLiveActivity> weakTarget;

    private WatchLiveActivityGetRoomInfoPermissionRequest(WatchLiveActivity target) {
      this.weakTarget = new WeakReference<WatchLiveActivity>(target);
    }

    @Override
    public void proceed() {
      // Null once the activity has been collected, in which case proceed does nothing.
      WatchLiveActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETROOMINFO, REQUEST_GETROOMINFO);
    }

    @Override
    public void cancel() {
      // Cancelling counts as a refusal, which closes the activity.
      WatchLiveActivity target = weakTarget.get();
      if (target == null) return;
      target.onMediaPermissionRefuse();
    }
  }
}
