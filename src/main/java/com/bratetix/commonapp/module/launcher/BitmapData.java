/*
 * Holder that wraps one Bitmap in a public field, for passing around.
 */
package com.bratetix.commonapp.module.launcher;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
