/*
 * ResponseResult subtype whose data field holds the list of FunctionItem rows.
 */
package com.bratetix.commonapp.pojo.personal;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FunctionListResponse extends ResponseResult {
    public ArrayList<FunctionItem> data;
}
