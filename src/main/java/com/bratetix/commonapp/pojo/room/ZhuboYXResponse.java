package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Answer of the anchor impression-tag list.
 */
public class ZhuboYXResponse extends ResponseResult {
    public ArrayList<YXItem> data;
}
