/*
 * Serializable wrapper that exposes one mutable Bitmap reference as a public field.
 */
package com.bratetix.commonapp.module.room;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PwdBgBitmapData implements Serializable {
    public Bitmap bitmap;

}
