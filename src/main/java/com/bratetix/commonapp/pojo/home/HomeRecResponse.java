/*
 * Response whose data is a list of home recommended rooms.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class HomeRecResponse extends ResponseResult {
    public ArrayList<HomeRecItem> data;
}
