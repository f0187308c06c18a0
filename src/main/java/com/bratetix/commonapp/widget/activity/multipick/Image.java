/*
 * Plain mutable holder: the constructor fills path, name and time, and selected starts false for
 * the picker to set.
 */
package com.bratetix.commonapp.widget.activity.multipick;

/**
 * One picture of the device's media store as the image pickers list it; time is in milliseconds.
 */
public class Image {
    public String path;
    public String name;
    public long time;
    public boolean selected;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
