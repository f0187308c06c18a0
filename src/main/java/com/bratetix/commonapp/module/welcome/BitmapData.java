/*
 * Wraps a decoded Bitmap so it can be posted as an EventBus event to
 * WelcomImgActivity.onLoadBitmap.
 */
package com.bratetix.commonapp.module.welcome;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
