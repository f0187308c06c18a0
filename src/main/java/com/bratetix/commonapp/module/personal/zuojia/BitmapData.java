package com.bratetix.commonapp.module.personal.zuojia;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds a Bitmap in a Serializable type; the Bitmap field itself is not serializable by Java
 * serialization.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
