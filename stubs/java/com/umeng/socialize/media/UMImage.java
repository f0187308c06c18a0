// Stand-in for the Umeng share / social sign-in SDK (com.umeng.socialize, not served by Maven Central).
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, by URL or by drawable resource, with an optional thumbnail. */
public class UMImage {
    private final String url;
    private final int resId;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
