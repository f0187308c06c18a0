package com.bratetix.commonapp.module.personal.sign;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds a single Bitmap so it can be passed as a Serializable object.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
