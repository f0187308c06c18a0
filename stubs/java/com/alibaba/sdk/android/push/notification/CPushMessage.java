// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push, not served by Maven Central).
package com.alibaba.sdk.android.push.notification;

/** A pass-through push message (the stand-in delivers none). */
public class CPushMessage {
}
