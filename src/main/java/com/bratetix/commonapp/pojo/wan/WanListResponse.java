/*
 * Extends ResponseResult with a data list of WanItem entries.
 */
package com.bratetix.commonapp.pojo.wan;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class WanListResponse extends ResponseResult {
    public ArrayList<WanItem> data;
}
