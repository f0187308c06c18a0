/*
 * Serializable value holder bundling an int tag, a float distance, a long duration and a list of
 * Touch objects. The constructor keeps the caller's list reference without copying it.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.module.room.extra.Touch;

import java.io.Serializable;
import java.util.ArrayList;

public class RightOrLeftTag implements Serializable {
    public int tag;
    //移动距离
    public float move;
    //滑动的时间
    public long time;
    public ArrayList<Touch> touches;

    public RightOrLeftTag(int tag, float move, long time, ArrayList<Touch> touches) {
        this.tag = tag;
        this.move = move;
        this.time = time;
        this.touches = touches;
    }
}
