package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * Serializable button description whose fields, even height, is_show and nums, are all kept as
 * strings.
 */
public class FootButton implements Serializable {
    public String text;
    public String icon;
    public String height;
    public String url;
    public String is_show;
    public String nums;
}
