/*
 * Background Service driven only by intent actions sent through startService, since binding
 * returns null. One action starts polling the floating-window permission on the main thread every
 * 500 ms until it is granted. Another creates a YuYinWindow for the given RoomInfo, while the Show
 * and Hide actions toggle it and the kill action stops the service. On Android O and later each
 * start briefly puts the service in the foreground and drops that state after one second.
 * onDestroy cancels every pending message and removes the window.
 */
package com.bratetix.commonapp.module.room;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.RoomInfo;

public class FloatWindowService extends Service {
    public static final String TAG = "FloatWindowService";
    public static final int MANAGER_NOTIFICATION_ID = 0x1001;
    public static final String Show = "Show";
    public static final String Hide = "Hide";
    public static final String ACTION_CHECK_PERMISSION_AND_TRY_ADD = "action_check_permission_and_try_add";
    public static final String ACTION_KILL = "action_kill";
    /**
     * The what code for the permission poll; removeMessages keys on it to stop the loop.
     */
    public static final int HANDLER_DETECT_PERMISSION = 0x2001;
    public static final String ACTION_NOT_FULL_SCREEN_TOUCH_ABLE = "action_not_full_screen_touch_able";

    private static final String NOTIFICATION_CHANNEL_ID = "FloatWindowService";

    private YuYinWindow yuYinWindow;
    /**
     * Bound to the main looper, so the polling and the delayed stopForeground both run on the UI
     * thread, whatever thread onStartCommand was reached from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_DETECT_PERMISSION) {
                boolean checked = FloatWindowParamManager.checkPermission(getApplicationContext());
                if (checked) {
                    // A granted check is not trusted while RomUtils.isVivoRom() is true and the
                    // app is in the foreground, so polling keeps going every 500 ms until the app
                    // leaves the foreground.
                    if (RomUtils.isVivoRom() && AppUtils.isAppForeground()) {
                        Log.e(TAG, "悬浮窗权限检查成功，但App处于前台状态，特殊机型会允许App获取权限，特殊机型就是指Vivo这个沙雕");
                        mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                    } else {
                        // Clears any poll still queued so the loop ends; on success only a log
                        // line is written.
                        mHandler.removeMessages(HANDLER_DETECT_PERMISSION);
                        Log.e(TAG, "悬浮窗权限检查成功");
                    }
                } else {
                    Log.e(TAG, "悬浮窗权限检查失败");
                    mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 500);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted by the system with a null intent, and this guard skips
        // all work in that case.
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID, getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                    Notification notification = null;

                    notification = new Notification.Builder(getApplicationContext(),
                            NOTIFICATION_CHANNEL_ID).build();
                    // Enters the foreground under id 10086 using the channel made just above; the
                    // notification is built without setting an icon or any text.
                    startForeground(10086, notification);
                }

                // Leaves the foreground 1000 ms later and removes the notification because of the
                // true argument, so the service goes on as an ordinary started service.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                    }
                }, 1000);
            }

            // Maps a null or empty action to "", because switching on a null String throws a
            // NullPointerException.
            String action = TextUtils.isEmpty(intent.getAction()) ? "" : intent.getAction();
            // Null when the extra is missing; only the ACTION_NOT_FULL_SCREEN_TOUCH_ABLE branch
            // uses it, passing it to the new YuYinWindow.
            RoomInfo roomInfo = (RoomInfo) intent.getSerializableExtra("roominfo");
            switch (action) {
                case ACTION_CHECK_PERMISSION_AND_TRY_ADD://检查悬浮窗权限
                    // When RomUtils.isVivoRom() is true the first check waits 1000 ms; otherwise
                    // it runs on the next loop pass.
                    if (RomUtils.isVivoRom()) {
                        mHandler.sendEmptyMessageDelayed(HANDLER_DETECT_PERMISSION, 1000);
                    } else {
                        mHandler.sendEmptyMessage(HANDLER_DETECT_PERMISSION);
                    }
                    break;
                case ACTION_NOT_FULL_SCREEN_TOUCH_ABLE:
                    showFloatPermissionWindow(roomInfo);
                    break;
                case ACTION_KILL:
                    stopSelf();
                    break;
                // Show and Hide do nothing until a window has been made through
                // ACTION_NOT_FULL_SCREEN_TOUCH_ABLE.
                case Show:
                    if (yuYinWindow != null) {
                        yuYinWindow.show();
                    }
                    break;
                case Hide:
                    if (yuYinWindow != null) {
                        yuYinWindow.hide();
                    }
                    break;
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // brings the null intent handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels both the permission poll and the pending stopForeground runnable, so neither
        // runs against a destroyed service.
        mHandler.removeCallbacksAndMessages(null);
        if (yuYinWindow != null) {
            yuYinWindow.remove();
            yuYinWindow = null;
        }
        super.onDestroy();
    }

    /**
     * 移除旧的悬浮窗并显示新的悬浮窗
     *
     * @param roomInfo
     */
    private void showFloatPermissionWindow(RoomInfo roomInfo) {
        // Removes the current window before building a new one, so the service never keeps two
        // windows attached.
        if (yuYinWindow != null) {
            yuYinWindow.remove();
            yuYinWindow = null;
        }
        yuYinWindow = new YuYinWindow(getApplicationContext(), roomInfo);
        yuYinWindow.show();
    }


    /**
     * 加一个前台Notification
     */
    private void addForegroundNotification() {
        // Makes the channel first, then starts the foreground under MANAGER_NOTIFICATION_ID with a
        // notification that opens the app's launch screen when tapped.
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap())
                .setContentTitle("FloatWindow")
                .setContentText("FloatWindow Check")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent nfIntent = getStartAppIntent(getApplicationContext());
        // With request code 0 and FLAG_UPDATE_CURRENT, a PendingIntent that already exists for the
        // same intent gets its extras replaced and is not duplicated.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.setAutoCancel(false).build();
        startForeground(MANAGER_NOTIFICATION_ID, notification);
    }


    private void createNotificationChannel() {
        // 通知渠道的id
        String id = NOTIFICATION_CHANNEL_ID;
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "Name";
        // 用户可以看到的通知渠道的描述
        String description = "Description";
        // NotificationChannel only exists from API 26, so older versions skip creating the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            //最后在notificationmanager中创建该通知渠道
            mChannel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * 得到 跳转到 该app首页的 Intent
     *
     * @param context
     * @return
     */
    private Intent getStartAppIntent(Context context) {
        // Null when the package manager has no launch activity for this package; the flags are
        // added only when an intent was found.
        Intent resultIntent = context.getPackageManager().getLaunchIntentForPackage(AppUtils.getAppPackageName());
        if (resultIntent != null) {
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return resultIntent;
    }
}
