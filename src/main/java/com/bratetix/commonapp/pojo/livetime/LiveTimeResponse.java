/*
 * Response whose data field is a list of live-session records.
 */
package com.bratetix.commonapp.pojo.livetime;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LiveTimeResponse extends ResponseResult {
    public ArrayList<LiveTimeItem> data;

}
