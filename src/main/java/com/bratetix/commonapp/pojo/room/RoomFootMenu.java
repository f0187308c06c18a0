package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * Serializable menu entry with text, icon, height and url strings, the same first four fields as
 * FootButton.
 */
public class RoomFootMenu implements Serializable {
    public String text;
    public String icon;
    public String height;
    public String url;
}
