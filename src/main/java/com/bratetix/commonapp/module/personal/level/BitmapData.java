/*
 * Holder for one decoded Bitmap, passed as an EventBus event object.
 */
package com.bratetix.commonapp.module.personal.level;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {

    public Bitmap bitmap;

}
