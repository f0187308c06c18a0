/*
 * Deletes or measures a file tree by recursion. listFiles returns null for a plain file, and that
 * is what ends each branch.
 */
package lib.util;

import java.io.File;

public class FileUtil {

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Only folders recurse. Each folder is emptied first because a folder that still has
        // entries cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /** Size in bytes of a file, or of everything in a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // An empty folder gives an empty array rather than null, so it counts as 0 and not as the
        // folder entry's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }
}
