/*
 * Handles broadcasts from the Alibaba push SDK. onReceive reads the "body" extra as JSON, and when
 * its "ext" object has mode "1v1" it opens PlayLiveActivity directly with ext passed as the
 * "extraMap" extra. Every other broadcast, including one whose body fails to parse, goes on to the
 * SDK's normal dispatch through super.onReceive. onNotification posts its own notification that
 * opens WatchLiveActivity for a non-empty "roomnumber" extra. The remaining callbacks only log or
 * ignore their input.
 */
package com.bratetix.commonapp.module.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyAliPushReceiver extends MessageReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String body = intent.getStringExtra("body");
            // A missing or empty body skips the interception and goes straight to normal dispatch.
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                Log.e("kkkkkkkkkkk", json.toString());

                JSONObject ext = json.optJSONObject("ext");
                if (ext != null) {
                    String mode = ext.optString("mode");
                    if (AliPushConstant.MODE_1V1.equals(mode)) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("extraMap", ext.toString());
                        // the context is the receiver's, not an activity
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PlayLiveActivity.startFrom(context, intent1);
                        // Returning here keeps the SDK from also dispatching this broadcast to the
                        // callbacks below.
                        return;
                    }
                }
            }

        } catch (Exception e) {
        }

        // Reached for any other mode, a missing ext, or any exception while parsing the body.
        super.onReceive(context, intent);
    }

    /**
     * 推送通知的回调方法
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Replaces the SDK's notification with one built here. The notification is only posted
        // when extraMap carries a non-empty roomnumber.
        Log.e("kkkkkkkkkkk", "onNotification:  " + title + summary + extraMap + " " + Thread.currentThread());
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("kkkkkkkkkkk", "  " + isNotificationEnabled(context));
        boolean enabled = isNotificationEnabled(context);
        // With notifications disabled, the user is sent to this app's system settings page.
        // NEW_TASK is needed because the context is not an activity, and execution still goes on
        // to build the notification.
        if (!enabled) {
            Intent intent1 = new Intent();
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent1.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent1);
        }
        String roomnumber = null;
        if (extraMap != null && extraMap.containsKey("roomnumber")) {
            roomnumber = extraMap.get("roomnumber");
        }
        // A null map, a missing key or an empty value ends here with nothing shown.
        if (TextUtils.isEmpty(roomnumber)) {
            return;
        }
        Intent intent = new Intent(context, WatchLiveActivity.class);
        intent.putExtra("roomnumber", roomnumber);
        // FLAG_ONE_SHOT lets the intent fire once; request code 1 is reused and FLAG_UPDATE_CURRENT
        // makes a newer push replace an older one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification channels exist from API 26. The channel id is the package name, the same id
        // the builder uses below, and creating an existing channel again does not add a second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "name", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getPackageName())
                .setContentTitle(title)
                .setContentText(summary)
                .setSmallIcon(R.mipmap.logo)
                .setNumber(2)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setChannelId(context.getPackageName())
                .setTicker("收到一条消息")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        // The fixed id 1 makes each new push replace the previous notification instead of
        // stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }

    /**
     * 应用处于前台时通知到达回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
        // Only logs; nothing is shown while the app is in the foreground.
        Log.e("kkkkkkkkkkk", "onNotificationReceivedInApp:  " + title);
    }

    /**
     * 推送通知被删除时的回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("kkkkkkkkkkk", "onNotificationRemoved:  " + messageId);
    }

    /**
     * 推送通知被点击时的回调
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("kkkkkkkkkkk", "onNotificationOpened:  " + title + summary + extraMap);
    }

    /**
     * 无动作通知被点击时的回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("kkkkkkkkkkk", "onNotificationClickedWithNoAction:  " + title);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
    }

    /**
     * 该函数判断通知是否打开
     *
     * @return true表示通知打开，false表示通知被关闭
     */
    public boolean isNotificationEnabled(Context context) {
        // Reads the app-level switch for the whole app, not the state of any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
