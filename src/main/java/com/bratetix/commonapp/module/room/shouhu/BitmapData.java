/*
 * Serializable holder for a Bitmap that is passed over EventBus.
 */
package com.bratetix.commonapp.module.room.shouhu;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Wraps the card bitmap so that ShouHuListFragment can post it as an EventBus event.
 */
public class BitmapData implements Serializable {
    public Bitmap bitmap;
}
