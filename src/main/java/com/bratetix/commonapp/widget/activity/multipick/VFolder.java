/*
 * Holds a folder's name, path, cover video and video count. equals and hashCode use only the path,
 * so two entries for one path count as one folder, and a null path matches no folder and hashes to
 * 0.
 */
package com.bratetix.commonapp.widget.activity.multipick;

/**
 * A folder of videos in the picker's folder list; two folders are the same when their paths are.
 */
public class VFolder {
    public String name;
    public String path;
    public Video cover;
    public int count;
    public boolean isselected;

    @Override
    public boolean equals(Object o) {
        return o instanceof VFolder && path != null && path.equals(((VFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
