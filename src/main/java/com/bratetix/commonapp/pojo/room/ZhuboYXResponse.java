/*
 * ResponseResult plus data, one YXItem per tag; whether a tag is chosen comes from each item's
 * ischoose.
 */
package com.bratetix.commonapp.pojo.room;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * The impression tags an anchor can be given (v1/zhuboyingxiang), each marked when the user has
 * already chosen it.
 */
public class ZhuboYXResponse extends ResponseResult {
    public ArrayList<YXItem> data;
}
