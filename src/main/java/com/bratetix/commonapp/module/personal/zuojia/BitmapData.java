package com.bratetix.commonapp.module.personal.zuojia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Holds a Bitmap in a Serializable type. The Bitmap itself is not serializable by Java
 * serialization, so it is written as PNG bytes and decoded again on reading; a recycled one is
 * written as none.
 */
public class BitmapData implements Serializable {
    public transient Bitmap bitmap;

    private void writeObject(ObjectOutputStream out) throws IOException {
        byte[] png = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            png = bytes.toByteArray();
        }
        out.writeObject(png);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte[] png = (byte[]) in.readObject();
        bitmap = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
