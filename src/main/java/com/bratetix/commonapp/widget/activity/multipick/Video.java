/*
 * Plain mutable holder: the constructor fills path, name and time, and selected starts false for
 * the picker to set.
 */
package com.bratetix.commonapp.widget.activity.multipick;

/**
 * One video of the device's media store as the video picker lists it; time is in milliseconds.
 */
public class Video {
    public String path;
    public String name;
    public long time;
    public boolean selected;

    public Video(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
