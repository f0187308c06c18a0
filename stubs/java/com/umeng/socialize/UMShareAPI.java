// Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize, not served by Maven Central).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Social sign-in. The service is not available here: a sign-in attempt reports onError with
 * {@link UnsupportedOperationException}. No platform is ever authorized.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UMShareConfig config;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The config is kept here but never read.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 0, new UnsupportedOperationException(platform + " sign-in is not available"));
            }
        });
    }

    /** Removes a platform's authorization; none is ever held, so this completes at once. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, new HashMap<String, String>());
            }
        });
    }

    /**
     * Empty in this stub; Umeng's version hands a platform's sign-in or share result back to its
     * handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
