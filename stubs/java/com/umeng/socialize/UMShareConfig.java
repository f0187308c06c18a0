// Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize, not served by Maven Central).
package com.umeng.socialize;

/** Sign-in options. */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
