/*
 * Wraps a decoded Bitmap so it can be posted as an EventBus event between threads.
 */
package com.bratetix.commonapp.module.home.focus;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
