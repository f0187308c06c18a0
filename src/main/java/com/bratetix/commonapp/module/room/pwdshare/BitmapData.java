/*
 * Holds one mutable Bitmap reference, which RoomPwdShareActivity posts as an EventBus event.
 */
package com.bratetix.commonapp.module.room.pwdshare;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {

    public Bitmap bitmap;
}
