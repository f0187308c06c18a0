/*
 * Serializable holder exposing a single public Bitmap field and no other members.
 */
package com.bratetix.commonapp.module.personal;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BitmapData implements Serializable {

    public Bitmap bitmap;
}
