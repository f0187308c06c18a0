// Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize, not served by Maven Central).
package com.umeng.socialize.bean;

/** The platforms the app shares to or signs in with. */
public enum SHARE_MEDIA {
    /**
     * Only five platforms here; Umeng's enum lists many more.
     */
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
