/*
 * Response whose data is a list of TagItem entries.
 */
package com.bratetix.commonapp.pojo.common;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TagResponse extends ResponseResult {
    public ArrayList<TagItem> data;
}
