/*
 * Extends ResponseResult with a data list of FanFavItem relation entries.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FanFavListResponse extends ResponseResult {
    public ArrayList<FanFavItem> data;
}
