// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk, not served by Maven Central).
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * One-key login through the mobile carrier. The service is not available here: every call
 * reports {@link #CODE_UNAVAILABLE} with a message on the main thread, and no login screen opens.
 */
public class OneKeyLoginManager {
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "one-key login is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;
    private ShanYanUIConfig uiConfig;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * context and appId are ignored, and no carrier is contacted.
     */
    public void init(Context context, String appId, final InitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getInitStatus(CODE_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    /**
     * Kept but never read, where Shanyan styles its login screen with it.
     */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
        uiConfig = config;
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.getPhoneInfoStatus(CODE_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    /** The login screen cannot open: the open listener is told so; the login listener is not called. */
    public void openLoginAuth(boolean autoFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (openListener != null) {
                    openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, UNAVAILABLE);
                }
            }
        });
    }

    /**
     * Empty, as no login screen ever opens; Shanyan closes its login screen here.
     */
    public void finishAuthActivity() {
    }
}
