/*
 * Same shape as the single-record response, but data holds a list of records.
 */
package com.bratetix.commonapp.pojo.livetime;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LiveTimeHistoryResponse2 extends ResponseResult {
    public ArrayList<LiveTimeItem> data;
}
