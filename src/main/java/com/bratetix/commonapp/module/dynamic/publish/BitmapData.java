package com.bratetix.commonapp.module.dynamic.publish;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holder that carries a Bitmap in a Serializable type.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
