// Stand-in for the SVGA animation player's parser (com.opensource.svgaplayer, not served by Maven Central).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * The stand-in has no SVGA decoder: every parse reports onError() on the main thread, so callers
 * take their fallback path (a still image, or nothing).
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Parses an asset file by name. */
    public void parse(String assetName, ParseCompletion callback) {
        fail(callback);
    }

    /** Parses a file from a URL. */
    public void parse(URL url, ParseCompletion callback) {
        fail(callback);
    }

    private void fail(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
