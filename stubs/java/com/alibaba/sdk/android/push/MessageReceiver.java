// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push, not served by Maven Central).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Receives push broadcasts. No push service runs here; a broadcast whose "body" extra is a JSON
 * object with "title", "summary" and an optional "ext" object is handed to onNotification.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    /**
     * Only onNotification is ever called here; the SDK's receiver also dispatches messages,
     * opened, clicked and removed notifications to the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (!json.has("title")) {
                return;
            }
            Map<String, String> extras = new HashMap<>();
            JSONObject ext = json.optJSONObject("ext");
            if (ext != null) {
                for (Iterator<String> it = ext.keys(); it.hasNext(); ) {
                    String key = it.next();
                    extras.put(key, ext.optString(key));
                }
            }
            onNotification(context, json.optString("title"), json.optString("summary"), extras);
        } catch (Exception e) {
            // not a notification payload
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);
}
