package com.bratetix.commonapp.module.user.search;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Carries a Bitmap through events; it is typed Serializable, but the Bitmap field itself cannot be
 * written by Java serialization.
 */
public class StarBitmapData implements Serializable {
    public Bitmap bitmap;
}
