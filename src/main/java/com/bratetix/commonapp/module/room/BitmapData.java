/*
 * Serializable holder carrying a single public Bitmap reference.
 */
package com.bratetix.commonapp.module.room;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable{
    public Bitmap bitmap;
}
