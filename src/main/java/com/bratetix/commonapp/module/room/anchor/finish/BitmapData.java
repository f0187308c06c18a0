/*
 * Plain holder with one public, mutable Bitmap field and nothing else.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Event: the blurred background of the finish screen is ready.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
