/*
 * Plain holder with public fields and no behaviour; progress means something only while status is
 * 3.
 */
package com.bratetix.commonapp.widget.activity.largepic;

/**
 * EventBus event of a large picture's download: status 1 loaded, 2 failed, 3 loading (progress in percent).
 */
public class PicLoadEvent {
    public PicItem picItem;
    public int status;
    public int progress;
}
