// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served by Maven Central).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
