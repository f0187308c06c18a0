/*
 * Response whose data is a list of categories, each holding live rooms.
 */
package com.bratetix.commonapp.pojo.home;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GameShowListResponse extends ResponseResult {
    public ArrayList<GameShowListCate> data;
}
