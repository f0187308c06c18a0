/*
 * Response whose data is a list of feed posts (DynamicItem).
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DynamicListResponse extends ResponseResult {
    public ArrayList<DynamicItem> data;
}
