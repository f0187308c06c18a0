/*
 * Holds a folder's name, path, cover picture and picture count. equals and hashCode use only the
 * path, so two entries for one path count as one folder, and a null path matches no folder and
 * hashes to 0.
 */
package com.bratetix.commonapp.widget.activity.multipick;

/**
 * A folder of pictures in the picker's folder list; two folders are the same when their paths are.
 */
public class PFolder {
    public String name;
    public String path;
    public Image cover;
    public int count;
    public boolean isselected;

    @Override
    public boolean equals(Object o) {
        return o instanceof PFolder && path != null && path.equals(((PFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
