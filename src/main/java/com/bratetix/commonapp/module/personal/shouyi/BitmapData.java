/*
 * Holds two Bitmap references in one serializable object.
 */
package com.bratetix.commonapp.module.personal.shouyi;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
