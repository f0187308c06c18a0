/*
 * Writes a Bitmap to a file as a JPEG at quality 100, first creating any missing parent folders,
 * and returns the written file's absolute path.
 */
package com.bratetix.commonapp.widget.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of the screen (a share card, a room snapshot) as a JPEG file.
 */
public class FileUtils {

    /**
     * Writes the bitmap to the file and gives the file's path.
     */
    public static String saveTempBitmap(Bitmap bitmap, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // try-with-resources closes the stream even when writing fails; an IOException from
        // opening or flushing reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
        return file.getAbsolutePath();
    }
}
