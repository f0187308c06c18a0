package com.bratetix.commonapp.module.guizu;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable marker only; an android.graphics.Bitmap field is not itself Serializable, so
 * default serialization of a non-null bitmap fails.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
