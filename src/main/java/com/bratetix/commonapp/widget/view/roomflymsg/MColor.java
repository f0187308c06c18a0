/*
 * Plain holder: start 2 and end 5 colour characters 2, 3 and 4.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import java.io.Serializable;

/**
 * One coloured run of a fly message: characters start (inclusive) to end (exclusive) in color
 * ("#rrggbb").
 */
public class MColor implements Serializable {
    public int start;
    public int end;
    public String color;
}
