/*
 * Response whose data is a list of tag categories, each with its live rooms.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TagLiveResponse extends ResponseResult {
    public ArrayList<LiveCate> data;
}
