/*
 * Plain holder with one public, mutable Bitmap field and no other state.
 */
package com.bratetix.commonapp.module.room.viewer.finished;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Carries the live-ended page's background bitmap through EventBus.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
