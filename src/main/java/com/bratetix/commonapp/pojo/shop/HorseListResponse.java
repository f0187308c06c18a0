/*
 * Extends the shared result type with a list of HorseGroup entries in data.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class HorseListResponse extends ResponseResult {
    public ArrayList<HorseGroup> data;
}
